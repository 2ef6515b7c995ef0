package com.braberel.manager.uitls;

/**
 * Reads the type of a scanned code. Typed codes are written "TYPE:code" (for example
 * "INSPECTION:A1023"); any other text is an ordinary code (NORMAL) handled by its prefix.
 */
public class QRCodeUtils {

    public enum CodeType {
        NORMAL, INSPECTION, METER_READING, ORDER_PICKUP, QRCODE_LOGIN, UNIVERSAL
    }

    public static class QRCode {
        private final CodeType codeType;
        private final String code;

        public QRCode(CodeType codeType, String code) {
            this.codeType = codeType;
            this.code = code;
        }

        public CodeType getCodeType() {
            return codeType;
        }

        public String getCode() {
            return code;
        }
    }

    public static QRCode decrypt(String text) {
        String s = text == null ? "" : text.trim();
        int colon = s.indexOf(':');
        if (colon > 0) {
            String prefix = s.substring(0, colon);
            for (CodeType type : CodeType.values()) {
                if (type != CodeType.NORMAL && type.name().equals(prefix)) {
                    return new QRCode(type, s.substring(colon + 1));
                }
            }
        }
        return new QRCode(CodeType.NORMAL, s);
    }
}

package cn.com.belvabex.longconnmanager;

/** A message code "S:&lt;businessType&gt;:&lt;businessCode&gt;" (sent by the server) or "C:..." (sent by the client). */
public class WSMessageCode {
    private final boolean server;
    private final int businessType;
    private final int businessCode;

    public WSMessageCode(boolean server, int businessType, int businessCode) {
        this.server = server;
        this.businessType = businessType;
        this.businessCode = businessCode;
    }

    /** @return null when the code is not of that form */
    public static WSMessageCode parse(String code) {
        if (code == null) {
            return null;
        }
        String[] parts = code.split(":");
        if (parts.length != 3 || !(parts[0].equals("S") || parts[0].equals("C"))) {
            return null;
        }
        try {
            return new WSMessageCode(parts[0].equals("S"), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public boolean isServer() {
        return server;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getBusinessCode() {
        return businessCode;
    }

}

/*
 * Decrypts Base64 AES-CBC payloads with a fixed key and IV held in the class. It also turns
 * numeric payment type codes, given as int or string, into display names or into an
 * offline-or-transfer check. All methods are static and keep no state, and each decrypt call
 * builds its own Cipher.
 */
package com.braberel.manager.uitls;

import android.util.Base64;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class PayUtils {

    // 解密方式
    private static final String CIPHER_TRANS = "AES/CBC/PKCS5Padding";
    // 秘钥
    private static final String SECRET_KEY = "YOUR_AES_KEY_16B";
    private static final String IV_PARAM = "YOUR_AES_IV_16BY";


    /**
     * A Cipher instance is stateful, so a fresh one is created per call. Key and IV are the
     * default-charset bytes of the constants, and AES-CBC needs exactly 16 IV bytes or init throws
     * InvalidAlgorithmParameterException.
     */
    private static Cipher getCipher(int mode) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException {
        Cipher cipher = Cipher.getInstance(CIPHER_TRANS);
        SecretKeySpec sKeySpec = new SecretKeySpec(SECRET_KEY.getBytes(), "AES");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(IV_PARAM.getBytes());
        cipher.init(mode, sKeySpec, ivParameterSpec);
        return cipher;
    }

    /**
     * Input is NO_WRAP Base64, and the plaintext bytes are read back with the default charset. A
     * listed crypto failure, such as a wrong key or bad padding, is logged and yields null.
     * Invalid Base64 raises IllegalArgumentException from Base64.decode, which this catch does not
     * cover.
     */
    public static String decrypt(String src) {
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            byte[] res = cipher.doFinal(Base64.decode(src, Base64.NO_WRAP));
            return new String(res);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getPaymentTypeName(int paymentType) {
        String name;
        // Codes 3, 12, 13 and 14 share one name. Code 8 and every other unlisted code, including
        // -1, give an empty string rather than null.
        switch (paymentType) {
            case 0:
                name = "线下";
                break;
            case 1:
                name = "支付宝";
                break;
            case 2:
                name = "银联";
                break;
            case 3:
            case 12:
            case 13:
            case 14:
                name = "微信";
                break;
            case 4:
                name = "招行一网通";
                break;
            case 5:
                name = "余额支付";
                break;
            case 6:
                name = "通联";
                break;
            case 7:
                name = "农行";
                break;
            case 9:
                name = "线上支付";
                break;
            case 10:
                name = "充值卡";
                break;
            case 11:
                name = "POS";
                break;
            case 15:
                name = "对公转账";
                break;
            case 99:
                name = "零额支付";
                break;
            case 100:
                name = "免费停车";
                break;
            default:
                name = "";
        }
        return name;
    }


    public static String getPaymentTypeName(String paymentTypeStr) {
        // -1 is the fallback given to StringUtils.toInt and matches no case, so it ends as an
        // empty name.
        int paymentType = StringUtils.toInt(paymentTypeStr, -1);
        return getPaymentTypeName(paymentType);
    }

    /**
     * True only for codes 0 and 15, the two that the name switch labels offline and corporate
     * transfer.
     */
    public static boolean isOffLineOrPublic(String paymentTypeStr) {
        int paymentType = StringUtils.toInt(paymentTypeStr, -1);
        return paymentType == 0 || paymentType == 15;
    }
}

/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding, writing the result as lowercase hex,
 * and decrypts them back. encipher URL-encodes before encrypting, and decipher decrypts and then
 * URL-decodes, so the two steps run in opposite order. Both public methods return null on any
 * failure. The same key bytes serve as both the DES key and the IV, so the key must be exactly 8
 * UTF-8 bytes.
 */
package com.syvotix.english.children.util;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtils {
    private static String encrypt(String message, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);

        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);

        // Padding rounds the output up to a multiple of 8 bytes, so "qwer" (4 bytes) becomes 8
        // bytes, which is 16 hex characters.
        byte[] encrypt = cipher.doFinal(message.getBytes("UTF-8"));
        return toHexString(encrypt);
    }

    private static String decrypt(String message, String key) throws Exception {
        byte[] bytesrc = DesUtils.convertHexString(message);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
        IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
        byte[] retByte = cipher.doFinal(bytesrc);
        // This uses the platform charset, not UTF-8. On the decipher path the plaintext is
        // URL-encoded ASCII, so the result is the same.
        return new String(retByte);
    }

    private static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; ++i) {
            // Masking with 0xFF turns negative bytes into 0–255, so -1 becomes "ff", and 0x0a is
            // padded to "0a".
            String tmp = Integer.toHexString(0xFF & b[i]);
            if (tmp.length() < 2) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

    private static byte[] convertHexString(String ss) {
        // An odd-length string loses its last character, and non-hex pairs throw
        // NumberFormatException.
        byte digest[] = new byte[ss.length() / 2];

        for (int i = 0; i < digest.length; i++) {
            String byteString = ss.substring(2 * i, 2 * i + 2);
            int byteValue = Integer.parseInt(byteString, 16);
            digest[i] = (byte) byteValue;
        }
        return digest;
    }

    /**
     * Runs one encrypt-then-decrypt round trip with an 8-byte key and prints each step.
     */
    public static void main(String[] args) throws Exception {
        String msg = "加密数据:" + "qwer";
        System.out.println(msg);
        String str = encrypt("qwer", "abcdefgh");
        System.out.println("加密后数据:" + str);
        System.out.println("解密数据:" + decrypt(str, "abcdefgh"));
    }

    // des加密算法
    public static String encipher(String data) {
        String result = null;
        try {
            // URL-encoding turns non-ASCII text into ASCII escapes (a space becomes "+"), so the
            // text survives the charset used in decrypt.
            data = URLEncoder.encode(data, "utf-8");
            result = encrypt(data, "YOUR_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decipher(String data) {
        String result = null;
        try {
            String decrypted = decrypt(data, "YOUR_KEY");
            result = URLDecoder.decode(decrypted, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}

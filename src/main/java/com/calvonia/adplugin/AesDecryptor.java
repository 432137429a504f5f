/*
 * Decrypts AES/ECB/PKCS5Padding data with a key built from text. It takes either raw bytes or a
 * hex string, which comes back as UTF-8 text. Failures are printed and reported as null instead of
 * being thrown.
 */
package com.calvonia.adplugin;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesDecryptor {

    public AesDecryptor() {
        super();
    }

    // Pads the key with '0' characters or truncates it to 32 bytes.
    private static SecretKeySpec createKey(String key) {
        String keyText = key == null ? "" : key;
        StringBuffer buffer = new StringBuffer(32);
        buffer.append(keyText);
        // For example, key "abc" becomes "abc" followed by 29 '0' characters, and a null key
        // becomes 32 '0's.
        while (buffer.length() < 32) {
            buffer.append("0");
        }

        if(buffer.length() > 32) {
            buffer.setLength(32);
        }

        byte[] keyBytes = null;
        try {
            // Length is counted in chars, so a key with non-ASCII characters yields more than 32
            // bytes, which Cipher.init rejects; decrypt then returns null.
            keyBytes = buffer.toString().getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return new SecretKeySpec(keyBytes, "AES");
    }

    private static byte[] hexToBytes(String hex) {
        if(hex != null) {
            // A one-character string falls through to the empty array below.
            if(hex.length() < 2) {
            }
            else {
                String lower = hex.toLowerCase();
                // An odd length drops the last digit, so "abc" yields one byte from "ab"; a
                // non-hex digit makes parseInt throw NumberFormatException.
                int length = lower.length() / 2;
                byte[] bytes = new byte[length];
                int i;
                for(i = 0; i < length; ++i) {
                    bytes[i] = ((byte)(Integer.parseInt(lower.substring(i * 2, i * 2 + 2), 16) & 255));
                }

                return bytes;
             }
        }

    	return new byte[0];
    }

    public static byte[] decrypt(byte[] data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, AesDecryptor.createKey(key));

            return cipher.doFinal(data);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decryptString(String hex, String key) {
        byte[] bytes = null;
        try {
            bytes = AesDecryptor.hexToBytes(hex);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        bytes = AesDecryptor.decrypt(bytes, key);
        if(bytes == null) {
            return null;
        }

        String result = null;
        try {
            result = new String(bytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }
}

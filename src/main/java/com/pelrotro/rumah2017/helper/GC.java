/*
 * Encrypts text with AES under the UTF-8 bytes of SecretKey and writes the ciphertext as URL-safe
 * Base64 without line breaks, and d and d_array undo it. Each call builds a new Cipher from the
 * field's current value, so changing SecretKey affects only later calls.
 */
package com.pelrotro.rumah2017.helper;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class GC {

    public String SecretKey;

    public GC() {
        this("rumah2017pelrotr");
    }

    public GC(String key) {
        SecretKey = key;
    }

    public String e(String text) {
        try {
            byte[] b = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(b, Base64.URL_SAFE | Base64.NO_WRAP);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String d(String text) {
        try {
            byte[] b = Base64.decode(text, Base64.URL_SAFE | Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception ex) {
            // Bad Base64, a wrong key or bad padding all give an empty string rather than an
            // exception, so d_array still returns one slot per input.
            return "";
        }
    }

    public String[] d_array(String[] texts) {
        String[] ss = new String[texts.length];
        for (int a = 0; a < texts.length; a++) ss[a] = d(texts[a]);
        return ss;
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // AES accepts only 16, 24 or 32 key bytes, and any other length makes init throw.
        c.init(mode, new SecretKeySpec(SecretKey.getBytes(StandardCharsets.UTF_8), "AES"));
        return c;
    }
}

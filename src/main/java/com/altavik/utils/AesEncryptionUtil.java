package com.altavik.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding encryption of the key sent with SMS-code requests, Base64 encoded.
 * The key and IV are a setting shared with the server; the values here are placeholders
 * (16 characters each, AES-128), to be replaced by the real setting.
 */
public class AesEncryptionUtil {
    /** Placeholder for the shared key (16 ASCII characters). */
    public static final String KEY = "YOUR_AES_KEY_16B";
    /** Placeholder for the shared initial vector (16 ASCII characters). */
    public static final String IV = "YOUR_AES_IV_16BY";

    public static String encrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("AES encryption failed", e);
        }
    }
}

package com.ralvebex.tech.util.base64;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Reads the config's "afp" field, which the server sends Base64-encoded.
 */
public class TextCipher {

    public static String decrypt(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
    }
}

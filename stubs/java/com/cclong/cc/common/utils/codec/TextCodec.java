/* Stand-in for the app's private base library (com.cclong.cc, not served): writes every non-ASCII or control
   character as a backslash-u escape, so JSON text stays valid and safe to log and to send in a form. */
package com.cclong.cc.common.utils.codec;

public class TextCodec {
    public static String encode(String text) {
        if (text == null) return null;
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0x20 && c < 0x7f) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }
}

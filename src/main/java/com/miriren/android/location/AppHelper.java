package com.miriren.android.location;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Encodes text sent to the server and decodes text received from it. Each method returns its
 * second argument when the text is null or cannot be converted.
 */
public final class AppHelper {
    /**
     * URL-encodes the text as UTF-8, so it fits in the lai3g-Cmd header and in an XML attribute;
     * orDefault reverses it.
     */
    public static String encode(String text, String def) {
        if (text == null) {
            return def;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            return def;
        }
    }

    /**
     * Escapes the text for an XML attribute value; characters outside ASCII become numeric
     * character references, so the packet stays ASCII inside an HTTP header.
     */
    public static String escapeXml(String text, String def) {
        if (text == null) {
            return def;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                if (c < 0x20 || c > 0x7e) {
                    int cp = text.codePointAt(i);
                    if (Character.isSupplementaryCodePoint(cp)) {
                        i++;
                    }
                    sb.append("&#").append(cp).append(';');
                } else {
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Escapes the text for the content of an XML element in a UTF-8 request body.
     */
    public static String formatText(String text, String def) {
        if (text == null) {
            return def;
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * URL-decodes text received from the server as UTF-8.
     */
    public static String orDefault(String text, String def) {
        if (text == null) {
            return def;
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return def;
        }
    }
}

package com.miriren.contacts.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class NumberUtils {

   
    /**
     * Reads the whole stream, inflates it and decodes the bytes as UTF-8. When the bytes are not
     * valid deflate data, Decompressor returns them unchanged.
     */
    public static String readCompressedString(InputStream in) throws IOException {
        return new String(Decompressor.inflate(readAllBytes(in)), "UTF-8");
    }

    /**
     * Returns {@code true} if the value, with line breaks and tabs removed, is {@code null}, blank or {@code "null"}.
     */
    public static boolean isBlank(String value) {
        boolean haveContent = !isEmptyOrNull(value);
        String target = haveContent ? value.replaceAll("\n", "").replaceAll("\r", "").replaceAll("\t", "") : value;
        return isEmptyOrNull(target);
    }

    public static boolean equalsTrimmed(String s1, String s2) {
        // Returns false when either side is null, even when both are null.
        return s1 != null && s2 != null ? s1.trim().equals(s2.trim()) : false;
    }

    /**
     * Returns {@code true} if the value is {@code null}, blank or {@code "null"}.
     */
    private static boolean isEmptyOrNull(String value) {
        // "null" matches in any letter case, ignoring surrounding whitespace.
        return value == null || value.trim().length() <= 0 || value.toLowerCase().trim().equals("null");
    }

    private static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        // Reads until read returns 0 or less, then closes the given stream.
        while ((len = in.read(buf)) > 0) {
            out.write(buf, 0, len);
        }

        out.close();
        in.close();

        return out.toByteArray();
    }
    
}

package com.miriren.contacts.xml;

public final class StringUtil {

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String s1, String s2) {
        return s1 == null ? s2 == null : s1.equals(s2);
    }
}

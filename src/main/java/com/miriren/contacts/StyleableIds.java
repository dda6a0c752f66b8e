/*
 * Exposes one public array of four int identifiers; its elements stay writable.
 */
package com.miriren.contacts;

public final class StyleableIds {

    public static final int[] values = {2130771968, 2130771969, 2130771970, 2130771971};
}

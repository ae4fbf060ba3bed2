/*
 * Null-tolerant emptiness checks: each returns true for null as well as for an empty value.
 */
package com.calvora.base.util;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class StringUtils {

    /**
     * Trims first, so " \t" counts as blank, while ValidateUtils.isEmptyString would call it
     * non-empty.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() <= 0;
    }

    public static boolean isWhitespaceChar(Character ch) {
        return ch == null||Character.isWhitespace(ch.charValue());
    }

    public static boolean isEmpty(StringBuilder buffer) {
        return buffer==null||buffer.length() <= 0;
    }

    public static boolean isEmpty(StringBuffer buffer) {
        return buffer==null||buffer.length() <= 0;
    }

    public static boolean isNull(Object o) {
        return o==null;
    }

    public static boolean isEmpty(Object[] array) {
        return array==null||array.length <= 0;
    }

    public static boolean isEmpty(Collection<?> str) {
        return str==null||str.isEmpty();
    }

    /**
     * A Set argument binds to this overload rather than the Collection one; the result is the
     * same.
     */
    public static boolean isEmpty(Set<?> str) {
        return str==null||str.isEmpty();
    }

    public static boolean isEmpty(Map<?,?> str) {
        return str==null||str.isEmpty();
    }

}

/*
 * Null-tolerant comparison helpers, null-to-empty string conversion, and boxing or unboxing for
 * long and int arrays.
 */
package com.zensaren.yitisaas.util;

public class ObjectUtils {

    private ObjectUtils() {
        // Throwing here blocks instantiation even through reflection.
        throw new AssertionError();
    }

    /**
     * 相同返回true  null  和null true
     */
    public static boolean isEquals(Object actual, Object expected) {
        // Returns true when both are the same reference, including both null; otherwise defers to
        // actual.equals.
        return actual == expected?true:(actual == null?expected == null:actual.equals(expected));
    }

    public static String nullStrToEmpty(Object str) {
        return str == null?"":(str instanceof String?(String)str:str.toString());
    }

    public static Long[] transformLongArray(long[] source) {
        Long[] destination = new Long[source.length];
        for(int i = 0; i < source.length; ++i) {
            destination[i] = Long.valueOf(source[i]);
        }
        return destination;
    }

    public static long[] transformLongArray(Long[] source) {
        long[] destination = new long[source.length];
        for(int i = 0; i < source.length; ++i) {
            // A null element throws NullPointerException while unboxing; the int overload behaves
            // the same way.
            destination[i] = source[i].longValue();
        }
        return destination;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] destination = new Integer[source.length];
        for(int i = 0; i < source.length; ++i) {
            destination[i] = Integer.valueOf(source[i]);
        }
        return destination;
    }

    public static int[] transformIntArray(Integer[] source) {
        int[] destination = new int[source.length];
        for(int i = 0; i < source.length; ++i) {
            destination[i] = source[i].intValue();
        }
        return destination;
    }

    public static <V> int compare(V val1, V val2) {
        // Nulls sort first; a non-null val1 that is not Comparable throws ClassCastException.
        return val1 == null?(val2 == null?0:-1):(val2 == null?1:((Comparable)val1).compareTo(val2));
    }
}

package com.zensaren.yitisaas.Common.sticky;

/**
 * One row of a sticky-head list holding data of type T; the adapters use it only as a type bound.
 */
public class StickyHeadEntity<T> {
}

package com.zensaren.yitisaas.Common.sticky;

/**
 * Item click listener of a sticky-head list; T is the row's data. The adapters only store it.
 */
public interface OnItemClickListener<T> {
}

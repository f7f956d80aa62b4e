/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshHeader (SmartRefreshLayout 1.x, served by no registry).
 * Marker for the view shown above the list while refreshing.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}

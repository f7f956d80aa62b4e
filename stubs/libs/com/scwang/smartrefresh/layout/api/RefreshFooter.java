/*
 * Stand-in for com.scwang.smartrefresh.layout.api.RefreshFooter (SmartRefreshLayout 1.x, served by no registry).
 * Marker for the view shown below the list while loading more.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

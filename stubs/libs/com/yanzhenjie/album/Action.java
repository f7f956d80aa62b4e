/*
 * Stand-in for com.yanzhenjie.album.Action (Album 2.x; the served build needs the old support library).
 */
package com.yanzhenjie.album;

public interface Action<T> {

    void onAction(T result);
}

/*
 * Stand-in for com.baidu.location.BDAbstractLocationListener (Baidu location SDK, served by no registry).
 * Listener type only; nothing in the app starts a location client.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}

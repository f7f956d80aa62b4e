/*
 * Stand-in for com.baidu.location.BDLocation (Baidu location SDK, served by no registry).
 * The app only names the type in its listener; no location is ever delivered.
 */
package com.baidu.location;

public class BDLocation {
}

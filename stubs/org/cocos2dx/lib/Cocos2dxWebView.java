/*
 * Stand-in for the cocos2d-x engine's web view: only the flag that the app sets.
 */
package org.cocos2dx.lib;

public class Cocos2dxWebView {
    public static boolean isH5Game = false;
}

/*
 * Stand-in for the cocos2d-x engine's Cocos2dxHandler: a Handler on the main looper. The engine's
 * own messages (dialogs, edit boxes) are not rebuilt.
 */
package org.cocos2dx.lib;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class Cocos2dxHandler extends Handler {
    protected WeakReference<Cocos2dxActivity> mActivity;

    public Cocos2dxHandler(Cocos2dxActivity activity) {
        super(Looper.getMainLooper());
        mActivity = new WeakReference<Cocos2dxActivity>(activity);
    }
}

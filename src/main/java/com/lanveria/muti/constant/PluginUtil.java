package com.lanveria.muti.constant;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.util.Properties;

public class PluginUtil {

    /**
     * Loads res/raw/<name> from the app's own package. An unknown name resolves to id 0, and
     * opening it throws Resources.NotFoundException.
     */
    public static Properties getRawPropByName(Context context, String fullPackageName) throws Resources.NotFoundException,
            IOException {
        int resId = context.getResources().getIdentifier(fullPackageName, "raw", context.getPackageName());
        Properties result = new Properties();
        result.load(context.getResources().openRawResource(resId));

        return result;
    }
}

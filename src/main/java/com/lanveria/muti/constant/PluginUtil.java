/*
 * Loads a java.util.Properties file stored as a raw resource of the calling package, found by
 * name.
 */
package com.lanveria.muti.constant;

import android.content.Context;
import android.content.res.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginUtil {

    public static Properties getRawPropByName(Context context, String name) throws Resources.NotFoundException,
            IOException {
        // getIdentifier returns 0 when no raw resource has this name, and openRawResource then
        // throws Resources.NotFoundException; the stream is closed even when load fails.
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        Properties result = new Properties();
        InputStream in = context.getResources().openRawResource(resId);
        try {
            result.load(in);
        } finally {
            in.close();
        }

        return result;
    }
}

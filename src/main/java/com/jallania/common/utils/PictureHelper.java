/*
 * Compresses a Bitmap into a file at path/filename and returns that file, or null when an
 * IOException occurs.
 */
package com.jallania.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureHelper {

    /**
     * static synchronized makes calls take turns on the class. mkdir creates only the last folder
     * of path, so its parent has to exist.
     */
    public static synchronized File saveBitmapAsFile(Bitmap bitmap, String path, String filename, Bitmap.CompressFormat format) {
        File file = null;
        File saveDirectory = new File(path);
        try {
            // 目录不存在,先创建文件夹
            if (!saveDirectory.exists() || !saveDirectory.isDirectory()) {
                saveDirectory.mkdir();
            }

            file = new File(path, filename); // 图片文件名称
            if (!file.exists())	{
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file.getAbsolutePath());
            // Quality 80 out of 100 applies to lossy formats such as JPEG, and PNG ignores it.
            bitmap.compress(format, 80, fout);
            fout.flush();
            fout.close();
        } catch (IOException e) {
            System.out.println("IOException = ");
            return null;
        }
        return file;
    }
}

/*
 * File-system helpers for unpacking downloaded resource archives and merging them into a target
 * folder, plus storage-path and capture-file naming. combineZipToFolder drives the main path. It
 * clears any old unpack folder, extracts with upZipFile (which builds paths through
 * getRealFileName and rejects entries outside the target via isInsideDir), moves the existing
 * target aside to a "_tmp" folder, moves the extracted files over it, and renames it back. It
 * returns an index into errors, which getErrorMsg turns into a message. getStoragePathIfMounted
 * and buildPath choose where captures and similar files live.
 */
package com.jallania.common.utils;

import android.content.Context;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxHelper;

public class FileUtils {
    static final String TAG = "FileUtils";
    static boolean flag;
    private static final String CAPTURE_FILE_NAME = "_capture.png";
    private static String matches = "[A-Za-z]:\\\\[^:?\"><*]*";

    /**
     * 解压
     *
     * @param path
     * @param targetFullPath
     * @return
     */
    public static boolean upZipFile(String path, String targetFullPath) {
        // try-with-resources closes the archive. Any exception, including the out-of-target
        // IOException thrown below, is caught and turned into false. Files already written by then
        // stay on disk.
        try (ZipFile zf = new ZipFile(new File(path))) {
            Enumeration<? extends ZipEntry> zipEntries = zf.entries();
            byte[] buffer = new byte[4096];
            int count = -1;
            while (zipEntries.hasMoreElements()) {
                ZipEntry ze = zipEntries.nextElement();
                // A directory entry's name is re-decoded from ISO-8859-1 bytes as GB2312 and
                // checked against the target. mkdir then creates only that last level, so it
                // relies on its parent already existing.
                if (ze.isDirectory()) {
                    Log.d("upZipFile", "ze.getName() = " + ze.getName());
                    String dirstr = targetFullPath + File.separator + ze.getName();
                    dirstr = new String(dirstr.getBytes("8859_1"), "GB2312");
                    Log.d("upZipFile", "str = " + dirstr);
                    File f = new File(dirstr);
                    if (!isInsideDir(new File(targetFullPath), f)) {
                        throw new IOException("Entry is outside of the target dir: " + ze.getName());
                    }
                    f.mkdir();
                    continue;
                }
                Log.d("upZipFile", "ze.getName() = " + ze.getName());
                // For file entries, getRealFileName both re-decodes the name and creates the
                // parent folders.
                File outFile = getRealFileName(targetFullPath, ze.getName());
                if (!isInsideDir(new File(targetFullPath), outFile)) {
                    throw new IOException("Entry is outside of the target dir: " + ze.getName());
                }
                try (OutputStream outStream = new BufferedOutputStream(new FileOutputStream(outFile));
                     InputStream inStream = new BufferedInputStream(zf.getInputStream(ze))) {
                    while ((count = inStream.read(buffer, 0, 1024)) != -1) {
                        outStream.write(buffer, 0, count);
                    }
                }
            }
            // Reached only after every entry has been written.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. Appending the
     * separator stops a sibling such as "/data/out2" from passing for the base "/data/out". A path
     * equal to the base passes.
     */
    private static boolean isInsideDir(File baseDir, File file) throws IOException {
        String base = baseDir.getCanonicalPath();
        String path = file.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    /*解决unzip文件时中文乱码的问题，文件名按GB2312重新解码*/
    public static File getRealFileName(String baseDir, String absFileName) {  // 解决中文乱码
        // Example: "a/b/c.txt" under base gives base/a/b (created if missing) and returns
        // base/a/b/c.txt. Each segment is re-decoded as GB2312. If the charset is unsupported, the
        // raw segment is kept.
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        String substr = null;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                try {
                    substr = new String(substr.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, substr);
            }
            Log.d("upZipFile", "1ret = " + ret);
            if (!ret.exists())

                ret.mkdirs();
            substr = dirs[dirs.length - 1];
            try {
                substr = new String(substr.getBytes("8859_1"), "GB2312");
                Log.d("upZipFile", "substr = " + substr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, substr);

            Log.d("upZipFile", "2ret = " + ret);
            return ret;
        }

        // Names without "/" are used as they are, with no re-decoding and no folder creation.
        return new File(baseDir, absFileName);
    }

    /**
     * File.delete removes a directory only when it is empty. The outcome is reported on stdout.
     */
    private static void doDeleteEmptyDir(String dir) {
        // 成功删除目录
        boolean success = (new File(dir)).delete();
        if (success) {
            // Directory has been deleted successfully
            System.out.println("Successfully deleted empty directory: " + dir);
        } else {
            // Deletion of directory failed
            System.out.println("Failed to delete empty directory: " + dir);
        }
    }

    /**
     * Deletes depth-first and stops at the first child that fails, which can leave part of the
     * tree behind. A plain file skips the loop and is deleted directly. A missing path returns
     * false because delete fails.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Works like deleteDir but keeps dir itself. It returns true without touching anything when
     * dir is not a directory or does not exist.
     */
    public static boolean clearDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            // 递归删除目录中的子目录下
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空
        return true;
    }

    /**
     * Directories are added to pathList before their contents (parent before child), so creating
     * them in list order always has the parent ready. A start path that is not a directory adds
     * nothing.
     */
    public static void getAllFilePaths(List<String> pathList, List<String> fileList,
                                       String filePath) {
        File file = new File(filePath);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    pathList.add(f.getAbsolutePath());
                    getAllFilePaths(pathList, fileList, f.getAbsolutePath());
                } else if (f.isFile()) {
                    fileList.add(f.getAbsolutePath());
                }
            }
        }
    }


    /**
     * Index i is the message for return code i of combineZipToFolder (0 to 9). getErrorMsg throws
     * ArrayIndexOutOfBoundsException for any other code.
     */
    public final static String[] errors = new String[]{
            "合并成功",
            "清空本地目录失败",
            "解压失败",
            "清空本地合并目录失败",
            "重命名本地目录失败",
            "创建临时目录失败",
            "创建文件夹失败",
            "创建文件失败",
            "移动文件失败",
            "重命名目录失败",
    };

    public static String getErrorMsg(int code) {
        return errors[code];
    }

    /**
     * Paths are joined by plain concatenation, so root must end with a separator. For example,
     * root "/sd/", source "dl", target "res" and "pack.zip" give the archive "/sd/dl/pack.zip",
     * the unpack folder "/sd/dl/pack" and the staging folder "/sd/res_tmp".
     */
    public static int combineZipToFolder(String root, String source, String target, String resourceName) {
        Log.d(TAG, "开始合并文件" + root + source + target + resourceName);
        String sourcePathF = root + source;
        String srcLocalFilePath = sourcePathF + File.separator + resourceName;
        // replace removes every ".zip" in the name, not only the suffix.
        String srcLocalUnzipPath = sourcePathF + File.separator + resourceName.replace(".zip", "");
        File srcLocalUnzipPathF = new File(srcLocalUnzipPath);
        if (srcLocalUnzipPathF.exists()) {
            //删除旧的
            if (!deleteDir(srcLocalUnzipPathF)) {
                return 1;
            }
        }

        if (!srcLocalUnzipPathF.exists()) {
            srcLocalUnzipPathF.mkdir();
        }
        //解压到与压缩包同名的文件夹
        if (!upZipFile(srcLocalFilePath, srcLocalUnzipPath)) {
            return 2;
        }
        String tmpTarget = root + target + "_tmp";
        File destOldPathF = new File(root + target);
        File destTmpPathF = new File(tmpTarget);
        //删除之前合并过但没有删除掉的临时目录
        if (destTmpPathF.exists()) {
            if (!deleteDir(destTmpPathF)) {
                return 3;
            }
        }
        //目标目录存在，重命名为临时目录
        if (destOldPathF.isDirectory()) {
            // Moving the current target to the staging name keeps its files, so new files overlay
            // them rather than replacing the whole folder. If there is no target yet, the staging
            // folder is created empty just below.
            if (!destOldPathF.renameTo(new File(tmpTarget))) {
                return 4;
            }
        }
        //创建临时目录
        if (!destTmpPathF.isDirectory()) {
            if (!destTmpPathF.mkdirs()) {
                return 5;
            }
        }
        //拷贝
        if (srcLocalUnzipPathF.exists() && srcLocalUnzipPathF.isDirectory()) {
            List<String> fileList = new ArrayList<>();
            List<String> pathList = new ArrayList<>();
            getAllFilePaths(pathList, fileList, srcLocalUnzipPath);
            for (int i = 0; i < pathList.size(); i++) {
                String v = pathList.get(i);
                // The relative part comes from cutting out the unpack path.
                // "/sd/dl/pack/img/a.png" becomes "/img/a.png" and then "/sd/res_tmp/img/a.png".
                // Directories are created before files so each move has its parent.
                String des = v.replace(srcLocalUnzipPath, "");
                des = tmpTarget + des;
                File desF = new File(des);
                if (!desF.exists() || !desF.isDirectory()) {
                    if (!desF.mkdirs()) {
                        return 6;
                    }
                }
            }
            for (int i = 0; i < fileList.size(); i++) {
                String v = fileList.get(i);
                File fileF = new File(v);
                String destF = tmpTarget + v.replace(srcLocalUnzipPath, "");
                File dF = new File(destF);
                // Removes an existing file with the same name so the unpacked file takes its
                // place.
                if (dF.exists() && dF.isFile()) {
                    if (!dF.delete()) {
                        return 7;
                    }
                }
                //移动文件
                if (!fileF.renameTo(dF)) {
                    return 8;
                }
            }
            //重命名目录
            if (!destTmpPathF.renameTo(destOldPathF)) {
                return 9;
            }
            //移动完成，把源目录全部删除 包括压缩文件
            deleteDir(new File(sourcePathF));
        } else {
            return 5;
        }

        return 0;
    }

    /**
     * Accepts every name that does not end in ".zip".
     */
    private static class ZipFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String name) {
            return !name.endsWith(".zip");
        }
    }

    /**
     * Uses external storage when its state is MEDIA_MOUNTED and the app's internal files folder
     * otherwise. It then appends a folder named after the Cocos2d-x package, creating it if
     * missing.
     */
    public static String getStoragePathIfMounted(Context ctx) {
        File baseExternalStorage;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            baseExternalStorage = Environment.getExternalStorageDirectory();
        } else {
            baseExternalStorage = ctx.getFilesDir();
        }

        File path = FileUtils.buildPath(baseExternalStorage, Cocos2dxHelper.getCocos2dxPackageName());
        if (!path.exists())
            path.mkdirs();
        Log.e("storage path", path.getAbsolutePath());
        return path.getAbsolutePath();
    }

    public static File getCaptureFile(Context ctx) {
        // Milliseconds since boot prefix the name, so 123456 gives "123456_capture.png" inside the
        // storage path.
        String fileName = SystemClock.elapsedRealtime() + CAPTURE_FILE_NAME;
        return new File(getStoragePathIfMounted(ctx), fileName);
    }

    /**
     * Joins the segments in order. A null base makes the first segment the start of the path, and
     * zero segments return base unchanged.
     */
    public static File buildPath(File base, String... segments) {
        File cur = base;
        for (String segment : segments) {
            if (cur == null) {
                cur = new File(segment);
            } else {
                cur = new File(cur, segment);
            }
        }
        return cur;
    }

}

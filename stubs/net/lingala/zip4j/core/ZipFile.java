/*
 * Replacement for zip4j's ZipFile on java.util.zip (the served zip4j has no progress listener):
 * extractAll extracts every entry, in a thread when setRunInThread(true), reporting percent and
 * the result to the ProgressMonitor's listener. A file that is not a zip fails at once with
 * ZipException, before any thread starts. An entry that leaves the folder fails the run.
 */
package net.lingala.zip4j.core;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;

public class ZipFile {
    private final File file;
    private final ProgressMonitor progressMonitor = new ProgressMonitor();
    private boolean runInThread = false;

    public ZipFile(String fileName) throws ZipException {
        if (fileName == null || fileName.length() == 0) {
            throw new ZipException("no zip file name");
        }
        this.file = new File(fileName);
    }

    public void setRunInThread(boolean runInThread) {
        this.runInThread = runInThread;
    }

    public ProgressMonitor getProgressMonitor() {
        return progressMonitor;
    }

    public void extractAll(final String destPath) throws ZipException {
        if (!file.exists()) {
            throw new ZipException("zip file does not exist: " + file);
        }
        try {
            new java.util.zip.ZipFile(file).close();
        } catch (IOException e) {
            throw new ZipException(e);
        }
        progressMonitor.start();
        if (runInThread) {
            new Thread("zip4j extract") {
                @Override
                public void run() {
                    extract(destPath);
                }
            }.start();
        } else {
            // Without a thread, a failing extraction still returns normally and shows only as
            // RESULT_ERROR. zip4j's extractAll throws ZipException in that case.
            extract(destPath);
        }
    }

    private void extract(String destPath) {
        int result = ProgressMonitor.RESULT_SUCCESS;
        try {
            java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file);
            try {
                File dest = new File(destPath).getCanonicalFile();
                long total = 0;
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    total += Math.max(0, e.nextElement().getSize());
                }
                long done = 0;
                byte[] buffer = new byte[8192];
                for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                    ZipEntry entry = e.nextElement();
                    File out = new File(dest, entry.getName()).getCanonicalFile();
                    if (!out.getPath().startsWith(dest.getPath() + File.separator)) {
                        throw new IOException("entry outside of the folder: " + entry.getName());
                    }
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    InputStream in = zip.getInputStream(entry);
                    OutputStream os = new FileOutputStream(out);
                    try {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            os.write(buffer, 0, n);
                            done += n;
                            progressMonitor.setPercentDone(total == 0 ? 100 : (int) (done * 100 / total));
                        }
                    } finally {
                        in.close();
                        os.close();
                    }
                }
            } finally {
                zip.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = ProgressMonitor.RESULT_ERROR;
        }
        progressMonitor.finish(result);
    }
}

/*
 * Replacement for zip4j's ProgressMonitor (the served zip4j has no setZipListener): the state,
 * percent and result of one extraction, reported to the listener.
 */
package net.lingala.zip4j.progress;

public class ProgressMonitor {
    public static final int STATE_READY = 0;
    public static final int STATE_BUSY = 1;
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_WORKING = 1;
    public static final int RESULT_ERROR = 2;

    private volatile int state = STATE_READY;
    private volatile int result = RESULT_SUCCESS;
    private volatile int percentDone = 0;
    private ZipListener zipListener;

    public void setZipListener(ZipListener zipListener) {
        this.zipListener = zipListener;
    }

    public int getState() {
        return state;
    }

    public int getResult() {
        return result;
    }

    public int getPercentDone() {
        return percentDone;
    }

    public void start() {
        state = STATE_BUSY;
        result = RESULT_WORKING;
        percentDone = 0;
    }

    public void setPercentDone(int percentDone) {
        this.percentDone = percentDone;
        if (zipListener != null) {
            zipListener.onProgress(percentDone);
        }
    }

    public void finish(int result) {
        this.result = result;
        state = STATE_READY;
        if (zipListener != null) {
            zipListener.onResult(result);
        }
    }
}

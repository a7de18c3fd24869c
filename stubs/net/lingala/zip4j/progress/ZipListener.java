/*
 * Replacement for zip4j's progress listener (the served zip4j has none): percent while extracting,
 * then the result.
 */
package net.lingala.zip4j.progress;

public interface ZipListener {
    void onProgress(int progress);

    void onResult(int result);
}

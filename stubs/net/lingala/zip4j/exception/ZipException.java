/*
 * Replacement for zip4j's ZipException (the served zip4j lacks the listener that the code uses).
 */
package net.lingala.zip4j.exception;

public class ZipException extends Exception {
    public ZipException(String message) {
        super(message);
    }

    public ZipException(Throwable cause) {
        super(cause);
    }
}

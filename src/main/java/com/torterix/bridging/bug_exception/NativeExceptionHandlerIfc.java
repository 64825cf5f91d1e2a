/*
 * Hook that receives a thread, its throwable and an uncaught-exception handler.
 */
package com.torterix.bridging.bug_exception;

public interface NativeExceptionHandlerIfc {
    void handleNativeException(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler handler);
}

package com.google.analytics.tracking.android;

import android.content.Context;

import java.util.Collection;

/**
 * Plain stand-in for the Google Analytics exception parser: it describes an exception for a hit
 * that EasyTracker never sends. The context and package names are not used.
 */
public class StandardExceptionParser {

    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /** The exception's class, where it was thrown and the thread: "IOException (@A.b:3) {main}". */
    public String getDescription(String threadName, Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        String where = trace.length > 0 ? " (@" + trace[0].getClassName() + "."
                + trace[0].getMethodName() + ":" + trace[0].getLineNumber() + ")" : "";
        return t.getClass().getSimpleName() + where + " {" + threadName + "}";
    }
}

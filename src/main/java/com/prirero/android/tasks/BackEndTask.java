/*
 * Base for tasks that talk to the REST back end. A failure is unwrapped and then either logged as
 * a back-end error, with its numeric code and detail, or passed to the general logger.
 */
package com.prirero.android.tasks;

import com.prirero.android.concurrent.AsyncTask;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import o.AppLogger;

public abstract class BackEndTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    private boolean logErrors = true;

    @Override
    public void onError(Throwable throwable) {
        // Only one level of ExecutionException is unwrapped, so a BackEndException nested deeper
        // goes to the general log instead.
        if (throwable instanceof ExecutionException) throwable = throwable.getCause();
        if (throwable instanceof BackEndException) {
            logError((BackEndException) throwable);
            return;
        }
        AppLogger.log(throwable);
    }

    public void logError(BackEndException e) {
        if (logErrors) {
            AppLogger.errorWithCause("An error at communicating to REST service: ", e);
        }
    }

    public static class BackEndException extends IOException {

        private static final long serialVersionUID = 3720441522555284487L;

        public final int code;
        public final String detail;

        /**
         * Wraps a cause under the fixed code 1136.
         */
        public BackEndException(String detail, Throwable e) {
            super(1136 + "; " + detail, e);
            this.code = 1136;
            this.detail = detail;
        }

        /**
         * The message joins code and detail with "; ", so (404, "Not found") yields "404; Not
         * found".
         */
        public BackEndException(int errorCode, String errorDetail) {
            super(errorCode + "; " + errorDetail);
            code = errorCode;
            detail = errorDetail;
        }
    }
}

// Stand-in for the BokeCC push SDK's error, as handed to OnLoginStatusListener.failed.
package com.bokecc.sdk.mobile.push.exception;

public class DWPushException extends Exception {
    private final String errorCode;

    public DWPushException(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}

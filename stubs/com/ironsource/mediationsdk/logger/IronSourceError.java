// Stand-in for ironSource's com.ironsource.mediationsdk.logger.IronSourceError: an error code and message.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    private final int mErrorCode;
    private final String mErrorMsg;

    public IronSourceError(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMsg = errorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMsg;
    }

    @Override
    public String toString() {
        return "errorCode:" + mErrorCode + ", errorMessage:" + mErrorMsg;
    }
}

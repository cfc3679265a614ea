package com.ui;

/**
 * A failed server answer: its error code and message.
 */
public class BaseThrowable extends Throwable {

    private final String errorCode;

    public BaseThrowable(String errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}

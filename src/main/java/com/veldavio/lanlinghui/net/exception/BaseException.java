package com.veldavio.lanlinghui.net.exception;

import com.ui.BaseThrowable;

/**
 * A failed answer (server or IM) built from its message and code, handled like BaseThrowable.
 */
public class BaseException extends BaseThrowable {

    public BaseException(String message, String code) {
        super(code, message);
    }
}

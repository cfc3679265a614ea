/*
 * A code paired with an optional payload; the one-argument constructor leaves the payload null, so
 * receivers must check it before casting.
 */
package com.veldavio.lanlinghui.event;

/**
 * 通用事件: a code from EventConstant and its payload.
 */
public class EventBean {
    private int code;
    private Object object;

    public EventBean(int code) {
        this.code = code;
    }

    public EventBean(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}

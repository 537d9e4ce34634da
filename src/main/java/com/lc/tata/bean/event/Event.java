package com.lc.tata.bean.event;

/**
 * Message carried on EventBus. Receivers tell events apart by code (see EventbusCaseCode); data
 * is optional.
 */
public class Event<T> {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.zensatix.headset.base;

/**
 * Envelope of the OTA server's answers (fdota/v1/fd/user/...): code 0 means success, msg explains
 * any other code and result carries the payload.
 */
public class BaseOTAResponse<T> {
    public int code;
    public String msg;
    public T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}

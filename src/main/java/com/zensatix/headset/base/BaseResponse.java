package com.zensatix.headset.base;

/**
 * Envelope of every answer of the app's REST server: code 0 means success, message explains any
 * other code, data carries the payload and totalCount the size of a paged list.
 */
public class BaseResponse<T> {
    public int code;
    public String message;
    public T data;
    public int totalCount;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public int getTotalCount() {
        return totalCount;
    }
}

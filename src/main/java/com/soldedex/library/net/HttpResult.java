/*
 * Gson fills the fields by reflection from the response JSON, so they need no setters; data has
 * only a getter.
 */
package com.soldedex.library.net;

/**
 * The server's answer: a code ("200" on success, see Constant.HTTP_CODES), a message and the
 * data. The field names are the JSON keys.
 */
public class HttpResult<T> {
    private String code;
    private String message;
    /**
     * Its type comes from the call's declared type; it is null when the JSON has no data key.
     */
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }
}

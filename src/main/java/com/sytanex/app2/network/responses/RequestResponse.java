package com.sytanex.app2.network.responses;

/**
 * The server's envelope: {"result": ..., "errors": [...]}.
 */
public class RequestResponse<T> {
    public T result;
    public Object[] errors = new Object[0];

    public T getResult() {
        return result;
    }
}

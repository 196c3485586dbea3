package com.zenrito.android.api.models;

/**
 * Status and first cause read from an error reply's body.
 */
public class ResponseRetrofitError {
    String status;
    String cause;

    public ResponseRetrofitError(String status, String cause) {
        this.status = status;
        this.cause = cause;
    }

    public String getStatus() {
        return status;
    }

    public String getCause() {
        return cause;
    }
}

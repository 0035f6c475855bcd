// Stand-in for PayPal Checkout's com.paypal.checkout.error.ErrorInfo: why a checkout failed.
package com.paypal.checkout.error;

public class ErrorInfo {
    private final String reason;
    private final Exception error;

    public ErrorInfo(String reason, Exception error) {
        this.reason = reason;
        this.error = error;
    }

    public String getReason() {
        return reason;
    }

    public Exception getError() {
        return error;
    }
}

// Stand-in for PayPal Checkout's com.paypal.checkout.cancel.OnCancel: the buyer left the checkout.
package com.paypal.checkout.cancel;

public interface OnCancel {
    void onCancel();
}

// Stand-in for PayPal Checkout's com.paypal.checkout.approve.OnApprove: told when the buyer has
// approved the order.
package com.paypal.checkout.approve;

public interface OnApprove {
    void onApprove(Approval approval);
}

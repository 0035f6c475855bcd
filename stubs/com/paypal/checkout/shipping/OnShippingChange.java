// Stand-in for PayPal Checkout's com.paypal.checkout.shipping.OnShippingChange.
package com.paypal.checkout.shipping;

public interface OnShippingChange {
    void onShippingChanged(ShippingChangeData data, ShippingChangeActions actions);
}

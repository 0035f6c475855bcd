// Stand-in for PayPal Checkout's com.paypal.checkout.shipping.ShippingChangeData. The stand-in
// checkout never changes shipping, so none is ever made.
package com.paypal.checkout.shipping;

public class ShippingChangeData {
    private final String shippingChangeType;

    public ShippingChangeData(String shippingChangeType) {
        this.shippingChangeType = shippingChangeType;
    }

    public String getShippingChangeType() {
        return shippingChangeType;
    }
}

// Stand-in for PayPal Checkout's com.paypal.checkout.shipping.ShippingChangeActions (no member
// is called).
package com.paypal.checkout.shipping;

public class ShippingChangeActions {
}

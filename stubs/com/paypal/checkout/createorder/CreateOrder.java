// Stand-in for PayPal Checkout's com.paypal.checkout.createorder.CreateOrder: asked for an order
// when the buyer taps the payment button.
package com.paypal.checkout.createorder;

public interface CreateOrder {
    void create(CreateOrderActions actions);
}

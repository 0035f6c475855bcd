// Stand-in for PayPal Checkout's com.paypal.checkout.createorder.CreateOrderActions: hands the
// order id that the app's server created back to the checkout.
package com.paypal.checkout.createorder;

public class CreateOrderActions {
    private final OrderIdListener listener;

    public interface OrderIdListener {
        void onOrderId(String orderId);
    }

    public CreateOrderActions(OrderIdListener listener) {
        this.listener = listener;
    }

    public void set(String orderId) {
        listener.onOrderId(orderId);
    }
}

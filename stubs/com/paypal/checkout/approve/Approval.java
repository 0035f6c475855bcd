// Stand-in for PayPal Checkout's com.paypal.checkout.approve.Approval: the approved order.
package com.paypal.checkout.approve;

public class Approval {
    private final Data data;

    public Approval(String orderId) {
        data = new Data(orderId);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private final String orderId;

        Data(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}

// Stand-in for PayPal Checkout's com.paypal.checkout.paymentbutton.PaymentButtonContainer, the
// PayPal button. PayPal is a billing service: this checkout never takes a payment. A tap asks the
// app for an order (CreateOrder); the order id it sets is kept, and no approval follows unless a
// test calls approve() itself.
package com.paypal.checkout.paymentbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.shipping.OnShippingChange;

public class PaymentButtonContainer extends FrameLayout {
    private CreateOrder createOrder;
    private OnApprove onApprove;
    private String orderId;

    public PaymentButtonContainer(Context context) {
        this(context, null);
    }

    public PaymentButtonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button button = new Button(context);
        button.setText("PayPal");
        button.setOnClickListener(v -> {
            if (createOrder != null) {
                createOrder.create(new CreateOrderActions(id -> orderId = id));
            }
        });
        addView(button);
    }

    public void setup(CreateOrder createOrder, OnApprove onApprove, OnShippingChange onShippingChange,
                      OnCancel onCancel, OnError onError) {
        // Only createOrder and onApprove are kept, so the other callbacks never run, whereas
        // PayPal's checkout calls them.
        this.createOrder = createOrder;
        this.onApprove = onApprove;
    }

    /** The order id the app last set; null before any. */
    public String getOrderId() {
        return orderId;
    }

    /** For a test only: the buyer approves the last order in PayPal's checkout. */
    public void approve() {
        onApprove.onApprove(new Approval(orderId));
    }
}

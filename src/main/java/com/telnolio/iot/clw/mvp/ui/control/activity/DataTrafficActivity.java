/*
 * Shows a device's SIM card details and data quota and lets the user renew the plan through a
 * PayPal payment button. initCreate reads the DeviceInfo extra, wires the PaymentButtonContainer
 * callbacks and calls loadData, and setData fills the views from the SIM result and keeps iccid,
 * imei and renewalPrice. A payment takes two presenter round trips: startPayment asks the server
 * for a PayPal order id, which onSuccess hands back through the saved CreateOrderActions, and
 * after approval handleApproval asks the server to capture the order. The lazily built
 * loadingDialog is dismissed and dropped by each result callback, and renewing decides whether an
 * error shows a renewal-failure toast.
 */
package com.telnolio.iot.clw.mvp.ui.control.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.OrderBean;
import com.telnolio.iot.clw.mvp.model.bean.SiminfoBean;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.paymentbutton.PaymentButtonContainer;
import com.paypal.checkout.shipping.ShippingChangeActions;
import com.paypal.checkout.shipping.ShippingChangeData;

/**
 * @describe : 流量、sim卡信息
 */
public class DataTrafficActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse>, MvpLceView<SiminfoBean> {

    private ToolBar toolBar;
    private CardView activateTimeCard;
    private CardView trafficTotalCard;
    private CardView trafficUsedCard;
    private CardView trafficLeftCard;
    private TextView iccidText;
    private TextView imsiText;
    private TextView imeiText;
    private TextView simStatusText;
    private TextView connStatusText;
    private TextView activateTimeText;
    private TextView trafficTotalText;
    private TextView trafficUsedText;
    private TextView trafficLeftText;
    private TextView expireTimeText;
    private TextView simFeeText;
    private PaymentButtonContainer paymentContainer;

    private PetLoadingDialog loadingDialog;
    /**
     * Read from the "info" extra in initCreate; while it is null, loadData requests nothing.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * Taken from the loaded SIM info in setData and required, together with renewalPrice, by
     * startPayment.
     */
    private String iccid, imei;

    /**
     * 充值用paypal订单id
     **/
    private String paypalOrderId;
    /**
     * 充值金额
     **/
    private String renewalPrice;
    /**
     * paypal操作事件对象
     **/
    private CreateOrderActions orderActions = null;
    /**
     * 是否正在充值相关操作
     **/
    private boolean renewing = false;

    /**
     * 跳转方法
     *
     * @param context 上下文
     * @param info    设备信息
     */
    public static void startAction(Context context, DeviceInfo info) {
        Intent intent = new Intent(context, DataTrafficActivity.class);
        // The DeviceInfo travels as a Serializable extra under the "info" key that initCreate
        // reads back.
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    /**
     * 初始化View
     *
     * @param view 视图
     */
    private void initViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        activateTimeCard = view.findViewById(R.id.cvActivateTime);
        trafficTotalCard = view.findViewById(R.id.cvTrafficTotal);
        trafficUsedCard = view.findViewById(R.id.cvTrafficUsed);
        trafficLeftCard = view.findViewById(R.id.cvTrafficLeft);
        iccidText = view.findViewById(R.id.tvIccid);
        imsiText = view.findViewById(R.id.tvImsi);
        imeiText = view.findViewById(R.id.tvImei);
        simStatusText = view.findViewById(R.id.tvSimStatus);
        connStatusText = view.findViewById(R.id.tvConStatus);
        activateTimeText = view.findViewById(R.id.tvActivateTime);
        trafficTotalText = view.findViewById(R.id.tvTrafficTotal);
        trafficUsedText = view.findViewById(R.id.tvTrafficUsed);
        trafficLeftText = view.findViewById(R.id.tvTrafficLeft);
        expireTimeText = view.findViewById(R.id.tvExpirateTime);
        simFeeText = view.findViewById(R.id.tvSimFee);
        paymentContainer = view.findViewById(R.id.payment_button_container);
    }

    /**
     * 生成订单
     *
     * @param orderActions 生成订单的paypal操作方法
     **/
    private void startPayment(CreateOrderActions orderActions) {
        // Without a loaded iccid, imei and price no order can be built, so this path only shows a
        // toast and does not store the PayPal actions.
        if (!TextUtils.isEmpty(iccid) && !TextUtils.isEmpty(this.imei) && !TextUtils.isEmpty(renewalPrice)) {
            if (loadingDialog == null)
                loadingDialog = new PetLoadingDialog(this);
            loadingDialog.show();
            // Kept so onSuccess can pass the server's order id back to PayPal once getOrderId
            // answers.
            this.orderActions = orderActions;
            long curTime = System.currentTimeMillis() / 1000;
            // The local id joins the current time in seconds, the last eight characters of the
            // iccid and a random integer from 1000 to 9999, because (random*9+1)*1000 lies in
            // [1000, 10000) before the int cast. An iccid ending in 12345678 and a random factor
            // of 0.5 give time_12345678_5500. The iccid needs at least eight characters or
            // substring throws.
            String tempOrderId = "" + curTime + "_" + iccid.substring(iccid.length() - 8) + "_" + (int) ((Math.random() * 9 + 1) * 1000);
            Log.i("DataTrafficActivity", "tempOrderId: " + tempOrderId);
            // Set so that a failure reported through onError shows the renewal-failure toast.
            renewing = true;
            getPresenter().getOrderId(this.iccid, this.imei, tempOrderId, renewalPrice);
        } else {
            ToastUtil.show(getString(R.string.invalid_sim));
        }
    }

    /**
     * 用户审批完成，可进行下一步操作
     *
     * @param approval paypal操作之后返回的内容，包含订单id
     **/
    private void handleApproval(Approval approval) {
        Log.i("DataTrafficActivity", "approval orderId: " + approval.getData().getOrderId());
        if (loadingDialog == null)
            loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        renewing = true;
        // The capture uses the PayPal order id carried by the approval, and its result reaches
        // onSuccess as a response that is not an OrderBean.
        getPresenter().captureOrder(approval.getData().getOrderId());
    }

    /**
     * 配送方式改变
     **/
    private static void onShippingChange(ShippingChangeData data, ShippingChangeActions actions) {
        // Shipping changes are only logged; the actions object is not used.
        Log.i("DataTrafficActivity", "Shipping type change: " + data.getShippingChangeType());
    }

    /**
     * 充值取消的回调
     **/
    private void onPaymentCancelled() {
        Log.i("DataTrafficActivity", "cancelled");
        ToastUtil.showLong(getString(R.string.renewal_canceled));
    }

    /**
     * 充值出错的回调
     *
     * @param info 错误内容
     **/
    private static void onPaymentError(ErrorInfo info) {
        // The reason and the underlying error go only to the log, and this path shows the user no
        // message.
        Log.e("DataTrafficActivity", info.getReason(), info.getError());
    }

    /**
     * 重新加载数据
     **/
    private void reloadData() {
        // Reloads with pullToRefresh false, so the refresh after a renewal shows no loading
        // dialog.
        loadData(false);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_data_traffic;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Window window = this.getWindow();
        int systemUiVisibility = window.getDecorView().getSystemUiVisibility();
        int flags;
        // OR-ing keeps the existing UI flags and adds the light-status-bar flag, so status bar
        // icons stay readable on the white status bar set next.
        flags = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        window.setStatusBarColor(Color.WHITE);
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("info");
        toolBar.setTitle(getResources().getString(R.string.sim_data_plan));
        toolBar.showRightText(false)
                .setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true);
        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
        // Each PayPal event is routed to a method of this class: order creation, approval,
        // shipping change, cancel and error.
        paymentContainer.setup(actions -> startPayment(actions),
                approval -> handleApproval(approval),
                (data, actions) -> DataTrafficActivity.onShippingChange(data, actions),
                () -> onPaymentCancelled(),
                info -> DataTrafficActivity.onPaymentError(info));
        // The first load passes true, which in loadData makes the loading dialog appear; the flag
        // is also forwarded to the presenter.
        loadData(true);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        if (deviceInfo != null) {
            if (pullToRefresh) {
                if (loadingDialog == null)
                    loadingDialog = new PetLoadingDialog(this);
                loadingDialog.show();
            }
            // The request is keyed by the device's SIM iccid and dno, and pullToRefresh is passed
            // on unchanged.
            getPresenter().getSimInfo(deviceInfo.getSimIccid(), deviceInfo.getDno(), pullToRefresh);
        }
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // The dialog reference is dropped after each dismiss, so the next request builds a fresh
        // dialog.
        loadingDialog = null;
    }

    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void onError(int type) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        // Only an error during a renewal step shows the failure toast, while other errors just
        // close the dialog. The flag is cleared either way.
        if (renewing)
            ToastUtil.showLong(getString(R.string.renewal_fail));
        renewing = false;
    }

    @Override
    public void showContent() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        loadingDialog = null;
        // An OrderBean answers getOrderId. Its data is the PayPal order id, which is handed to the
        // saved actions so PayPal can continue to approval.
        if (response instanceof OrderBean) {
            paypalOrderId = ((OrderBean) response).getData();
            Log.i("DataTrafficActivity", "Paypal Order Id: " + paypalOrderId);
            if (orderActions != null)
                orderActions.set(paypalOrderId);
        } else if (response.getStatus() == 0) {
            // Any other response with status 0 is taken as a completed capture, and the screen
            // reloads 2000 ms later through a Handler to show the renewed quota.
            ToastUtil.showLong(getString(R.string.renewal_successfully));
            renewing = false;
            new Handler().postDelayed(() -> reloadData(), 2000);
        }
    }

    @Override
    public void setData(SiminfoBean data) {
        SiminfoBean.DataBean dataBean = data.getData();
        if (dataBean != null) {
            SiminfoBean.DataBean.SimInfo simInfo = dataBean.getSimInfo();
            SiminfoBean.DataBean.DataQuota dataQuota = dataBean.getDataQuota();
            // Stored for startPayment and for the fee text below; a missing price blocks payment
            // in startPayment.
            renewalPrice = dataBean.getRenewalPrice();

            if (simInfo != null) {
                this.iccid = simInfo.getIccid();
                this.imei = simInfo.getImei();
                iccidText.setText(iccid);
                imsiText.setText(simInfo.getImsi());
                imeiText.setText(imei);
            }

            simStatusText.setText(dataBean.getStatus());
            connStatusText.setText(dataBean.getOnline());

            // A TrafficRestrictions value of "0" shows the quota cards with total, used and
            // remaining traffic. Any other value, including null, shows the activation time card
            // instead.
            if ("0".equals(dataBean.getTrafficRestrictions())) {  //设备限流
                if (dataQuota != null) {
                    try {
                        // Quota values arrive as strings, and used traffic is total minus
                        // remaining. For total "1024" and remaining "256" the cards read 1024.0MB,
                        // 768.0MB and 256.0MB. If parsing fails, the exception is printed and
                        // those three texts stay unchanged, while the fee and expiry below are
                        // still set.
                        Float totalVolume = Float.parseFloat(dataQuota.getTotal_volume());
                        Float leftVolume = Float.parseFloat(dataQuota.getVolume());
                        trafficTotalText.setText(totalVolume + "MB");
                        trafficUsedText.setText(totalVolume - leftVolume + "MB");
                        trafficLeftText.setText(leftVolume + "MB");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The fee string resource is formatted with the price and the total volume,
                    // then parsed as HTML.
                    simFeeText.setText(Html.fromHtml(String.format(getString(R.string.sim_fee_unbind), renewalPrice, dataQuota.getTotal_volume())));
                    // Both expiry dates on this screen go through ToolUtil.getTime with the
                    // yyyy-MM-dd HH:mm:ss pattern.
                    expireTimeText.setText(ToolUtil.getTime(dataQuota.getExpiry_date(), "yyyy-MM-dd HH:mm:ss"));
                    // In this branch the payment button is made visible only when quota data
                    // exists; the other branch needs SIM info instead.
                    paymentContainer.setVisibility(View.VISIBLE);
                }
                trafficTotalCard.setVisibility(View.VISIBLE);
                trafficLeftCard.setVisibility(View.VISIBLE);
                trafficUsedCard.setVisibility(View.VISIBLE);
            } else {
                if (simInfo != null) {
                    activateTimeText.setText(ToolUtil.getTime(simInfo.getActivationTime(), "yyyy-MM-dd HH:mm:ss"));
                    // In this branch the fee resource takes only the price.
                    simFeeText.setText(Html.fromHtml(String.format(getString(R.string.sim_fee_bind), renewalPrice)));
                    expireTimeText.setText(ToolUtil.getTime(simInfo.getExpireTime(), "yyyy-MM-dd HH:mm:ss"));
                    paymentContainer.setVisibility(View.VISIBLE);
                }
                activateTimeCard.setVisibility(View.VISIBLE);
            }
        }
    }
}

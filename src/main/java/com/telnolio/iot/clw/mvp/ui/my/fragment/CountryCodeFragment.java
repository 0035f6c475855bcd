/*
 * Shows MsgListInfo items, each with its name and message type, in a pull-to-refresh RecyclerView.
 * A pull and onResume both call loadData, the result is delivered to setData, and showContent or
 * showError then end the pull animation. Tapping a row's content opens AlarmMsgDetail with the
 * tapped item as the "content" extra. Tapping its delete view asks for confirmation in a
 * WarningDialog.
 */
package com.telnolio.iot.clw.mvp.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.MsgListInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.statement.activity.details.AlarmMsgDetail;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CountryCodeFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, List<MsgListInfo>, MvpLceView<List<MsgListInfo>>, MyPresenter<MvpLceView<List<MsgListInfo>>>> implements
        BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Public request code, result codes and extra key names, exposed as constants for other
     * classes.
     */
    public static final int INTENT_REQUEST_CODE = 100;
    public static final String INTENT_RESULT_NAME_VAULE = "intent_result_name_value";
    public static final String INTENT_RESULT_CODE_VAULE = "intent_result_code_value";
    public static final int INTENT_RESULT_SUCC_CODE = 101;
    public static final int INTENT_RESULT_ERR_CODE = 102;
    /**
     * Backing list given to the adapter; onItemChildClick reads the tapped item from it by adapter
     * position.
     */
    private List msgList;

    public static Fragment newInstance() {
        return new CountryCodeFragment();
    }

    @Override
    protected void initCreate(View root, Bundle savedInstanceState) {
        // After the base setup, a pull calls loadData(true), so a failed refresh keeps the list
        // and only stops the animation in showError; load-more is turned off.
        super.initCreate(root, savedInstanceState);
        ((TwinklingRefreshLayout) contentView).setHeaderView(new SinaRefreshView(getActivity()));
        ((TwinklingRefreshLayout) contentView).setEnableLoadmore(false);
        ((TwinklingRefreshLayout) contentView).setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_country_code;
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        msgList = new ArrayList<MsgListInfo>();
        // Each row puts the name in devName and the message type in msgType, and registers tvDel
        // and llContentView so their taps reach onItemChildClick.
        BaseQuickAdapter adapter = new BaseQuickAdapter<MsgListInfo, BaseViewHolder>(R.layout.item_country_code, msgList) {
            @Override
            protected void convert(final BaseViewHolder viewHolder, MsgListInfo item) {
                viewHolder.setText(R.id.devName, item.getName())
                        .setText(R.id.msgType, item.getMsgType());
                viewHolder.addOnClickListener(R.id.tvDel);
                viewHolder.addOnClickListener(R.id.llContentView);

            }
        };
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected LinearLayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
    }

    @Override
    public void setData(List<MsgListInfo> data) {
        // Empty data shows the empty state but does not return, so replaceData still runs and
        // clears any old rows.
        if (data.isEmpty()) {
            isEmpty();
        }
        ((BaseQuickAdapter) getAdapter()).replaceData(data);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Dispatches on the id of the child view that was tapped; ids other than tvDel and
        // llContentView do nothing.
        switch (view.getId()) {
            case R.id.tvDel:
                WarningDialog dialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del));
                dialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                dialog.show(getFragmentManager(), "CountryCodeFragment");
                break;
            case R.id.llContentView:
                Intent intent = new Intent(getActivity(), AlarmMsgDetail.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The item goes in as a Serializable extra, so this cast throws ClassCastException
                // unless MsgListInfo implements Serializable.
                intent.putExtra("content", (Serializable) msgList.get(position));
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume as a non-pull load, so a failure shows the full error view
        // rather than only stopping the animation.
        loadData(false);
    }

    @Override
    public void showContent() {
        super.showContent();
        ((TwinklingRefreshLayout) contentView).finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A pull-refresh failure leaves the current rows visible; only non-pull failures reach the
        // base error view, and the animation is stopped either way.
        if (!pullToRefresh) {
            super.showError(e, pullToRefresh);
        }
        ((TwinklingRefreshLayout) contentView).finishRefreshing(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows a device's list of authorized phone numbers and lets the user add, edit or delete entries
 * through dialogs that forward requests to the ControlPresenter. initData hands the "dno" argument
 * to the presenter and starts the first load, and setData puts the returned entries into the
 * adapter. Each add, edit or delete sets awaitingResult and shows loadingDialog. onSuccess then
 * waits 2000 ms before onOperationFinished shows a success tip and reloads, while onError maps the
 * result code to a warning. authNumbers, awaitingResult and loadingDialog are shared by all of
 * these callbacks.
 */
package com.telnolio.iot.clw.mvp.ui.control.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddAuthPhoneNoRequest;
import com.telnolio.iot.clw.mvp.model.bean.AuthPhoneNoInfo;
import com.telnolio.iot.clw.mvp.presenter.control.ControlPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.widget.dialog.EditPhoneBookDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.swipemenu.SwipeMenuLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class SettingPhoneBookFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, AuthPhoneNoInfo, MvpLceView<AuthPhoneNoInfo>, ControlPresenter<MvpLceView<AuthPhoneNoInfo>>> implements BaseQuickAdapter.OnItemChildClickListener, BaseMvpView, BaseQuickAdapter.OnItemClickListener {
    /**
     * List passed to the adapter as its data; the duplicate check and the position lookups in the
     * click handlers read it directly.
     */
    private final List<AuthPhoneNoInfo.DataBean> authNumbers = new ArrayList<>();
    private PetLoadingDialog loadingDialog;
    /**
     * Type codes stored in each entry; bindItem labels type 5 as the SMS-centre number and every
     * other type as an authorized number.
     */
    public static final int NUMBER_TYPE_AUTH = 4;
    public static final int NUMBER_TYPE_SMS_CENTER = 5;
    /**
     * 是否在等待服务器的返回
     */
    private boolean awaitingResult = false;
    /**
     * Created in initCreate, so it stays null before then and onSuccess posts nothing;
     * onDestroyView clears its queue so a delayed onOperationFinished cannot run after the view is
     * gone.
     */
    private Handler handler = null;

    /**
     * The imei is stored under the key "dno", which initData reads back and passes to the
     * presenter.
     */
    public static SettingPhoneBookFragment newInstance(String imei) {
        SettingPhoneBookFragment fragment = new SettingPhoneBookFragment();
        Bundle args = new Bundle();
        args.putString("dno", imei);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An entry counts as a duplicate only when both phone and type match; the int type is turned
     * into a string, so request type "5" matches an entry of type 5, but the same number with type
     * 4 does not.
     */
    private boolean isNumberAdded(String number, String type) {
        for (AuthPhoneNoInfo.DataBean data : authNumbers) {
            if ((number.equals(data.getPhone()) || data.getPhone().equals(number)) && type.equals("" + data.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Without a pending add, edit or delete, this only dismisses the dialog: no tip is shown and
     * no reload happens.
     */
    private void onOperationFinished() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (awaitingResult) {
            awaitingResult = false;
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
            // Passes true so the reload goes through the pull-to-refresh path rather than the
            // initial-load path.
            loadData(true);
        }
    }

    /**
     * 添加权限号码
     */
    public void addNewAuthNumber() {
        // An empty DataBean opens the dialog with blank fields.
        EditPhoneBookDialog dialog = EditPhoneBookDialog.show(getFragmentManager(), new AuthPhoneNoInfo.DataBean());
        dialog.setDoneListener(new EditPhoneBookDialog.OnEditPhoneBookDoneListener() {
            @Override
            public void onConfirm(String name, String phone, int typeSmsCenter) {
                AddAuthPhoneNoRequest request = new AddAuthPhoneNoRequest();
                request.setName(name);
                request.setPhone(phone);
                request.setType(Integer.toString(typeSmsCenter));
                // The duplicate check runs locally before any request; on a match no flag is set
                // and no loading dialog is shown.
                if (isNumberAdded(request.getPhone(), request.getType())) {
                    TopTipsUtil.warning(getString(R.string.auth_number_exist));
                } else {
                    // Set before the request so that onSuccess or onError treats the reply as the
                    // result of this user action.
                    awaitingResult = true;
                    // loadingDialog is created in initData, so this path assumes initData has
                    // already run.
                    loadingDialog.show();
                    getPresenter().addAuthPhoneNo(request);
                }
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }


    @SuppressWarnings("unchecked")
    @Override
    protected <T extends RecyclerView.LayoutManager> T getLayoutManager() {
        // Vertical list with items in normal order, not reversed.
        return (T) new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_fence_head;
    }


    @Override
    protected void initCreate(View rootView, Bundle savedInstanceState) {
        super.initCreate(rootView, savedInstanceState);
        // Handler() binds to the looper of the thread running initCreate, which is where the
        // delayed onOperationFinished will run.
        handler = new Handler();
        getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row, including the first, gets this dimension as top spacing.
                outRect.top = (int) getContext().getResources().getDimension(R.dimen.setting_phone_book_item_decoration);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Kept across repeated initData calls so only one dialog instance exists.
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        // 设置刷新头
        SinaRefreshView headerView = new SinaRefreshView(getActivity());
        contentView.setHeaderView(headerView);
        // Load-more is off, so the list is only ever reloaded as a whole by pulling down.
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
        // The presenter needs the device id before the first getAuthPhoneNo call below.
        getPresenter().refreshDno(getArguments().getString("dno"));
        // false marks the initial load, as opposed to the true passed on pull-to-refresh.
        loadData(false);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        getPresenter().getAuthPhoneNo(pullToRefresh);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Passing null removes every pending callback and message, including the 2000 ms
            // success callback.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // Stopped on every error so the pull header never stays spinning.
        contentView.finishRefreshing(true);
        // Warnings appear only for a pending user operation; an error with no pending add, edit or
        // delete shows nothing here.
        if (awaitingResult) {
            awaitingResult = false;

            // Code 1 shows the "number exists" text, 602 shows the device_offline text, and any
            // other code, for example 500, shows the generic failure text.
            if (code == 1) {
                TopTipsUtil.warning(getString(R.string.auth_number_exist));
            } else if (code == 602) {
                TopTipsUtil.warning(getString(R.string.device_offline));
            } else {
                TopTipsUtil.warning(getString(R.string.operation_failure));
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final int id = view.getId();
        switch (id) {
            // Deletion waits for confirmation; the entry is read at confirm time from authNumbers
            // using the position captured at the tap.
            case R.id.iv_delete_list:
                WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del));
                warningDialog.show(getFragmentManager(), "SettingPhoneBookFragmen");
                warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        awaitingResult = true;
                        loadingDialog.show();
                        getPresenter().delAuthPhoneNo(authNumbers.get(position).getId());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            case R.id.iv_edit_list:
                // The dialog is prefilled with the tapped entry; unlike adding, editing runs no
                // duplicate check.
                EditPhoneBookDialog dialog = EditPhoneBookDialog.show(getFragmentManager(), authNumbers.get(position));
                dialog.setDoneListener(new EditPhoneBookDialog.OnEditPhoneBookDoneListener() {
                    @Override
                    public void onConfirm(String name, String phone, int typeSmsCenter) {
                        awaitingResult = true;
                        loadingDialog.show();

                        AddAuthPhoneNoRequest request = new AddAuthPhoneNoRequest();
                        request.setName(name);
                        request.setPhone(phone);
                        request.setType(Integer.toString(typeSmsCenter));
                        // The server entry is addressed by its id; the chosen type is sent as a
                        // decimal string.
                        getPresenter().editAuthPhoneNo(authNumbers.get(position).getId(), request);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.i("SettingPhoneBookFragmen", "onItemClick: " + position);
        int adapterSize = adapter.getItemCount();
        // The last adapter position is ignored: with 3 items, a tap on position 2 returns here and
        // opens nothing.
        if (adapterSize - 1 == position) {
            return;
        }
        // Same edit flow as the edit icon in onItemChildClick.
        EditPhoneBookDialog dialog = EditPhoneBookDialog.show(getFragmentManager(), authNumbers.get(position));
        dialog.setDoneListener(new EditPhoneBookDialog.OnEditPhoneBookDoneListener() {
            @Override
            public void onConfirm(String name, String phone, int typeSmsCenter) {
                awaitingResult = true;
                loadingDialog.show();

                AddAuthPhoneNoRequest request = new AddAuthPhoneNoRequest();
                request.setName(name);
                request.setPhone(phone);
                request.setType(Integer.toString(typeSmsCenter));
                getPresenter().editAuthPhoneNo(authNumbers.get(position).getId(), request);
            }

            @Override
            public void onDismiss() {

            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        // The refresh header stops at once, but the loading dialog stays up for 2000 ms until
        // onOperationFinished shows the tip and reloads.
        contentView.finishRefreshing(true);

        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOperationFinished();
                }
            }, 2000);
        }
    }

    @Override
    public void showContent() {
        super.showContent();
        contentView.finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        super.showError(e, pullToRefresh);
        contentView.finishRefreshing(true);
    }


    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    protected BaseQuickAdapter createAdapetr() {
        // Built on authNumbers with item_phone_book as each row's layout.
        BaseQuickAdapter<AuthPhoneNoInfo.DataBean, BaseViewHolder> adapter = new BaseQuickAdapter<AuthPhoneNoInfo.DataBean, BaseViewHolder>(R.layout.item_phone_book, authNumbers) {
            @Override
            protected void convert(BaseViewHolder helper, AuthPhoneNoInfo.DataBean item) {
                bindItem(helper, item);
            }

            protected void bindItem(@NonNull BaseViewHolder helper, @NonNull AuthPhoneNoInfo.DataBean item) {
                // Defaults to the authorized-number label and switches only for
                // NUMBER_TYPE_SMS_CENTER.
                String type = getString(R.string.param_setting_allow_authorize_number);
                if (item.getType() == NUMBER_TYPE_SMS_CENTER) {
                    type = getString(R.string.param_setting_allow_short_center_number);
                }
                SwipeMenuLayout swipeMenuLayout= helper.getView(R.id.swipeMenu);
                // Left swipe is enabled on every row's SwipeMenuLayout.
                swipeMenuLayout.setCanLeftSwipe(true);
                helper.setText(R.id.tvName, item.getName())
                        .setText(R.id.etPhone, item.getPhone())
                        .setText(R.id.tvType, type)
                        .addOnClickListener(R.id.iv_delete_list)
                        .addOnClickListener(R.id.iv_edit_list);
                Log.i(BaseQuickAdapter.TAG, "convert: " + item.toString());
            }
        };
        // The fragment handles both row taps and icon taps.
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @NonNull
    @Override
    public ControlPresenter<MvpLceView<AuthPhoneNoInfo>> createPresenter() {
        return new ControlPresenter<>();
    }

    @Override
    public void setData(AuthPhoneNoInfo data) {
        // A null list calls isEmpty and leaves the adapter untouched; an empty list calls isEmpty
        // and still replaces the data, so old rows are cleared.
        if (data.getData() != null) {
            if (data.getData().size() == 0) {
                isEmpty();
            }
            ((BaseQuickAdapter) getAdapter()).replaceData(data.getData());

        } else {
            isEmpty();
        }
    }
}

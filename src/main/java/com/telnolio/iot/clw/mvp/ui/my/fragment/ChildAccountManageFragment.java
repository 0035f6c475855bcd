/*
 * Lists child accounts (account, name and a permission label) in a pull-to-refresh RecyclerView
 * and lets the user add, edit, delete or open them. Loading goes through
 * MyPresenter.getChildAccentInfo, and the result comes back in setData. Add, delete and permission
 * edits are sent through the presenter while a shared loading dialog is shown. Their outcome
 * arrives in onSuccess or onError, and both dismiss the dialog and reload the list. Row clicks are
 * resolved against the accounts list that backs the adapter, and the edit flow stores the tapped
 * position so onSelect can find the account after the permission dialog returns.
 */
package com.telnolio.iot.clw.mvp.ui.my.fragment;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.AddChildRequest;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.ChildAccountInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.mvp.ui.my.activity.ChildAccountManageDetailsActivity;
import com.telnolio.iot.clw.widget.dialog.AddChildUserDialog;
import com.telnolio.iot.clw.widget.dialog.ChildPermissionDialog;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.ToolUtil;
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

/*
 子账户管理页
 */
public class ChildAccountManageFragment
        extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout, ChildAccountInfo, MvpLceView<ChildAccountInfo>, MyPresenter<MvpLceView<ChildAccountInfo>>>
        implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener,
        ChildPermissionDialog.OnSelectListener, BaseMvpView<BaseResponse> {

    /**
     * Backing list handed to the adapter in createAdapetr; click handlers index it with adapter
     * positions, so it has to stay the adapter's data list.
     */
    private List accounts;
    /**
     * Created lazily by whichever action first needs it and then reused by later actions;
     * onSuccess and onError dismiss it.
     */
    private PetLoadingDialog loadingDialog;

    public static ChildAccountManageFragment newInstance() {
        return new ChildAccountManageFragment();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.fragment_child_accent_manage;
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    protected void initData() {
        super.initData();
        // Pull-down refresh only: load-more is off, and a pull calls loadData(true) so that
        // showError keeps the current list if the refresh fails.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setEnableLoadmore(false);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                loadData(true);
            }
        });
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        accounts = new ArrayList<>();
        String[] permisson = getResources().getStringArray(R.array.child_account_permissions);
        BaseQuickAdapter adapter = new BaseQuickAdapter<ChildAccountInfo.DataBean, BaseViewHolder>(R.layout.item_child_manager, accounts) {
            @Override
            protected void convert(final BaseViewHolder viewHolder, ChildAccountInfo.DataBean item) {
                ((SwipeMenuLayout) viewHolder.getView(R.id.swipeMenu)).setCanLeftSwipe(true);
                // The permission label is picked from the child_account_permissions array by auth,
                // and an auth whose absolute value is not below the array length falls back to
                // entry 1. For example, with three entries, auth 2 shows entry 2 and auth 5 shows
                // entry 1.
                viewHolder.setText(R.id.tvAccount, item.getAccount())
                        .setText(R.id.tvName, item.getName())
                        .setText(R.id.tvPermission, permisson[Math.abs(item.getAuth()) < permisson.length ? item.getAuth() : 1]);
                // These three child views fire onItemChildClick, which dispatches on the clicked
                // view's id.
                viewHolder.addOnClickListener(R.id.iv_delete_list);
                viewHolder.addOnClickListener(R.id.iv_edit_list);
                viewHolder.addOnClickListener(R.id.llContentView);
            }
        };
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        return adapter;
    }

    @NonNull
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    /**
     * Set on every child click; the delete confirmation reads it later, when the user confirms.
     */
    ChildAccountInfo.DataBean selectedAccount;
    /**
     * Set only by the edit icon; onSelect uses it to look the account up again in accounts.
     */
    private int selectedPosition;

    /**
     * Opens the add dialog. The request is sent only when the dialog confirms, and the result
     * comes back through onSuccess or onError.
     */
    public void addChildAccount() {
        final AddChildUserDialog view = AddChildUserDialog.newInstance(1);
        view.setOnParamCallback(new AddChildUserDialog.OnParamCallback() {
            @Override
            public void onConfirmParam(String account, String psw, String terAccount, String prov, String tel) {
                // Fields map by position, not by parameter name: the second argument becomes the
                // name, the third goes through ToolUtil.md5 as the password, the fourth goes
                // through ToolUtil.md5 as prov, and tel becomes the phone.
                AddChildRequest addChildRequest = new AddChildRequest();
                addChildRequest.setAccount(account);
                addChildRequest.setName(psw);
                addChildRequest.setPwd(ToolUtil.md5(terAccount));
                addChildRequest.setPhone(tel);
                addChildRequest.setProv(ToolUtil.md5(prov));
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(getActivity());
                }
                loadingDialog.show();
                getPresenter().addChildAccount(addChildRequest);
            }
        });
        view.show(getFragmentManager(), "ChildAccountManageFragment");
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        // The presenter delivers the list to setData; the flag is passed on so that errors from a
        // pull refresh are handled inline by showError.
        getPresenter().getChildAccentInfo(pullToRefresh);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast is needed because accounts is a raw List; the account is captured before the
        // switch so that every branch sees the tapped row.
        selectedAccount = (ChildAccountInfo.DataBean) accounts.get(position);
        switch (view.getId()) {
            case R.id.iv_edit_list:
                selectedPosition = position;
                // The dialog is seeded with the account's current auth and sub-devices; the user's
                // choice comes back in onSelect.
                ChildPermissionDialog dialog = ChildPermissionDialog.newInstance(selectedAccount.getAuth(), selectedAccount.getSubDevice());
                dialog.show(getFragmentManager(), "ChildAccountManageFragment");
                dialog.setOnSelectListener(this);
                break;
            case R.id.iv_delete_list:
                WarningDialog warningDialog = WarningDialog.newInstance(getString(R.string.hint), getString(R.string.confirm_del));
                warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (loadingDialog == null) {
                            loadingDialog = new PetLoadingDialog(getActivity());
                        }
                        loadingDialog.show();
                        // The id is sent as a string; the outcome reloads the list through
                        // onSuccess or onError.
                        getPresenter().delChildAccount("" + selectedAccount.getId());
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                warningDialog.show(getFragmentManager(), "ChildAccountManageFragment");
                break;
            case R.id.llContentView:
                ChildAccountManageDetailsActivity.startAction(getActivity(), selectedAccount);
                break;
            default:
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Plain row taps only show the item's toString text in a toast.
        ToastUtil.showLong(accounts.get(position).toString());

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the fragment as a non-pull load, so a failure shows the full
        // error view.
        loadData(false);
    }

    @Override
    public void onError(int type) {
        // Reloads even on failure, then picks the message by error code: 602 shows device_offline,
        // 501 shows account_exist, and any other code shows operation_failure.
        loadData(true);
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (type == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else if (type == 501) {
            TopTipsUtil.warning(getString(R.string.account_exist));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // This check passes for any non-null response, so the success tip shows unless
        // baseResponse is null.
        if (baseResponse instanceof BaseResponse) {
            TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        }
        // Reloads after every successful add, delete or edit so the rows match the new state.
        loadData(true);
    }


    @Override
    public void setData(ChildAccountInfo data) {
        try {
            // An empty list shows the empty state and returns before replaceData, so the adapter's
            // previous rows are not replaced here. Any exception, such as a null data list, is
            // reported as a non-pull error so the full error view shows.
            if (data.getData().size() == 0) {
                isEmpty();
                return;
            }
            ((BaseQuickAdapter) getAdapter()).replaceData(data.getData());
        } catch (Exception e) {
            showError(new Throwable(""), false);
            e.printStackTrace();
        }

    }

    @Override
    public void showContent() {
        // Ends the pull animation whenever content is shown, whatever started the load.
        super.showContent();
        ((TwinklingRefreshLayout) contentView).finishRefreshing(true);
    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {
        // A pull-refresh failure keeps the list on screen and only stops the animation; other
        // failures show the base error view.
        if (!pullToRefresh)
            super.showError(e, pullToRefresh);
        ((TwinklingRefreshLayout) contentView).finishRefreshing(true);
    }

    @Override
    public void onSelect(int permission, List<DeviceForShowInfo> devices) {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }
        loadingDialog.show();
        // The selected device ids are joined by commas, so ids 3 and 7 give "3,7"; null or empty
        // devices give an empty string.
        StringBuilder deviceSort = new StringBuilder();
        if (devices != null)
            for (DeviceForShowInfo info : devices) {
                if (deviceSort.length() > 0) {
                    deviceSort.append(",");
                }
                deviceSort.append(info.getId());
            }
        // Uses the position stored by the edit click rather than selectedAccount; the id and
        // permission are both sent as strings.
        getPresenter().editChildAccount("" + ((ChildAccountInfo.DataBean) accounts.get(selectedPosition)).getId(), "" + permission, deviceSort.toString());
    }
}

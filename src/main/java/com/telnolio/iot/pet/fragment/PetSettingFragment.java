/*
 * Shows the settings screen for the pet device stored in ShareManager and lets the user act on it.
 * The header, the two switches and the timezone are filled from the stored PetLoginInfo, and
 * admins also get a manager list with a delete action. Each user action sets a pending flag, shows
 * a loading dialog and calls the presenter. onSuccess or onError then dismisses the dialog and
 * uses those flags to decide which request answered, while manager-list results are recognised by
 * their PetUserBean type. The fragment is registered with EventBus from initCreate until
 * onDestroy, and posts a DeviceUnbind event after a successful unbind.
 */
package com.telnolio.iot.pet.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.activity.PetAddManageActivity;
import com.telnolio.iot.pet.activity.PetInfoActivity;
import com.telnolio.iot.pet.activity.PetSetTimezoneActivity;
import com.telnolio.iot.pet.activity.PetTimeReportActivity;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.bean.PetUserBean;
import com.telnolio.iot.pet.events.DeviceUnbind;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.BatteryDrawable;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class PetSettingFragment extends ButterknifeFragment<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse>,BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Null until bindViews looks them up from the root view in onCreateView; onViewCreated relies
     * on them being set.
     */
    private RecyclerView memberList;
    private TextView imeiView;
    private CircleImageView portraitView;
    private TextView nameView;
    private TextView connectStatusView;
    private ImageView batteryIcon;
    private TextView batteryText;
    private CheckBox reportLossCheck;
    private TextView timezoneView;
    private CheckBox reportCheck;
    private LinearLayout manageLayout;
    /**
     * Created only in the admin branch of onViewCreated; the PetUserBean branch of onSuccess calls
     * notifyDataSetChanged on it.
     */
    private BaseQuickAdapter adapter;
    /**
     * One dialog per request; each new request replaces the reference, and onSuccess and onError
     * dismiss it and reset it to null.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Each flag is set just before its presenter call. onSuccess tests unbind first, then the lost
     * flag, then the timing switch, so only one branch handles a response.
     */
    private boolean unbindPending;
    private boolean lostFlagPending;
    private boolean timingPending;

    public PetSettingFragment() {
        // Required empty public constructor
    }

    public static PetSettingFragment newInstance() {
        return new PetSettingFragment();
    }

    /**
     * Backing list handed to the adapter. onSuccess refills it in place with clear and addAll, so
     * the adapter keeps the same list, and the click position in onItemChildClick indexes into it.
     */
    private ArrayList<PetUserBean.DataBean> users = new ArrayList<>();

    /**
     * Dispatches by view id, and ids not listed here do nothing. The pet row opens PetInfoActivity
     * with true, null and 0 as its extra arguments.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rlPet:
                PetInfoActivity.startAction(getActivity(), true,null,0);
                break;

            case R.id.btAddUserManage:
                PetAddManageActivity.startAction(getActivity());
                break;

            case R.id.llTimeReport:
                PetTimeReportActivity.startAction(getActivity());
                break;

            case R.id.rlSetTimezone:
                Log.v("PetSettingFragment","entry set timezone");
                PetSetTimezoneActivity.startAction(getActivity());
                break;
        }
    }

    private View petView;
    private View addUserView;
    private View setTimezoneView;
    private View timeReportView;
    private View reportLossView;
    private View reportView;
    /**
     * Must run before onViewCreated because it fills every view field used there; onCreateView
     * calls it right after inflation. reportLossView and reportLossCheck look up the same id.
     */
    private void bindViews(View view) {
        memberList = view.findViewById(R.id.rvMemList);
        imeiView = view.findViewById(R.id.tvImei);
        portraitView = view.findViewById(R.id.ivPortrait);
        nameView = view.findViewById(R.id.tvName);
        connectStatusView = view.findViewById(R.id.tvConnectStatus);
        batteryIcon = view.findViewById(R.id.ivBat);
        batteryText = view.findViewById(R.id.tvBat);
        reportLossCheck = view.findViewById(R.id.cbReportloss);
        timezoneView = view.findViewById(R.id.tvTimezone);
        reportCheck = view.findViewById(R.id.cbReport);
        manageLayout = view.findViewById(R.id.llManage);
        petView = view.findViewById(R.id.rlPet);
        addUserView = view.findViewById(R.id.btAddUserManage);
        setTimezoneView = view.findViewById(R.id.rlSetTimezone);
        timeReportView = view.findViewById(R.id.llTimeReport);
        reportLossView = view.findViewById(R.id.cbReportloss);
        reportView = view.findViewById(R.id.cbReport);

        petView.setOnClickListener(v -> {
            onPetClick(v);
        });

        addUserView.setOnClickListener(v -> {
            onAddUserClick(v);
        });

        setTimezoneView.setOnClickListener(v -> {
            onTimezoneClick(v);
        });

        timeReportView.setOnClickListener(v -> {
            onTimeReportClick(v);
        });

        // These listeners also fire when onViewCreated calls setChecked, and onRadioCheck filters
        // those calls out.
        reportLossCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            onReportLossChanged(compoundButton,b);
        });

        reportCheck.setOnCheckedChangeListener((compoundButton, b) -> {
            onReportChanged(compoundButton,b);
        });
    }

    /**
     * Each of the four click wrappers forwards to onViewClicked, which chooses by view id.
     */
    private void onPetClick(View view) {
        onViewClicked(view);
    }

    private void onAddUserClick(View view) {
        onViewClicked(view);
    }

    private void onTimezoneClick(View view) {
        onViewClicked(view);
    }

    private void onTimeReportClick(View view) {
        onViewClicked(view);
    }

    private void onReportLossChanged(CompoundButton compoundButton,boolean b) {
        onRadioCheck(compoundButton,b);
    }

    private void onReportChanged(CompoundButton compoundButton,boolean b) {
        onRadioCheck(compoundButton,b);
    }

    /**
     * Builds a command-issue request with cmd 133 and type "0x85", and sends callPosiAction as the
     * string "1" or "0". The user id comes from the stored user info and the IMEI from the stored
     * pet login info.
     */
    private void commandReportLoss(boolean checkState) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean petCommonIssueBean = new PetCommonIssueBean();
        petCommonIssueBean.setCmd(133);
        petCommonIssueBean.setType("0x85");
        //set body
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (checkState) {
            body.setCallPosiAction("1");
        }else{
            body.setCallPosiAction("0");
        }
        petCommonIssueBean.setBody(body);
        // Set before the request so that onSuccess routes the reply to the lost-flag branch.
        this.lostFlagPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid()
                ,ShareManager.getPetLoginInfo().getImei()
                ,petCommonIssueBean);
    }

    /**
     * Uses the same cmd 133 request as commandReportLoss, but the body carries timingSwitch as the
     * integer 1 or 0. timingPending routes the reply.
     */
    private void commandTimingSwitch(boolean checkState) {
        loadingDialog = new PetLoadingDialog(getActivity());
        loadingDialog.show();
        PetCommonIssueBean petCommonIssueBean = new PetCommonIssueBean();
        petCommonIssueBean.setCmd(133);
        //set body
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        if (checkState) {
            body.setTimingSwitch(1);
        }else{
            body.setTimingSwitch(0);
        }
        petCommonIssueBean.setBody(body);
        this.timingPending = true;
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid()
                ,ShareManager.getPetLoginInfo().getImei()
                ,petCommonIssueBean);
    }

    @Override
    protected void initCreate(View rootView, Bundle savedInstanceState) {
        super.initCreate(rootView, savedInstanceState);
        // Paired with the unregister in onDestroy; while registered, recvUnbindEvent receives
        // DeviceUnbind posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates getRootLayoutId; the views are bound afterwards so their fields
        // exist before onViewCreated.
        View rootView =  super.onCreateView(inflater, container, savedInstanceState);
        this.bindViews(rootView);
        return  rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the loading dialog for any failed request. A toast appears only for a failed
     * unbind: code 29 shows the timeout text and any other code shows the generic failure text.
     * Switch failures close the dialog and clear their flags without a toast.
     */
    @Override
    public void onError(int i) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (this.unbindPending) {
            this.unbindPending = false;
            if (i == 29) {
                ToastUtil.show(getString(R.string.operation_timeout));
            }else{
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
        this.lostFlagPending = false;
        this.timingPending = false;
    }

    /**
     * Receives clicks only from rlDel, which convert registers on each row. The click opens a
     * confirm dialog, and only its confirm path sends the unbind.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rlDel) {
            PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(getString(R.string.pet_delete_comfirm));
            confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    loadingDialog = new PetLoadingDialog(getActivity());
                    loadingDialog.show();
                    unbindPending = true;
                    // position was captured when the row was clicked. The member's id is cast to
                    // int for the unbind call, alongside the stored device IMEI.
                    getPresenter().unBindPetDev(ShareManager.getPetLoginInfo().getImei(),(int)users.get(position).getUser().getId());
                    confirmDialog.dismiss();
                }
                @Override
                public void onDismiss() {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show(getActivity().getSupportFragmentManager(),"PetSettingFragment");
        }
    }

    /**
     * on radio check listener
     */
    public void onRadioCheck(CompoundButton button, boolean state) {
        // isPressed is true only while the user is touching the box. Programmatic setChecked calls
        // in onViewCreated therefore return here and send no command.
        if (!button.isPressed()) {
            return;
        }
        switch (button.getId()) {
            case R.id.cbReportloss:
                Log.v("PetSettingFragment","reportloss state:" + state);
                // Passes the box's current checked state, which is the new value the user just
                // chose.
                this.commandReportLoss(this.reportLossCheck.isChecked());
                break;
            case R.id.cbReport:
                Log.v("PetSettingFragment","scheduleReport state:" + state);
                this.commandTimingSwitch(this.reportCheck.isChecked());
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every header value here is read from the locally stored login info, not from a fresh
        // request.
        PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();
        if (petLoginInfo.getHead() != null) {
            Glide.with(getActivity())
                    .load(petLoginInfo.getHead())
                    .apply(new RequestOptions().error(R.drawable.pet_defalt))
                    .into(portraitView);
        }
        if (petLoginInfo.getName() != null) {
            nameView.setText(petLoginInfo.getName());
        }
        imeiView.setText(String.format(getString(R.string.pet_device_imei), petLoginInfo.getImei()));
        //set current connect state
        if (petLoginInfo.isDeviceOnline()) {
            // simType 0 labels the connection "NB" and 1 labels it "2G". Any other value leaves
            // the label blank in the formatted text.
            String networkName = "";
            if (petLoginInfo.getSimType() == 0) {
                networkName = "NB";
            }
            else if (petLoginInfo.getSimType() == 1) {
                networkName = "2G";
            }
            this.connectStatusView.setText(String.format(getString(R.string.pet_deice_connect),networkName));
        }
        else{
            this.connectStatusView.setText(getString(R.string.pet_deice_disconnect));
        }
        BatteryDrawable batteryDrawable = new BatteryDrawable(getActivity(),
                new Handler());
        // The same level feeds the drawable and the text. Locale.US keeps Western digits, so level
        // 75 shows as "75%".
        batteryDrawable.setBatteryLevel(petLoginInfo.getBatLevel());
        batteryIcon.setImageDrawable(batteryDrawable);
        this.batteryText.setText(String.format(Locale.US,"%d%%",petLoginInfo.getBatLevel()));
        if (petLoginInfo.getTimezone() != null) {
            timezoneView.setText(petLoginInfo.getTimezone());
        }
        // Only the value 1 checks the box; any other stored value unchecks it. The switch below
        // follows the same rule.
        if (petLoginInfo.getLostFlag() == 1) {
            this.reportLossCheck.setChecked(true);
        }
        else{
            this.reportLossCheck.setChecked(false);
        }
        if (petLoginInfo.getTimingSwitch() == 1) {
            this.reportCheck.setChecked(true);
        }
        else{
            this.reportCheck.setChecked(false);
        }
        // Only admins get the adapter, the manager request and a visible manage section. For other
        // users the section is hidden and no adapter is created.
        if (petLoginInfo.getIsAdmin()) {
            memberList.setLayoutManager(new LinearLayoutManager(getActivity()));
            //创建适配器,并传入要显示的数据
            (adapter = new BaseQuickAdapter<PetUserBean.DataBean, BaseViewHolder>(R.layout.pet_item_managerlist,users) {
                // Binds one member row. Photo, name and phone are each guarded against a missing
                // user or a null field.
                @Override
                protected void convert(BaseViewHolder helper, PetUserBean.DataBean item) {
                    if (item.getUser() != null && item.getUser().getPhoto() != null) {
                        //设置当前图片
                        Glide.with(mContext)
                                .load(item.getUser().getPhoto())
                                .apply(new RequestOptions().error(R.drawable.pet_defalt))
                                .into((ImageView) helper.getView(R.id.ivFriend));
                    }
                    if (item.getUser() != null && item.getUser().getName() != null) {
                        helper.setText(R.id.tvName, item.getUser().getName());
                    }
                    // With this adapter's setGone, true means visible, so the admin tag shows only
                    // for rows whose isAdmin is 1 and is gone otherwise.
                    if (item.getIsAdmin() == 1) {
                        helper.setGone(R.id.tvAdmin, true);
                    }
                    else{
                        helper.setGone(R.id.tvAdmin, false);
                    }
                    if (item.getUser() != null && item.getUser().getPhone() != null) {
                        helper.setText(R.id.tvNumber, item.getUser().getPhone());
                    }
                    // Makes the delete area report to onItemChildClick along with the row
                    // position.
                    helper.addOnClickListener(R.id.rlDel);
                }
            }).setOnItemChildClickListener(this);
            memberList.setAdapter(adapter);
            // The reply arrives in onSuccess as a PetUserBean and refills users.
            getPresenter().getManagers(petLoginInfo.getImei());
            manageLayout.setVisibility(View.VISIBLE);
        }
        else{
            manageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread and only logs the IMEI. It also receives the event this fragment
     * posts after its own unbind succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvUnbindEvent(DeviceUnbind deviceUnbind) {
        Log.v("PetSettingFragment","recvUnbind:" + deviceUnbind.getImei());
    }

    @Override
    protected int getRootLayoutId() {
        // The layout that the base class inflates in onCreateView.
        return R.layout.layout_pet_manage;
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * Dismisses the loading dialog, then routes by response type and the pending flags. The
     * PetUserBean check comes first, so manager-list replies never reach the flag branches. The
     * switch branches treat status 0 as success.
     */
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (baseResponse instanceof PetUserBean) {
            if (baseResponse.getStatus() == 0) {
                PetUserBean petUserBean = (PetUserBean)baseResponse;
                if (petUserBean.getData() != null) {
                    // Updates only when the status is 0 and the data is non-null; otherwise the
                    // current list stays on screen.
                    users.clear();
                    users.addAll(petUserBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }
        else if (this.unbindPending){
            // The flag is cleared before the refresh request, and that request's PetUserBean reply
            // lands in the first branch anyway. This branch shows success without checking the
            // status.
            this.unbindPending = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            String imei = ShareManager.getPetLoginInfo().getImei();
            EventBus.getDefault().post(new DeviceUnbind(imei));
            //refresh manages
            getPresenter().getManagers(imei);
        }
        else if (this.lostFlagPending) {
            if (baseResponse.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
                PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();
                // Stores the checkbox's current state, which the user set before sending: checked
                // is saved as 1 and unchecked as 0.
                petLoginInfo.setLostFlag(reportLossCheck.isChecked() ? 1:0);
                ShareManager.savePetLoginInfo(petLoginInfo);
            }
            else{
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
        else if (this.timingPending) {
            if (baseResponse.getStatus() == 0) {
                ToastUtil.show(getString(R.string.operate_successfully));
                PetLoginInfo petLoginInfo = ShareManager.getPetLoginInfo();
                petLoginInfo.setTimingSwitch(reportCheck.isChecked() ? 1:0);
                ShareManager.savePetLoginInfo(petLoginInfo);
                // When the timing switch has just been saved as 1 and no interval is stored yet,
                // this opens the time-report screen.
                if (petLoginInfo.getTimingInterval() == null && petLoginInfo.getTimingSwitch() == 1) {
                    PetTimeReportActivity.startAction(getActivity());
                }
            }
            else{
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }
        // Both switch flags are cleared after every response, including manager-list replies.
        this.lostFlagPending = false;
        this.timingPending = false;
    }
}

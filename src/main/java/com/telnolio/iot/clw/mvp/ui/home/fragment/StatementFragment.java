/*
 * Builds a statistics menu in which each card or row either opens a report screen or expands and
 * collapses a group of report rows, and shows only the reports the current device's product
 * allows. onCreateView lets the base fragment create the view, then bindViews looks up every card,
 * row, arrow and expand view and routes each click through a one-line handler into the id switch
 * in onViewClicked. initData and every MoveEvent run loadDeviceInfo and then refreshReportVisible,
 * in that order, because the second reads the deviceInfo field the first sets. EventBus
 * registration follows the view's lifecycle: it starts in onViewCreated and ends in onDestroyView.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.MoveEvent;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.presenter.statement.StatementPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeFragment;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AddOilStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.AllAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.DayMileageUseOilStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.DriveBehaviorStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.EnterFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.FatigueDrivingStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.GasolineTheftStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IdlingStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IgnitionAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.IgnitionStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MileageStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MoveAlarmStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.ObdStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OilLeakStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OilMassMileageSpeedStatementDetails;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OpenTheDoorStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OutAndEnterFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OutFenceStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.OversSpeedStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.PowerDownStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.ShakeStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.SosStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.SpeedStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.StopStatementActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.UndervoltageAlarmStatementActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ExpandView;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述:报表
 */
public class StatementFragment extends ButterknifeFragment {

    /**
     * Null until bindViews runs; loadDeviceInfo checks it before writing the device name, because
     * it may run without a bound view.
     */
    private ToolBar toolBar;
    /**
     * The cards and rows up to driverCard are what refreshReportVisible shows or hides; several
     * share their view with a matching click field further down.
     */
    private CardView speedCard;
    private CardView idlingCard;
    private CardView stopCard;
    private CardView ignitionCard;
    private CardView mileageCard;
    /**
     * Each arrow is paired with the expand view after it, and onViewClicked swaps the arrow image
     * whenever it toggles that expand view.
     */
    private ImageView oilExpandArrow;
    private ExpandView oilExpandView;
    private CardView oilCard;
    private ImageView groupGExpandArrow;
    private ExpandView groupGExpandView;
    private CardView groupGCard;
    private CardView obdCard;
    private ImageView fenceExpandArrow;
    private ExpandView fenceExpandView;
    private CardView fenceCard;
    private RelativeLayout sosLayout;
    private RelativeLayout overSpeedLayout;
    private RelativeLayout fatigueLayout;
    private RelativeLayout undervoltageLayout;
    private RelativeLayout powerDownLayout;
    private RelativeLayout shakeLayout;
    private RelativeLayout openDoorLayout;
    private RelativeLayout ignitionAlarmLayout;
    private RelativeLayout moveAlarmLayout;
    private RelativeLayout gasolineTheftLayout;
    private CardView driverCard;


    /**
     * These click targets are looked up by the same ids as some of the cards and layouts above, so
     * a field such as speedItem refers to the same view as speedCard.
     */
    private View speedItem;
    private View idlingItem;
    private View stopItem;
    private View ignitionItem;
    private View mileageItem;

    /**
     * The whole oil card is the click target that toggles the oil group, not a header row inside
     * it.
     */
    private View oilItem;

    private View dayMileageItem;
    private View oilMassItem;
    private View addOilItem;
    private View oilLeakItem;
    private View groupGItem;

    private View allAlarmItem;
    private View sosItem;
    private View overSpeedItem;
    private View fatigueItem;
    private View undervoltageItem;
    private View powerDownItem;
    private View shakeItem;
    private View openDoorItem;
    private View ignitionAlarmItem;
    private View moveAlarmItem;
    private View gasolineTheftItem;

    private View obdItem;
    /**
     * Unlike the oil and group G toggles, the fence toggle sits on the row rlStatementI, not on
     * the card cvStatementI.
     */
    private View fenceGroupItem;
    private View enterFenceItem;
    private View outFenceItem;
    private View outAndEnterFenceItem;
    private View driverItem;
    /**
     * Null until loadDeviceInfo finds a stored device, and reset on every call;
     * refreshReportVisible does nothing while it is null.
     */
    private DeviceForShowInfo deviceInfo = null;

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The chain sets the title, turns the right text off and ends with the back icon visible;
        // loadDeviceInfo may later switch the right text on with the device name.
        toolBar.showLeftImage(false).setTitle(getString(R.string.statistical_statement))
                .showRightText(false)
                .setLefticon(R.mipmap.ic_top_back)
                .showLeftImage(true)
                .showRightImage(false)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        // The fragment can be detached when the click arrives, and then
                        // getActivity returns null, so the check avoids a NullPointerException.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                });

    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        // loadDeviceInfo casts getPresenter to StatementPresenter, so that cast only holds while
        // this method returns that type.
        return new StatementPresenter();
    }

    /**
     * Must run on the newly created view before any click or visibility refresh, because every
     * field used later is set here; a missing id leaves a field null and the setOnClickListener
     * calls below then throw.
     */
    private void bindViews(View view) {
        toolBar = (ToolBar) view.findViewById(R.id.toolBar);
        speedCard = (CardView) view.findViewById(R.id.cvStatementA);
        idlingCard = (CardView) view.findViewById(R.id.cvStatementB);
        stopCard = (CardView) view.findViewById(R.id.cvStatementC);
        ignitionCard = (CardView) view.findViewById(R.id.cvStatementD);
        mileageCard = (CardView) view.findViewById(R.id.cvStatementE);
        oilExpandArrow = (ImageView) view.findViewById(R.id.ivStatementF);
        oilExpandView = (ExpandView) view.findViewById(R.id.expandViewF);
        oilCard = (CardView) view.findViewById(R.id.cvStatementF);
        groupGExpandArrow = (ImageView) view.findViewById(R.id.ivStatementG);
        groupGExpandView = (ExpandView) view.findViewById(R.id.expandViewG);
        groupGCard = (CardView) view.findViewById(R.id.cvStatementG);
        obdCard = (CardView) view.findViewById(R.id.cvStatementH);
        fenceExpandArrow = (ImageView) view.findViewById(R.id.ivStatementI);
        fenceExpandView = (ExpandView) view.findViewById(R.id.expandViewI);
        fenceCard = (CardView) view.findViewById(R.id.cvStatementI);
        driverCard = (CardView) view.findViewById(R.id.cvDriver);
        sosLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGb);
        overSpeedLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGc);
        fatigueLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGd);
        undervoltageLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGe);
        powerDownLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGf);
        shakeLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGg);
        openDoorLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGh);
        ignitionAlarmLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGi);
        moveAlarmLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGj);
        gasolineTheftLayout = (RelativeLayout) view.findViewById(R.id.rlStatementGk);


         // The second lookups by the card ids return the same view objects as the cards above;
         // they are kept as separate fields to act as click targets.
         speedItem = view.findViewById(R.id.cvStatementA);
         idlingItem = view.findViewById(R.id.cvStatementB);
         stopItem = view.findViewById(R.id.cvStatementC);
         ignitionItem = view.findViewById(R.id.cvStatementD);
         mileageItem = view.findViewById(R.id.cvStatementE);
         oilItem = view.findViewById(R.id.cvStatementF);

         // Rows Fa to Fd sit inside the oil group and open the four oil reports; they are only
         // reachable once the group is expanded.
         dayMileageItem = view.findViewById(R.id.rlStatementFa);
         oilMassItem = view.findViewById(R.id.rlStatementFb);
         addOilItem = view.findViewById(R.id.rlStatementFc);
         oilLeakItem = view.findViewById(R.id.rlStatementFd);
         groupGItem = view.findViewById(R.id.cvStatementG);



         // Row Ga opens the all-alarm report; unlike the other G rows, it has no matching layout
         // field and refreshReportVisible never hides it.
         allAlarmItem = view.findViewById(R.id.rlStatementGa);
         sosItem = view.findViewById(R.id.rlStatementGb);
         overSpeedItem = view.findViewById(R.id.rlStatementGc);
         fatigueItem = view.findViewById(R.id.rlStatementGd);
         undervoltageItem = view.findViewById(R.id.rlStatementGe);
         powerDownItem = view.findViewById(R.id.rlStatementGf);
         shakeItem = view.findViewById(R.id.rlStatementGg);
         openDoorItem = view.findViewById(R.id.rlStatementGh);
         ignitionAlarmItem = view.findViewById(R.id.rlStatementGi);
         moveAlarmItem = view.findViewById(R.id.rlStatementGj);
         gasolineTheftItem = view.findViewById(R.id.rlStatementGk);


         obdItem = view.findViewById(R.id.cvStatementH);
         fenceGroupItem = view.findViewById(R.id.rlStatementI);
         enterFenceItem = view.findViewById(R.id.rlStatementIa);
         outFenceItem = view.findViewById(R.id.rlStatementIb);
         outAndEnterFenceItem = view.findViewById(R.id.rlStatementIc);
         driverItem= view.findViewById(R.id.cvDriver);

        // Each listener goes through a wrapper into onViewClicked, which dispatches on the view
        // id, so a listener works only when attached to the view whose id has a case in that
        // switch.
        speedItem.setOnClickListener(v -> onSpeedClicked(v));
        idlingItem.setOnClickListener(v -> onIdlingClicked(v));
        stopItem.setOnClickListener(v -> onStopClicked(v));
        ignitionItem.setOnClickListener(v -> onIgnitionClicked(v));
        mileageItem.setOnClickListener(v -> onMileageClicked(v));
        oilItem.setOnClickListener(v -> onOilGroupToggled(v));

        dayMileageItem.setOnClickListener(v -> onDayMileageUseOilClicked(v));
        oilMassItem.setOnClickListener(v -> onOilMassMileageSpeedClicked(v));
        addOilItem.setOnClickListener(v -> onAddOilClicked(v));
        oilLeakItem.setOnClickListener(v -> onOilLeakClicked(v));
        groupGItem.setOnClickListener(v -> onGroupGToggled(v));

        allAlarmItem.setOnClickListener(v -> onAllAlarmClicked(v));
        sosItem.setOnClickListener(v -> onSosClicked(v));
        overSpeedItem.setOnClickListener(v -> onOversSpeedClicked(v));
        fatigueItem.setOnClickListener(v -> onFatigueDrivingClicked(v));
        undervoltageItem.setOnClickListener(v -> onUndervoltageClicked(v));
        powerDownItem.setOnClickListener(v -> onPowerDownClicked(v));
        shakeItem.setOnClickListener(v -> onShakeClicked(v));
        openDoorItem.setOnClickListener(v -> onOpenTheDoorClicked(v));
        ignitionAlarmItem.setOnClickListener(v -> onIgnitionAlarmClicked(v));
        moveAlarmItem.setOnClickListener(v -> onMoveAlarmClicked(v));
        gasolineTheftItem.setOnClickListener(v -> onGasolineTheftClicked(v));

        obdItem.setOnClickListener(v -> onObdClicked(v));
        fenceGroupItem.setOnClickListener(v -> onFenceGroupToggled(v));
        enterFenceItem.setOnClickListener(v -> onEnterFenceClicked(v));
        outFenceItem.setOnClickListener(v -> onOutFenceClicked(v));
        outAndEnterFenceItem.setOnClickListener(v -> onOutAndEnterFenceClicked(v));
        driverItem.setOnClickListener(v -> onDriverClicked(v));
    }

    /**
     * Takes no arguments and sets no Bundle, so the fragment reads all of its state from
     * ShareManager at run time.
     */
    public static StatementFragment newInstance() {
        return new StatementFragment();
    }

    /**
     * Dispatches on the clicked view's id; ids with a case either start a report activity from the
     * host activity or toggle one of the three groups, and any other id falls to the empty
     * default.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            // Switching on R.id values needs them to be compile-time constants, which holds for an
            // app module's R class but not for a library module's.
            case R.id.cvStatementA://速度
                SpeedStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementB://怠速
                IdlingStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementC://停放
                StopStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementD://点火熄火
                IgnitionStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementE://里程
                MileageStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementF:
                // Example: with the oil group collapsed, a click expands it and shows the
                // drop-down arrow; a second click collapses it and brings back the right arrow.
                if (oilExpandView.isExpand()) {
                    oilExpandView.collapse();
                    oilExpandArrow.setImageResource(R.mipmap.ic_click_more_right_arrow);
                } else {
                    oilExpandView.expand();
                    oilExpandArrow.setImageResource(R.mipmap.ic_drop_dowm_arrow);
                }
                break;
            case R.id.rlStatementFa:
                DayMileageUseOilStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementFb:
                OilMassMileageSpeedStatementDetails.startAction(getActivity());
                break;
            case R.id.rlStatementFc:
                AddOilStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementFd:
                OilLeakStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementG:
                // Same toggle as the oil group, applied to the group G expand view and its arrow.
                if (groupGExpandView.isExpand()) {
                    groupGExpandView.collapse();
                    groupGExpandArrow.setImageResource(R.mipmap.ic_click_more_right_arrow);
                } else {
                    groupGExpandView.expand();
                    groupGExpandArrow.setImageResource(R.mipmap.ic_drop_dowm_arrow);
                }
                break;
            case R.id.rlStatementGa:
                AllAlarmStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGb:
                SosStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGc:
                OversSpeedStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGd:
                FatigueDrivingStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGe:
                UndervoltageAlarmStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGf:
                PowerDownStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGg:
                ShakeStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGh:
                OpenTheDoorStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGi:
                IgnitionAlarmStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGj:
                MoveAlarmStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementGk:
                GasolineTheftStatementActivity.startAction(getActivity());
                break;
            case R.id.cvStatementH:
                ObdStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementI:
                // Same toggle again, for the fence expand view; it fires from the row
                // rlStatementI, as set in bindViews.
                if (fenceExpandView.isExpand()) {
                    fenceExpandView.collapse();
                    fenceExpandArrow.setImageResource(R.mipmap.ic_click_more_right_arrow);
                } else {
                    fenceExpandView.expand();
                    fenceExpandArrow.setImageResource(R.mipmap.ic_drop_dowm_arrow);
                }
                break;
            case R.id.rlStatementIa:
                EnterFenceStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementIb:
                OutFenceStatementActivity.startAction(getActivity());
                break;
            case R.id.rlStatementIc:
                OutAndEnterFenceStatementActivity.startAction(getActivity());
                break;
            case R.id.cvDriver:
                DriveBehaviorStatementActivity.startAction(getActivity());
                break;

            default:
                break;
        }
    }

    /**
     * This and the handlers below each pass the view straight to onViewClicked; which report opens
     * depends only on the view's id, not on which handler was called.
     */
    private void onSpeedClicked(View v) {
        onViewClicked(v);
    }

    private void onIdlingClicked(View v) {
        onViewClicked(v);
    }

    private void onStopClicked(View v) {
        onViewClicked(v);
    }

    private void onIgnitionClicked(View v) {
        onViewClicked(v);
    }

    private void onMileageClicked(View v) {
        onViewClicked(v);
    }

    /**
     * Bound to the whole oil card, so a click on any part of that card that does not consume
     * touches itself toggles the group.
     */
    private void onOilGroupToggled(View v) {
        onViewClicked(v);
    }

    private void onDayMileageUseOilClicked(View v) {
        onViewClicked(v);
    }

    private void onOilMassMileageSpeedClicked(View v) {
        onViewClicked(v);
    }

    private void onAddOilClicked(View v) {
        onViewClicked(v);
    }

    private void onOilLeakClicked(View v) {
        onViewClicked(v);
    }

    private void onGroupGToggled(View v) {
        onViewClicked(v);
    }

    private void onAllAlarmClicked(View v) {
        onViewClicked(v);
    }

    private void onSosClicked(View v) {
        onViewClicked(v);
    }

    private void onOversSpeedClicked(View v) {
        onViewClicked(v);
    }

    private void onFatigueDrivingClicked(View v) {
        onViewClicked(v);
    }

    private void onUndervoltageClicked(View v) {
        onViewClicked(v);
    }

    private void onPowerDownClicked(View v) {
        onViewClicked(v);
    }

    private void onShakeClicked(View v) {
        onViewClicked(v);
    }

    private void onOpenTheDoorClicked(View v) {
        onViewClicked(v);
    }

    private void onIgnitionAlarmClicked(View v) {
        onViewClicked(v);
    }

    private void onMoveAlarmClicked(View v) {
        onViewClicked(v);
    }

    private void onGasolineTheftClicked(View v) {
        onViewClicked(v);
    }

    private void onObdClicked(View v) {
        onViewClicked(v);
    }

    /**
     * Bound to rlStatementI, whose case in onViewClicked toggles the fence expand view.
     */
    private void onFenceGroupToggled(View v) {
        onViewClicked(v);
    }

    private void onEnterFenceClicked(View v) {
        onViewClicked(v);
    }

    private void onOutFenceClicked(View v) {
        onViewClicked(v);
    }

    private void onOutAndEnterFenceClicked(View v) {
        onViewClicked(v);
    }

    private void onDriverClicked(View v) {
        onViewClicked(v);
    }

    @Override
    protected int getRootLayoutId() {
        // The layout has to contain every id that bindViews looks up, with the view types it casts
        // to.
        return R.layout.fragment_statement;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews runs before the view is returned, so the fields are set before onViewCreated
        // registers for events and before any later refresh.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated; EventBus throws if the same subscriber
        // registers twice, so without this a recreated view would fail on its next register.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the toolbar and visibility
     * changes need. Re-reads the device first so the visibility refresh uses the device that is
     * current after the move.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoveEvent(MoveEvent moveEvent) {
        loadDeviceInfo();
        refreshReportVisible();
    }

    @Override
    protected void initCreate(View view, Bundle savedInstanceState) {
        // Adds nothing to the base behaviour; the view setup happens in onCreateView and the data
        // load in initData.
        super.initCreate(view, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers only once the view exists, so onMoveEvent can always reach the bound views
        // until onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        // Same load-then-refresh order as onMoveEvent, since refreshReportVisible depends on the
        // deviceInfo that loadDeviceInfo sets.
        super.initData();
        loadDeviceInfo();
        refreshReportVisible();
    }

    /**
     * Overwrites deviceInfo with the device stored in the user record config. If none is stored,
     * deviceInfo becomes null and neither the toolbar nor the presenter is touched, so any device
     * name shown earlier stays on the toolbar.
     */
    private void loadDeviceInfo() {
        deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        if (deviceInfo != null) {
            if(toolBar!=null){
                toolBar.setRightText(deviceInfo.getName()).showRightText(true);
            }
            ((StatementPresenter) getPresenter()).refreshDno();
        }
    }

    /**
     * Sets each card or row to VISIBLE when its product flag is exactly 1 and to GONE for any
     * other value. Example: getReportIdle() returning 0 or 2 hides the idling card. If the device,
     * its product entry or its report settings are missing, the method returns early and every
     * view keeps the visibility it already had.
     */
    private void refreshReportVisible () {
        if (deviceInfo == null) {
            return;
        }
        // The product entry is looked up by the device's dno, so two devices with the same dno
        // share one set of report flags.
        ProductInfoBean.DataBean productInfo = ShareManager.getProductBean(deviceInfo.getDno());
        if (productInfo == null) {
            return;
        }
        ProductInfoBean.DataBean.ReportBean productInfoReport = productInfo.getDevShowReport();
        if (productInfoReport == null) {
            return;
        }


        // getCurvesSpeed drives both this card and the overspeed alarm row further down, so a
        // single flag shows or hides both.
        if (productInfoReport.getCurvesSpeed() == 1) {
            speedCard.setVisibility(View.VISIBLE);
        } else {
            speedCard.setVisibility(View.GONE);
        }

        if (productInfoReport.getReportIdle() == 1) {
            idlingCard.setVisibility(View.VISIBLE);
        } else {
            idlingCard.setVisibility(View.GONE);
        }

        if (productInfoReport.getReportStop() == 1) {
            stopCard.setVisibility(View.VISIBLE);
        } else {
            stopCard.setVisibility(View.GONE);
        }

        if (productInfoReport.getReportIgnition() == 1) {
            ignitionCard.setVisibility(View.VISIBLE);
        } else {
            ignitionCard.setVisibility(View.GONE);
        }

        if (productInfoReport.getReportMiles() == 1) {
            mileageCard.setVisibility(View.VISIBLE);
        } else {
            mileageCard.setVisibility(View.GONE);
        }

        // Only the oil card as a whole is toggled; rows Fa to Fd inside it have no flag of their
        // own here.
        if (productInfoReport.getReportOil() == 1) {
            oilCard.setVisibility(View.VISIBLE);
        } else {
            oilCard.setVisibility(View.GONE);
        }

        // The group G card itself is never hidden here, so it stays visible even when every alarm
        // flag below is off; only its rows change.
        if (productInfoReport.getWarmSos() == 1) {
            sosLayout.setVisibility(View.VISIBLE);
        } else {
            sosLayout.setVisibility(View.GONE);
        }
        // Reuses the speed-curve flag rather than an alarm flag, matching the speed card check
        // above.
        if (productInfoReport.getCurvesSpeed() == 1) {
            overSpeedLayout.setVisibility(View.VISIBLE);
        } else {
            overSpeedLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmTired() == 1) {
            fatigueLayout.setVisibility(View.VISIBLE);
        } else {
            fatigueLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmQianya() == 1) {
            undervoltageLayout.setVisibility(View.VISIBLE);
        } else {
            undervoltageLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmDiaodian() == 1) {
            powerDownLayout.setVisibility(View.VISIBLE);
        } else {
            powerDownLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmZhendong() == 1) {
            shakeLayout.setVisibility(View.VISIBLE);
        } else {
            shakeLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmKaimen() == 1) {
            openDoorLayout.setVisibility(View.VISIBLE);
        } else {
            openDoorLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmDianhuo() == 1) {
            ignitionAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            ignitionAlarmLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmWeiyi() == 1) {
            moveAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            moveAlarmLayout.setVisibility(View.GONE);
        }
        if (productInfoReport.getWarmTouyou() == 1) {
            gasolineTheftLayout.setVisibility(View.VISIBLE);
        } else {
            gasolineTheftLayout.setVisibility(View.GONE);
        }

        if (productInfoReport.getReportObd() == 1) {
            obdCard.setVisibility(View.VISIBLE);
        } else {
            obdCard.setVisibility(View.GONE);
        }

        // Only the fence card as a whole is toggled; rows Ia to Ic inside it stay as the layout
        // declares.
        if (productInfoReport.getReportFence() == 1) {
            fenceCard.setVisibility(View.VISIBLE);
        } else {
            fenceCard.setVisibility(View.GONE);
        }
        // This flag is a String rather than an int; calling equals on the "1" literal means a null
        // value hides the driver card instead of throwing.
        if ("1".equals(productInfo.getPzSwitch())) {
            driverCard.setVisibility(View.VISIBLE);
        } else {
            driverCard.setVisibility(View.GONE);
        }
    }

}

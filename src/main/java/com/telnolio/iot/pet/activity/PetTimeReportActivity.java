/*
 * Shows the stored report times as a list, lets the user add, edit or delete them, and sends the
 * whole list to the device through the presenter. Two lists are kept: timeBeans holds the working
 * times, and displayList is what the adapter shows, with one trailing menu row at the end. Every
 * change edits timeBeans first and then calls submitTimes. onSuccess copies timeBeans into
 * displayList and stores them as a comma-joined "HH:MM" string in the login info, while onError
 * rebuilds timeBeans from displayList. The pendingSave flag ties each reply to a submission.
 */
package com.telnolio.iot.pet.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetCommonIssueBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetHintDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.PetModifyTimeDialog;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PetTimeReportActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {


    private ToolBar toolBar;
    private TextView rightText;
    private TextView titleView;
    private TextView hintText;
    private RecyclerView timeList;
    private BaseQuickAdapter timeAdapter;
    /**
     * A new dialog is created for each submission, and both result callbacks dismiss it and clear
     * this field.
     */
    private PetLoadingDialog loadingDialog;
    private PetLoginInfo loginInfo;
    /**
     * The times being edited or sent; on screen, row i maps to element i here.
     */
    private ArrayList<TimeBean> timeBeans = new ArrayList<>();
    /**
     * The rows the adapter shows: the last confirmed times plus a final menu entry with isMenu set
     * to 1.
     */
    private ArrayList<TimeBean> displayList = new ArrayList<>();
    /**
     * Set just before a command is sent, so that onSuccess only refreshes the list and saves the
     * times when a save is in flight.
     */
    private boolean pendingSave;

    private void bindViews(View rootView){
        this.toolBar = rootView.findViewById(R.id.toolBar);
        this.rightText = rootView.findViewById(R.id.tvTopBarRight);
        this.titleView = rootView.findViewById(R.id.tvTopBarTitle);
        this.hintText = rootView.findViewById(R.id.tvTimeHint);
        this.timeList = rootView.findViewById(R.id.rvTimeList);
    }

    /**
     * Changes the time in place and then sends the full list; the screen is refreshed in
     * onSuccess.
     */
    private void updateTime(TimeBean timeBean, int hour, int minute){
        timeBean.setHour(hour);
        timeBean.setMinute(minute);
        submitTimes();
    }
    private void addTime(int hour, int minute){
        TimeBean newTime = new TimeBean();
        newTime.setHour(hour);
        newTime.setMinute(minute);
        this.timeBeans.add(newTime);
        submitTimes();
    }
    /**
     * Builds the command from every entry in timeBeans, so the device always receives the full
     * list and never a single change. An empty list is sent as an empty timingInterval.
     */
    private void submitTimes(){
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        PetCommonIssueBean bean = new PetCommonIssueBean();
        bean.setCmd(133);
        PetCommonIssueBean.CmdBody body = new PetCommonIssueBean.CmdBody();
        List<PetCommonIssueBean.CmdBody.TimeBean> timingInterval = new ArrayList<>();
        for (TimeBean timeBean : timeBeans) {
            PetCommonIssueBean.CmdBody.TimeBean time = new PetCommonIssueBean
                    .CmdBody.TimeBean();
            time.setTimingHour(timeBean.getHour());
            time.setTimingMinute(timeBean.getMinute());
            timingInterval.add(time);
        }
        body.setTimingInterval(timingInterval);
        bean.setBody(body);
        pendingSave = true;
        // The user id comes from the stored user info and the device IMEI comes from the login
        // info loaded in initCreate, so that must run first.
        getPresenter().commandIssue(ShareManager.getUserInfo().getData().getUid(),
                this.loginInfo.getImei(), bean);
    }

    public static void startAction(Context context){
        Intent intent = new Intent(context, PetTimeReportActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_set_timer_report;
    }

    @Override
    protected void initCreate(@Nullable Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindViews(getWindow().getDecorView());
        Window window = getWindow();
        View view = window.getDecorView();
        // The light status bar flag gives dark icons that stay readable on the white status bar
        // set below.
        int option = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        view.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(this.getResources().getColor(R.color.white));
        this.titleView.setTextColor(this.getResources().getColor(R.color.pet_normal));
        this.rightText.setTextColor(getResources().getColor(R.color.pet_green));
        toolBar.setTitle(getString(R.string.pet_time_report)).setLefticon(R.drawable.bn_back)
                .showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                finish();
            }
        }).showRightText(false).showRightImage(false);
        this.loginInfo = ShareManager.getPetLoginInfo();
        // The stored value is parsed as comma-separated "hour:minute" pairs, so "08:30,12:00"
        // gives two entries, 8:30 and 12:00.
        String timingInterval = this.loginInfo.getTimingInterval();
        if(timingInterval != null && timingInterval.length() > 0){
            String regex = ",";
            String[] times = timingInterval.split(regex);
            for (String timeStr : times) {
                String pattern = ":";
                String[] time = timeStr.split(pattern);
                // An entry that does not have exactly one colon is skipped. A part that is not a
                // number throws, the trace is printed, and only that entry is dropped.
                if(time.length == 2){
                    try {
                        TimeBean timeBean = new TimeBean();
                        timeBean.setHour(Integer.parseInt(time[0]));
                        timeBean.setMinute(Integer.parseInt(time[1]));
                        displayList.add(timeBean);
                        // The same object goes into both lists.
                        timeBeans.add(timeBean);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // This menu row is always added last, so the adapter always has at least one row even when
        // no times are stored.
        TimeBean timeBean = new TimeBean();
        timeBean.setIsMenu(1);
        this.displayList.add(timeBean);

        if(timeBeans.size() > 0){
            this.hintText.setVisibility(View.GONE);
        }else{
            this.hintText.setVisibility(View.VISIBLE);
        }
        timeList.setLayoutManager(new LinearLayoutManager(this));
        timeAdapter = new TimeItemAdapter(this, displayList, R.layout.pet_item_timepicker, R.layout.pet_item_timemenu);
        timeAdapter.setOnItemChildClickListener(this);
        timeAdapter.setOnItemClickListener(this);
        this.timeList.setAdapter(timeAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // When pendingSave is false, the reply does not belong to a save from this screen, and
        // only the dialog is closed.
        if(pendingSave){
            displayList.clear();
            if(timeBeans.size() > 0){
                hintText.setVisibility(View.GONE);
                displayList.addAll(timeBeans);
            }else{
                hintText.setVisibility(View.VISIBLE);
            }
            TimeBean menu = new TimeBean();
            menu.setIsMenu(1);
            displayList.add(menu);
            timeAdapter.notifyDataSetChanged();
            ToastUtil.show(getString(R.string.operate_successfully));
            StringBuilder timingInterval = new StringBuilder();
            for(TimeBean timeBean: timeBeans){
                String suffix = "";
                if(timingInterval.length() > 0){
                    suffix = ",";
                }
                timingInterval.append(suffix);
                // Locale.ENGLISH keeps the digits ASCII, and %02d pads them, so hour 8 and minute
                // 5 become "08:05"; two entries give "08:05,12:30".
                timingInterval.append(String.format(Locale.ENGLISH,"%02d:%02d", timeBean.getHour(), timeBean.getMinute()));
            }
            this.loginInfo.setTimingInterval(timingInterval.toString());
            // The string is saved back so the list is rebuilt from it the next time the screen
            // opens.
            ShareManager.savePetLoginInfo(this.loginInfo);
        }
        pendingSave = false;
    }

    @Override
    public void onError(int errorCode) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        // 602 shows an offline message, and its wording depends on the SIM type; 29 shows a
        // timeout message; any other code shows a generic failure.
        if(errorCode == 602){
            if(loginInfo.getSimType() == 1){
                ToastUtil.show(getString(R.string.pet_2g_device_offline));
            }else{
                ToastUtil.show(getString(R.string.device_offline));
            }
        }else if(errorCode == 29){
            ToastUtil.show(getString(R.string.operation_timeout));
        }else{
            ToastUtil.show(getString(R.string.operation_failure));
        }
        pendingSave = false;
        // This rolls back the working list to the rows last shown. displayList is copied, and then
        // the trailing menu row is removed by its index, which is the same last index in the copy.
        timeBeans.clear();
        timeBeans.addAll(displayList);
        timeBeans.remove(displayList.size()-1);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.tvTimeName:
            case R.id.tvTime:
            case R.id.llContent:
                // Child click ids are only registered on time rows, and those rows come first in
                // displayList in the same order as timeBeans, so the position indexes timeBeans
                // directly.
                final TimeBean timeBean = timeBeans.get(position);
                PetModifyTimeDialog.newInstance((hour, minute)
                        -> updateTime(timeBean, hour, minute), timeBean)
                        .show(getSupportFragmentManager(), "PetTimeReportActivity");
                break;
            case R.id.llRightMenu:
                // The row is removed from the working list only; displayList, and with it the
                // screen, changes when onSuccess runs.
                timeBeans.remove(position);
                submitTimes();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the trailing menu row reacts to item clicks.
        if(position == displayList.size() - 1){
            // The size includes the menu row, so three stored times plus the menu row give 4,
            // which blocks adding a fourth time.
            if(displayList.size() >= 4){
                PetHintDialog.newInstance(getString(R.string.pet_max_time_hint)).show(getSupportFragmentManager(), "PetTimeReportActivity");
            }else{
                PetModifyTimeDialog.newInstance((hour, minute) -> {
                    addTime(hour, minute);
                }, null).show(getSupportFragmentManager(), "PetTimeReportActivity");
            }
        }
    }

    /**
     * Maps the two item types to their layouts; TimeBean.getItemType picks which one each row
     * uses. The row binding is left to a subclass.
     */
    public abstract class TimerAdapter extends BaseMultiItemQuickAdapter<TimeBean, BaseViewHolder> {

        public static final int TYPE_TIMEPICKER = 0;
        public static final int TYPE_MENU = 1;

        public TimerAdapter(List<TimeBean> data, int timePickerLayout, int menuLayout) {
            super(data);
            addItemType(TYPE_TIMEPICKER, timePickerLayout);
            addItemType(TYPE_MENU, menuLayout);
        }
    }

    /**
     * A single list row: either an hour and minute, or the menu row when isMenu is 1.
     */
    public class TimeBean implements MultiItemEntity{
        private int hour;
        private int minute;
        private int isMenu = 0;

        public int getHour() {
            return hour;
        }

        public int getIsMenu() {
            return isMenu;
        }

        @Override
        public int getItemType() {
            if(this.isMenu == 1){
                return TimerAdapter.TYPE_MENU;
            }
            return TimerAdapter.TYPE_TIMEPICKER;
        }

        public int getMinute() {
            return minute;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setIsMenu(int isMenu) {
            this.isMenu = isMenu;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }
    }
}

/*
 * Shows a device's command history as a paged list, ten records per page, with pull-to-refresh and
 * pull-up loading, and turns each record's command code and send status into display text.
 * newInstance stores the device number in the arguments, and initCreate reads it, sets up the
 * refresh layout and starts the first load. Each page request goes through
 * HomePresenter.getCommandRecordList, and list results are applied in setData, where pageIndex
 * decides between replacing the rows and appending to them. onSuccess, onError and showContent
 * each dismiss the loading dialog and close both refresh indicators, and awaitingResult decides
 * whether onSuccess or onError also shows a result tip.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.CommandRecordBean;
import com.telnolio.iot.clw.mvp.model.bean.GeneralReqBean;
import com.telnolio.iot.clw.mvp.model.bean.OrderRecordBean;
import com.telnolio.iot.clw.mvp.presenter.home.HomePresenter;
import com.telnolio.iot.clw.mvp.ui.LceForRecyclerViewFragment;
import com.telnolio.iot.clw.widget.dialog.WarningDialog;
import com.telnolio.iot.code.utils.ToolUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lcodecore.tkrefreshlayout.Footer.SinaRefreshFooterView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.List;

public class OrderRecordFragment extends LceForRecyclerViewFragment<BaseQuickAdapter, TwinklingRefreshLayout,
        OrderRecordBean, MvpLceView<OrderRecordBean>, HomePresenter<MvpLceView<OrderRecordBean>>>
        implements BaseMvpView, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Holds the full class name, which clearOrderRecord passes as the fragment tag when it shows
     * the warning dialog.
     */
    private static final String TAG = "com.telnolio.iot.clw.mvp.ui.home.fragment.OrderRecordFragment";
    /**
     * Created at most once in initCreate because of the null check there, and dismissed by
     * whichever of showContent, onSuccess or onError runs first.
     */
    private PetLoadingDialog loadingDialog;
    /**
     * Raw list handed to the adapter as its initial data when createAdapetr builds it.
     */
    private List commandRecords;
    private boolean awaitingResult = false; //是否等待命令结果
    /**
     * Stays null until initCreate reads the "dno" argument, so any request sent before that would
     * carry no device number.
     */
    private String deviceNo = null;

    //翻页指数
    private int pageIndex = 0;

    /**
     * LinearLayoutManager lays the records out as a single vertical column by default.
     */
    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    /**
     * Stores the device number under the key "dno", the same key initCreate reads back, so the
     * fragment should be built here rather than with a bare constructor.
     */
    public static OrderRecordFragment newInstance(String deviceNo) {
        OrderRecordFragment instance = new OrderRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dno", deviceNo);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initCreate(View rootView, Bundle savedInstanceState) {
        super.initCreate(rootView, savedInstanceState);
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(getActivity());
        }

        // The header view serves pull-down refresh and the footer view serves pull-up load-more,
        // and setEnableLoadmore turns on the second one.
        contentView.setHeaderView(new SinaRefreshView(getActivity()));
        contentView.setBottomView(new SinaRefreshFooterView(getActivity()));
        contentView.setEnableLoadmore(true);
        contentView.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Goes through loadData, which sets pageIndex back to 0, so the reply replaces the
                // whole list instead of adding to it.
                loadData(true);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // The increment happens before the request, so setData sees pageIndex > 0 when the
                // reply arrives and appends instead of replacing. A failed load-more lowers
                // pageIndex again in onError, so the next attempt asks for the same page.
                pageIndex++;
                GeneralReqBean reqBean = new GeneralReqBean();
                reqBean.setDno(deviceNo);
                reqBean.setLength(10);
                // Server pages count from 1 while pageIndex counts from 0, so the first load-more
                // raises pageIndex from 0 to 1 and asks for page 2.
                reqBean.setPage(pageIndex + 1);
                getPresenter().getCommandRecordList(reqBean);
            }
        });
        // Read after the listener is set but before loadData, because loadData puts deviceNo into
        // the request; getArguments() is expected to hold "dno" as set by newInstance.
        deviceNo = getArguments().getString("dno");
        // Shown only for the first load; pull-to-refresh and load-more rely on the layout's own
        // indicators.
        loadingDialog.show();
        loadData(false);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    public void loadData(boolean pullToRefresh) {
        super.loadData(pullToRefresh);
        // Resetting to 0 makes setData treat the reply as a first page and replace the rows, even
        // after several load-more pages were added.
        pageIndex = 0;
        GeneralReqBean reqBean = new GeneralReqBean();
        reqBean.setDno(deviceNo);
        reqBean.setLength(10);
        // Always page 1 with length 10, matching the page size that onLoadMore uses.
        reqBean.setPage(1);
        getPresenter().getCommandRecordList(reqBean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onError(int errorCode) {
        // Both indicators are closed because the failed request may have been either a refresh or
        // a load-more, and the callback does not say which.
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // The failure tip only shows while a command result is awaited. A failed list load closes
        // the indicators and steps a raised pageIndex back.
        if (awaitingResult) {
            TopTipsUtil.warning(getString(R.string.operation_failure));
            // Clearing the flag means later errors are treated as list-load failures and reach the
            // pageIndex branch instead of showing the tip again.
            awaitingResult = false;
        } else if (pageIndex > 0) {
            pageIndex--;
        }
    }

    @Override
    public void onSuccess(Object object) {
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Other reply types only close the indicators; the success tip needs a BaseResponse and a
        // pending command result.
        if (object instanceof BaseResponse) {
            if (awaitingResult) {
                TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
                awaitingResult = false;
            }
        }
    }

    @Override
    public void showContent() {
        super.showContent();

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        contentView.finishRefreshing(true);
        contentView.finishLoadmore(true);
    }

    @Override
    protected BaseQuickAdapter createAdapetr() {
        commandRecords = new ArrayList();
        // Each row uses item_order_record and binds one CommandRecordBean, and convert hands off
        // to bindItem for the actual field binding.
        BaseQuickAdapter adapter = new BaseQuickAdapter<CommandRecordBean, BaseViewHolder>(R.layout.item_order_record, commandRecords) {
            @Override
            protected void convert(BaseViewHolder holder, CommandRecordBean item) {
                bindItem(holder, item);
            }

            protected void bindItem(BaseViewHolder helper, CommandRecordBean item) {
                // The command code becomes text through describeCommand, createTime is formatted
                // by ToolUtil.getTime, and the numeric status becomes text through
                // describeSendStatus.
                helper.setText(R.id.tvCommandName, describeCommand(item.getCmd()))
                        .setText(R.id.tvPoliceTime, ToolUtil.getTime(item.getCreateTime()))
                        .setText(R.id.tvPoliceStatus, describeSendStatus(item.getStatus()));
            }
        };
        // Registers this fragment for child-view clicks; onItemChildClick has an empty body, so a
        // tap on a child view changes nothing.
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    @NonNull
    @Override
    public HomePresenter<MvpLceView<OrderRecordBean>> createPresenter() {
        return new HomePresenter<>();
    }

    @Override
    public void setData(OrderRecordBean data) {
        if (pageIndex > 0) {
            // A null or empty later page leaves the rows already shown as they are.
            if (data != null && !data.getData().isEmpty()) {
                getAdapter().addData(data.getData());
            }
        } else {
            if (data != null) {
                // An empty first page still goes on to replaceData, so rows left from an earlier
                // load are cleared as well as the empty state being signalled.
                if (data.getData().isEmpty()) {
                    isEmpty();
                }
                getAdapter().replaceData(data.getData());
            } else {
                // A null first-page reply is handled like an empty one: the rows are cleared and
                // the empty state is signalled.
                getAdapter().replaceData(new ArrayList());
                isEmpty();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    /**
     * Opens a confirmation dialog titled with clear_command and worded with
     * del_device_command_record; both listener callbacks have empty bodies, so confirming or
     * dismissing does nothing further here.
     */
    public void clearOrderRecord() {
        WarningDialog warningDialog = WarningDialog
                .newInstance(getString(R.string.clear_command), getString(R.string.del_device_command_record));
        warningDialog.show(getFragmentManager(), TAG);
        warningDialog.setOnConfirmListener(new WarningDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * 0 maps to the sending text and 1 to the success text; any other code, such as 2 or -1, falls
     * through to the failure text.
     */
    private String describeSendStatus(int status) {
        if (status == 0) {
            return getString(R.string.sending);
        } else if (status == 1) {
            return getString(R.string.send_succues);
        } else return getString(R.string.send_fail);
    }

    /**
     * Maps a command code to display text by exact, case-sensitive string comparison, so "fence"
     * in lower case does not match "FENCE". Some codes share one label: SHAPE_0, SHAPE_1 and
     * SHAPE_2 all return control_c, and groups such as JSC with its PARAM_jsc_* codes return one
     * label for the whole group.
     */
    private String describeCommand(String command) {
        // Checking null first keeps the equals calls further down from running on a null code.
        if (command == null) {
            return getString(R.string.not_know);
        } else if (command.equals("ESC_STRATEGY")) {
            // 设置逃离自动发送再定位
            return getString(R.string.more_than_once_location_type);
        } else if (command.equals("PHONE")) {
            // 开启或关闭监听
            return getString(R.string.control_m);
        } else if (command.equals("MONITOR_MODE")) {
            return getString(R.string.pet_listen_model);
        } else if (command.equals("DYDD_1")) {
            // 断油电
            return getString(R.string.control_d);
        } else if (command.equals("DYDD_0")) {
            // 恢复油电
            return getString(R.string.control_recover);
        } else if (command.equals("WARN_STOP")) {
            // 解除报警/停止鸣笛/取消监听
            return getString(R.string.control_stopalarm);
        } else if (command.equals("CFBF_0")) {
            // 撤防
            return getString(R.string.control_disarm);
        } else if (command.equals("CFBF_1")) {
            // 设防
            return getString(R.string.control_arm);
        } else if (command.equals("FEE_FORWARD_PHONE")) {
            // 查询手表费用
            return getString(R.string.quire_watch_fee);
        } else if (command.equals("SDJ")) {
            return getString(R.string.control_lock_moter);
        } else if (command.equals("CYQD")) {
            return getString(R.string.control_remoteboot);
        } else if (command.equals("FENCE")) {
            // 设置围栏
            return getString(R.string.control_i);
        } else if (command.equals("WY_FENCE")) {
            // 删除围栏
            return getString(R.string.control_wy_cancle);
        } else if (command.equals("DCDD")) {
            // 多次定位
            return getString(R.string.more_than_once_location);
        } else if (command.equals("OBDMSG")) {
            // 读取诊断报告
            return getString(R.string.control_obdmsg);
        } else if (command.equals("WARM_DIAODIAN")) {
            // 设置震动报警类型（断电）
            return getString(R.string.control_h);
        } else if (command.equals("WARM_DIDIAN")) {
            // 设置震动报警类型（低电）
            return getString(R.string.control_g);
        } else if (command.equals("WARN_BLIND")) {
            // 断开定位
            return getString(R.string.control_gpsbind);
        } else if (command.equals("URGENT_WARN")) {
            // SOS
            return getString(R.string.control_sos);
        } else if (command.equals("OVER_WARM")) {
            // 超速报警
            return getString(R.string.speed_police);
        } else if (command.equals("WARM_ZD")) {
            // 震动报警
            return getString(R.string.zhendong_police);
        } else if (command.equals("OIL_CHECK_WARN")) {
            // 油量报警
            return getString(R.string.statement_j_a);
        } else if (command.equals("TIME_ZONE")) {
            // 时区
            return getString(R.string.control_timezone);
        } else if (command.equals("PASSWORD")) {
            // 修改密码
            return getString(R.string.param_setting_b);
        } else if (command.equals("RESET_DEVICE")) {
            // 恢复出厂
            return getString(R.string.param_setting_a);
        } else if (command.equals("REBOOT_DEVICE")) {
            // 重启
            return getString(R.string.param_setting_p);
        } else if (command.equals("REST_MOD")) {
            // 休眠模式
            return getString(R.string.control_r);
        } else if (command.equals("VOLUME")) {
            // 音量
            return getString(R.string.param_setting_g);
        } else if (command.equals("OIL_VALIDATE")) {
            // 油箱容量
            return getString(R.string.param_setting_h);
        } else if (command.equals("MILEAGE")) {
            // 初始公里数
            return getString(R.string.param_setting_e_hint);
        } else if (command.equals("DROWSY_DRIVING")) {
            // 疲劳驾驶参数
            return getString(R.string.fatigue_driving_param_setting_title);
        } else if (command.equals("PZ_CFBJ")) {
            // 碰撞侧翻报警参数
            return getString(R.string.crash_alarm_param_setting_title);
        } else if (command.equals("ACC_NOTICE")) {
            // ACC上传
            return getString(R.string.control_accnotify);
        } else if (command.equals("GPS_FLOAT")) {
            // 基站抑制
            return getString(R.string.control_suppress);
        } else if (command.equals("ANGLE")) {
            // 上传拐点
            return getString(R.string.param_setting_d);
        } else if (command.equals("SEND_MSG_LIMIT")) {
            // 自由短信上限
            return getString(R.string.param_setting_j);
        } else if (command.equals("SENSITIVITY")) {
            // 报警灵敏度
            return getString(R.string.control_sensitivity);
        } else if (command.equals("NETWORK")) {
            // 主服务器
            return getString(R.string.network_config_main_server);
        } else if (command.equals("SET_UP")) {
            // 设置
            return getString(R.string.control_title);
        } else if (command.equals("SHAPE_0")) {
            // 圆形围栏
            return getString(R.string.control_c);
        } else if (command.equals("SHAPE_1")) {
            // 矩形围栏
            return getString(R.string.control_c);
        } else if (command.equals("SHAPE_2")) {
            // 多边形围栏
            return getString(R.string.control_c);
        } else if (command.equals("AUTH_PHONE")) {
            // 设置授权号码
            return getString(R.string.param_setting_c);
        } else if (command.equals("DELETE_AUTH_PHONE")) {
            // 删除授权号码
            return getString(R.string.delete_auth_number);
        } else if (command.equals("DELETE_FENCE")) {
            // 删除围栏
            return getString(R.string.command_delete_fence);
        } else if (command.equals("HORN_SWITCH") || command.equals("PARAM_horn_switch")) {
            // 喇叭开关
            return getString(R.string.speaker_switch);
        } else if (command.equals("JZW") || command.equals("PARAM_jzw_speed") || command.equals("PARAM_jzw_angle")) {
            // 急转弯报警
            return getString(R.string.sharp_turn);
        } else if (command.equals("JJS")) {
            // 急加速
            return getString(R.string.rapid_acceleration);
        } else if (command.equals("JSC") || command.equals("PARAM_jsc_switch") || command.equals("PARAM_jsc_time") || command.equals("PARAM_jsc_speed")) {
            // 急刹车
            return getString(R.string.slam_brake);
        } else if (command.equals("PARAM_pz_switch")) {
            // 碰撞报警
            return getString(R.string.collision_warn);
        } else if (command.equals("REALTIME_VIDEO")) {
            // 远程实时音视频
            return getString(R.string.view_video);
        } else if (command.equals("PHOTOGRAPH")) {
            // 拍照
            return getString(R.string.take_photo);
        } else if (command.equals("WIF_HOTSPOT")) {
            // wifi 热点
            return getString(R.string.wifi_hotspot);
        } else if (command.equals("WARN_CC") || command.equals("WARM_CC")) {
            // "解绑报警"
            return getString(R.string.untie_alarm_onoff);
        } else if (command.equals("WARN_WD") || command.equals("WARM_WD")) {
            // "温度报警"
            return getString(R.string.temp_alarm_onoff);
        } else if (command.equals("FIRMWARE_UPGRADE")) {
            // "固件升级"
            return getString(R.string.fw_upgrade);
        } else if (command.equals("DISARM_INDUCTION_KEY")) {
            // 感应开关锁配置
            return getString(R.string.key_disarm_settings);
        } else if (command.equals("AUDIO_TIME")) {
            // 录音
            return getString(R.string.control_listen_to);
        } else if (command.equals("VOICESWITCH")) {
            // 续听开关
            return getString(R.string.cont_listen_switch);
        } else if (command.equals("BTTRAS")) {
            // 蓝牙传输
            return getString(R.string.bt_tranfer);
        } else if (command.equals("VOICEDELETE")) {
            // 删除录音
            return getString(R.string.delete_voice);
        } else {
            // Unknown codes get the same not_know text as a null code, so a new command type shows
            // up as unknown until a branch is added for it.
            return getString(R.string.not_know);
        }
    }
}

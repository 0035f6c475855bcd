/*
 * Shows a bottom-anchored dialog for picking a begin and an end time of day on hour and minute
 * wheels, and hands both back as strings. Tapping the begin or end label sets pickType and calls
 * init with that side's stored string, which moves the wheels and re-attaches their listeners.
 * Each wheel change then runs updateTime, which rewrites only the side that pickType names.
 * beginTime and endTime are shared by the constructor, updateTime, init and the OK handler. The OK
 * handler parses both, refuses a start later than the end, and otherwise calls the listener and
 * dismisses.
 */
package com.telnolio.iot.clw.widget.time;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.utils.TimeUtil;
import com.telnolio.iot.code.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DoubleTimeSelectDialog extends Dialog implements View.OnClickListener {
    public static final String YEAR = "year";
    public static final String MONTH = "month";
    public static final String DAY = "day";
    private static int minYear = 1990;
    private static int maxYear = 2100;
    private final int dialogId = 119;
    private List longMonths;
    private List shortMonths;
    private Context context;

    private boolean minuteVisible = false;
    private WheelView yearWheel;
    private WheelView minuteWheel;
    private WheelView hourWheel;


    private int startYear;
    private int startMonth;
    private int startDay;

    private int nowYear;
    private int nowMonth;
    private int nowDay;

    private int nowHour;
    private int nowMinute;


    private boolean isTimeSelected = false;
    private String minDate;
    private String maxDate;


    private TextView beginTimeView;
    private TextView endTimeView;

    private LinearLayout timeToTimeLayout;

    private int selectedMinute;
    private int selectedHour;
    private int segmentId;

    private enum PickType {TYPE_START, TYPE_END}

    private boolean changed = false;
    private String beginTime;
    private String endTime;
    private PickType pickType = PickType.TYPE_START;

    /**
     * maxDate takes the endTime argument, so a full date passed there limits the year and day that
     * setupWheels computes. init must run before the label text is built, because it fills nowHour
     * and nowMinute. For example, at 9:05 with an empty beginTime, both labels show "09:05" and
     * both fields hold "09-05".
     */
    public DoubleTimeSelectDialog(Context context, String minDate,
                                  String beginTime, String endTime) {
        super(context, R.style.PopBottomDialogStyle);
        this.context = context;
        this.minDate = minDate;
        this.maxDate = endTime;
        setContentView(R.layout.popwindow_bottom_layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        // 获取window的LayoutParams
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        initView();
        init(beginTime, false);

        String nh = String.format("%02d", nowHour);
        String nm = String.format("%02d", nowMinute);
        // In this branch endTime must also be non-null, because replaceAll is called on it.
        // replaceAll only changes the shown text, so a stored "08-30" is displayed as "08:30".
        if (!TextUtils.isEmpty(beginTime)) {
            this.beginTime = beginTime;
            this.beginTimeView.setText(buildTimeText(this.context.getString(R.string.begin_at), beginTime.replaceAll("-", ":")));
            this.endTime = endTime;
            this.endTimeView.setText(buildTimeText(this.context.getString(R.string.end_at), endTime.replaceAll("-", ":")));
        } else {
            this.beginTime = nh + "-" + nm;
            this.beginTimeView.setText(buildTimeText(this.context.getString(R.string.begin_at), nh + ":" + nm));
            this.endTime = nh + "-" + nm;
            this.endTimeView.setText(buildTimeText(this.context.getString(R.string.end_at), nh + ":" + nm));
        }
    }

    private void initView() {
        timeToTimeLayout = (LinearLayout) findViewById(R.id.ll_tclTimeToTime);
        beginTimeView = (TextView) findViewById(R.id.tv_tclBeginTime);
        endTimeView = (TextView) findViewById(R.id.tv_tclEndTime);

        findViewById(R.id.tv_tclCancel).setOnClickListener(this);
        findViewById(R.id.tv_tclOk).setOnClickListener(this);

        beginTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
    }

    /**
     * The prefix keeps the view's own style, and the color and 1.33x size spans cover only the
     * appended time. For example, a 6-character prefix plus "09:05" gives spans over characters 6
     * to 11.
     */
    private SpannableString buildTimeText(String appendText, String timeText) {
        SpannableString ss = new SpannableString(appendText + timeText);
        int color = context.getResources().getColor(R.color.color_333333);
        ss.setSpan(new ForegroundColorSpan(color), appendText.length(), ss.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(1.33f), appendText.length(),
                ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return ss;
    }

    /**
     * Runs on every init call, so the wheels jump to the hour and minute that init selected each
     * time the begin or end label is tapped.
     */
    private void setupWheels() {
        //对滚轮控件的数据进行初始化
        final Calendar c = Calendar.getInstance();
        nowYear = c.get(Calendar.YEAR);
        nowMonth = c.get(Calendar.MONTH);
        nowDay = c.get(Calendar.DAY_OF_MONTH);

        // minDate must be non-null, because it is split unconditionally. A year is only taken from
        // a string with at least three dash-separated parts, so "2020-01-15" sets minYear to 2020
        // and "08-30" leaves it unchanged.
        String[] minh = this.minDate.split("-");
        // An empty or null maxDate is replaced once by TimeUtil.getCurData() and kept in the
        // field, so later init calls split that value.
        if (TextUtils.isEmpty(this.maxDate))
            this.maxDate = TimeUtil.getCurData();
        String[] maxh = this.maxDate.split("-");
        if (minh.length > 2) {
            minYear = Integer.parseInt(minh[0]);
        }
        // minYear and maxYear are static, so a value set here carries over to every later dialog
        // instance. For example, "2024-03-09" sets maxYear to 2024, nowMonth to 2 (zero-based) and
        // nowDay to 9.
        if (maxh.length > 2) {
            maxYear = Integer.parseInt(maxh[0]);
            nowMonth = Integer.parseInt(maxh[1]) - 1;
            nowDay = Integer.parseInt(maxh[2]);
        }
        String[] longMonArr = new String[]{"1", "3", "5", "7", "8", "10", "12"};
        String[] shortMonArr = new String[]{"4", "6", "9", "11"};
        longMonths = Arrays.asList(longMonArr);
        shortMonths = Arrays.asList(shortMonArr);

        // The 0 to 23 range makes each wheel index equal to the hour. Cyclic scrolling lets 23
        // wrap to 0. The start position comes from the selectedHour that init just set.
        hourWheel.setAdapter(new NumericWheelAdapter(0, 23));
        hourWheel.setLabel("");
        hourWheel.setCurrentItem(selectedHour);
        hourWheel.setCyclic(true);

        // 分
        minuteWheel.setAdapter(new NumericWheelAdapter(0, 59));
        minuteWheel.setLabel("");
        minuteWheel.setCurrentItem(selectedMinute);
        minuteWheel.setCyclic(true);

        int textSize = context.getResources().getDimensionPixelSize(
                R.dimen.ymd_text_size);
        // The text size is assigned directly on each wheel after its adapter, and it is the same
        // dimension for both wheels.
        hourWheel.TEXT_SIZE = textSize;
        minuteWheel.TEXT_SIZE = textSize;
    }

    private OnWheelChangedListener yearListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            yearWheel.setCurrentItem(newValue);
            updateTime();
        }
    };
    /**
     * Each listener pins the wheel to newValue and then calls updateTime, so the active label and
     * its stored string follow every change.
     */
    private OnWheelChangedListener hourListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            hourWheel.setCurrentItem(newValue);
            updateTime();
        }
    };

    /**
     * 分钟滚动监听
     */
    private OnWheelChangedListener minuteListener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            minuteWheel.setCurrentItem(newValue);
            updateTime();
        }

    };

    /**
     * Reads both wheel indexes and zero-pads them. For example, hour 7 and minute 5 are stored as
     * "07-05" (the form the OK handler parses) and shown as "07:05".
     */
    private void updateTime() {
        int day0 = nowDay;
        // 滚轮的下标即为时、分的值
        int hour = hourWheel.getCurrentItem();
        int minute = minuteWheel.getCurrentItem();
        String d = String.format("%02d", day0);
        String h = String.format("%02d", hour);
        String mm = String.format("%02d", minute);
        if (pickType == PickType.TYPE_START) {
            beginTime = h + "-" + mm;
            this.beginTimeView.setText(buildTimeText(this.context
                    .getString(R.string.begin_at), h + ":" + mm));
        } else {
            endTime = h + "-" + mm;
            this.endTimeView.setText(buildTimeText(this.context
                    .getString(R.string.end_at), h + ":" + mm));
        }
    }

    /**
     * Runs from the constructor and on every label tap. It resets the selection to the current
     * time, overrides it from time, and looks the wheels up again. Then it sets visibility, calls
     * setupWheels to reposition the wheels, and re-registers the listeners. For example,
     * "2024-03-09 14:30" splits into three parts, dt becomes ["09", "14:30"] and the wheels go to
     * 14:30. A non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public void init(String time, boolean dayOnly) {
        final Calendar c = Calendar.getInstance();
        startYear = c.get(Calendar.YEAR);
        startMonth = c.get(Calendar.MONTH) + 1;
        startDay = c.get(Calendar.DAY_OF_MONTH);
        nowHour = c.get(Calendar.HOUR_OF_DAY);
        nowMinute = c.get(Calendar.MINUTE);
        selectedHour = nowHour;
        selectedMinute = nowMinute;
        c.clear();
        // An "HH-mm" value has two parts and sets the wheels to the stored time; otherwise they
        // start at the current time unless a full date carries one.
        if (time != null) {
            String[] hhmm = time.split("-");
            if (hhmm.length == 2) {
                selectedHour = Integer.parseInt(hhmm[0]);
                selectedMinute = Integer.parseInt(hhmm[1]);
            } else if (hhmm.length > 2) {
                startYear = Integer.parseInt(hhmm[0]);
                startMonth = Integer.parseInt(hhmm[1]) - 1;
                String[] dt = hhmm[2].split(" ");
                startDay = Integer.parseInt(dt[0]);
                if (dt.length > 1) {
                    String[] ts = dt[1].split(":");
                    if (ts.length > 1) {
                        selectedHour = Integer.parseInt(ts[0]);
                        selectedMinute = Integer.parseInt(ts[1]);
                    }
                }
            }
        }
        hourWheel = (WheelView) findViewById(R.id.hour);
        minuteWheel = (WheelView) findViewById(R.id.minute);

        // With dayOnly false, both wheels are shown and the v_dayAndMinute view is hidden. The
        // unit labels then copy whatever visibility each wheel ended up with.
        if (!dayOnly) {
            hourWheel.setVisibility(View.VISIBLE);
            minuteWheel.setVisibility(View.VISIBLE);
        }
        if (!minuteVisible) {
            minuteWheel.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.v_dayAndMinute).setVisibility(
                dayOnly ? View.VISIBLE : View.GONE);

        //update the left sign visibility
        findViewById(R.id.tv_hourUnit).setVisibility(
                hourWheel.getVisibility());
        findViewById(R.id.tv_minuteUnit).setVisibility(
                minuteWheel.getVisibility());

        setupWheels();
        // 移除change事件
        hourWheel.removeChangingListener(hourListener);
        minuteWheel.removeChangingListener(minuteListener);

        // 添加change事件
        hourWheel.addChangingListener(hourListener);
        minuteWheel.addChangingListener(minuteListener);
    }

    /**
     * Restores the begin side exactly as a tap on the begin label does: it reloads beginTime into
     * the wheels and shows the begin background.
     */
    public void recoverButtonState() {
        pickType = PickType.TYPE_START;
        init(beginTime, false);
        timeToTimeLayout.setBackgroundResource(R.mipmap.begin_time_bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tclBeginTime://开始
                pickType = PickType.TYPE_START;
                init(beginTime, false);
                timeToTimeLayout.setBackgroundResource(R.mipmap.begin_time_bg);
                break;
            case R.id.tv_tclEndTime://结束
                pickType = PickType.TYPE_END;
                init(endTime, false);
                timeToTimeLayout.setBackgroundResource(R.mipmap.end_time_bg);
                break;
            case R.id.tv_tclCancel:
                dismiss();
                break;
            // Both strings are parsed as "HH-mm" onto the same base day, so comparing the
            // milliseconds compares the times of day. For example, "22-00" against "06-00" shows
            // the toast and keeps the dialog open, while equal times pass. On a ParseException the
            // trace is printed and the dialog also stays open.
            case R.id.tv_tclOk:
                SimpleDateFormat sdf = new SimpleDateFormat("HH-mm", Locale.CHINA);
                try {
                    long start = sdf.parse(this.beginTime).getTime();
                    long end = sdf.parse(this.endTime).getTime();
                    if (start > end) {
                        ToastUtil.show(R.string.time_start_larger_end_not_allowed);
                        return;
                    }
                    // With no listener set, OK still dismisses the dialog after the order check,
                    // but no result is delivered.
                    if (selectFinishedListener != null) {
                        System.out.println("弹框时间段===="+segmentId);
                        selectFinishedListener.onSelectFinished(this.beginTime, this.endTime);
                    }
                    dismiss();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    private OnDateSelectFinished selectFinishedListener;

    public void setOnDateSelectFinished(
            OnDateSelectFinished selectFinishedListener) {
        this.selectFinishedListener = selectFinishedListener;
    }

    /**
     * Receives beginTime and endTime as they are stored. updateTime writes them as zero-padded
     * "HH-mm", and without any wheel change they keep the strings the dialog was created with.
     */
    public interface OnDateSelectFinished {
        public void onSelectFinished(String beginTime, String endTime);
    }

}

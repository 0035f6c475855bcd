/*
 * Shows the details of one OBD statement record. A caller starts it with startAction, which stores
 * a StatementInfo.DataBean under the "date" extra. initCreate binds the nineteen TextView fields
 * from the window's decor view, and initData then reads the bean back and fills each view.
 * initData writes to those fields, so the binding in initCreate must already have run. Most views
 * use their own layout text as the format pattern, so each layout string needs a placeholder that
 * fits the value passed to it.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.code.utils.ToolUtil;

public class ObdActivity extends BaseStatementDetailsActivity {
    private TextView serialNumber;
    private TextView deviceName;
    private TextView time;
    private TextView mileage;
    private TextView instantOilWear;
    private TextView aveOilWear;
    private TextView travelTime;
    private TextView speed;
    private TextView load;
    private TextView temperature;
    private TextView switchCount;
    private TextView rotateSpeed;
    private TextView voltage;
    private TextView alarmLightTravelMileage;
    private TextView oilMass;
    private TextView zgyl;
    private TextView ignitionPosition;
    private TextView enterTemperature;
    private TextView travelMileage;

    /**
     * A missing id leaves its field null, and the matching setText in initData would then throw.
     * Note that zgyl is bound to tvQ and ignitionPosition to tvR.
     */
    private void bindToolBarView(View decorView) {
        serialNumber = decorView.findViewById(R.id.tvNo);
        deviceName = decorView.findViewById(R.id.tvName);
        time = decorView.findViewById(R.id.tvTime);
        mileage = decorView.findViewById(R.id.tvMileage);
        instantOilWear = decorView.findViewById(R.id.tvInstantOilWear);
        aveOilWear = decorView.findViewById(R.id.tvAveOilWear);
        travelTime = decorView.findViewById(R.id.tvTravelTime);
        speed = decorView.findViewById(R.id.tvSpeed);
        load = decorView.findViewById(R.id.tvLoad);
        temperature = decorView.findViewById(R.id.tvTemperature);
        switchCount = decorView.findViewById(R.id.tvSwitchCount);
        rotateSpeed = decorView.findViewById(R.id.tvRotateSpeed);
        voltage = decorView.findViewById(R.id.tvVoltage);
        alarmLightTravelMileage = decorView.findViewById(R.id.tvAlarmLightTravelMileage);
        oilMass = decorView.findViewById(R.id.tvOilMass);
        zgyl = decorView.findViewById(R.id.tvQ);
        ignitionPosition = decorView.findViewById(R.id.tvR);
        enterTemperature = decorView.findViewById(R.id.tvEnterTemperature);
        travelMileage = decorView.findViewById(R.id.tvTravelMileage);

    }

    /**
     * The "date" key must match the key initData reads with getSerializableExtra, or the bean
     * comes back null and no values are shown.
     */
    public static void startAction(Context context, StatementInfo.DataBean dataBean) {
        Intent intent = new Intent(context, ObdActivity.class);
        intent.putExtra("date", dataBean);
        context.startActivity(intent);
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        //findViewById
        View decorView = getWindow().getDecorView();
        bindToolBarView(decorView);
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        StatementInfo.DataBean bean = (StatementInfo.DataBean) intent
                .getSerializableExtra("date");
        // If the extra is absent, every view keeps its raw layout text, placeholders included.
        if (bean != null) {
            // Serial number and device name take their patterns from string resources, not from
            // the view text. The id is concatenated with "" so the pattern receives a String.
            serialNumber.setText(String.format(getString(R.string
                    .format_serial_number), bean.getId()+""));
            deviceName.setText(String.format(getString(R.string
                    .format_device_name), bean.getName()));
            // createTime is turned into a "yyyy-MM-dd HH:mm:ss" string before it is formatted into
            // the view's pattern.
            time.setText(String.format(time.getText().toString(), ToolUtil.getTime(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss")));
            mileage.setText(String.format(mileage.getText().toString(), bean.getTotalMile()));
            instantOilWear.setText(String.format(instantOilWear.getText().toString(), bean.getNowOil()));
            aveOilWear.setText(String.format(aveOilWear.getText().toString(), bean.getAvgOil()));
            travelTime.setText(String.format(travelTime.getText().toString(), bean.getDriveTime()));
            // The speed string is parsed as a float and converted from km to the user's distance
            // unit, with that unit's speed label appended. If getSpeed is null or not numeric, the
            // exception is caught and the speed view keeps its layout text, while the fields below
            // are still filled.
            try {
                int distanceUnit = ShareManager.getDistanceUnit();
                speed.setText(String.format(speed.getText().toString(),
                        Utils.getDistanceFromKm(Float.parseFloat(bean.getSpeed()),distanceUnit)+
                                Utils.getSpeedUnitByUnit(distanceUnit)));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These values go straight into each view's own pattern. A conversion that does not
            // fit the value's type throws IllegalFormatConversionException, and nothing here
            // catches it.
            load.setText(String.format(load.getText().toString(), bean.getDlLoad()));
            temperature.setText(String.format(temperature.getText().toString(), bean.getInTemp()));
            switchCount.setText(String.format(switchCount.getText().toString(), bean.getJqm()));
            rotateSpeed.setText(String.format(rotateSpeed.getText().toString(), bean.getEngineSpeed()));
            voltage.setText(String.format(voltage.getText().toString(), bean.getBatteryVol()));
            alarmLightTravelMileage.setText(String.format(alarmLightTravelMileage.getText().toString(), bean.getTroubleMile()));
            oilMass.setText(String.format(oilMass.getText().toString(), bean.getLeftOil()));
            zgyl.setText(String.format(zgyl.getText().toString(), bean.getZgyl()));
            ignitionPosition.setText(String.format(ignitionPosition.getText().toString(), bean.getIgnitionPos()));
            // This view shows the same getInTemp value as temperature above.
            enterTemperature.setText(String.format(enterTemperature.getText().toString(), bean.getInTemp()));
            travelMileage.setText(String.format(travelMileage.getText().toString(), bean.getUntroubleMil()));
        }
    }

    /**
     * Supplies the layout whose ids bindToolBarView looks up.
     */
    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_obd_alarm_statement_details;
    }
}

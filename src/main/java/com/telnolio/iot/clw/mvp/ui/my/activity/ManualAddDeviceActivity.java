/*
 * Lets the user add a device or edit an existing one by filling in IMEI, phone, name, plate,
 * color, icon, product model and group, then sends the form through MyPresenter. The "tag" extra
 * picks the mode (1 adds, 2 edits) and the optional "data" extra prefills the form. Each row tap
 * goes through onRowClick, which opens an input dialog, picker or spinner that writes its result
 * back into a TextView, and submit later reads those TextViews. The group row runs a separate
 * round trip: loadData asks the presenter for the device list, setData turns it into groupList,
 * and showContent opens the group picker. After a successful edit, onSuccess writes the form
 * values into the cached current device and cached device list in ShareManager, posts
 * DevAddDelEvent and closes the screen.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.eventbus.DevAddDelEvent;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceGroupForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.DeviceInfo;
import com.telnolio.iot.clw.mvp.model.bean.DevicesInfo;
import com.telnolio.iot.clw.mvp.model.bean.EditDeviceDetailRequest;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.UserRecordConfigInfo;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.mvp.ui.my.MyDeviceDetailsView;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.utils.Utils;
import com.telnolio.iot.clw.widget.MyRadioGroup;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.ListDialog;
import com.telnolio.iot.clw.widget.dialog.SettingParamDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp_lce.lce.MvpLceView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented views carry different results: BaseMvpView onSuccess/onError answer the add or
 * edit request, MvpLceView setData/showContent/showError answer the group list load,
 * MyDeviceDetailsView onMoveSuccess/onMoveFailed answer a group move, and the radio listener
 * tracks the chosen icon.
 */
public class ManualAddDeviceActivity extends ButterknifeActivity<BaseMvpView, MyPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, MvpLceView<DevicesInfo>, MyDeviceDetailsView<BaseResponse>, RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "ManualAddDeviceActivity";

    /**
     * Both extras are read back in initCreate and setUpData. "tag" becomes actionType, and only 1
     * (add) and 2 (edit) make submit call the presenter. "data" may be null for a blank add form.
     */
    public static void startAction(Activity launcherActivity, DeviceInfo deviceInfo, int from) {
        Intent intent = new Intent(launcherActivity, ManualAddDeviceActivity.class);
        intent.putExtra("data", deviceInfo);
        intent.putExtra("tag", from);
        launcherActivity.startActivity(intent);
    }

    private ToolBar toolBar;
    private TextView tvImei;
    private TextView etPhoneNo;
    private AppCompatSpinner spinnerColor;
    private TextView tvLicensePlateNo;
    private TextView tvMyDevicesName;
    private TextView tvProduceType;
    private TextView tvGroup;
    private CardView cardViewPhone;
    private CardView cardViewColor;
    private CardView cardViewLicensePlateNo;
    private CardView cardViewName;
    private CardView cardViewIcon;
    private CardView cardViewGroup;
    private MyRadioGroup radioButtonA;
    /**
     * Model id sent by submit; it comes from the product picker or, in edit mode, from the edited
     * device. It stays 0 until one of those sets it.
     */
    private int productSpecId;
    /**
     * Created lazily and shared by submit and the group-list load; each response callback
     * dismisses it if it exists.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * These View fields are looked up with the same ids as the CardView fields above, so both
     * refer to the same rows; they exist here to attach click listeners.
     */
    private View cardDeviceImei;
    private View cardViewPhone1;
    private View cardViewColor1;
    private View cardViewLicensePlateNo1;
    private View cardViewProduct;
    private View cardViewName1;
    private View cardViewIcon1;
    private View cardViewGroup1;
    private DeviceInfo deviceInfo;
    /**
     * Filled by setData through buildGroupList with DeviceGroupForShowInfo items, and read by
     * showGroupPicker.
     */
    private List groupList;
    /**
     * Holds the index of the checked icon radio button, numbered as in the comment above
     * onCheckedChanged. It is sent with submit, cached on success, and decides whether the plate
     * and color rows show.
     */
    private int iconType = 0;
    /**
     * Receives the phone, name and plate values as their dialogs confirm them.
     */
    private EditDeviceDetailRequest request = new EditDeviceDetailRequest();
    /**
     * Kept as a decimal string and parsed with Integer.parseInt in submit and onSuccess, so only
     * numeric values are stored; "0" stands for the default group.
     */
    private String groupId = "0";
    private String groupName;
    /**
     * Read from the "tag" extra in initCreate: 1 means add and 2 means edit. setUpData,
     * showSelectDevicePicker, submit and onSuccess branch on it.
     */
    private int actionType;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_manual_add_device;
    }

    /**
     * Needs the content layout to be inflated already, which is why initCreate passes the decor
     * view after super.initCreate. Every row listener ends in onRowClick, which switches on the
     * tapped view's id.
     */
    private void initView(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        tvImei = view.findViewById(R.id.tvImei);
        etPhoneNo = view.findViewById(R.id.etPhoneNo);
        spinnerColor = view.findViewById(R.id.spinnerColor);
        tvLicensePlateNo = view.findViewById(R.id.tvLicensePlateNo);
        tvMyDevicesName = view.findViewById(R.id.tvMyDevicesName);
        tvProduceType = view.findViewById(R.id.tvProduceType);
        tvGroup = view.findViewById(R.id.tvGroup);
        cardViewPhone = view.findViewById(R.id.cardViewPhone);
        cardViewColor = view.findViewById(R.id.cardViewColor);
        cardViewLicensePlateNo = view.findViewById(R.id.cardViewLicensePlateNo);
        cardViewName = view.findViewById(R.id.cardViewName);
        cardViewIcon = view.findViewById(R.id.cardViewIcon);
        cardViewGroup = view.findViewById(R.id.cardViewGroup);
        radioButtonA = view.findViewById(R.id.radioButtonA);

        // Only the IMEI and product rows are looked up solely here; the other rows repeat lookups
        // already done for the CardView fields.
        cardDeviceImei = view.findViewById(R.id.cardDeviceImei);
        cardViewPhone1 = view.findViewById(R.id.cardViewPhone);
        cardViewColor1 = view.findViewById(R.id.cardViewColor);
        cardViewLicensePlateNo1 = view.findViewById(R.id.cardViewLicensePlateNo);
        cardViewProduct = view.findViewById(R.id.cardViewProduct);
        cardViewName1 = view.findViewById(R.id.cardViewName);
        cardViewIcon1 = view.findViewById(R.id.cardViewIcon);
        cardViewGroup1 = view.findViewById(R.id.cardViewGroup);
        cardDeviceImei.setOnClickListener(v->{
            onImeiRowClick(v);
        });
        cardViewPhone1.setOnClickListener(v->{
            onPhoneRowClick(v);
        });
        cardViewColor1.setOnClickListener(v->{
            onColorRowClick(v);
        });
        cardViewLicensePlateNo1.setOnClickListener(v->{
            onLicensePlateRowClick(v);
        });
        cardViewProduct.setOnClickListener(v->{
            onProductRowClick(v);
        });
        cardViewName1.setOnClickListener(v->{
            onNameRowClick(v);
        });
        cardViewIcon1.setOnClickListener(v->{
            onIconRowClick(v);
        });
        cardViewGroup1.setOnClickListener(v->{
            onGroupRowClick(v);
        });
    }

    /**
     * Each row handler passes its view on unchanged, so onRowClick can pick the case from
     * view.getId().
     */
    private void onImeiRowClick(View v) {
        onRowClick(v);
    }

    private void onPhoneRowClick(View v) {
        onRowClick(v);
    }

    private void onColorRowClick(View v) {
        onRowClick(v);
    }

    private void onLicensePlateRowClick(View v) {
        onRowClick(v);
    }

    private void onNameRowClick(View v) {
        onRowClick(v);
    }

    private void onProductRowClick(View v) {
        onRowClick(v);
    }

    private void onIconRowClick(View v) {
        onRowClick(v);
    }

    private void onGroupRowClick(View v) {
        onRowClick(v);
    }

    /**
     * Lists only the product models whose proto matches the protocol of the device saved in the
     * user record config; with no saved device, protocol "0" is used. productNames and productids stay
     * parallel, so the picker index maps straight to a model id.
     */
    public void showSelectDevicePicker() {
        // productNames and productids are filled in the same loop, so index i of one always
        // matches index i of the other.
        List<String> productNames = new ArrayList<>();
        List<Integer> productids = new ArrayList<>();
        DeviceForShowInfo device = ShareManager.getUserRecordConfigInfo().getDeviceInfo();
        String protocol = "0";
        // This local hides the field of the same name and is used only to preselect the edited
        // device's model.
        int productSpecId = 0;
        if (device != null) {
            protocol = device.getProtocol();
            productSpecId = device.getProductSpecId();
        }
        ProductInfoBean productSpec = ShareManager.getProductSpec();
        // Index within the filtered list, not within all specs. For example, with protos 1, 2, 1
        // and protocol "1", only the first and third specs are listed; if the third one's model id
        // matches in edit mode, position becomes 1.
        int position = 0;
        if (productSpec != null && productSpec.getData() != null) {
            int temp = 0;
            for (ProductInfoBean.DataBean bean : productSpec.getData()) {
                // The int proto is turned into a string so it can be compared with the string
                // protocol; a null protocol from the saved device would throw here.
                if (protocol.equals("" + bean.getProto())) {
                    productids.add(bean.getTbDevModelId());
                    productNames.add(bean.getName());
                    if (actionType == 2 && productSpecId == bean.getTbDevModelId()) {
                        position = temp;
                    }
                    temp++;
                }
            }
        }
        // Confirming the picker updates both the visible name and the field that submit sends.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, (options1, options2, options3, options4, v) -> {
            tvProduceType.setText(productNames.get(options1));
            this.productSpecId = productids.get(options1);
        })
                .setSelectOptions(position)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setContentTextSize(23)
                .setTextColorOut(getResources().getColor(R.color.color_cdcdcd))
                .setDividerColor(getResources().getColor(R.color.color_cdcdcd))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .setSubmitText(getString(R.string.confirm))
                .setCyclic(false, false, false, false)
                .build();
        // Only the first wheel is filled, so options1 is the only index the callback uses.
        pickerView.setNPicker(productNames, null, null, null);
        pickerView.show();
    }

    /**
     * Dispatches on the id of the tapped row. The text dialogs write their confirmed value into
     * the matching TextView, and the phone, name and plate dialogs also copy it into request.
     */
    private void onRowClick(View view) {
        switch (view.getId()) {
            case R.id.cardDeviceImei:
                // The IMEI is entered with phone-type input, which gives a numeric keypad. This
                // dialog only updates the text, and in edit mode submit ignores it.
                SettingParamDialog imeiDialog = SettingParamDialog.newInstance(getString(R.string.my_devices_imei), getString(R.string.inputIMei), null, InputType.TYPE_CLASS_PHONE, 0);
                imeiDialog.show(getSupportFragmentManager(), TAG);
                imeiDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        tvImei.setText(value);
                    }
                });
                break;
            // The callback is set after show(); it runs only when the user confirms, by which time
            // it is in place.
            case R.id.cardViewPhone:
                SettingParamDialog phoneDialog = SettingParamDialog.newInstance(getString(R.string.my_devices_phone_no), getString(R.string.inputPhone), null, InputType.TYPE_CLASS_PHONE, 0);
                phoneDialog.show(getSupportFragmentManager(), TAG);
                phoneDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        etPhoneNo.setText(value);
                        request.setDevPhone(value);
                    }
                });
                break;
            case R.id.cardViewName:
                SettingParamDialog nameDialog = SettingParamDialog.newInstance(getString(R.string.my_devices_name), getString(R.string.inputDeviceName), null, InputType.TYPE_CLASS_TEXT, 0);
                nameDialog.show(getSupportFragmentManager(), TAG);
                nameDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        tvMyDevicesName.setText(value);
                        request.setDname(value);
                    }
                });
                break;
            case R.id.cardViewProduct:
                // Product choice is limited to models of the saved device's protocol; see
                // showSelectDevicePicker.
                showSelectDevicePicker();
                break;
            case R.id.cardViewGroup:
                // The group list is fetched on every tap. The dialog stays up until showContent or
                // showError dismisses it.
                if (loadingDialog == null) {
                    loadingDialog = new PetLoadingDialog(this);
                }
                loadingDialog.show();
                loadData(false);
                break;
            case R.id.cardViewColor:
                // Opens the spinner's dropdown so the whole row acts as the spinner's trigger.
                spinnerColor.performClick();
                break;
            case R.id.cardViewLicensePlateNo:
                SettingParamDialog plateDialog = SettingParamDialog.newInstance(getString(R.string.my_devices_license_plate_no), getString(R.string.inputCarNum), null, InputType.TYPE_CLASS_TEXT, 0);
                plateDialog.show(getSupportFragmentManager(), TAG);
                plateDialog.setOnParamCallback(new SettingParamDialog.OnParamCallback() {
                    @Override
                    public void onConfirmParam(String value) {
                        tvLicensePlateNo.setText(value);
                        request.setCarNum(value);
                    }
                });
                break;
            default:
                break;
        }
    }

    //提交
    private void submit() {
        // The payload is read from the displayed TextViews, so a value counts only once it has
        // been shown in its field.
        String imei = tvImei.getText().toString().trim();
        String name = tvMyDevicesName.getText().toString().trim();
        String carNum = tvLicensePlateNo.getText().toString().trim();
        String phone = etPhoneNo.getText().toString().trim();
        String produceType = tvProduceType.getText().toString().trim();
        // Color is sent as the spinner's selected index; setUpData sets the same index from the
        // device's color.
        int position = spinnerColor.getSelectedItemPosition();


        // Group, IMEI, name and product type are required, while phone and plate may be empty. The
        // IMEI must be filled even in edit mode, where setUpData fills it.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(imei) || TextUtils.isEmpty(name) || TextUtils.isEmpty(produceType)) {
            TopTipsUtil.warning(getString(R.string.any_item_cannot_be_null));
        } else {
            if (loadingDialog == null) {
                loadingDialog = new PetLoadingDialog(this);
            }
            loadingDialog.show();
            // Add sends the IMEI typed on screen. Edit identifies the device by the dno from the
            // launching intent, so an edit needs the "data" extra.
            if (actionType == 1) {
                getPresenter().manualAddDevice(carNum, position, name, phone, imei, Integer.parseInt(groupId), iconType, productSpecId);
            } else if (actionType == 2) {
                getPresenter().editDevice(carNum, position, name, phone, deviceInfo.getDno(), Integer.parseInt(groupId), productSpecId, iconType);
            }
        }
    }

    /**
     * Toggles the editable rows and the spinner. The IMEI and product rows are not touched here.
     */
    private void setFieldsClickable(boolean isClickable) {
        cardViewName.setClickable(isClickable);
        cardViewPhone.setClickable(isClickable);
        spinnerColor.setEnabled(isClickable);
        cardViewLicensePlateNo.setClickable(isClickable);
        cardViewColor.setClickable(isClickable);
        cardViewIcon.setClickable(isClickable);
        cardViewGroup.setClickable(isClickable);
    }

    private void setUpData() {
        // Without the "data" extra the form keeps its defaults: groupId "0", iconType 0 and empty
        // fields.
        deviceInfo = (DeviceInfo) getIntent().getSerializableExtra("data");
        if (deviceInfo == null) return;
        tvImei.setText(deviceInfo.getDno());
        etPhoneNo.setText(deviceInfo.getDevPhone());
        // Clamps the color into the spinner's range: a negative value becomes 0 and a value past
        // the end becomes the last item. For example, with 5 items a color of 7 selects index 4.
        int color = deviceInfo.getColor() < 0 ? 0 : deviceInfo.getColor();
        if (color > spinnerColor.getCount() - 1) {
            spinnerColor.setSelection(spinnerColor.getCount() - 1);
        } else {
            spinnerColor.setSelection(color);
        }
        tvLicensePlateNo.setText(deviceInfo.getCarNum());
        tvMyDevicesName.setText(deviceInfo.getName());
        //icon设置
        if (deviceInfo.getIcon() > radioButtonA.getChildCount() - 1) {
            iconType = 0;
            RadioButton radioButton = (RadioButton) radioButtonA.getChildAt(0);
            radioButton.setChecked(deviceInfo.getIcon() == 0 ? true : false);
        } else {
            RadioButton radioButton = (RadioButton) radioButtonA.getChildAt(deviceInfo.getIcon());
            radioButton.setChecked(true);
            iconType = deviceInfo.getIcon();
        }

        Log.i(TAG, "setUpData: icon:" + deviceInfo.getIcon());
        tvGroup.setText(deviceInfo.getGroupName());

        // Taken from the device so that an unchanged edit keeps its group.
        groupId = "" + deviceInfo.getGroupId();
        // The product id and name are only prefilled for edit; this relies on initCreate setting
        // actionType before calling setUpData.
        if (actionType == 2) {
            productSpecId = deviceInfo.getProductSpecId();
            tvProduceType.setText(Utils.getProductName(deviceInfo.getProductSpecId(), deviceInfo.getProtocol()));
        }

        // Shows or hides the plate and color rows according to the iconType just restored.
        updateCardVisibility(true);
    }


    /**
     * Treats the last entry of data as a trailer that is not listed and the second-to-last as the
     * bucket of ungrouped devices. For example, with 4 entries, 0 and 1 become real groups, 2
     * becomes the default group with id 0, and 3 is skipped. One entry yields an empty list.
     */
    private List buildGroupList(DevicesInfo result) {
        List<DeviceGroupForShowInfo> temp = new ArrayList<>();
        int allEndPosition = result.getData().size() - 1;
        int defaultPosition = result.getData().size() - 2;
        boolean isDefaultGroup = false;
        for (int i = 0; i < result.getData().size(); i++) {
            isDefaultGroup = false;
            if (defaultPosition == i) {
                isDefaultGroup = true;
            }
            if (allEndPosition == i) {
                break;
            }
            DevicesInfo.DataBean dataBean = result.getData().get(i);
            DeviceGroupForShowInfo item = new DeviceGroupForShowInfo();
            // The default entry gets id 0 and the default_group label whatever the server sent for
            // it, which matches groupId "0" elsewhere.
            item.setGroupId(isDefaultGroup ? 0 : dataBean.getGroupId());
            item.setGroupName(isDefaultGroup ? getString(R.string.default_group) : dataBean.getGroupName());
            item.setCount(isDefaultGroup ? dataBean.getNoGroup().size() : dataBean.getDevice().size());
            // Replaces the bean's device list with its noGroup list for the default entry, so the
            // loop below walks the right devices; the response object itself is changed.
            dataBean.setDevice(isDefaultGroup ? dataBean.getNoGroup() : dataBean.getDevice());
            for (DevicesInfo.DataBean.DeviceBean deviceBean : dataBean.getDevice()) {
                DeviceForShowInfo deviceForShowInfo = new DeviceForShowInfo();
                deviceForShowInfo.setImei(deviceBean.getImei());
                // The group name is copied from the server bean, so devices in the default entry
                // carry that bean's name rather than the default_group label.
                deviceForShowInfo.setGroupName(dataBean.getGroupName());
                deviceForShowInfo.setPhone(deviceBean.getPhone());
                deviceForShowInfo.setAddress(deviceBean.getAddress());
                deviceForShowInfo.setColor(deviceBean.getColor());
                deviceForShowInfo.setCarNum(deviceBean.getCarNum());
                deviceForShowInfo.setIcon(deviceBean.getIcon());
                deviceForShowInfo.setDno(deviceBean.getDno());
                deviceForShowInfo.setCreateTime(deviceBean.getCreateTime());
                deviceForShowInfo.setExpireTime(deviceBean.getExpireTime());
                deviceForShowInfo.setGroupId(deviceBean.getGroupId());
                deviceForShowInfo.setId(deviceBean.getId());
                // Null or empty names are shown as the no_name string.
                if (deviceBean.getName() == null || deviceBean.getName().length() == 0) {
                    deviceForShowInfo.setName(getString(R.string.no_name));
                } else {
                    deviceForShowInfo.setName(deviceBean.getName());
                }
                deviceForShowInfo.setOnline(deviceBean.getOnline());
                deviceForShowInfo.setStatusX(deviceBean.getStatusX());
                deviceForShowInfo.setProtocol(deviceBean.getProtocol());
                deviceForShowInfo.setAgentId(deviceBean.getAgentId());
                deviceForShowInfo.setVersion(deviceBean.getVersion());
                deviceForShowInfo.setVin(deviceBean.getVin());
                item.addSubItem(deviceForShowInfo);
            }
            temp.add(item);
        }
        return temp;
    }

    /**
     * Only iconType 4, 5, 6 or 10 (motorbike, car, truck, bus in the icon list below) shows the
     * plate and color rows. The decision reads the iconType field as it is at call time.
     */
    private void updateCardVisibility(boolean needCar) {
        if (this.iconType != 4 && this.iconType != 5 && this.iconType != 6 && this.iconType != 10) {
            cardViewLicensePlateNo.setVisibility(View.GONE);
            cardViewColor.setVisibility(View.GONE);
        } else {
            cardViewLicensePlateNo.setVisibility(View.VISIBLE);
            cardViewColor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void bindListener() {
        super.bindListener();
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        // Runs before the rest because initView needs the inflated layout.
        super.initCreate(savedInstanceState);

        initView(getWindow().getDecorView());
        // actionType must be set before setUpData, which checks for edit mode.
        actionType = getIntent().getIntExtra("tag", 0);
        if (actionType == 1) {
            toolBar.setTitle(getString(R.string.add_device_title));
        } else {
            toolBar.setTitle(getString(R.string.edit));
        }
        // The right-hand confirm text triggers submit and the left image closes the screen without
        // saving.
        toolBar.setRightText(getString(R.string.confirm))
                .showRightText(true)
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        submit();
                    }
                })
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });

        spinnerColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //填充数据
        try {
            setUpData();
        } catch (Throwable ex) {
            ToastUtil.show(getString(R.string.data_is_exception));
            finish();
            ex.printStackTrace();
        }
        // Rows are enabled after prefilling, in both add and edit mode.
        setFieldsClickable(true);
        groupList = new ArrayList();
    }

    //获取分组列表信息
    @Override
    public void loadData(boolean pullToRefresh) {
        // Results come back through setData followed by showContent, or through showError.
        getPresenter().getDevicesInfo(pullToRefresh);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregistering in onDestroy; a registration left behind
        // would keep this destroyed activity reachable from the EventBus.
        EventBus.getDefault().register(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Adds the light-status-bar flag to the existing flags; with the white status bar this
        // gives dark status icons.
        int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);
        // Set after super.onCreate, so the icon listener is attached once the views exist.
        radioButtonA.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the loading dialog and maps known server codes to messages; other codes dismiss
     * the dialog and show nothing.
     */
    @Override
    public void onError(int result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
      if (result == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else if (result == 602) {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        } else if (result == 402) {
            TopTipsUtil.warning(getString(R.string.device_not_exist_or_has_bind));
        }
    }

    @Override
    public void onSuccess(BaseResponse result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
        EventBus.getDefault().post(new DevAddDelEvent());
        if (actionType == 2) {
            // Edit mode rewrites the cached copies from what is on screen, not from the server
            // response.
            String dno = this.deviceInfo.getDno();
            UserRecordConfigInfo userRecordConfigInfo = ShareManager.getUserRecordConfigInfo();
            DeviceForShowInfo deviceForShowInfo = userRecordConfigInfo.getDeviceInfo();
            // The cached current device is reused only if its dno equals the dno of the edited
            // device. Otherwise a fresh object is built and replaces it.
            if (deviceForShowInfo == null || !dno.equals(deviceForShowInfo.getDno())) {
                deviceForShowInfo = new DeviceForShowInfo();
            }
            deviceForShowInfo.setImei(dno);
            deviceForShowInfo.setGroupName(tvGroup.getText().toString().trim());
            deviceForShowInfo.setPhone(etPhoneNo.getText().toString().trim());
            deviceForShowInfo.setDevPhone(etPhoneNo.getText().toString().trim());
            deviceForShowInfo.setColor(spinnerColor.getSelectedItemPosition());
            deviceForShowInfo.setCarNum(tvLicensePlateNo.getText().toString().trim());
            deviceForShowInfo.setIcon(iconType);
            deviceForShowInfo.setDno(dno);
            // groupId holds only numeric strings, so parsing it here does not throw.
            deviceForShowInfo.setGroupId(Integer.parseInt(groupId));
            deviceForShowInfo.setName(tvMyDevicesName.getText().toString().trim());
            deviceForShowInfo.setProductSpecId(productSpecId);
            userRecordConfigInfo.setDeviceInfo(deviceForShowInfo);
            ShareManager.saveUserRecordConfig(userRecordConfigInfo);

            //更新设备列表
            List<DeviceInfo> deviceList = ShareManager.getDeviceList();
            // This local hides the field; it is the cached list entry for the same dno, and the
            // list is saved only when a match is found.
            DeviceInfo deviceInfo = ShareManager.getDeviceInfoByDno(deviceList, dno);
            if (deviceInfo != null) {
                deviceInfo.setGroupName(tvGroup.getText().toString().trim());
                deviceInfo.setGroupId(Integer.parseInt(groupId));
                deviceInfo.setPhone(etPhoneNo.getText().toString().trim());
                deviceInfo.setDevPhone(etPhoneNo.getText().toString().trim());
                deviceInfo.setColor(spinnerColor.getSelectedItemPosition());
                deviceInfo.setCarNum(tvLicensePlateNo.getText().toString().trim());
                deviceInfo.setIcon(iconType);
                deviceInfo.setDno(dno);
                deviceInfo.setGroupId(Integer.parseInt(groupId));
                deviceInfo.setName(tvMyDevicesName.getText().toString().trim());
                deviceInfo.setProductSpecId(productSpecId);
                ShareManager.saveDeviceList(deviceList);
            }
        }
        this.finish();

    }

    @Override
    public void onMoveFailed(String error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        TopTipsUtil.warning(getString(R.string.operation_failure));
    }

    @Override
    public void onMoveSuccess(BaseResponse result) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        tvGroup.setText(groupName);
        TopTipsUtil.show(R.color.colorPrimary, getString(R.string.operate_successfully));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvDevAddDelEvent(DevAddDelEvent event) {
    }

    @Override
    public MyPresenter<BaseMvpView> createPresenter() {
        return new MyPresenter<BaseMvpView>();
    }

    @Override
    public void showLoading(boolean pullToRefresh) {
    }

    /**
     * Dismisses the loading dialog and opens the picker only when setData produced at least one
     * group; otherwise it tells the user that only the default group exists.
     */
    @Override
    public void showContent() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (groupList == null || groupList.size() == 0) {
            ToastUtil.show(getString(R.string.only_have_default_group));
        } else {
            showGroupPicker();
        }

    }

    @Override
    public void showError(Throwable e, boolean pullToRefresh) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void setData(DevicesInfo data) {
        // With one entry or none, buildGroupList would yield nothing, so groupId is reset to the
        // default "0" and groupList keeps its earlier contents.
        if (data == null || data.getData() == null || data.getData().size() <= 1) {
            groupId = "0";
        } else {
            groupList = buildGroupList(data);
        }
    }

    /**
     * groupNames and ids are built side by side, so a tapped position indexes both. Only
     * DeviceGroupForShowInfo entries are listed.
     */
    private void showGroupPicker() {
        String imei = tvImei.getText().toString().trim();
        List<String> groupNames = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        // groupList is a raw list, so each item is type-checked before the cast.
        for (Object deviceGroup : groupList) {
            if (deviceGroup instanceof DeviceGroupForShowInfo) {
                DeviceGroupForShowInfo bean = (DeviceGroupForShowInfo) deviceGroup;
                groupNames.add(bean.getGroupName());
                ids.add(bean.getGroupId());
            }
        }

        // The names are copied into a new ArrayList before being handed to the dialog.
        ListDialog group = ListDialog.newInstance(getString(R.string.my_devices_group), new ArrayList<>(groupNames), Gravity.CENTER);
        group.setItemListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both branches produce the decimal form of the id, so groupId stays parseable for
                // submit and onSuccess.
                groupId = ids.get(position) == 0 ? "0" : ids.get(position) + "";
                tvGroup.setText(groupNames.get(position));
                group.dismiss();

            }
        });
        group.show(getSupportFragmentManager(), TAG);


    }

    /*0: default, 1: people, 2: pet, 3: bike, 4: motorbike, 5: car, 6: truck, 7: luggage, 8: ship, 9: electric vehicle, 10: bus*/
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Each case stores the icon index and updates the plate and color rows. The case order
        // matches the numbering in the comment above.
        switch (checkedId) {
            case R.id.radio_default:
                updateCardVisibility(true);
                iconType = 0;
                break;
            case R.id.radio_people:
                updateCardVisibility(false);
                iconType = 1;
                break;
            case R.id.radio_pet:
                iconType = 2;
                updateCardVisibility(false);
                break;
            case R.id.radio_bicycle:
                iconType = 3;
                updateCardVisibility(true);
                break;

            case R.id.radio_motor:
                iconType = 4;
                updateCardVisibility(true);
                break;
            case R.id.radio_car:
                iconType = 5;
                updateCardVisibility(true);
                break;
            case R.id.radio_truck:
                iconType = 6;
                updateCardVisibility(true);
                break;
            case R.id.radio_suitcase:
                iconType = 7;
                updateCardVisibility(false);
                break;
            case R.id.radio_ship:
                iconType = 8;
                updateCardVisibility(true);
                break;
            case R.id.radio_e_moter:
                iconType = 9;
                updateCardVisibility(true);
                break;
            case R.id.radio_bus:
                iconType = 10;
                updateCardVisibility(true);
                break;
            default:
                break;
        }
    }

    /**
     * Abstract spinner adapter with a view holder for rows laid out with ivIcon and tvTitle.
     */
    abstract static class IconSpinner implements SpinnerAdapter {

        /**
         * An inner, non-static class, so each ViewHolder needs an enclosing IconSpinner instance.
         * It looks up ivIcon and tvTitle once per row view so they can be reused.
         */
        public  class ViewHolder {
            View rootView;
            ImageView ivIcon;
            TextView tvTitle;

            public ViewHolder(View rootView) {
                this.rootView = rootView;
                this.ivIcon = rootView.findViewById(R.id.ivIcon);
                this.tvTitle = rootView.findViewById(R.id.tvTitle);
            }

            public ImageView getIvIcon() {
                return ivIcon;
            }

            public View getRootView() {
                return rootView;
            }

            public TextView getTvTitle() {
                return tvTitle;
            }
        }
    }


}

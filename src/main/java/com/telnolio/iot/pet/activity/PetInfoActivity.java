/*
 * Shows one pet's profile (photo, name, variety, colour, age, sex, immunisation record and image,
 * bound device IMEI) and, in edit mode, lets the user change each field or unbind the device.
 * Initial values come from a serialized pet in the launching intent, or from the stored login info
 * when no pet was passed. Each edit updates a working field, the matching source object and the
 * view right away. Photos go up through QiniuUtils, but the pet record itself is only sent to the
 * server when the toolbar back icon is pressed. The presenter answers both the unbind and the
 * update request through onSuccess/onError, and the isUnbinding/isUpdating flags tell which
 * request has finished.
 */
package com.telnolio.iot.pet.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.clw.widget.dialog.WatchImageDialog;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.library.util.GlideEngine;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.events.DeviceUnbind;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.watch.qiniu.QiniuUtils;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetGenderSelectDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.PetPreventionDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own MVP view, so one pair of callbacks serves both server requests it makes.
 */
public class PetInfoActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private TextView titleText;

    private View showImageView;        //备注信息下面的照片
    /**
     * photoImage and showImageView are both looked up from ivShowImage, so they are the same
     * widget: one is the click target and the other the Glide target.
     */
    private ImageView photoImage;
    private ImageView headArrow;
    private ImageView nameArrow;
    private ImageView ageArrow;
    private ImageView colorArrow;
    private ImageView genderArrow;
    private ImageView preventionArrow;
    private ImageView varietyArrow;
    private RelativeLayout relationDeviceLayout;
    /**
     * unbindText and unbindView both resolve to tvUnBind; one is hidden in read-only mode and the
     * other carries the click listener.
     */
    private TextView unbindText;

    private CircleImageView headImage;
    private TextView nameText;
    private TextView varietyText;
    private TextView colorText;
    private TextView ageText;
    private TextView genderText;
    private TextView epidemicText;
    private TextView imeiText;

    /*
     * view
     * */
    private View headLayout;
    private View nameLayout;
    private View varietyLayout;
    private View genderLayout;
    private View colorLayout;
    private View ageLayout;
    private View preventionLayout;
    private View unbindView;

    /**
     * 是否可编辑
     */
    private boolean isEditMode = false;
    /**
     * When non-null this is both the source of the shown values and the object that edits are
     * written into; when null, edits go into loginInfo.getHomeData().getPet() instead.
     */
    private PetAllDeviceBean.DataBean.PetBean.Pet pet;
    /**
     * Shared by head photo upload, unbind and update; every completion path that uses it dismisses
     * it and sets it to null so a later flow starts fresh.
     */
    private PetLoadingDialog loadingDialog;
    private PetLoginInfo loginInfo;

    /**
     * Set just before the unbind request and cleared in onSuccess/onError; the unbind branch is
     * checked first there.
     */
    private boolean isUnbinding;    //是否在解绑
    /**
     * Set by any accepted edit; the back handler only sends an update when this and isEditMode are
     * both true.
     */
    private boolean isModified = false; //是否有过修改
    private boolean isUpdating;     //是否在更新宠物信息中

    /**
     * Working copies of every pet field; the update request is built from these, so each edit path
     * must write here as well as into the source object.
     */
    private int petId;
    private String photo;
    private String name;
    private String variety;
    private String color;
    private int age;
    private int sex;
    private String epidemicImage;   //免疫证明照片
    private String epidemicRecord;  //免疫记录

    /**
     * Read from the "requst_code" extra; a value above 0 in edit mode makes onSuccess hand the
     * edited pet back to the caller.
     */
    private int requestCode = 0;

    /**
     * Must run before any other view access in initCreate, since every view field starts null
     * until it is bound here.
     */
    private void initViews(View root){
        toolBar = root.findViewById(R.id.toolBar);
        photoImage = root.findViewById(R.id.ivShowImage);
        headArrow= root.findViewById(R.id.ivArrowHead);
        nameArrow= root.findViewById(R.id.ivArrowName);
        ageArrow= root.findViewById(R.id.ivArrowAge);
        colorArrow= root.findViewById(R.id.ivArrowColor);
        genderArrow= root.findViewById(R.id.ivArrowGender);
        preventionArrow= root.findViewById(R.id.ivArrowPreven);
        varietyArrow= root.findViewById(R.id.ivArrowVarieaty);
        relationDeviceLayout= root.findViewById(R.id.rlRelationDevice);
        unbindText= root.findViewById(R.id.tvUnBind);

        headImage = root.findViewById(R.id.ivHead);
        nameText = root.findViewById(R.id.tvName);
        varietyText = root.findViewById(R.id.tvVariety);
        colorText = root.findViewById(R.id.tvColor);
        ageText = root.findViewById(R.id.tvAge);
        genderText = root.findViewById(R.id.tvGender);
        epidemicText = root.findViewById(R.id.tvEpidemic);
        imeiText = root.findViewById(R.id.tvImei);

        showImageView = root.findViewById(R.id.ivShowImage);
        headLayout = root.findViewById(R.id.rlHead);
        nameLayout = root.findViewById(R.id.rlName);
        varietyLayout = root.findViewById(R.id.rlVariety);
        genderLayout = root.findViewById(R.id.rlGender);
        colorLayout = root.findViewById(R.id.rlColor);
        ageLayout = root.findViewById(R.id.rlAge);
        preventionLayout = root.findViewById(R.id.rlPrevente);
        unbindView = root.findViewById(R.id.tvUnBind);

        titleText = root.findViewById(R.id.tvTopBarTitle);

        // Every listener forwards to handleViewClick, which branches on the view id, so a new
        // clickable row needs both a listener here and a case there.
        showImageView.setOnClickListener((v) -> onShowImageClick(v));
        headLayout.setOnClickListener((v) -> onHeadClick(v));
        nameLayout.setOnClickListener((v) -> onNameClick(v));
        varietyLayout.setOnClickListener((v) -> onVarietyClick(v));
        genderLayout.setOnClickListener((v) -> onGenderClick(v));
        colorLayout.setOnClickListener((v) -> onColorClick(v));
        ageLayout.setOnClickListener((v) -> onAgeClick(v));
        preventionLayout.setOnClickListener((v) -> onPreventionClick(v));
        unbindView.setOnClickListener((v) -> onUnbindClick(v));
    }
    /**
     * Asks for the permissions the photo picker needs, then lets the user pick one image and
     * uploads it. On API 33 and above it asks for READ_MEDIA_IMAGES and CAMERA; below that it asks
     * for CAMERA plus external storage read and write. If permission is denied nothing happens.
     */
    private void pickPhoto(){
        String[] permissions = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            permissions = new String[]{
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
            };
        }else{
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        BaseActivity.requestPermission(permissions, new RequestPermisListener() {
            @Override
            public void onGranted() {
                // Only after permission is granted is the gallery opened, limited to a single
                // image.
                PictureSelector.create(PetInfoActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(1)
                        .forResult(new OnResultCallbackListener() {
                            @Override
                            public void onResult(ArrayList result){
                                // An empty result (nothing chosen) is ignored, and no loading
                                // dialog is shown.
                                if(!result.isEmpty()){
                                    LocalMedia media = (LocalMedia)result.get(0);
                                    String path = media.getRealPath();
                                    Log.v("PetInfoActivity","select image:"+path);
                                    loadingDialog = new PetLoadingDialog(PetInfoActivity.this);
                                    loadingDialog.show();
                                    File file = new File(path);
                                    // Both outcomes dismiss the shared dialog; only a successful
                                    // upload marks the record modified and stores the returned key
                                    // as the photo.
                                    QiniuUtils.uploadFile(file, (isSuccess, key)->{
                                        if(isSuccess){
                                            isModified = true;
                                            photo = key;
                                            // Same write target rule as every edit: the intent pet
                                            // if present, otherwise the pet inside the login info.
                                            if(pet != null) {
                                                pet.setPhoto(photo);
                                            }else{
                                                loginInfo.getHomeData().getPet().setPhoto(photo);
                                            }
                                            // The head view is filled from the local file path
                                            // instead of the uploaded key, so it shows the picture
                                            // without fetching it again.
                                            Glide.with(PetInfoActivity.this).load(path).apply(new RequestOptions().error(R.drawable.pet_default_user).override(100,100)).into(headImage);
                                        }else{
                                            ToastUtil.show(getString(R.string.network_unusable));
                                        }
                                        if(loadingDialog != null)   loadingDialog.dismiss();
                                        loadingDialog = null;
                                    });
                                }
                            }
                            @Override
                            public void onCancel() {}
                        });
            }

            @Override
            public void onDenide(List<String> deniedList) {

            }
        }, getString(R.string.permission_apply),
               getString(R.string.storage_and_camera_permission_apply));
    }
    /**
     * Opens the immunisation dialog; its callback hands back an optional image path and the record
     * text. The text is applied at once and isModified is set before any upload, so a failed image
     * upload still leaves the text change to be saved.
     */
    private void showPreventionDialog(){
        PetPreventionDialog dialog = PetPreventionDialog.newInstance();
        dialog.setPreventionCallback((imagePath, content)->{
            isModified = true;
            /*
             * 未上传照片前，先把内容显示出来
             * */
            epidemicRecord = content;
            if(pet != null) {
                pet.setEpidemicRecord(epidemicRecord);
            }else{
                loginInfo.getHomeData().getPet().setEpidemicRecord(epidemicRecord);
            }
            // A null record leaves the previous text on screen while the null is still stored in
            // the working field and the pet object.
            if(epidemicRecord != null)   epidemicText.setText(epidemicRecord);

            if(imagePath != null){
                // A local dialog, not the shared field, so onSuccess/onError never dismiss it; the
                // upload callback does that itself before checking the outcome.
                PetLoadingDialog loadingDialog = new PetLoadingDialog(PetInfoActivity.this);
                loadingDialog.show();
                File file = new File(imagePath);
                QiniuUtils.uploadFile(file, (isSuccess, key)->{
                    loadingDialog.dismiss();
                    if(isSuccess){
                        epidemicImage = key;
                        if(pet != null) {
                            pet.setEpidemicImage(epidemicImage);
                        }else{
                            loginInfo.getHomeData().getPet().setEpidemicImage(epidemicImage);
                        }
                        // Unlike the head photo, this image is loaded from the uploaded key, not
                        // from the local path.
                        Glide.with(this).load(epidemicImage).apply(new RequestOptions().error(R.drawable.pet_default_user).override(80,60)).into(photoImage);
                    }else{
                        ToastUtil.show(this.getString(R.string.network_unusable));
                    }
                });
            }
        });
        dialog.show(getSupportFragmentManager(), "PetInfoActivity");
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_infomation;
    }

    /**
     * Almost every branch does nothing outside edit mode; only viewing an existing immunisation
     * image works read-only. Request codes 42–45 passed to PetModifyInfoActivity must match the
     * branches in onActivityResult.
     */
    private void handleViewClick(View view){
        int id=   view.getId();
        switch (id){
            case R.id.rlHead://头像
                if(isEditMode)  pickPhoto();
                break;
            case R.id.rlName://宠物名字
                // Code 42 returns a new name; the current text is passed, trimmed, as the starting
                // value.
                if(isEditMode)  PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_PET_NAME, nameText.getText().toString().trim(), 42,0);
                break;
            case R.id.rlVariety:
                if(isEditMode)  PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_PET_VARIATY, varietyText.getText().toString().trim(), 43,0);
                break;
            case R.id.rlGender:
                if(isEditMode){
                    // The dialog opens with the current sex preselected, and its callback goes
                    // through onGenderChanged.
                    PetGenderSelectDialog dialog = PetGenderSelectDialog.newInstance(PetGenderSelectDialog.TYPE_PET, sex);
                    dialog.setGenderCallback((gender)->{ onGenderChanged(gender);});
                    dialog.show(getSupportFragmentManager(), "PetInfoActivity");
                }
                break;
            case R.id.rlColor://颜色
                if(isEditMode)  PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_PET_COLOR, colorText.getText().toString().trim(), 44,0);
                break;
            case R.id.rlAge://年龄
                if(isEditMode)  PetModifyInfoActivity.startAction(this, PetModifyInfoActivity.MODIFY_PET_AGE, ageText.getText().toString().trim(), 45,0);
                break;
            case R.id.rlPrevente://免疫证明
                if(isEditMode){
                    showPreventionDialog();
                }
                break;

            // If an image exists it opens full view in any mode; otherwise, in edit mode, the tap
            // opens the immunisation dialog to add one.
            case R.id.ivShowImage://备注信息下面的照片
                if(epidemicImage != null){
                    WatchImageDialog.newInstance(epidemicImage).show(getSupportFragmentManager(), "PetInfoActivity");
                }else{
                    if(isEditMode)  showPreventionDialog();
                }
                break;
            case R.id.tvUnBind://解绑
                if(isEditMode){
                    PetConfirmDialog dialog = PetConfirmDialog.newInstance(getString(R.string.pet_unbind_hint));
                    dialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // isUnbinding is set before the presenter call so the reply is routed
                            // to the unbind branch in onSuccess/onError.
                            loadingDialog = new PetLoadingDialog(PetInfoActivity.this);
                            loadingDialog.show();
                            isUnbinding = true;
                            // The IMEI defaults to the login info and is replaced by the passed
                            // pet's device IMEI when there is one; onSuccess repeats this choice
                            // for the event it posts.
                            String imei = loginInfo.getImei();
                            if(pet != null && pet.getDevice() != null ) imei = pet.getDevice().getImei();
                            getPresenter().unBindPetDev(imei, ShareManager.getUserInfo().getData().getUid());
                            dialog.dismiss();
                        }
                        @Override
                        public void onDismiss() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "PetInfoActivity");
                }
                break;
        }
    }

    /**
     * 各控件的点击统一交给 handleViewClick 处理
     * */
    private void onHeadClick(View view){handleViewClick(view);}
    private void onNameClick(View view){handleViewClick(view);}
    private void onVarietyClick(View view){handleViewClick(view);}
    private void onGenderClick(View view){handleViewClick(view);}
    private void onColorClick(View view){handleViewClick(view);}
    private void onAgeClick(View view){handleViewClick(view);}
    private void onShowImageClick(View view){handleViewClick(view);}
    private void onUnbindClick(View view){handleViewClick(view);}
    private void onPreventionClick(View view){handleViewClick(view);}

    /**
     * 性别选择后的回调
     * */
    private void onGenderChanged(int gender){
        // Choosing the current value is not a change: for example, with sex 2 and gender 2
        // returned, nothing is written and isModified stays as it was.
        if(gender == sex)   return;
        isModified = true;
        if(pet != null) {
            pet.setSex(gender);
        }else{
            loginInfo.getHomeData().getPet().setSex(gender);
        }
        updateGenderText(gender);
    }
    /**
     * Also stores the value into sex, which is why initCreate calls it while loading. Values 0 to
     * 3 each set a label; any other value is still stored but leaves the label unchanged.
     */
    private void updateGenderText(int gender){
        sex = gender;
        switch (gender){
            case 1:
                genderText.setText("GG"); break;
            case 2:
                genderText.setText(R.string.pet_steril_mm); break;
            case 3:
                genderText.setText(R.string.pet_steril_gg);break;
            case 0:
                genderText.setText("MM");break;
        }
    }
    /**
     * Order matters: views are bound first, then EventBus registration (undone in onDestroy), the
     * toolbar and its back handler, the intent extras, read-only hiding, and finally filling the
     * fields from the pet or the login info.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        initViews(getWindow().getDecorView());
        final Window window = getWindow();
        // The light status bar flag is OR-ed into the current flags so other UI flags survive,
        // giving dark icons on the white bar set next.
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        window.setStatusBarColor(Color.WHITE);
        EventBus.getDefault().register(this);

        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_infomation)).setLefticon(R.drawable.bn_back).showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                // Back either sends one update request and leaves closing to the reply, or closes
                // at once when the page is read-only or nothing changed.
                if(isEditMode && isModified){   //修改过，则要提交修改到服务器
                    isModified = false;
                    loadingDialog = new PetLoadingDialog(PetInfoActivity.this);
                    loadingDialog.show();
                    isUpdating = true;
                    /*
                     * 请求接口修改宠物信息
                     * */
                    List<KeyValueRequest> params = new ArrayList<>();
                    params.add(new KeyValueRequest("userId", String.valueOf(ShareManager.getUserInfo().getData().getUid())));
                    params.add(new KeyValueRequest("id", String.valueOf(petId)));
                    params.add(new KeyValueRequest("photo", photo));
                    params.add(new KeyValueRequest("name", name));
                    params.add(new KeyValueRequest("variety", variety));
                    params.add(new KeyValueRequest("color", color));
                    params.add(new KeyValueRequest("age", String.valueOf(age)));
                    params.add(new KeyValueRequest("sex", String.valueOf(sex)));
                    params.add(new KeyValueRequest("epidemicImage", epidemicImage));
                    params.add(new KeyValueRequest("epidemicRecord", epidemicRecord));
                    // The reply arrives in onSuccess or onError, which check isUpdating.
                    getPresenter().updateMyPetInfo(params);
                }else{
                    finish();
                }
            }
        }).showRightText(false).showRightImage(false);

        // These keys must match the ones written by startAction.
        isEditMode = getIntent().getBooleanExtra("edit", false);
        pet = (PetAllDeviceBean.DataBean.PetBean.Pet)getIntent().getSerializableExtra("pet");
        requestCode = getIntent().getIntExtra("requst_code", 0);

        // Loaded in every mode, because the unbind path falls back to its IMEI even when a pet was
        // passed.
        loginInfo = ShareManager.getPetLoginInfo();
        // Read-only mode hides every edit arrow and the device and unbind rows; the row click
        // handlers check isEditMode as well.
        if(!isEditMode){
            headArrow.setVisibility(View.GONE);// 隐藏箭头
            nameArrow.setVisibility(View.GONE);
            ageArrow.setVisibility(View.GONE);
            colorArrow.setVisibility(View.GONE);
            genderArrow.setVisibility(View.GONE);
            preventionArrow.setVisibility(View.GONE);
            varietyArrow.setVisibility(View.GONE);

            relationDeviceLayout.setVisibility(View.GONE);  //消除绑定设备相关的UI
            unbindText.setVisibility(View.GONE);

        }
        // Text views are only written for non-null strings, so missing values keep the layout's
        // default text.
        if(pet != null){
            petId = pet.getId();
            photo = pet.getPhoto();
            if(photo != null){
                Glide.with(this).asBitmap().load(photo).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(headImage);
            }
            name = pet.getName();
            if(name != null)    nameText.setText(name);

            variety = pet.getVariety();
            if(variety != null) varietyText.setText(variety);

            color = pet.getColor();
            if(color != null)  colorText.setText(color);

            age = pet.getAge();
            // Age is an int and is always shown, unlike the string fields.
            ageText.setText(String.valueOf(age));

            epidemicRecord = pet.getEpidemicRecord();
            if(epidemicRecord != null)   epidemicText.setText(epidemicRecord);
            epidemicImage = pet.getEpidemicImage();
            if(epidemicImage != null){
                Glide.with(this).asBitmap().load(epidemicImage).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(80, 60)).into(photoImage);
            }
            updateGenderText(pet.getSex());
            if(pet.getDevice() != null) imeiText.setText(pet.getDevice().getImei());

        }else{
            // Initial values come from the login info's own getters, while later edits are written
            // into loginInfo.getHomeData().getPet(); the whole login info is saved only after a
            // successful update.
            petId = loginInfo.getPetId();
            photo = loginInfo.getHead();
            if(photo != null)   Glide.with(this).asBitmap().load(photo).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(headImage);

            name = loginInfo.getName();
            if(name != null)    nameText.setText(name);

            variety = loginInfo.getVariety();
            if(variety != null) varietyText.setText(variety);

            color = loginInfo.getColor();
            if(color != null)  colorText.setText(color);

            age = loginInfo.getAge();
            ageText.setText(String.valueOf(age));

            epidemicRecord = loginInfo.getEpidemicRecord();
            if(epidemicRecord != null)   epidemicText.setText(epidemicRecord);
            epidemicImage = loginInfo.getEpidemicImage();
            if(epidemicImage != null){
                Glide.with(this).asBitmap().load(epidemicImage).apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(80, 60)).into(photoImage);
            }
            updateGenderText(loginInfo.getSex());
            if(loginInfo.getImei() != null) imeiText.setText(loginInfo.getImei());
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String temp;
        // Each text branch copies the returned "content" into the working field, the source object
        // and the view, and marks the record modified.
        if(requestCode == 42 && resultCode == RESULT_OK){    //修改名字
            isModified = true;
            temp = data.getStringExtra("content");
            name = temp;
            if(pet != null) {
                pet.setName(temp);
            }else{
                loginInfo.getHomeData().getPet().setName(name);
            }
            nameText.setText(name);
        }else if(requestCode == 43 && resultCode == RESULT_OK){ //修改品种
            isModified = true;
            temp = data.getStringExtra("content");
            variety = temp;
            if(pet != null) {
                pet.setVariety(temp);
            }else{
                loginInfo.getHomeData().getPet().setVariety(variety);
            }
            varietyText.setText(variety);
        }else if(requestCode == 44 && resultCode == RESULT_OK){ //修改颜色
            isModified = true;
            temp = data.getStringExtra("content");
            color = temp;
            if(pet != null) {
                pet.setColor(temp);
            }else{
                loginInfo.getHomeData().getPet().setColor(color);
            }
            colorText.setText(color);
        }else if(requestCode == 45 && resultCode == RESULT_OK){ //修改年龄
            // A non-numeric reply throws inside parseInt and is caught before anything is written:
            // "3" sets age 3, while "abc" changes nothing and leaves isModified alone.
            try{
                temp = data.getStringExtra("content");
                age = Integer.parseInt(temp);
                if(pet != null) {
                    pet.setAge(age);
                }else{
                    loginInfo.getHomeData().getPet().setAge(age);
                }
                ageText.setText(String.valueOf(age));
                isModified = true;
            }catch (Exception e){e.printStackTrace();}
        }
    }
    @Override
    protected void onDestroy() {
        // Pairs with the register call in initCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * Receives DeviceUnbind events on the main thread and only logs the IMEI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recvUnbindEvent(DeviceUnbind event){
        Log.v("PetInfoActivity", "recvUnbind:"+event.getImei());
    }
    @Override
    public void onSuccess(BaseResponse baseResponse) {
        if(loadingDialog != null)   loadingDialog.dismiss();
        loadingDialog = null;
        if(isUnbinding){    //解绑设备
            isUnbinding = false;
            String imei = loginInfo.getImei();
            if(pet != null && pet.getDevice() != null ) imei = pet.getDevice().getImei();

            // Other subscribers learn about the unbind through this event, which carries the same
            // IMEI that was sent in the request.
            EventBus.getDefault().post(new DeviceUnbind(imei));
            ToastUtil.show(getString(R.string.operate_successfully));
            finish();
        }else if(isUpdating){   //修改宠物信息
            isUpdating = false;
            // A passed pet is handed back under "pet_bean" only in edit mode with a positive
            // request code; otherwise the login info, which holds the edits, is saved locally.
            if(pet != null){
                if(isEditMode && requestCode > 0){
                    Intent it = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("pet_bean", pet);
                    it.putExtras(b);
                    this.setResult(Activity.RESULT_OK, it);
                }

            }else{
                ShareManager.savePetLoginInfo(loginInfo);
            }
            finish();
        }

    }

    @Override
    public void onError(int errorCode) {
        if(loadingDialog != null)   loadingDialog.dismiss();
        loadingDialog = null;
        if(isUnbinding){
            isUnbinding = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
        if(isUpdating){
            isUpdating = false;
            ToastUtil.show(getString(R.string.pet_update_fail));
            finish();
        }
    }
    /*
     * 开启页面，可编辑且 requestCode > 0 时带返回结果
     * */
    public static void startAction(Activity activity, boolean isEdit, PetAllDeviceBean.DataBean.PetBean.Pet pet, int requestCode) {
        // Bundles the edit flag, the pet (which may be null) and the request code under the keys
        // initCreate reads.
        Intent intent = new Intent(activity, PetInfoActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("edit", isEdit);
        b.putSerializable("pet", pet);
        b.putInt("requst_code", requestCode);
        intent.putExtras(b);
        // Starts for a result under the same condition that onSuccess checks before calling
        // setResult.
        if(isEdit && requestCode > 0){
            activity.startActivityForResult(intent, requestCode);
        }else{
            activity.startActivity(intent);
        }

    }
}

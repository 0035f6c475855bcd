/*
 * Edits one text value for the screen that launched it and hands the new value back as the
 * activity result. startAction packs the value type, the current value and a public flag into
 * extras. initCreate reads them and chooses a title, a hint, an optional 10-character limit and
 * whether the public checkbox and its hint row are shown. Confirming with non-empty text returns
 * content and is_open when either the text or the checkbox differs from what came in, then closes
 * the screen.
 */
package com.telnolio.iot.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.presenter.PetPresenter;

public class PetModifyInfoActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    /**
     * Values for the modifyType extra; each picks one switch case, and any other value keeps the
     * fallback title and leaves every row visible.
     */
    public static final int MODIFY_USER_NAME = 0;
    public static final int MODIFY_USER_NUMBER = 1;
    public static final int MODIFY_USER_WEICHAT = 2;
    public static final int MODIFY_USER_MAIL = 3;
    public static final int MODIFY_USER_WHATSAPP = 4;
    public static final int MODIFY_PET_NAME = 5;
    public static final int MODIFY_PET_VARIATY = 6;
    public static final int MODIFY_PET_COLOR = 7;
    public static final int MODIFY_PET_AGE = 8;
    private ToolBar toolBar;
    private TextView titleText;
    private TextView rightText;
    private EditText contentEdit;
    private TextView hintText;
    private RelativeLayout openLayout;
    private RelativeLayout hintLayout;
    private CheckBox privacyCheck;
    /**
     * Bundle.getInt yields 0 for a missing key, so a bundle without modifyType also opens the
     * user-name edit.
     */
    private int modifyType = MODIFY_USER_NAME;
    /**
     * 1 means public; it seeds the checkbox for contact types and is compared with the checkbox on
     * confirm to detect a change.
     */
    private int isPublic = 0;
    /**
     * Null when no value was passed; the field then starts empty, and any non-empty entry counts
     * as changed because equals on null is false.
     */
    private String oriValue = null;

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            modifyType = bundle.getInt("modifyType");
            oriValue = bundle.getString("oriValue");
            isPublic = bundle.getInt("ispublic");
        }
        Window window = getWindow();
        int option = window.getDecorView().getSystemUiVisibility();
        option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(option);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleText.setTextColor(getResources().getColor(R.color.pet_normal));
        rightText.setTextColor(getResources().getColor(R.color.pet_green));
        // Fallback title for a modifyType outside the switch.
        String tittle = getString(R.string.data_is_empty);
        switch (modifyType){
            case MODIFY_USER_NAME:
                tittle = getString(R.string.pet_name);
                contentEdit.setHint(R.string.pet_input_name);
                // The two name types cap input at 10 characters and hide the public checkbox row
                // and its hint.
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                openLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                break;
            // Contact types keep the checkbox rows visible and check the box only when isPublic is
            // exactly 1.
            case MODIFY_USER_NUMBER:
                tittle = getString(R.string.pet_phone);
                contentEdit.setHint(R.string.please_input_phone);
                if(isPublic == 1){
                    privacyCheck.setChecked(true);
                }else {
                    privacyCheck.setChecked(false);
                }
                break;
            case MODIFY_USER_WEICHAT:
                tittle = getString(R.string.pet_weichat);
                contentEdit.setHint(R.string.please_input_weichat);
                if(isPublic == 1){
                    privacyCheck.setChecked(true);
                }else {
                    privacyCheck.setChecked(false);
                }
                break;
            case MODIFY_USER_MAIL:
                tittle = getString(R.string.pet_mail);
                contentEdit.setHint(R.string.please_input_email);
                if(isPublic == 1){
                    privacyCheck.setChecked(true);
                }else {
                    privacyCheck.setChecked(false);
                }
                break;
            case MODIFY_USER_WHATSAPP:
                tittle = getString(R.string.pet_whatsapp);
                contentEdit.setHint(R.string.please_input_whatsapp);
                if(isPublic == 1){
                    privacyCheck.setChecked(true);
                }else {
                    privacyCheck.setChecked(false);
                }
                break;
            case MODIFY_PET_NAME:
                tittle = getString(R.string.pet_nickname);
                contentEdit.setHint(R.string.pet_input_nick_name);
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                openLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                break;
            // Variety, colour and age hide the checkbox rows but set no length limit.
            case MODIFY_PET_VARIATY:
                tittle = getString(R.string.pet_varieties);
                contentEdit.setHint(R.string.pet_input_variety);
                openLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                break;
            case MODIFY_PET_COLOR:
                tittle = getString(R.string.pet_color);
                contentEdit.setHint(R.string.pet_input_color);
                openLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                break;
            case MODIFY_PET_AGE:
                tittle = getString(R.string.pet_age);
                contentEdit.setHint(R.string.pet_input_age);
                openLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                break;
        }
        toolBar.setTitle(tittle)
                .setLefticon(R.drawable.bn_back)
                .showLeftImage(true)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(true).setRightText(getString(R.string.confirm))
                .setOnRightTextListener(new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        // The trimmed text is both checked and returned. Example: oriValue "Max",
                        // input " Max " and an untouched checkbox compare equal, so no result is
                        // set.
                        String cont = contentEdit.getText().toString().trim();
                        if(!TextUtils.isEmpty(cont)){
                            // An unchanged value with an unchanged checkbox finishes without
                            // setResult, so the caller sees a cancelled result.
                            if(!cont.equals(oriValue) || privacyCheck.isChecked() != (isPublic == 1)){
                                Intent intent = new Intent();
                                intent.putExtra("content",cont);
                                // is_open carries the checkbox as a boolean, while the incoming
                                // flag was an int.
                                intent.putExtra("is_open",privacyCheck.isChecked());
                                setResult(RESULT_OK,intent);
                            }
                            finish();
                        }else{
                            // Empty input keeps the screen open.
                            ToastUtil.show(getString(R.string.any_item_cannot_be_null));
                        }
                    }
                })
                .showRightImage(false);
        // The text is set after the filters, so for the name types an original longer than 10
        // characters appears cut to 10, and confirming it then counts as a change.
        contentEdit.setText(oriValue);
        // The hint reuses the chosen title, so it names whichever field is being edited.
        String hint = String.format(getString(R.string.pet_open_hint), tittle);
        hintText.setText(hint);
    }

    private void initViews(View rootView){
        toolBar = rootView.findViewById(R.id.toolBar);
        rightText = rootView.findViewById(R.id.tvTopBarRight);
        titleText = rootView.findViewById(R.id.tvTopBarTitle);
        contentEdit = rootView.findViewById(R.id.etContent);
        openLayout = rootView.findViewById(R.id.rlOpen);
        hintLayout = rootView.findViewById(R.id.rlHint);
        hintText = rootView.findViewById(R.id.tvHint);
        privacyCheck = rootView.findViewById(R.id.cbPrivacy);
    }
    /**
     * The caller receives the result in onActivityResult under requestCode; RESULT_OK arrives only
     * when the value or the public flag changed.
     */
    public static void startAction(Activity activity,int modifyType,String oValue,int requestCode, int ispublic) {
        Intent intent = new Intent(activity,PetModifyInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("modifyType", modifyType);
        bundle.putString("oriValue",oValue);
        bundle.putInt("ispublic",ispublic);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent,requestCode);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onError(int i) {

    }
    @Override
    public void onSuccess(BaseResponse baseResponse) {

    }
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_modifyinfo;
    }
}

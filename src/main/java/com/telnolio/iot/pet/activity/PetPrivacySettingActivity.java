/*
 * Lets the user choose which of four contact details (phone, WeChat, email, WhatsApp) are shown
 * and whether each pet is published. It is started for a result with a pet data bundle under
 * "allpets" and lists the pets from it. The toolbar back button returns that same bundle object
 * under "modifypetbean" with RESULT_OK. Each toggle first writes the new value into the in-memory
 * user or pet, records the change in flight in pendingField or pendingPosition, shows a loading
 * dialog and sends an update through the presenter. onSuccess saves the login info when a user
 * flag changed; onError inverts the value back and refreshes the checkbox or row.
 */
package com.telnolio.iot.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.KeyValueRequest;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.bean.PetLoginInfo;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PetPrivacySettingActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse> {

    private ToolBar toolBar;
    private RecyclerView petList;
    private CheckBox whatsappCheckBox;
    private CheckBox emailCheckBox;
    private CheckBox weichatCheckBox;
    private CheckBox phoneCheckBox;
    /**
     * Adapter data, filled once in initCreate from the bundle's pet list. Rows are never added or
     * removed afterwards, so a stored adapter position stays a valid index.
     */
    private ArrayList<PetAllDeviceBean.DataBean.PetBean> pets = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Read from the launch intent and handed back as the result on the back button; null when the
     * launcher passed no "allpets" extra.
     */
    private PetAllDeviceBean.DataBean allPetsData;
    private View phoneView;
    private View weichatView;
    private View emailView;
    private View whatsappView;
    private PetLoginInfo loginInfo;
    private PetLoadingDialog loadingDialog;
    /**
     * The user flag awaiting a reply: 0 for none, or 1 to 4 for phone, WeChat, email and WhatsApp,
     * matching the kinds of updateUserPublish.
     */
    private int pendingField = 0;
    /**
     * Adapter position of the pet row awaiting a reply, or -1 for none; onError uses it to index
     * pets.
     */
    private int pendingPosition = -1;
    private TextView titleView;

    private void initViews(View view){
        toolBar = view.findViewById(R.id.toolBar);
        petList = view.findViewById(R.id.rvPetList);

        phoneCheckBox = view.findViewById(R.id.cbPhone);
        weichatCheckBox = view.findViewById(R.id.cbWeichat);
        emailCheckBox = view.findViewById(R.id.cbEmail);
        whatsappCheckBox = view.findViewById(R.id.cbWhatsapp);

        phoneView = view.findViewById(R.id.cbPhone);
        weichatView = view.findViewById(R.id.cbWeichat);
        emailView = view.findViewById(R.id.cbEmail);
        whatsappView = view.findViewById(R.id.cbWhatsapp);
        titleView = view.findViewById(R.id.tvTopBarTitle);

        // All four listeners end in onCheckedChanged, which tells the boxes apart by view id.
        phoneCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onPhoneChanged(compoundButton, isChecked);
        });
        weichatCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onWeichatChanged(compoundButton, isChecked);
        });
        emailCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onEmailChanged(compoundButton, isChecked);
        });
        whatsappCheckBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            onWhatsappChanged(compoundButton, isChecked);
        });
    }

    private void onPhoneChanged(CompoundButton compoundButton, boolean isChecked){
        onCheckedChanged(compoundButton, isChecked);
    }

    /**
     * The caller must handle the result for requestCode; the result is set in the toolbar back
     * button's listener.
     */
    public static void startAction(Activity activity, PetAllDeviceBean.DataBean petsPrivacy, int requestCode){
        Intent intent = new Intent(activity, PetPrivacySettingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("allpets", petsPrivacy);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    private void onWeichatChanged(CompoundButton compoundButton, boolean isChecked){
        onCheckedChanged(compoundButton, isChecked);
    }

    private void onEmailChanged(CompoundButton compoundButton, boolean isChecked){
        onCheckedChanged(compoundButton, isChecked);
    }

    private void onWhatsappChanged(CompoundButton compoundButton, boolean isChecked){
        onCheckedChanged(compoundButton, isChecked);
    }

    /**
     * Flips the pet's flag in memory before the request, then sends the user id, pet id and new
     * isPublish, so turning a switch on sends isPublish "1". A null pet returns at once, with no
     * dialog and no request, and leaves pendingPosition unchanged.
     */
    private void updatePetPublish(int position, PetAllDeviceBean.DataBean.PetBean.Pet pet, boolean isChecked){
        if(pet == null){
            return;
        }
        pendingPosition = position;
        pet.setIsPublish(isChecked ? 1 : 0);
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        List<KeyValueRequest> requests = new ArrayList<>();
        requests.add(new KeyValueRequest("userId", String.valueOf(ShareManager.getUserInfo().getData().getUid())));
        requests.add(new KeyValueRequest("id", String.valueOf(pet.getId())));
        requests.add(new KeyValueRequest("isPublish", String.valueOf(pet.getIsPublish())));
        getPresenter().updateMyPetInfo(requests);
    }

    /**
     * Records the kind, shows the dialog and sends the user id and token plus the one field chosen
     * by kind, with modifyState as a string. The master user from the login info is changed to
     * match before the reply arrives. A kind outside 1 to 4 sends only id and token and changes no
     * user field.
     */
    private void updateUserPublish(int kind, int modifyState){
        // 1:手机建（1显示，0不显示）2: 微信（1显示，0不显示）3：邮件（1显示，0不显示）4：WhatApp（1显示，0不显示）
        pendingField = kind;
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        PetAllDeviceBean.DataBean.PetBean.User user = loginInfo.getMasterUser();
        List<KeyValueRequest> requests = new ArrayList<>();
        requests.add(new KeyValueRequest("id", String.valueOf(ShareManager.getUserInfo().getData().getUid())));
        requests.add(new KeyValueRequest("token", ShareManager.getUserInfo().getData().getToken()));
        switch (kind){
            case 1:
                requests.add(new KeyValueRequest("isPublishPhone", String.valueOf(modifyState)));
                if(user != null){
                    user.setIsPublishPhone(modifyState);
                }
                break;
            case 2:
                requests.add(new KeyValueRequest("isPublishWeixin", String.valueOf(modifyState)));
                if(user != null){
                    user.setIsPublishWeixin(modifyState);
                }
                break;
            case 3:
                requests.add(new KeyValueRequest("isPublishEmail", String.valueOf(modifyState)));
                if(user != null){
                    user.setIsPublishEmail(modifyState);
                }
                break;
            case 4:
                requests.add(new KeyValueRequest("isPublishWhatsapp", String.valueOf(modifyState)));
                if(user != null){
                    user.setIsPublishWhatsapp(modifyState);
                }
                break;
        }
        getPresenter().updateUserInfo(requests);
    }

    /**
     * Each flag maps to its box: 1 checks it, and any other value unchecks it. With no master user
     * the boxes keep their layout state. setChecked fires the listeners, but onCheckedChanged
     * returns early because the box is not pressed, so no request goes out.
     */
    private void refreshCheckStates(){
        PetAllDeviceBean.DataBean.PetBean.User user = loginInfo.getMasterUser();
        if(user != null){
            if(user.getIsPublishPhone() == 1){
                phoneCheckBox.setChecked(true);
            }else{
                phoneCheckBox.setChecked(false);
            }
            if(user.getIsPublishWeixin() == 1){
                weichatCheckBox.setChecked(true);
            }else{
                weichatCheckBox.setChecked(false);
            }
            if(user.getIsPublishEmail() == 1){
                emailCheckBox.setChecked(true);
            }else{
                emailCheckBox.setChecked(false);
            }
            if(user.getIsPublishWhatsapp() == 1){
                whatsappCheckBox.setChecked(true);
            }else{
                whatsappCheckBox.setChecked(false);
            }
        }
    }


    /**
     * loginInfo is read before refreshCheckStates, which dereferences it.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        initViews(getWindow().getDecorView());
        Window window = getWindow();
        int decorViewFlag = window.getDecorView().getSystemUiVisibility();
        decorViewFlag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(decorViewFlag);
        window.setStatusBarColor(Color.WHITE);
        toolBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleView.setTextColor(getResources().getColor(R.color.pet_normal));
        toolBar.setTitle(getString(R.string.pet_privacy_setting)).
                setLefticon(R.drawable.bn_back).
                showLeftImage(true).setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                // Hands back allPetsData, which is null if the launch intent had no "allpets"
                // extra.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("modifypetbean", allPetsData);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        }).showRightText(false).showRightImage(false);
        allPetsData = (PetAllDeviceBean.DataBean) getIntent().getSerializableExtra("allpets");
        if(allPetsData != null){
            List<PetAllDeviceBean.DataBean.PetBean> datas = allPetsData.getAllPet();
            // A null or empty pet list leaves pets empty, and the list shows no rows.
            if(datas != null && !datas.isEmpty()){
                pets.addAll(datas);
            }
        }
        loginInfo = ShareManager.getPetLoginInfo();
        refreshCheckStates();
        petList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<PetAllDeviceBean.DataBean.PetBean, BaseViewHolder>(R.layout.pet_item_privacy, pets){

            @Override
            protected void convert(BaseViewHolder holder, PetAllDeviceBean.DataBean.PetBean item) {
                PetAllDeviceBean.DataBean.PetBean.Pet pet = item.getPet();
                if(pet != null && pet.getName() != null){
                    holder.setText(R.id.tvName, pet.getName());
                }
                // A row with no pet object shows its switch off.
                if(pet != null && pet.getIsPublish() == 1){
                    holder.setChecked(R.id.rbOpen, true);
                }else{
                    holder.setChecked(R.id.rbOpen, false);
                }
                // On a recycled row, the setChecked above runs while the previous binding's
                // listener is still attached. The isPressed check below keeps that call from
                // sending a request, and this new listener then replaces the old one.
                holder.setOnCheckedChangeListener(R.id.rbOpen, new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(!buttonView.isPressed()){
                            return;
                        }
                        // Read at tap time rather than bind time, so it is the row's current
                        // position; it becomes pendingPosition for the undo in onError.
                        int currentPos = holder.getLayoutPosition();
                        // item.getPet() is read again at tap time, so a null pet here makes
                        // updatePetPublish return without a request.
                        updatePetPublish(currentPos, item.getPet(), isChecked);
                    }
                });
            }
        };
        petList.setAdapter(adapter);
    }

    /**
     * Only taps count: isPressed is false for the setChecked calls from refreshCheckStates, so
     * those return here. Each box id maps to a kind and the new state to 1 or 0; for example,
     * unchecking email calls updateUserPublish(3, 0).
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!buttonView.isPressed()){
            return;
        }
        switch (buttonView.getId()){
            case R.id.cbPhone:
                updateUserPublish(1, isChecked ? 1 : 0);
                break;
            case R.id.cbWeichat:
                updateUserPublish(2, isChecked ? 1 : 0);
                break;
            case R.id.cbEmail:
                updateUserPublish(3, isChecked ? 1 : 0);
                break;
            case R.id.cbWhatsapp:
                updateUserPublish(4, isChecked ? 1 : 0);
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_privacy_setting;
    }

    /**
     * Closes the dialog, shows the failure toast and undoes the pending change. The user-flag and
     * pet checks are separate, so if both markers are set, both changes are undone.
     */
    @Override
    public void onError(int i) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        ToastUtil.show(getString(R.string.pet_update_fail));
        if(pendingField > 0){
            PetAllDeviceBean.DataBean.PetBean.User user = loginInfo.getMasterUser();
            if(user != null){
                // Undoes the in-place change from updateUserPublish by inverting the value again.
                switch (pendingField){
                    case 1:
                        user.setIsPublishPhone(user.getIsPublishPhone() == 1 ? 0 : 1);
                        break;
                    case 2:
                        user.setIsPublishWeixin(user.getIsPublishWeixin() == 1 ? 0 : 1);
                        break;
                    case 3:
                        user.setIsPublishEmail(user.getIsPublishEmail() == 1 ? 0 : 1);
                        break;
                    case 4:
                        user.setIsPublishWhatsapp(user.getIsPublishWhatsapp() == 1 ? 0 : 1);
                        break;
                }
            }
            pendingField = 0;
            // For example, a phone flag set to 1 is flipped back to 0 above, and this call
            // unchecks the phone box again.
            refreshCheckStates();
        }
        if(pendingPosition != -1){
            // pendingPosition is the adapter position taken at tap time, and pets is the adapter's
            // list, so this reads the same entry.
            PetAllDeviceBean.DataBean.PetBean.Pet pet = pets.get(pendingPosition).getPet();
            if(pet != null){
                // Undoes the flip from updatePetPublish by inverting the value again and rebinds
                // the row so its switch matches.
                pet.setIsPublish(pet.getIsPublish() == 1 ? 0 : 1);
                adapter.notifyItemChanged(pendingPosition);
            }
            pendingPosition = -1;
        }
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * The reply object is not inspected. The dialog closes, a pending user-flag change is saved by
     * writing the whole login info through ShareManager, and a pending pet change is simply
     * cleared, its new value staying in the pets entry.
     */
    @Override
    public void onSuccess(BaseResponse object) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if(pendingField > 0) {
            ShareManager.savePetLoginInfo(loginInfo);
            pendingField = 0;
        }
        pendingPosition = -1;
    }
}

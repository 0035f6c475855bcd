/*
 * Shows one user's profile header and a horizontal list of their pets, in one of four modes chosen
 * by the launching intent: adding a friend, viewing a friend, the signed-in user's own center, or
 * answering a friend application. initCreate reads the extras, sets up the toolbar, fills the pet
 * list and shows the button row for the mode, and asks the presenter for data when only a user id
 * was passed. Button clicks go through handleClick, which starts a presenter request and raises
 * one of three flags. onSuccess and onError use those flags to tell which answer arrived. Results
 * from the edit screens (request codes 21, 22 and 23) patch the header, the whole list or one pet
 * in place.
 */
package com.telnolio.iot.pet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.database.DaoUtils;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.telnolio.iot.pet.widget.PetConfirmDialog;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.pet.widget.RCImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's view, receiving onSuccess and onError, and as the click listener for
 * the pet list items.
 */
public class PetUserPageActivity extends ButterknifeActivity<BaseMvpView, PetPresenter<BaseMvpView>>
        implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {


    private ToolBar toolBar;
    private TextView topBarRight;
    private TextView topBarTitle;
    private RecyclerView petListView;

    private Button addOrEditButton;
    private View addOrEditView;
    private View deleteView;
    private View sendView;
    private RelativeLayout addOrEditLayout;
    private RelativeLayout delAndMsgLayout;
    private Button deleteButton;
    private Button sendButton;

    private RCImageView userHeadImage;
    private TextView nameView;
    private ImageView genderImage;
    private TextView petNumView;
    private TextView phoneView;
    private TextView weixinView;
    private TextView whatsappView;
    private LinearLayout phoneLayout;
    private LinearLayout weixinLayout;
    private LinearLayout whatsappLayout;

    /**
     * Mode values stored in viewType. VIEW_FRIEND has no case in initCreate's switch, so the
     * layout's own visibility applies to the button rows.
     */
    public static final int ADD_FRIEND = 1;
    public static final int VIEW_FRIEND = 2;
    public static final int USER_CENTER = 3;
    public static final int FRIEND_APPLY = 4;

    /**
     * viewType stays 0 when no extras were passed. A requestCode above 0 makes the back arrow
     * return the header data with RESULT_OK.
     */
    private int viewType = 0;
    private int requestCode = 0;

    /**
     * Null only when the intent had no extras at all; if extras exist without "uid", Bundle.getInt
     * yields 0, so userId becomes 0.
     */
    private Integer userId;
    private int currentUid;
    /**
     * When present, the pets are shown without a network fetch, and onResume rebinds the header
     * from the stored login info.
     */
    private PetAllDeviceBean.DataBean petData;
    /**
     * Backing list handed to the adapter itself. In USER_CENTER mode it always ends with an empty
     * PetBean that is drawn as the "add" tile.
     */
    private ArrayList<PetAllDeviceBean.DataBean.PetBean> petList = new ArrayList<>();
    private String userHeadUrl;

    private BaseQuickAdapter petAdapter;
    private PetLoadingDialog loadingDialog;
    /**
     * These three flags mark which user action awaits an answer. onSuccess checks them in the
     * order add, delete, apply, and onError clears all of them.
     */
    private boolean addFriendRequested;
    private boolean deleteRequested;
    private boolean applyRequested;
    /**
     * The -1 default holds only without extras; with extras and no "msg_id", getInt returns 0.
     */
    private int msgId = -1;

    /**
     * Looks up every widget from the decor view. The three click views are the same ids as the
     * buttons, and all three route to handleClick.
     */
    private void bindViews(View rootview) {
        toolBar = rootview.findViewById(R.id.toolBar);
        topBarRight = rootview.findViewById(R.id.tvTopBarRight);
        topBarTitle = rootview.findViewById(R.id.tvTopBarTitle);
        petListView = rootview.findViewById(R.id.rvPetList);
        addOrEditButton = rootview.findViewById(R.id.btAddOrEdit);
        addOrEditLayout = rootview.findViewById(R.id.rlAddOrEdit);
        delAndMsgLayout = rootview.findViewById(R.id.rlDelAndMsg);
        deleteButton = rootview.findViewById(R.id.btnDelete);
        sendButton = rootview.findViewById(R.id.btnSend);
        userHeadImage = rootview.findViewById(R.id.ivUserHead);
        nameView = rootview.findViewById(R.id.tvName);
        genderImage = rootview.findViewById(R.id.ivGender);
        petNumView = rootview.findViewById(R.id.tvPetNum);
        phoneView = rootview.findViewById(R.id.etPhone);
        weixinView = rootview.findViewById(R.id.tvWeichat);
        whatsappView = rootview.findViewById(R.id.tvWhatsapp);
        phoneLayout = rootview.findViewById(R.id.llPhone);
        weixinLayout = rootview.findViewById(R.id.llWeixin);
        whatsappLayout = rootview.findViewById(R.id.llWhatsApp);

        addOrEditView = rootview.findViewById(R.id.btAddOrEdit);
        deleteView = rootview.findViewById(R.id.btnDelete);
        sendView = rootview.findViewById(R.id.btnSend);
        addOrEditView.setOnClickListener(v -> onAddOrEditClick(v));
        deleteView.setOnClickListener(v -> onDeleteClick(v));
        sendView.setOnClickListener( v -> onSendClick(v));
    }

    private void onAddOrEditClick(View v) {
        handleClick(v);
    }

    private void onDeleteClick(View v) {
        handleClick(v);
    }

    private void onSendClick(View v) {
        handleClick(v);
    }

    /**
     * Acts on the clicked view's id together with viewType. In FRIEND_APPLY mode the delete and
     * send buttons are relabeled refuse and agree, so they process the application instead of
     * deleting or chatting.
     */
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.btAddOrEdit:
                // In VIEW_FRIEND mode this button does nothing.
                if (viewType == ADD_FRIEND) {
                    requestAddFriend();
                } else if (viewType == USER_CENTER) {
                    PetEditUserInfoActivity.startAction(this, 21);
                }
                break;
            case R.id.btnDelete:
                if (viewType == FRIEND_APPLY) {
                    loadingDialog = new PetLoadingDialog(this);
                    loadingDialog.show();
                    applyRequested = true;
                    // Passes code 2 here and code 0 for the send button. Both set applyRequested,
                    // so a success finishes the screen.
                    getPresenter().friendsProcessApplication(msgId, 2);
                } else {
                    // The prompt is built from the name shown in the header, so it matches
                    // whatever bindUser, bindPetUser or an edit result last wrote there.
                    PetConfirmDialog confirmDialog = PetConfirmDialog.newInstance(String.format(getString(R.string.pet_delete_friend_comfirm),
                            nameView.getText().toString().trim()));
                    confirmDialog.setOnConfirmListener(new PetConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            loadingDialog = new PetLoadingDialog(PetUserPageActivity.this);
                            loadingDialog.show();
                            deleteRequested = true;
                            // Takes the friend's id first and the signed-in id second. On success,
                            // onSuccess clears the local chat log for userId and closes the
                            // screen.
                            getPresenter().delPetfriend(userId, currentUid);
                            confirmDialog.dismiss();
                        }

                        @Override
                        public void onDismiss() {
                            confirmDialog.dismiss();
                        }
                    });
                    confirmDialog.show(getSupportFragmentManager(), "PetUserPageActivity");
                }
                break;
            case R.id.btnSend:
                if (viewType == FRIEND_APPLY) {
                    loadingDialog = new PetLoadingDialog(this);
                    loadingDialog.show();
                    applyRequested = true;
                    getPresenter().friendsProcessApplication(msgId, 0);
                } else {
                    // The chat screen receives the name and head url currently shown, not values
                    // re-read from the server.
                    PetChatLogActivity.startAction(this, currentUid, userId, nameView.getText().toString().trim(), userHeadUrl);
                }
                break;
        }
    }

    /**
     * Fills the header from the signed-in user's stored record. Null or empty fields leave the
     * text the views already had.
     */
    private void bindUser(PetAllDeviceBean.DataBean.PetBean.User userBean) {
        if (userBean != null) {
            if (userBean.getPhoto() != null) {
                userHeadUrl = userBean.getPhoto();
                Glide.with(this).asBitmap().load(userHeadUrl)
                        .apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(userHeadImage);
            }
            if (userBean.getName() != null && userBean.getName().length() > 0) {
                nameView.setText(userBean.getName());
            }

            // The sex value is used directly as the drawable level.
            genderImage.setImageLevel(userBean.getSex());
            // Subtracts one for the trailing add tile. For example, two pets plus the tile give
            // size 3, shown as 2. An empty list is clamped to 0 instead of -1.
            int num = petList.size() - 1;
            if (num < 0) {
                num = 0;
            }
            petNumView.setText(String.valueOf(num));
            if (userBean.getPhone() != null && userBean.getPhone().length() > 0) {
                phoneView.setText(userBean.getPhone());
            }
            if (userBean.getWeixin() != null && userBean.getWeixin().length() > 0) {
                weixinView.setText(userBean.getWeixin());
            }
            if (userBean.getWhatsapp() != null && userBean.getWhatsapp().length() > 0) {
                whatsappView.setText(userBean.getWhatsapp());
            }

        }
    }

    /**
     * Fills the header for another user from the fetched data. Each contact row is shown only when
     * its publish flag is 1, and otherwise it is hidden; nothing here makes a hidden row visible
     * again.
     */
    private void bindPetUser(PetAllDeviceBean.DataBean.PetBean petBean) {
        PetAllDeviceBean.DataBean.PetBean.User userBean = petBean.getUser();
        if (userBean != null) {
            if (userBean.getPhoto() != null) {
                userHeadUrl = userBean.getPhoto();
                Glide.with(this).asBitmap().load(userHeadUrl)
                        .apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(userHeadImage);
            }
            if (userBean.getName() != null && userBean.getName().length() > 0) {
                nameView.setText(userBean.getName());
            }

            genderImage.setImageLevel(userBean.getSex());
            // No add tile is present on this path, so the full size is shown.
            petNumView.setText(String.valueOf(petList.size()));
            if (userBean.getIsPublishPhone() == 1) {
                if (userBean.getPhone() != null && userBean.getPhone().length() > 0) {
                    phoneView.setText(userBean.getPhone());
                }
            } else {
                phoneLayout.setVisibility(View.GONE);
            }
            if (userBean.getIsPublishWeixin() == 1) {
                if (userBean.getWeixin() != null && userBean.getWeixin().length() > 0) {
                    weixinView.setText(userBean.getWeixin());
                }
            } else {
                weixinLayout.setVisibility(View.GONE);
            }
            if (userBean.getIsPublishWhatsapp() == 1) {
                if (userBean.getWhatsapp() != null && userBean.getWhatsapp().length() > 0) {
                    whatsappView.setText(userBean.getWhatsapp());
                }
            } else {
                whatsappLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Packs the mode and the optional data into extras. uid, allpets and msg_id are put only when
     * given, and msg_id is skipped when it is -1. A requestCode of 0 or below starts the screen
     * without expecting a result.
     */
    public static void startAction(Activity activity, int viewType, Integer userId, PetAllDeviceBean.DataBean petBean, int requestCode, int msgId) {
        Intent intent = new Intent(activity, PetUserPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("viewType", viewType);
        if (userId != null) {
            bundle.putInt("uid", userId);
        }
        if (petBean != null) {
            bundle.putSerializable("allpets", petBean);
        }
        bundle.putInt("request_code", requestCode);
        if (msgId != -1) {
            bundle.putInt("msg_id", msgId);
        }
        intent.putExtras(bundle);
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }

    }

    /**
     * The answer comes back through onSuccess, where addFriendRequested separates it from the
     * other requests.
     */
    private void requestAddFriend() {
        loadingDialog = new PetLoadingDialog(this);
        loadingDialog.show();
        addFriendRequested = true;
        getPresenter().addFriends(currentUid, userId);
    }


    @Override
    protected int getRootLayoutId() {
        return R.layout.layout_pet_userpage;
    }


    /**
     * Order matters: the views must be bound before the toolbar and list setup below use the
     * fields, and the extras must be read before viewType decides the toolbar and the button rows.
     */
    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);

        bindViews(getWindow().getDecorView());

        Window window = getWindow();
        ///进入全面屏模式
        int uiVisibility = window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiVisibility);
        /// 设置状态栏为透明色
        window.setStatusBarColor(Color.TRANSPARENT);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            viewType = bundle.getInt("viewType");
            userId = bundle.getInt("uid");
            requestCode = bundle.getInt("request_code");
            petData = (PetAllDeviceBean.DataBean) bundle.getSerializable("allpets");
            msgId = bundle.getInt("msg_id");
        }
        // Reads the signed-in user's id from the stored user info; every presenter call on this
        // screen passes it.
        currentUid = ShareManager.getUserInfo().getData().getUid();
        toolBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        topBarRight.setTextColor(getResources().getColor(R.color.pet_green));
        topBarTitle.setVisibility(View.GONE);
        toolBar.setLefticon(R.drawable.bn_back_white).
                showLeftImage(true).
                setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        // Hands back the current head url and name only when a request code above
                        // 0 was given, so the caller can refresh its own copy.
                        if (requestCode > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("userhead", userHeadUrl);
                            intent.putExtra("username", nameView.getText().toString());
                            setResult(Activity.RESULT_OK, intent);
                        }
                        finish();
                    }
                }).showRightImage(false);

        if (viewType == PetUserPageActivity.USER_CENTER) {
            toolBar.showRightText(true).setRightText(getString(R.string.pet_privacy_setting)).setOnRightTextListener(new ToolBar.OnRightListener() {
                @Override
                public void onClick() {
                    // Uses request code 22, whose result replaces petData and the list in
                    // onActivityResult.
                    PetPrivacySettingActivity.startAction(PetUserPageActivity.this, petData, 22);
                }
            });
        } else {
            toolBar.showRightText(false);
        }

        // Copies the passed pets into the field list, then appends the empty add tile in
        // USER_CENTER mode, even when there are no pets.
        if (petData != null) {
            List<PetAllDeviceBean.DataBean.PetBean> petList = petData.getAllPet();
            if (petList != null && !petList.isEmpty()) {
                this.petList.addAll(petList);
            }
            if(viewType == PetUserPageActivity.USER_CENTER) {
                this.petList.add(new PetAllDeviceBean.DataBean.PetBean());
            }
        }

        petListView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        (petAdapter = new BaseQuickAdapter<PetAllDeviceBean.DataBean.PetBean, BaseViewHolder>(R.layout.pet_list_item, this.petList) {
            @Override
            protected void convert(BaseViewHolder helper, PetAllDeviceBean.DataBean.PetBean item) {
                bindPetItem(helper, item);
            }

            protected void bindPetItem(BaseViewHolder helper, PetAllDeviceBean.DataBean.PetBean item) {
                int position = helper.getLayoutPosition();
                // In USER_CENTER mode the last position is the placeholder, so it is drawn as the
                // add tile instead of being read as a pet.
                if (viewType == PetUserPageActivity.USER_CENTER && position == (petList.size() - 1)) {
                    Glide.with(mContext).load(R.drawable.pet_add_new).into((CircleImageView) helper.getView(R.id.ivPortrait));
                    helper.setTextColor(R.id.tvName, getResources().getColor(R.color.pet_green));
                    helper.setText(R.id.tvName, getString(R.string.newly_increased));
                } else {
                    PetAllDeviceBean.DataBean.PetBean.Pet petBean = item.getPet();
                    // The photo and name are set only when present, so such a slot keeps whatever
                    // the view already showed.
                    if (petBean != null && petBean.getPhoto() != null) {
                        Glide.with(mContext).load(petBean.getPhoto()).apply(new RequestOptions().error(R.drawable.pet_defalt)).into((CircleImageView) helper.getView(R.id.ivPortrait));
                    }
                    if (petBean != null && petBean.getName() != null) {
                        helper.setText(R.id.tvName, petBean.getName());
                    }
                }
            }
        }).setOnItemClickListener(this);
        petListView.setAdapter(petAdapter);

        // ADD_FRIEND and USER_CENTER share one button with different labels. FRIEND_APPLY shows
        // the refuse and agree pair. Mode 0 and VIEW_FRIEND change nothing.
        switch (viewType) {
            case PetUserPageActivity.ADD_FRIEND:
                addOrEditButton.setText(getString(R.string.pet_add_friend));
                addOrEditLayout.setVisibility(View.VISIBLE);
                delAndMsgLayout.setVisibility(View.GONE);
                break;
            case PetUserPageActivity.USER_CENTER:
                addOrEditButton.setText(getString(R.string.pet_edit_info));
                addOrEditLayout.setVisibility(View.VISIBLE);
                delAndMsgLayout.setVisibility(View.GONE);
                break;
            case PetUserPageActivity.FRIEND_APPLY:
                addOrEditLayout.setVisibility(View.GONE);
                delAndMsgLayout.setVisibility(View.VISIBLE);
                deleteButton.setText(getString(R.string.pet_refuse));
                sendButton.setText(getString(R.string.pet_agree));
                break;
        }
        // Fetches from the server only when a user id was given but no pet data. The answer lands
        // in onSuccess as a PetAllDeviceBean.
        if (userId != null) {
            if (petData == null) {
                getPresenter().getAllDevice(userId, currentUid);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            userHeadUrl = data.getStringExtra("userhead");
            String userName = data.getStringExtra("username");
            // A missing gender extra gives 0, which is still applied as the image level.
            int gender = data.getIntExtra("usergener", 0);
            String phoneNum = data.getStringExtra("userphone");
            String weixin = data.getStringExtra("userweixin");
            String whatsApp = data.getStringExtra("userwhatsapp");
            if (userHeadUrl != null) {
                Glide.with(this).asBitmap().load(userHeadUrl)
                        .apply(new RequestOptions().error(R.drawable.pet_defalt).placeholder(R.drawable.pet_defalt).override(100, 100)).into(userHeadImage);
            }

            if (userName != null) {
                nameView.setText(userName);
            }

            genderImage.setImageLevel(gender);

            if (phoneNum != null) {
                phoneView.setText(phoneNum);
            }
            if (weixin != null) {
                weixinView.setText(weixin);
            }
            if (whatsApp != null) {
                whatsappView.setText(whatsApp);
            }
        } else if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            // petData is replaced even when the result is null. The list is rebuilt, with the add
            // tile restored in USER_CENTER mode, only when the returned list is not empty;
            // otherwise the old list stays.
            PetAllDeviceBean.DataBean modifyPetBean = (PetAllDeviceBean.DataBean) data.getSerializableExtra("modifypetbean");
            petData = modifyPetBean;
            if (modifyPetBean != null) {
                List<PetAllDeviceBean.DataBean.PetBean> petList = modifyPetBean.getAllPet();
                if (petList != null && !petList.isEmpty()) {
                    this.petList.clear();
                    this.petList.addAll(petList);
                    if(viewType == PetUserPageActivity.USER_CENTER) {
                        this.petList.add(new PetAllDeviceBean.DataBean.PetBean());
                    }
                    petAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            // Finds the first list entry whose pet id matches and copies the edited fields onto
            // it, then redraws only that row. If no pet matches, nothing changes.
            PetAllDeviceBean.DataBean.PetBean.Pet modifyPetBean = (PetAllDeviceBean.DataBean.PetBean.Pet) data.getSerializableExtra("pet_bean");
            if (modifyPetBean != null) {
                int find = -1;
                for (int i = 0; i < this.petList.size(); i++) {
                    PetAllDeviceBean.DataBean.PetBean.Pet pet = this.petList.get(i).getPet();
                    if (pet != null && pet.getId() == modifyPetBean.getId()) {
                        find = i;
                        pet.setAge(modifyPetBean.getAge());
                        pet.setColor(modifyPetBean.getColor());
                        pet.setVariety(modifyPetBean.getVariety());
                        pet.setName(modifyPetBean.getName());
                        pet.setSex(modifyPetBean.getSex());
                        pet.setPhoto(modifyPetBean.getPhoto());
                        pet.setEpidemicImage(modifyPetBean.getEpidemicImage());
                        pet.setEpidemicRecord(modifyPetBean.getEpidemicRecord());
                        break;
                    }
                }
                if (find != -1) {
                    petAdapter.notifyItemChanged(find);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Always dismisses the loading dialog. The failure toast appears only when a user action was
     * pending, so a failed profile fetch fails silently.
     */
    @Override
    public void onError(int errorCode) {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (addFriendRequested || deleteRequested || applyRequested) {
            addFriendRequested = false;
            deleteRequested = false;
            applyRequested = false;
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    /**
     * In USER_CENTER mode the last item, the add tile, asks for the camera permission before
     * opening the binding screen; a denial does nothing. Other items open the pet screen editable
     * with request 23. Other modes open it with editable set to false and code 0.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (viewType == PetUserPageActivity.USER_CENTER) {
            Log.v("PetUserPageActivity", "click add pet:" + position);
            if (position == adapter.getItemCount() - 1) {
                BaseActivity.requestPermission(new String[]{android.Manifest.permission.CAMERA}, new RequestPermisListener() {
                    @Override
                    public void onGranted() {
                        PetBindActivity.startAction(PetUserPageActivity.this);
                    }

                    @Override
                    public void onDenide(List<String> denideList) {

                    }
                }, getString(R.string.permission_apply), getString(R.string.camera_scan_permission_apply));
            } else {
                PetInfoActivity.startAction(this, true, petList.get(position).getPet(), 23);
            }
        } else {
            Log.v("PetUserPageActivity", "click view pet:" + position);
            PetInfoActivity.startAction(this, false, petList.get(position).getPet(), 0);
        }
    }

    /**
     * Runs after every return to the screen. Whenever petData is set, the header is rebuilt from
     * the stored login info, so changes stored elsewhere show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (petData != null) {
            PetAllDeviceBean.DataBean.PetBean.User userBean = ShareManager.getPetLoginInfo().getMasterUser();
            bindUser(userBean);
        }
    }

    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    /**
     * Always closes the loading dialog first. A PetAllDeviceBean is the profile fetch and leaves
     * the flags untouched. Any other response is matched to the pending action by flag, in the
     * order add, delete, apply.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        if (response instanceof PetAllDeviceBean) {
            // Only status 0 is applied; any other status leaves the screen as it was.
            if (response.getStatus() == 0) {
                PetAllDeviceBean.DataBean petBaseData = ((PetAllDeviceBean) response).getData();
                if (petBaseData != null) {
                    List<PetAllDeviceBean.DataBean.PetBean> petbeanList = petBaseData.getAllPet();
                    if (petbeanList != null && !petbeanList.isEmpty()) {
                        this.petList.clear();
                        // Keeps only pets whose publish flag is 1. This filtered list never gets
                        // an add tile.
                        for (PetAllDeviceBean.DataBean.PetBean petBean : petbeanList) {
                            PetAllDeviceBean.DataBean.PetBean.Pet pet = petBean.getPet();
                            if (pet != null && pet.getIsPublish() == 1) {
                                petList.add(petBean);
                            }
                        }
                        petAdapter.notifyDataSetChanged();
                        // The header comes from the first entry of the unfiltered list, even when
                        // that pet was filtered out.
                        bindPetUser(petbeanList.get(0));
                    }
                    // An is_friend value of 1 swaps the add button for the delete and message
                    // pair.
                    if (petBaseData.getIs_friend() == 1) {
                        addOrEditLayout.setVisibility(View.GONE);
                        delAndMsgLayout.setVisibility(View.VISIBLE);
                    }
                }


            }
        } else if (addFriendRequested) {
            addFriendRequested = false;
            ToastUtil.show(getString(R.string.operate_successfully));
        } else if (deleteRequested) {
            deleteRequested = false;
            // Removes the locally stored chat history with this user before leaving.
            DaoUtils.clearPetAllChatLog(userId);
            ToastUtil.show(getString(R.string.operate_successfully));
            finish();
        } else if (applyRequested) {
            applyRequested = false;
            ToastUtil.show(getString(R.string.operate_successfully));
            finish();
        }
    }
}

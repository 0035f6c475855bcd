/*
 * Shows a dropdown list of the user's pets below the action bar and switches the active device
 * when a pet is tapped. The list comes from a PetAllDeviceBean.DataBean passed in the arguments;
 * without one, a loading layout is shown until the presenter's getAllDevice fetch fills pets. The
 * fetch result and the switch result both arrive in onSuccess, told apart by whether the response
 * is a PetAllDeviceBean. A successful switch reports the tapped pet's IMEI and id to the listener,
 * using selectedPosition recorded at click time. The add button asks for camera permission before
 * opening the bind screen.
 */
package com.telnolio.iot.pet.widget;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.mvp.model.bean.UserInfo;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.mvp.BaseActivity;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.mvp.listener.RequestPermisListener;
import com.telnolio.iot.pet.activity.PetBindActivity;
import com.telnolio.iot.pet.bean.PetAllDeviceBean;
import com.telnolio.iot.pet.presenter.PetPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PetSwitchDialog extends ButterknifeDialog<BaseMvpView, PetPresenter<BaseMvpView>> implements BaseMvpView<BaseResponse>, BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;

    RelativeLayout loadingLayout;

    ImageView addButton;

    private BaseQuickAdapter adapter;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference, and entries whose pet is null are skipped.
     */
    private ArrayList<PetAllDeviceBean.DataBean.PetBean.Pet> pets = new ArrayList<>();

    /**
     * True while a switch request is pending; onError shows a failure toast only in that case.
     */
    private boolean switching = false;

    /**
     * Index into pets of the tapped item, -1 until a tap; onSuccess reads it to report the
     * switched pet.
     */
    private int selectedPosition = -1;

    /**
     * When non-null, no fetch is made; it is set from the arguments in onViewCreated.
     */
    private PetAllDeviceBean.DataBean allDeviceBean;

    private OnResultListener resultListener = null;

    /**
     * Id of the active pet from the saved login info, compared with each row's id to mark the
     * current pet.
     */
    private int currentPetId = 0;

    @Override
    protected int getResoureId() {
        return R.layout.pet_switch_layout;
    }

    @Override
    protected int getStyleId() {
        return R.style.CustomDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initViews(rootView);
        return rootView;
    }

    private View addView;

    /**
     * addButton and addView both refer to the ivAdd view: one drives visibility, the other gets
     * the click listener.
     */
    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rvBindPetList);
        loadingLayout = rootView.findViewById(R.id.rlLoading);
        addButton = rootView.findViewById(R.id.ivAdd);
        addView = rootView.findViewById(R.id.ivAdd);
        addView.setOnClickListener(v -> {
            onAddClick(v);
        });
    }

    private void onAddClick(View v) {
        onViewClicked(v);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Places the window at the top-left with content width, moved down by the theme's action
        // bar height minus 2 pixels; a 168 px action bar gives y = 166. The TypedArray is recycled
        // after reading.
        Window dialogWindow = getDialog().getWindow();
        if (null != dialogWindow) {
            dialogWindow.getAttributes().windowAnimations = R.style.dialogHomeListAnim;
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.START | Gravity.TOP);
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            TypedArray actionbarSizeTypedArray = getActivity().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            float h = actionbarSizeTypedArray.getDimension(0, 0);
            lp.y = (int) h - 2;
            actionbarSizeTypedArray.recycle();
            dialogWindow.setAttributes(lp);
        }
    }

    /**
     * The device data travels in the arguments Bundle under all_device_bean, so the bean must be
     * Serializable; the listener is set as a field.
     */
    public static PetSwitchDialog newInstance(OnResultListener resultListener, PetAllDeviceBean.DataBean allDeviceBean) {
        PetSwitchDialog petSwitchDialog = new PetSwitchDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("all_device_bean", allDeviceBean);
        petSwitchDialog.setArguments(bundle);
        petSwitchDialog.setOnResultListener(resultListener);
        return petSwitchDialog;
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.ivAdd) {
            // Only a granted camera permission opens the bind screen and closes this dialog; the
            // denial callback does nothing.
            BaseActivity.requestPermission(new String[]{"android.permission.CAMERA"}, new RequestPermisListener() {
                @Override
                public void onGranted() {
                    PetBindActivity.startAction(getActivity());
                    dismiss();
                }

                @Override
                public void onDenide(List deniedPermissionList) {
                }
            }, getString(R.string.permission_apply), getString(R.string.camera_scan_permission_apply));
        }
    }

    private void loadAllDevices() {
        UserInfo userInfo = ShareManager.getUserInfo();
        // Fetches only when a logged-in user with data exists and no device data was supplied; the
        // result lands in onSuccess.
        if (userInfo != null && userInfo.getData() != null && allDeviceBean == null) {
            getPresenter().getAllDevice(userInfo.getData().getUid(), null);
        }
    }

    @Override
    public void onError(int code) {
        if (switching) {
            ToastUtil.show(getString(R.string.operation_failure));
        }
        switching = false;
        dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        currentPetId = ShareManager.getPetLoginInfo().getPetId();
        allDeviceBean = (PetAllDeviceBean.DataBean) getArguments().getSerializable("all_device_bean");
        // With supplied data the list is shown at once, but if that data has no pet list the
        // visibility stays as the layout defines it. Without data, only the loading layout shows
        // until the fetch returns.
        if (allDeviceBean != null) {
            List<PetAllDeviceBean.DataBean.PetBean> allPets = allDeviceBean.getAllPet();
            if (allPets != null) {
                pets.clear();

                for (PetAllDeviceBean.DataBean.PetBean petBean : allPets) {
                    if (petBean.getPet() != null) {
                        pets.add(petBean.getPet());
                    }
                }
                recyclerView.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
            }
        } else {
            addButton.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Rows show the pet name only when it is non-empty, and use the ivSel view to mark the row
        // whose id equals currentPetId.
        adapter = new BaseQuickAdapter<PetAllDeviceBean.DataBean.PetBean.Pet, BaseViewHolder>(R.layout.pet_item_bind_member, pets) {
            @Override
            protected void convert(BaseViewHolder holder, PetAllDeviceBean.DataBean.PetBean.Pet o) {
                bindPet(holder, o);
            }

            protected void bindPet(BaseViewHolder vh, PetAllDeviceBean.DataBean.PetBean.Pet info) {
                vh.getLayoutPosition();
                String name = info.getName();
                if (name != null && name.length() > 0) {
                    vh.setText(R.id.tvName, name);
                }
                if (currentPetId == info.getId()) {
                    vh.setGone(R.id.ivSel, true);
                } else {
                    vh.setGone(R.id.ivSel, false);
                }
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Called after the adapter exists, because the fetch result calls
        // adapter.notifyDataSetChanged.
        loadAllDevices();
    }

    public void setOnResultListener(OnResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @NonNull
    @Override
    public PetPresenter<BaseMvpView> createPresenter() {
        return new PetPresenter<>();
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A PetAllDeviceBean with status 0 refreshes the list and reveals it; any other response
        // type is treated as the switch result.
        if (response instanceof PetAllDeviceBean) {
            if (response.getStatus() == 0) {
                PetAllDeviceBean allDeviceBean = (PetAllDeviceBean) response;
                if (allDeviceBean.getData() != null) {
                    List<PetAllDeviceBean.DataBean.PetBean> allPets = allDeviceBean.getData().getAllPet();
                    if (allPets != null) {
                        pets.clear();
                        for (PetAllDeviceBean.DataBean.PetBean petBean : allPets) {
                            if (petBean.getPet() != null) {
                                pets.add(petBean.getPet());
                            }
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        loadingLayout.setVisibility(View.GONE);
                        addButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            if (response.getStatus() == 0) {
                // Status 0 means the switch succeeded: the listener gets the IMEI and id of the
                // pet at selectedPosition, then the dialog closes. A nonzero status shows a
                // failure toast and leaves the dialog open.
                if (resultListener != null && selectedPosition != -1) {
                    resultListener.onDeviceChange(pets.get(selectedPosition).getDevice().getImei(), pets.get(selectedPosition).getId());
                }
                dismiss();
            } else {
                ToastUtil.show(getString(R.string.operation_failure));
            }
        }

        // Cleared for every response, so a later error no longer shows the switch failure toast.
        switching = false;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UserInfo userInfo = ShareManager.getUserInfo();
        // A pet without a device cannot be switched to and only shows a failure toast. Otherwise
        // the position is recorded before the request so onSuccess can find the pet.
        if (userInfo != null && userInfo.getData() != null && pets.get(position).getDevice() != null) {
            selectedPosition = position;
            switching = true;
            getPresenter().switchDevice(pets.get(position).getDevice().getImei(), userInfo.getData().getUid());
        } else {
            ToastUtil.show(getString(R.string.operation_failure));
        }
    }

    public interface OnResultListener{

        void onDeviceChange(String imei, int petId);
    }
}

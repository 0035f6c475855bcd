/*
 * Shows a pop-up menu of up to four rows, placed above a point on the screen that the caller
 * supplies. newInstance stores the point, the menu type and a new-version flag as arguments.
 * onCreateView binds the row views and their click handlers. onViewCreated then sets each row's
 * icon, label and visibility for the type and counts the visible rows in menuCount. onResume,
 * which runs after that, uses menuCount and the point to place the window. Tapping a row sends its
 * slot index from 0 to 3 to OnSelectListener and closes the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.code.utils.ScreenUtil;

public class BottomMenuDialog extends BaseDialogFragment {
    /**
     * onViewCreated matches these codes against the "type" argument to choose the rows; any other
     * value leaves the rows as the layout defines them and menuCount at 0.
     */
    public static final int TYPE_POSITION = 0; //定位方式
    public static final int TYPE_FENCE = 1;
    public static final int TYPE_TRAJECTORY = 2;
    public static final int TYPE_MORE = 3;
    /**
     * Set in onViewCreated and read in onResume, where the window is lifted by this many row
     * heights; it must therefore be final before onResume runs.
     */
    private int menuCount = 0;
    private OnSelectListener selectListener;

    @Override
    protected int getStyleId() {
        return R.style.dialogNot;
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_bottom_menu;
    }

    private LinearLayout layoutMenu1;
    private ImageView iconMenu1;
    private TextView textMenu1;

    private LinearLayout layoutMenu2;
    private ImageView iconMenu2;
    private TextView textMenu2;

    private LinearLayout layoutMenu3;
    private ImageView iconMenu3;
    private TextView textMenu3;

    private LinearLayout layoutMenu4;
    private ImageView iconMenu4;
    private TextView textMenu4;

    /**
     * These look up the same ids as layoutMenu1 to layoutMenu4, so they are the same row views;
     * they are used only to attach the click handlers.
     */
    private View menuItem1, menuItem2, menuItem3, menuItem4;//菜单项视图

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentLayout = super.onCreateView(inflater, container, savedInstanceState);
        initViews(contentLayout);

        return contentLayout;
    }

    /**
     * Must run before onViewCreated, which writes to every field bound here; a missing id in the
     * layout would make the setOnClickListener calls throw.
     */
    private void initViews(View rootView) {
        layoutMenu1 = rootView.findViewById(R.id.llMenu1);
        iconMenu1 = rootView.findViewById(R.id.ivMenu1);
        textMenu1 = rootView.findViewById(R.id.tvMenu1);

        layoutMenu2 = rootView.findViewById(R.id.llMenu2);
        iconMenu2 = rootView.findViewById(R.id.ivMenu2);
        textMenu2 = rootView.findViewById(R.id.tvMenu2);

        layoutMenu3 = rootView.findViewById(R.id.llMenu3);
        iconMenu3 = rootView.findViewById(R.id.ivMenu3);
        textMenu3 = rootView.findViewById(R.id.tvMenu3);

        layoutMenu4 = rootView.findViewById(R.id.llMenu4);
        iconMenu4 = rootView.findViewById(R.id.ivMenu4);
        textMenu4 = rootView.findViewById(R.id.tvMenu4);

        // 初始化菜单项视图
        menuItem1 = rootView.findViewById(R.id.llMenu1);
        menuItem2 = rootView.findViewById(R.id.llMenu2);
        menuItem3 = rootView.findViewById(R.id.llMenu3);
        menuItem4 = rootView.findViewById(R.id.llMenu4);

        // 设置菜单点击监听器
        menuItem1.setOnClickListener(this::onMenu1Clicked);
        menuItem2.setOnClickListener(this::onMenu2Clicked);
        menuItem3.setOnClickListener(this::onMenu3Clicked);
        menuItem4.setOnClickListener(this::onMenu4Clicked);
    }

    private void onMenu1Clicked(View view) {
        // 处理菜单1点击事件
        onViewClicked(view);
    }

    private void onMenu2Clicked(View view) {
        // 处理菜单2点击事件
        onViewClicked(view);
    }

    private void onMenu3Clicked(View view) {
        // 处理菜单3点击事件
        onViewClicked(view);
    }

    private void onMenu4Clicked(View view) {
        // 处理菜单4点击事件
        onViewClicked(view);
    }

    //位置、轨迹、更多
    public static BottomMenuDialog newInstance(int[] pos, boolean hasNewVersion, int type) {
        // The arguments are stored under "pos", "type" and "version" and read back in
        // onViewCreated and onResume; pos needs at least two entries (x then y), otherwise the
        // window keeps its default position.
        BottomMenuDialog dialog = new BottomMenuDialog();
        Bundle arguments = new Bundle();
        arguments.putIntArray("pos", pos);
        arguments.putInt("type", type);
        arguments.putBoolean("version", hasNewVersion);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * The index reported depends only on the row's slot, not on the menu type. For TYPE_MORE the
     * unbind row is still reported as 3 when slot 3 is hidden. The dialog closes after the
     * listener returns, and it also closes when no listener is set.
     */
    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llMenu1:
                if (selectListener != null) {
                    selectListener.onSelect(0);
                }
                dismiss();
                break;
            case R.id.llMenu2:
                if (selectListener != null) {
                    selectListener.onSelect(1);
                }
                dismiss();
                break;
            case R.id.llMenu3:
                if (selectListener != null) {
                    selectListener.onSelect(2);
                }
                dismiss();
                break;
            case R.id.llMenu4:
                if (selectListener != null) {
                    selectListener.onSelect(3);
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments no row is configured and menuCount stays 0, so onResume applies no
        // lift.
        if (getArguments() != null) {
            int type = getArguments().getInt("type");
            boolean hasNewVersion = getArguments().getBoolean("version");
            switch (type) {
                case TYPE_POSITION:
                    iconMenu1.setImageResource(R.drawable.ic_pos_policy);
                    textMenu1.setText(R.string.more_than_once_location_type);

                    layoutMenu1.setVisibility(View.VISIBLE);
                    layoutMenu2.setVisibility(View.GONE);
                    layoutMenu3.setVisibility(View.GONE);
                    layoutMenu4.setVisibility(View.GONE);
                    // Only the first row is shown, so the window is lifted by one row height.
                    menuCount = 1;
                    break;
                case TYPE_FENCE:
                    iconMenu1.setImageResource(R.mipmap.ic_electric_fence_round_blue);
                    textMenu1.setText(R.string.control_i);
                    iconMenu2.setImageResource(R.mipmap.ic_electric_fence_round_f);
                    textMenu2.setText(R.string.control_wy_cancle);
                    iconMenu3.setImageResource(R.mipmap.ic_electric_fence_many_blue);
                    textMenu3.setText(R.string.electronic_fence_title);

                    layoutMenu1.setVisibility(View.VISIBLE);
                    layoutMenu2.setVisibility(View.VISIBLE);
                    layoutMenu3.setVisibility(View.VISIBLE);
                    layoutMenu4.setVisibility(View.GONE);
                    menuCount = 3;
                    break;
                case TYPE_TRAJECTORY:
                    // The saved track state for the current device's number decides whether row 1
                    // offers to start or to stop the realtime track.
                    boolean isTrackStart = ShareManager.getTrackStart(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
                    if (!isTrackStart) {
                        iconMenu1.setImageResource(R.mipmap.track_path);
                        textMenu1.setText(R.string.open_realtime_track);
                    } else {
                        iconMenu1.setImageResource(R.mipmap.track_path_press);
                        textMenu1.setText(R.string.close_realtime_track);
                    }
                    iconMenu2.setImageResource(R.mipmap.playback);
                    textMenu2.setText(R.string.playback);

                    layoutMenu1.setVisibility(View.VISIBLE);
                    layoutMenu2.setVisibility(View.VISIBLE);
                    layoutMenu3.setVisibility(View.GONE);
                    layoutMenu4.setVisibility(View.GONE);
                    menuCount = 2;
                    break;
                case TYPE_MORE:
                    iconMenu1.setImageResource(R.mipmap.ic_control_com);
                    textMenu1.setText(R.string.main_statement_title);
                    iconMenu2.setImageResource(R.mipmap.device_com_record);
                    textMenu2.setText(R.string.device_com_record);
                    iconMenu4.setImageResource(R.mipmap.install_info);
                    textMenu4.setText(R.string.unbind_the_device);

                    // Row 3's visibility is left to the firmware check below, so menuCount starts
                    // at 3 here rather than 4.
                    layoutMenu1.setVisibility(View.VISIBLE);
                    layoutMenu2.setVisibility(View.VISIBLE);
                    layoutMenu4.setVisibility(View.VISIBLE);
                    menuCount = 3;

                    ProductInfoBean.DataBean dataBean = ShareManager.getProductBean(ShareManager.getUserRecordConfigInfo().getDeviceInfo().getDno());
                    // 产品支持ota固件升级
                    if (dataBean != null && "1".equals(dataBean.getFirmwareUpgrade())) {
                        layoutMenu3.setVisibility(View.VISIBLE);
                        menuCount += 1;
                        if (hasNewVersion) {
                            iconMenu3.setImageResource(R.mipmap.ic_update_hint);
                        } else {
                            iconMenu3.setImageResource(R.mipmap.ic_update);
                        }
                        textMenu3.setText(R.string.settings_title_c);
                    } else {
                        layoutMenu3.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listeners are registered on the Dialog here, once it exists; this fragment is the
        // handler for both.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;
            WindowManager.LayoutParams params = window.getAttributes();
            // With TOP | START gravity, params.x and params.y are offsets from the window's
            // top-left corner.
            window.setGravity(Gravity.TOP | Gravity.START);

            if (getArguments() != null) {
                int[] pos = getArguments().getIntArray("pos");
                // The y value places the menu's top above the given point. For example, with
                // pos[1] = 1500 and menuCount = 3, the code subtracts dp2px(3 × 35 = 105 dp). On
                // full-screen devices it also subtracts the navigation bar height, or adds 20 dp
                // to the subtracted height when getContext() returns null.
                if (pos != null && pos.length >= 2) {
                    params.x = pos[0];
                    if (ScreenUtil.isAllScreenDevice(getContext())) {
                        if (getContext() != null) {
                            params.y = (int) (pos[1] - ScreenUtil.dp2px(menuCount * MENU_HEIGHT) - ScreenUtil.getNavigationBarHeight(getContext()));
                        } else {
                            params.y = (int) (pos[1] - ScreenUtil.dp2px(menuCount * MENU_HEIGHT + 20));
                        }
                    } else {
                        params.y = (int) (pos[1] - ScreenUtil.dp2px(menuCount * MENU_HEIGHT));
                    }
                    window.setAttributes(params);
                }
            }
        }
    }

    /**
     * The height in dp of one menu row; onResume multiplies it by menuCount to lift the window.
     */
    public static final int MENU_HEIGHT = 35;// 单个菜单布局文件的高度

    public void setOnSelectListener(OnSelectListener listener) {
        this.selectListener = listener;
    }

    /**
     * pos is the tapped row's slot, from 0 to 3, as mapped in onViewClicked.
     */
    public interface OnSelectListener {
        void onSelect(int pos);
    }
}

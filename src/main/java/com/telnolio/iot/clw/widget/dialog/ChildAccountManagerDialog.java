/*
 * Shows a small popup of four actions for a child account (edit name, set permissions, change
 * password, delete) anchored at the top right of the screen. onCreateView lets the base class
 * inflate the layout named by getResoureId, then binds the four rows. Every row's click goes
 * through its own handler into onViewClicked, which switches on the view id and calls the matching
 * OnPopClickListener method. The caller must set the listener with setPopClickListener before the
 * popup is shown; while it is null, taps do nothing. Window position and animation are applied in
 * onResume, once the dialog window exists.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.code.utils.ScreenUtil;

public class ChildAccountManagerDialog extends BaseDialogFragment {
    TextView editNameText;
    TextView setPermissionText;
    TextView changePassText;
    TextView deleteText;
    private View editNameView;
    private View setPermissionView;
    private View changePassView;
    private View deleteView;




    /**
     * Each row is looked up twice under the same id: once into a TextView field and once into a
     * plain View that carries the click handler.
     */
    private void bindViews(View view) {
        editNameText = view.findViewById(R.id.tvEditChildAccountName);
        setPermissionText = view.findViewById(R.id.tvSetChildAccountPer);
        changePassText = view.findViewById(R.id.tvEditChildAccountPass);
        deleteText = view.findViewById(R.id.tvDeleteChildAccount);

        editNameView = view.findViewById(R.id.tvEditChildAccountName);
        setPermissionView = view.findViewById(R.id.tvSetChildAccountPer);
        changePassView = view.findViewById(R.id.tvEditChildAccountPass);
        deleteView = view.findViewById(R.id.tvDeleteChildAccount);

        editNameView.setOnClickListener(this::onEditNameClicked);
        setPermissionView.setOnClickListener(this::onSetPermissionClicked);
        changePassView.setOnClickListener(this::onChangePassClicked);
        deleteView.setOnClickListener(this::onDeleteClicked);

    }

    private void onEditNameClicked(View view) {
        onViewClicked(view);
    }

    private void onSetPermissionClicked(View view) {
        onViewClicked(view);
    }

    private void onChangePassClicked(View view) {
        onViewClicked(view);
    }

    private void onDeleteClicked(View view) {
        onViewClicked(view);
    }

    /**
     * Dispatches on the clicked view's id, so these cases must use the same ids that bindViews
     * wires up. An id not listed here is ignored.
     */
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvEditChildAccountName:
                if(onPopClickListener!=null)onPopClickListener.onEditNameClick(editNameText);
                break;
            case R.id.tvSetChildAccountPer:
                if(onPopClickListener!=null)onPopClickListener.onSetPermissionClick(editNameText);
                break;
            case R.id.tvEditChildAccountPass:
                if(onPopClickListener!=null)onPopClickListener.onChangePassWordClick(editNameText);
                break;
            case R.id.tvDeleteChildAccount:
                if(onPopClickListener!=null)onPopClickListener.onDeleteAccountClick(editNameText);
                break;
        }
    }

    public static ChildAccountManagerDialog newInstance() {
        ChildAccountManagerDialog dialog = new ChildAccountManagerDialog();

        return dialog;
    }

    @Override
    protected int getResoureId() {
        return R.layout.pop_child_account_manager;
    }

    @Override
    protected int getStyleId() {
        return R.style.dialogNot;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout, and bindViews needs the inflated view, so bindViews
        // runs only after super returns.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment as the dialog's dismiss and cancel listener, so both ways of
        // closing reach it.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);

        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;
        }
        // Pins the popup to the top right. With gravity RIGHT|TOP, x and y are offsets from that
        // corner, so x = 0 sits flush with the right edge and y drops the popup 55 dp below the
        // top, for example 165 px on a screen with density 3.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.RIGHT | Gravity.TOP);
            lp.x = 0;
            lp.y = (int) ScreenUtil.dp2px(55);
            window.setAttributes(lp);
        }
    }

    /**
     * The caller implements this interface, one method per row; onViewClicked invokes it.
     */
    public interface OnPopClickListener {
        void onEditNameClick(View view);

        void onSetPermissionClick(View view);

        void onChangePassWordClick(View view);

        void onDeleteAccountClick(View view);
    }

    /**
     * Public, and read directly by onViewClicked; a null value means taps are ignored.
     */
    public OnPopClickListener onPopClickListener;

    public void setPopClickListener(OnPopClickListener onPopClickListener) {
        this.onPopClickListener = onPopClickListener;
    }

}

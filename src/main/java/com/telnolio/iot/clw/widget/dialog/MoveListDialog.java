/*
 * Shows a small list of move options placed at a screen position chosen by the caller, and reports
 * the picked option to a listener as a number. newInstance stores the position in the arguments.
 * onResume reads it back and places the window at that offset from the top-left corner.
 * onViewCreated routes each row to onViewClicked, where every row, cancel included, reports a
 * value and then closes the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class MoveListDialog extends BaseDialogFragment {
    /**
     * Optional; when it is null, taps still close the dialog but report nothing.
     */
    private OnSelectListener selectListener;


    @Override
    protected int getResoureId() {
        return R.layout.dialog_move_list;
    }

    @Override
    protected int getStyleId() {
        return R.style.dialogNot;
    }

    /**
     * The array must hold at least two entries, x then y in window pixels, because onResume reads
     * index 0 and 1 without checks; a dialog built without this factory has no arguments and fails
     * there.
     */
    public static MoveListDialog newInstance(int[] location) {
        MoveListDialog dialog = new MoveListDialog();
        Bundle bundle = new Bundle();
        bundle.putIntArray("pos", location);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // DialogFragment is itself a dismiss and cancel listener, so this hooks the fragment's own
        // callbacks back onto the dialog on every resume.
        getDialog().setOnDismissListener(this);
        getDialog().setOnCancelListener(this);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getAttributes().windowAnimations = R.style.dialogHomeListAnim;  //设置弹性显示动画
            WindowManager.LayoutParams params = window.getAttributes();
            // With top-left gravity, x and y act as offsets from the left and top edges; for pos
            // {120, 300} the window sits 120 px from the left and 300 px from the top.
            window.setGravity(Gravity.START | Gravity.TOP);
            int[] pos = getArguments().getIntArray("pos");
            params.x = pos[0];
            params.y = pos[1];
            // The attributes were edited in place, so this call is what applies the animation and
            // position to the window.
            window.setAttributes(params);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tvMove1).setOnClickListener(v -> onMove1Clicked(v));
        view.findViewById(R.id.tvMove2).setOnClickListener(v -> onMove2Clicked(v));
        view.findViewById(R.id.tvMove3).setOnClickListener(v -> onMove3Clicked(v));
        view.findViewById(R.id.tvMoveCancle).setOnClickListener(v -> onMoveCancelClicked(v));
    }

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }


    public interface OnSelectListener {
        void onSelect(int select);
    }

    private void onMove1Clicked(View view) {
        onViewClicked(view);
    }

    private void onMove2Clicked(View view) {
        onViewClicked(view);
    }

    private void onMove3Clicked(View view) {
        onViewClicked(view);
    }

    private void onMoveCancelClicked(View view) {
        onViewClicked(view);
    }

    /**
     * Maps the clicked row id to the value handed to the listener: tvMove1 gives 200, tvMove2 500,
     * tvMove3 1000 and tvMoveCancle 0, so a listener can tell cancel apart by zero.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvMove1:
                if(selectListener !=null){
                    selectListener.onSelect(200);
                }
                dismiss();
                break;
            case R.id.tvMove2:
                if(selectListener !=null){
                    selectListener.onSelect(500);
                }
                dismiss();
                break;
            case R.id.tvMove3:
                if(selectListener !=null){
                    selectListener.onSelect(1000);
                }
                dismiss();
                break;
            case R.id.tvMoveCancle:
                if(selectListener !=null){
                    selectListener.onSelect(0);
                }
                dismiss();
                break;
        }
    }
}

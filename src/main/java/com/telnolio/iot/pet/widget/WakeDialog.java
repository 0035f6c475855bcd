/*
 * Shows a dialog with an editable number, pre-filled from the value given to newInstance, and on
 * confirm passes the trimmed text to a registered Callback before closing. onCreateView lets the
 * base class build the view and then binds the fields in initViews. onViewCreated runs after that
 * and fills the field, so the views must be bound before the text is set. Both buttons go through
 * onViewClicked, which tells them apart by view id; cancel only dismisses.
 */
package com.telnolio.iot.pet.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.dialog.BaseDialogFragment;

public class WakeDialog extends BaseDialogFragment {

    /**
     * The number may be null; onViewCreated then leaves the field with whatever text the layout
     * gives it.
     */
    public static WakeDialog newInstance(String number) {
        return new WakeDialog(number);
    }

    @Override
    protected int getResoureId() {
        // Supplies pet_wakeup_layout as this dialog's layout id.
        return R.layout.pet_wakeup_layout;
    }

    EditText etNumber;
    private String number;
    /**
     * Null until setCallback is called; confirming without a callback still dismisses, but the
     * entered text goes nowhere.
     */
    private Callback callback = null;
    private View tvCancel, tvConfirm;

    /**
     * The number lives only in this field, not in fragment arguments. The system recreates the
     * fragment through the no-argument constructor: the number field then keeps the text it had,
     * and the callback, a plain field, is lost.
     */
    public WakeDialog() {
    }

    public WakeDialog(String number) {
        this.number = number;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialogAnim window animation is set again on every resume; the null check covers a
        // dialog that has no window.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.dialogAnim);
        }

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initViews has already bound etNumber here.
        if(number != null) {
            etNumber.setText(number);
        }
    }


    private void initViews(View view) {
        etNumber = view.findViewById(R.id.etNumber);
        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvConfirm.setOnClickListener(this::onConfirmClick);
    }

    private void onCancelClick(View view) {
        onViewClicked(view);
    }

    private void onConfirmClick(View view) {
        onViewClicked(view);
    }

    /**
     * Any id other than tvCancel or tvConfirm does nothing.
     */
    void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.tvCancel) {
            dismiss();
        } else if (i == R.id.tvConfirm) {
            if(callback != null) {
                // Leading and trailing spaces are trimmed, e.g. " 123 " arrives as "123"; the
                // callback runs before dismiss().
                callback.callBack(etNumber.getText().toString().trim());
            }
            dismiss();
        }
    }


    public interface Callback {
        void callBack(String number);
    }


    public void setCallback(Callback callback) {
        this.callback = callback;
    }



}

/*
 * Lets the user pick one of five rest modes, coded 0 to 4, and report it with the chosen button's
 * label. For modes 3 and 4 it also reports an interval text and a spinner choice. newInstance
 * stores the starting mode in the arguments, and onCreateView binds the views and the two buttons.
 * onViewCreated then checks the matching radio button and runs onCheckedChanged once, so restMode,
 * typeName and the interval row match that start. Later radio changes update the same fields
 * through the listener, and confirm reads them to build the callback.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;

import com.telnolio.iot.R;

public class SettingSleepTypeDialog extends BaseDialogFragment
    implements RadioGroup.OnCheckedChangeListener {

  TextView tvTitle;
  RadioGroup radioGroup;
  RadioButton rbTimeHib;
  RadioButton rbTimeVibHib;
  RadioButton rbTimeSleepHib;
  RadioButton rbMomentoHib;
  RadioButton rbTimeAndSleepHib;
  RelativeLayout rlInterval;
  EditText et_interval;
  AppCompatSpinner sp_interver;
  private String typeName, punitValue, sZp;
  private View btnCancel, btnConfirm;
  private OnParamCallback paramCallback;
  /**
   * Mode code 0 to 4 set by onCheckedChanged. It keeps its default 0 when no known button is
   * checked, and typeName then stays null.
   */
  private int restMode;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_setting_sleep_type;
  }

  @Override
  protected int getStyleId() {
    return 0;
  }

  private void initViews(View view) {
    tvTitle = view.findViewById(R.id.tvTitle);
    radioGroup = view.findViewById(R.id.radioGroup);
    rbTimeHib = view.findViewById(R.id.rbTimeHib);
    rbTimeVibHib = view.findViewById(R.id.rbTimeVibHib);
    rbTimeSleepHib = view.findViewById(R.id.rbTimeSleepHib);
    rbMomentoHib = view.findViewById(R.id.rbMomentoHib);
    rbTimeAndSleepHib = view.findViewById(R.id.rbTimeAndSleepHib);
    rlInterval = view.findViewById(R.id.rlInterval);
    et_interval = view.findViewById(R.id.et_interval);
    sp_interver = view.findViewById(R.id.sp_interver);
    btnCancel = view.findViewById(R.id.btnCancel);
    btnConfirm = view.findViewById(R.id.btnConfirm);
    btnCancel.setOnClickListener(this::onCancelClicked);
    btnConfirm.setOnClickListener(this::onConfirmClicked);
  }

  private void onCancelClicked(View v) {
    onViewClicked(v);
  }

  private void onConfirmClicked(View v) {
    onViewClicked(v);
  }

  /**
   * Build the dialog here: onViewCreated reads the "restMode" argument without a null check.
   */
  public static SettingSleepTypeDialog newInstance(int type) {
    Bundle bundle = new Bundle();
    bundle.putInt("restMode", type);
    SettingSleepTypeDialog dialog = new SettingSleepTypeDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btnCancel:
        dismiss();
        break;
      case R.id.btnConfirm:
        if (paramCallback != null) {
          // Interval text and spinner value are read only for modes 3 and 4, the ones whose row is
          // shown; other modes send nulls. The text is not validated, so an empty string can be
          // sent.
          if (restMode == 3 || restMode == 4) {
            punitValue = et_interval.getText().toString().trim();
            // The cast expects the spinner's adapter to hold String items.
            sZp = (String) sp_interver.getSelectedItem();
          } else {
            punitValue = null;
            sZp = null;
          }

          paramCallback.onConfirmParam(typeName, restMode, punitValue, sZp);
        }
        // Confirm closes the dialog whether or not a callback is set.
        dismiss();
        break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    switch (checkedId) {
      case R.id.rbMomentoHib:
        // Only these two options show the interval row. The other options hide it.
        restMode = 3;
        rlInterval.setVisibility(View.VISIBLE);
        typeName = rbMomentoHib.getText().toString().trim();
        break;

      case R.id.rbTimeAndSleepHib:
        restMode = 4;
        rlInterval.setVisibility(View.VISIBLE);
        typeName = rbTimeAndSleepHib.getText().toString().trim();
        break;

      case R.id.rbTimeHib:
        restMode = 0;
        typeName = rbTimeHib.getText().toString().trim();
        rlInterval.setVisibility(View.GONE);
        break;

      case R.id.rbTimeVibHib:
        restMode = 1;
        typeName = rbTimeVibHib.getText().toString().trim();
        rlInterval.setVisibility(View.GONE);
        break;

      case R.id.rbTimeSleepHib:
        restMode = 2;
        typeName = rbTimeSleepHib.getText().toString().trim();
        rlInterval.setVisibility(View.GONE);
        break;
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initViews(view);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Children are matched by position, so the layout must order the five buttons by mode code 0
    // to 4. A value outside that range leaves none checked, and the direct call below then matches
    // no case.
    int anInt = getArguments().getInt("restMode");
    Log.i("SettingSleepTypeDialog", "onViewCreated: " + anInt);
    ((RadioButton) radioGroup.getChildAt(0)).setChecked(anInt == 0);
    ((RadioButton) radioGroup.getChildAt(1)).setChecked(anInt == 1);
    ((RadioButton) radioGroup.getChildAt(2)).setChecked(anInt == 2);
    ((RadioButton) radioGroup.getChildAt(3)).setChecked(anInt == 3);
    ((RadioButton) radioGroup.getChildAt(4)).setChecked(anInt == 4);

    // The listener is attached only after the preset buttons are checked, so the initial selection
    // is applied by calling onCheckedChanged directly.
    radioGroup.setOnCheckedChangeListener(this);
    onCheckedChanged(radioGroup, radioGroup.getCheckedRadioButtonId());
  }

  /**
   * Set this before confirm is pressed; with no callback, confirm only dismisses.
   */
  public void setOnParamCallback(OnParamCallback paramCallback) {
    this.paramCallback = paramCallback;
  }

  public interface OnParamCallback {

    void onConfirmParam(
        String setTxt,
        int restMode,
        String punit,
        String sZp);
  }
}

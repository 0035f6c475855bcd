/*
 * Shows one message: newInstance stores it under "title", onCreateView binds the text view, and
 * onViewCreated puts the message into it.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnolio.iot.R;

public class TipDialog extends BaseDialogFragment {

  private TextView tvTitle;

  @Override
  protected int getResoureId() {
    return R.layout.dialog_tip;
  }

  private void initViews(View view) {
    tvTitle = view.findViewById(R.id.tvTitle);
  }

  public static TipDialog newInstance(String tip) {
    Bundle bundle = new Bundle();
    bundle.putString("title", tip);
    TipDialog dialog = new TipDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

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
    // getArguments has no null check here, so create the dialog through newInstance.
    String title = getArguments().getString("title");
    tvTitle.setText(title);
  }
}

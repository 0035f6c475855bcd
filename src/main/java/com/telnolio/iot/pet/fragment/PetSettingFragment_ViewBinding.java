/*
 * Binds the pet settings screen into PetSettingFragment. It stores eleven views as fields, routes
 * two checkboxes' checked changes to onRadioCheck and routes four clickable views to
 * onViewClicked. The constructor keeps a private reference to each of those six views, so that
 * unbind can clear the fragment fields first and then detach every listener. The binder is built
 * once per inflated layout, and unbind must be called only once.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PetSettingFragment_ViewBinding implements Unbinder {
  private PetSettingFragment target;

  /**
   * Held only so unbind can remove the checked-change listener; the five fields below do the same
   * for their views.
   */
  private View viewCbReportloss;

  private View viewCbReport;

  private View viewRlPet;

  private View viewBtAddUserManage;

  private View viewRlSetTimezone;

  private View viewLlTimeReport;

  @UiThread
  public PetSettingFragment_ViewBinding(final PetSettingFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw on a missing id or wrong class, so the layout must define every id
    // used here.
    target.rvMemList = Utils.findRequiredViewAsType(source, R.id.rvMemList, "field 'rvMemList'", RecyclerView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tvImei, "field 'tvImei'", TextView.class);
    target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvConnectStatus = Utils.findRequiredViewAsType(source, R.id.tvConnectStatus, "field 'tvConnectStatus'", TextView.class);
    target.ivBat = Utils.findRequiredViewAsType(source, R.id.ivBat, "field 'ivBat'", ImageView.class);
    target.tvBat = Utils.findRequiredViewAsType(source, R.id.tvBat, "field 'tvBat'", TextView.class);
    // The description names both the field and onRadioCheck, so a missing view is reported against
    // both bindings.
    view = Utils.findRequiredView(source, R.id.cbReportloss, "field 'cbReportloss' and method 'onRadioCheck'");
    target.cbReportloss = Utils.castView(view, R.id.cbReportloss, "field 'cbReportloss'", CheckBox.class);
    // The cast to CompoundButton is needed because View has no checked-change setter; castView has
    // already ensured the view is a CheckBox. This listener is not debounced and also fires when
    // code calls setChecked with a different value, so onRadioCheck can run while the screen is
    // being filled.
    viewCbReportloss = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    target.tvTimezone = Utils.findRequiredViewAsType(source, R.id.tvTimezone, "field 'tvTimezone'", TextView.class);
    // cbReport shares onRadioCheck with cbReportloss, so the handler has to tell them apart by
    // buttonView.
    view = Utils.findRequiredView(source, R.id.cbReport, "field 'cbReport' and method 'onRadioCheck'");
    target.cbReport = Utils.castView(view, R.id.cbReport, "field 'cbReport'", CheckBox.class);
    viewCbReport = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onRadioCheck(buttonView, isChecked);
      }
    });
    target.llManage = Utils.findRequiredViewAsType(source, R.id.llManage, "field 'llManage'", LinearLayout.class);
    // The next four views are click-only with no fragment field; tapping any of them reaches
    // onViewClicked once per debounce cycle.
    view = Utils.findRequiredView(source, R.id.rlPet, "method 'onViewClicked'");
    viewRlPet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btAddUserManage, "method 'onViewClicked'");
    viewBtAddUserManage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlSetTimezone, "method 'onViewClicked'");
    viewRlSetTimezone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llTimeReport, "method 'onViewClicked'");
    viewLlTimeReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetSettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a repeated unbind throws here before touching any field.
    this.target = null;

    target.rvMemList = null;
    target.tvImei = null;
    target.ivPortrait = null;
    target.tvName = null;
    target.tvConnectStatus = null;
    target.ivBat = null;
    target.tvBat = null;
    // Clearing the checkbox fields does not stop their listeners; the two casts just below detach
    // those.
    target.cbReportloss = null;
    target.tvTimezone = null;
    target.cbReport = null;
    target.llManage = null;

    ((CompoundButton) viewCbReportloss).setOnCheckedChangeListener(null);
    viewCbReportloss = null;
    ((CompoundButton) viewCbReport).setOnCheckedChangeListener(null);
    viewCbReport = null;
    // Click listeners are removed so a tap after unbind cannot reach the fragment with its fields
    // already null.
    viewRlPet.setOnClickListener(null);
    viewRlPet = null;
    viewBtAddUserManage.setOnClickListener(null);
    viewBtAddUserManage = null;
    viewRlSetTimezone.setOnClickListener(null);
    viewRlSetTimezone = null;
    viewLlTimeReport.setOnClickListener(null);
    viewLlTimeReport = null;
  }
}

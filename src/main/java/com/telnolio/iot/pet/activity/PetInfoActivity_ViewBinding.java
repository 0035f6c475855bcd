/*
 * Wires PetInfoActivity's layout into its fields and click handling, and undoes that wiring in
 * unbind. The constructor looks up each view by resource ID under a root view, casts it to the
 * field's type and stores it on the activity. Nine views get a debounced listener that forwards to
 * the activity's onViewClicked: the show-image view, the unbind text and the seven rows from
 * rlHead to rlPrevente. References to those nine clickable views are kept here so that unbind can
 * first null every activity field and then detach each listener. Construction must come before
 * unbind, and unbind may run only once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the bound activity between construction and unbind; a null target means the bindings are
 * already cleared.
 */
public class PetInfoActivity_ViewBinding implements Unbinder {
  private PetInfoActivity target;

  /**
   * Each of these fields keeps a view that was given a click listener, whether or not the activity
   * also has a field for it, because unbind needs the view itself to remove that listener. For the
   * rows from rlHead onward these references are the only handles there are.
   */
  private View showImageView;

  private View unBindView;

  private View headView;

  private View nameView;

  private View varietyView;

  private View genderView;

  private View colorView;

  private View ageView;

  private View preventView;

  /**
   * Uses the window's decor view as the search root, so every ID below must already be in the
   * activity's content when this runs; otherwise the first required lookup throws.
   */
  @UiThread
  public PetInfoActivity_ViewBinding(PetInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each Utils call looks up one view under source by ID and throws if the ID is absent or the
   * view is not of the requested class, naming the field or method from its description string.
   * Binding therefore stops at the first bad view, and the fields after it stay unset.
   */
  @UiThread
  public PetInfoActivity_ViewBinding(final PetInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    // ivShowImage is both a field and a click source, so it is found once as a plain View, cast
    // for the field, and the same View is kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.ivShowImage, "field 'ivShowImage' and method 'onViewClicked'");
    target.ivShowImage = Utils.castView(view, R.id.ivShowImage, "field 'ivShowImage'", ImageView.class);
    showImageView = view;
    // Every listener here calls the same onViewClicked and passes the clicked view, which is how
    // the activity can tell the sources apart. The debouncing base class drops a click that comes
    // right after one it has just delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivArrowHead = Utils.findRequiredViewAsType(source, R.id.ivArrowHead, "field 'ivArrowHead'", ImageView.class);
    target.ivArrowName = Utils.findRequiredViewAsType(source, R.id.ivArrowName, "field 'ivArrowName'", ImageView.class);
    target.ivArrowAge = Utils.findRequiredViewAsType(source, R.id.ivArrowAge, "field 'ivArrowAge'", ImageView.class);
    target.ivArrowColor = Utils.findRequiredViewAsType(source, R.id.ivArrowColor, "field 'ivArrowColor'", ImageView.class);
    target.ivArrowGender = Utils.findRequiredViewAsType(source, R.id.ivArrowGender, "field 'ivArrowGender'", ImageView.class);
    target.ivArrowPreven = Utils.findRequiredViewAsType(source, R.id.ivArrowPreven, "field 'ivArrowPreven'", ImageView.class);
    target.ivArrowVarieaty = Utils.findRequiredViewAsType(source, R.id.ivArrowVarieaty, "field 'ivArrowVarieaty'", ImageView.class);
    target.rlRelationDevice = Utils.findRequiredViewAsType(source, R.id.rlRelationDevice, "field 'rlRelationDevice'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvUnBind, "field 'tvUnBind' and method 'onViewClicked'");
    target.tvUnBind = Utils.castView(view, R.id.tvUnBind, "field 'tvUnBind'", TextView.class);
    unBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvVariety = Utils.findRequiredViewAsType(source, R.id.tvVariety, "field 'tvVariety'", TextView.class);
    target.tvColor = Utils.findRequiredViewAsType(source, R.id.tvColor, "field 'tvColor'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    target.tvEpidemic = Utils.findRequiredViewAsType(source, R.id.tvEpidemic, "field 'tvEpidemic'", TextView.class);
    target.tvImei = Utils.findRequiredViewAsType(source, R.id.tvImei, "field 'tvImei'", TextView.class);
    // From rlHead onward the clickable rows have no field on the activity; the listener is their
    // only link to it, and the saved reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.rlHead, "method 'onViewClicked'");
    headView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlName, "method 'onViewClicked'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlVariety, "method 'onViewClicked'");
    varietyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlGender, "method 'onViewClicked'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlColor, "method 'onViewClicked'");
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlAge, "method 'onViewClicked'");
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPrevente, "method 'onViewClicked'");
    preventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears target before anything else, so a second call finds it null and throws instead of
   * touching the activity again.
   */
  @Override
  @CallSuper
  public void unbind() {
    PetInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's hold on these views; code in the activity that
    // reads them after unbind sees null.
    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.ivShowImage = null;
    target.ivArrowHead = null;
    target.ivArrowName = null;
    target.ivArrowAge = null;
    target.ivArrowColor = null;
    target.ivArrowGender = null;
    target.ivArrowPreven = null;
    target.ivArrowVarieaty = null;
    target.rlRelationDevice = null;
    target.tvUnBind = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvVariety = null;
    target.tvColor = null;
    target.tvAge = null;
    target.tvGender = null;
    target.tvEpidemic = null;
    target.tvImei = null;

    // The anonymous listeners capture the activity, so each one is detached from its view before
    // the saved reference is dropped. Without this, a view that outlives the activity would keep
    // routing clicks into it.
    showImageView.setOnClickListener(null);
    showImageView = null;
    unBindView.setOnClickListener(null);
    unBindView = null;
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    varietyView.setOnClickListener(null);
    varietyView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    colorView.setOnClickListener(null);
    colorView = null;
    ageView.setOnClickListener(null);
    ageView = null;
    preventView.setOnClickListener(null);
    preventView = null;
  }
}

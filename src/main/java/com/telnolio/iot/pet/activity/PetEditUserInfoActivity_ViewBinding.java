/*
 * Wires the user-info editing screen by assigning ten views into PetEditUserInfoActivity fields.
 * Seven rows also get listeners that forward taps to the activity's onViewClicked. Only the head
 * row is both a field and a click target. The other six rows are looked up just to attach
 * listeners and are remembered only in this binder's fields. Construction requires every id to
 * exist in the inflated layout with the expected type, and unbind reverses both kinds of work,
 * once.
 */
package com.telnolio.iot.pet.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.pet.widget.RCImageView;

public class PetEditUserInfoActivity_ViewBinding implements Unbinder {
  private PetEditUserInfoActivity target;

  /**
   * These seven references exist so unbind can take each listener off again; every listener
   * captures the activity.
   */
  private View userHeadView;
  private View nameView;
  private View numberView;
  private View weichatView;
  private View mailView;
  private View whatsappView;
  private View genderView;

  @UiThread
  public PetEditUserInfoActivity_ViewBinding(PetEditUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PetEditUserInfoActivity_ViewBinding(final PetEditUserInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    target.tvTopBarTitle = Utils.findRequiredViewAsType(source, R.id.tvTopBarTitle, "field 'tvTopBarTitle'", TextView.class);
    // Head row: fetched as a plain view, cast into rlUserHead, then given a listener; a missing id
    // or a view that is not a RelativeLayout throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.rlUserHead, "field 'rlUserHead' and method 'onViewClicked'");
    target.rlUserHead = Utils.castView(view, R.id.rlUserHead, "field 'rlUserHead'", RelativeLayout.class);
    userHeadView = view;
    // After one click passes, the debouncing listener ignores further clicks until it is
    // re-enabled on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.ivHead, "field 'ivHead'", RCImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
    target.tvWeichat = Utils.findRequiredViewAsType(source, R.id.tvWeichat, "field 'tvWeichat'", TextView.class);
    target.tvMail = Utils.findRequiredViewAsType(source, R.id.tvMail, "field 'tvMail'", TextView.class);
    target.tvWhatsapp = Utils.findRequiredViewAsType(source, R.id.tvWhatsapp, "field 'tvWhatsapp'", TextView.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tvGender, "field 'tvGender'", TextView.class);
    // From here on the rows have no field in the activity, so the description names only the
    // method and the view reference lives only in this binder.
    view = Utils.findRequiredView(source, R.id.rlName, "method 'onViewClicked'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlNumber, "method 'onViewClicked'");
    numberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWeichat, "method 'onViewClicked'");
    weichatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlMail, "method 'onViewClicked'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlWhatsapp, "method 'onViewClicked'");
    whatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // All seven listeners call the same onViewClicked, which receives the tapped view and so can
    // tell the rows apart by it.
    view = Utils.findRequiredView(source, R.id.rlGender, "method 'onViewClicked'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PetEditUserInfoActivity target = this.target;
    // A second unbind throws, because the first set this.target to null before clearing anything
    // else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvTopBarTitle = null;
    target.rlUserHead = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvNumber = null;
    target.tvWeichat = null;
    target.tvMail = null;
    target.tvWhatsapp = null;
    target.tvGender = null;

    // Listeners are removed after the activity's fields are nulled; without this step each row
    // would keep the activity reachable through its anonymous listener.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    numberView.setOnClickListener(null);
    numberView = null;
    weichatView.setOnClickListener(null);
    weichatView = null;
    mailView.setOnClickListener(null);
    mailView = null;
    whatsappView.setOnClickListener(null);
    whatsappView = null;
    genderView.setOnClickListener(null);
    genderView = null;
  }
}

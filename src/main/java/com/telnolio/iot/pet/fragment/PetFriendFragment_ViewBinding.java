/*
 * Binds the friend screen's views into PetFriendFragment and routes seven clickable views to its
 * one onViewClicked handler. The screen has two fixed request rows, each with a row container, an
 * image, a text, an accept-style button and a delete icon, plus a friend list, an apply list and a
 * refresh layout. The constructor stores typed references on the fragment and keeps a private
 * reference to each clickable view. unbind later uses those references to detach listeners and
 * drop everything, and it must be called at most once.
 */
package com.telnolio.iot.pet.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.pet.widget.NestedRecycleView;
import com.telnolio.iot.pet.widget.RCImageView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class PetFriendFragment_ViewBinding implements Unbinder {
  private PetFriendFragment target;

  /**
   * One field per clicked view, kept only so unbind can clear its listener; the two row containers
   * are also stored on the fragment, the other five are not.
   */
  private View viewRlRequest1;

  private View viewRlRequest2;

  private View viewTvMoreApply;

  private View viewBtFriend1;

  private View viewIvDel1;

  private View viewBtFriend2;

  private View viewIvDel2;

  @UiThread
  public PetFriendFragment_ViewBinding(final PetFriendFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class makes the lookup throw at once, so the layout must
    // contain every id bound in this constructor.
    target.rvFriendList = Utils.findRequiredViewAsType(source, R.id.rvFriendList, "field 'rvFriendList'", NestedRecycleView.class);
    target.llApplyList = Utils.findRequiredViewAsType(source, R.id.llApplyList, "field 'llApplyList'", LinearLayout.class);
    // The row itself is both a fragment field and a click target, so a tap anywhere on the request
    // row reaches onViewClicked with v being rlRequest1.
    view = Utils.findRequiredView(source, R.id.rlRequest1, "field 'rlRequest1' and method 'onViewClicked'");
    target.rlRequest1 = Utils.castView(view, R.id.rlRequest1, "field 'rlRequest1'", RelativeLayout.class);
    viewRlRequest1 = view;
    // Debounced so that a rapid double tap produces one onViewClicked call; every listener here
    // calls the same method, which must branch on v's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFriend1 = Utils.findRequiredViewAsType(source, R.id.ivFriend1, "field 'ivFriend1'", RCImageView.class);
    target.tvFriend1 = Utils.findRequiredViewAsType(source, R.id.tvFriend1, "field 'tvFriend1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlRequest2, "field 'rlRequest2' and method 'onViewClicked'");
    target.rlRequest2 = Utils.castView(view, R.id.rlRequest2, "field 'rlRequest2'", RelativeLayout.class);
    viewRlRequest2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivFriend2 = Utils.findRequiredViewAsType(source, R.id.ivFriend2, "field 'ivFriend2'", RCImageView.class);
    target.tvFriend2 = Utils.findRequiredViewAsType(source, R.id.tvFriend2, "field 'tvFriend2'", TextView.class);
    // The fragment sees this refresh layout as contentView, the same id other fragments here bind
    // to their refresh layouts.
    target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TwinklingRefreshLayout.class);
    // From here on the views get listeners only; the fragment cannot reach tvMoreApply, btFriend1,
    // ivDel1, btFriend2 or ivDel2 through a field.
    view = Utils.findRequiredView(source, R.id.tvMoreApply, "method 'onViewClicked'");
    viewTvMoreApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btFriend1, "method 'onViewClicked'");
    viewBtFriend1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel1, "method 'onViewClicked'");
    viewIvDel1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btFriend2, "method 'onViewClicked'");
    viewBtFriend2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDel2, "method 'onViewClicked'");
    viewIvDel2 = view;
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
    PetFriendFragment target = this.target;
    // Nulling target before the cleanup lets only the first unbind pass; later calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared in the same set the constructor filled, so any fragment code
    // that touches them after unbind sees null.
    target.rvFriendList = null;
    target.llApplyList = null;
    target.rlRequest1 = null;
    target.ivFriend1 = null;
    target.tvFriend1 = null;
    target.rlRequest2 = null;
    target.ivFriend2 = null;
    target.tvFriend2 = null;
    target.contentView = null;

    // Each of the seven stored views has its listener removed before its reference is dropped, so
    // no late click reaches the unbound fragment.
    viewRlRequest1.setOnClickListener(null);
    viewRlRequest1 = null;
    viewRlRequest2.setOnClickListener(null);
    viewRlRequest2 = null;
    viewTvMoreApply.setOnClickListener(null);
    viewTvMoreApply = null;
    viewBtFriend1.setOnClickListener(null);
    viewBtFriend1 = null;
    viewIvDel1.setOnClickListener(null);
    viewIvDel1 = null;
    viewBtFriend2.setOnClickListener(null);
    viewBtFriend2 = null;
    viewIvDel2.setOnClickListener(null);
    viewIvDel2 = null;
  }
}

/*
 * Connects a StatementFragment to the views of its layout. The constructor looks up each view by
 * resource id under a given root, stores most of them into the fragment's fields, and installs
 * click listeners. Every listener forwards the clicked view to the single method
 * target.onViewClicked, so that method can tell cards and rows apart only by the view it receives,
 * for example its id. Views that get a listener are also kept in this object's own fields, because
 * unbind needs them to detach the listeners after it has cleared the fragment's fields. unbind may
 * run only once after construction; a second call throws.
 */
package com.telnolio.iot.clw.mvp.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ExpandView;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * Implements ButterKnife's Unbinder; the target reference it holds is what lets unbind detect a
 * repeated call.
 */
public class StatementFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind; null here means the bindings are
   * already gone.
   */
  private StatementFragment target;

  /**
   * Each view that carries a click listener is kept here so unbind can remove it. The cards A to H
   * and the driver card make up nine of the 28 such fields.
   */
  private View cardStatementA;

  private View cardStatementB;

  private View cardStatementC;

  private View cardStatementD;

  private View cardStatementE;

  private View cardStatementF;

  private View cardStatementG;

  private View cardStatementH;

  private View cardDriver;

  /**
   * The ten rows Gb through Gk are both written into the fragment and kept here for listener
   * removal.
   */
  private View rowStatementGb;

  private View rowStatementGc;

  private View rowStatementGd;

  private View rowStatementGe;

  private View rowStatementGf;

  private View rowStatementGg;

  private View rowStatementGh;

  private View rowStatementGi;

  private View rowStatementGj;

  private View rowStatementGk;

  private View rowStatementFa;

  private View rowStatementFb;

  private View rowStatementFc;

  private View rowStatementFd;

  private View rowStatementGa;

  private View rowStatementI;

  private View rowStatementIa;

  private View rowStatementIb;

  private View rowStatementIc;

  /**
   * Marks that the constructor must run on the main thread, since it touches views and installs
   * listeners.
   */
  @UiThread
  public StatementFragment_ViewBinding(StatementFragment target, View source) {
    // Stored before any lookup so that unbind can later test it. The listeners below capture the
    // parameter, not this field, so clearing this field alone would not stop them from calling the
    // fragment.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent from source or the
    // view is not a ToolBar, and the quoted text names the field in that message. A layout missing
    // any id here stops the binding partway, with earlier fields already set.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", ToolBar.class);
    // Reused for each clickable view: it holds the untyped lookup result, which is then cast into
    // the fragment's field and also copied into this object's own field.
    View view;
    // findRequiredView followed by castView splits the typed lookup in two. This lets the same
    // untyped View also be stored locally and given a listener.
    view = Utils.findRequiredView(source, R.id.cvStatementA, "field 'cvStatementA' and method 'onViewClicked'");
    target.cvStatementA = Utils.castView(view, R.id.cvStatementA, "field 'cvStatementA'", CardView.class);
    cardStatementA = view;
    // DebouncingOnClickListener ignores further clicks on views bound this way until the main
    // thread re-enables clicks after the current one. A rapid double tap therefore calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Each listener passes along the view that was clicked, so onViewClicked gets the same
        // kind of call from every card and row bound here.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvStatementB, "field 'cvStatementB' and method 'onViewClicked'");
    target.cvStatementB = Utils.castView(view, R.id.cvStatementB, "field 'cvStatementB'", CardView.class);
    cardStatementB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvStatementC, "field 'cvStatementC' and method 'onViewClicked'");
    target.cvStatementC = Utils.castView(view, R.id.cvStatementC, "field 'cvStatementC'", CardView.class);
    cardStatementC = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvStatementD, "field 'cvStatementD' and method 'onViewClicked'");
    target.cvStatementD = Utils.castView(view, R.id.cvStatementD, "field 'cvStatementD'", CardView.class);
    cardStatementD = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvStatementE, "field 'cvStatementE' and method 'onViewClicked'");
    target.cvStatementE = Utils.castView(view, R.id.cvStatementE, "field 'cvStatementE'", CardView.class);
    cardStatementE = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // For F, G and I, the image and the ExpandView are looked up before their card and get no
    // listener. They are therefore neither kept in this object nor detached in unbind, only nulled
    // in the fragment.
    target.ivStatementF = Utils.findRequiredViewAsType(source, R.id.ivStatementF, "field 'ivStatementF'", ImageView.class);
    target.expandViewF = Utils.findRequiredViewAsType(source, R.id.expandViewF, "field 'expandViewF'", ExpandView.class);
    view = Utils.findRequiredView(source, R.id.cvStatementF, "field 'cvStatementF' and method 'onViewClicked'");
    target.cvStatementF = Utils.castView(view, R.id.cvStatementF, "field 'cvStatementF'", CardView.class);
    cardStatementF = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same order as section F: the image and ExpandView come first, then the clickable card with
    // its listener.
    target.ivStatementG = Utils.findRequiredViewAsType(source, R.id.ivStatementG, "field 'ivStatementG'", ImageView.class);
    target.expandViewG = Utils.findRequiredViewAsType(source, R.id.expandViewG, "field 'expandViewG'", ExpandView.class);
    view = Utils.findRequiredView(source, R.id.cvStatementG, "field 'cvStatementG' and method 'onViewClicked'");
    target.cvStatementG = Utils.castView(view, R.id.cvStatementG, "field 'cvStatementG'", CardView.class);
    cardStatementG = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cvStatementH, "field 'cvStatementH' and method 'onViewClicked'");
    target.cvStatementH = Utils.castView(view, R.id.cvStatementH, "field 'cvStatementH'", CardView.class);
    cardStatementH = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivStatementI = Utils.findRequiredViewAsType(source, R.id.ivStatementI, "field 'ivStatementI'", ImageView.class);
    target.expandViewI = Utils.findRequiredViewAsType(source, R.id.expandViewI, "field 'expandViewI'", ExpandView.class);
    target.cvStatementI = Utils.findRequiredViewAsType(source, R.id.cvStatementI, "field 'cvStatementI'", CardView.class);
    // The driver card follows the same pattern as the statement cards: a fragment field, a local
    // reference, and a listener that unbind removes.
    view = Utils.findRequiredView(source, R.id.cvDriver, "field 'cvDriver' and method 'onViewClicked'");
    target.cvDriver = Utils.castView(view, R.id.cvDriver, "field 'cvDriver'", CardView.class);
    cardDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Rows Gb to Gk are cast to RelativeLayout for the fragment. castView throws
    // IllegalStateException if the layout declares one of these ids on another view type.
    view = Utils.findRequiredView(source, R.id.rlStatementGb, "field 'rlStatementGb' and method 'onViewClicked'");
    target.rlStatementGb = Utils.castView(view, R.id.rlStatementGb, "field 'rlStatementGb'", RelativeLayout.class);
    rowStatementGb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGc, "field 'rlStatementGc' and method 'onViewClicked'");
    target.rlStatementGc = Utils.castView(view, R.id.rlStatementGc, "field 'rlStatementGc'", RelativeLayout.class);
    rowStatementGc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGd, "field 'rlStatementGd' and method 'onViewClicked'");
    target.rlStatementGd = Utils.castView(view, R.id.rlStatementGd, "field 'rlStatementGd'", RelativeLayout.class);
    rowStatementGd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGe, "field 'rlStatementGe' and method 'onViewClicked'");
    target.rlStatementGe = Utils.castView(view, R.id.rlStatementGe, "field 'rlStatementGe'", RelativeLayout.class);
    rowStatementGe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGf, "field 'rlStatementGf' and method 'onViewClicked'");
    target.rlStatementGf = Utils.castView(view, R.id.rlStatementGf, "field 'rlStatementGf'", RelativeLayout.class);
    rowStatementGf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGg, "field 'rlStatementGg' and method 'onViewClicked'");
    target.rlStatementGg = Utils.castView(view, R.id.rlStatementGg, "field 'rlStatementGg'", RelativeLayout.class);
    rowStatementGg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGh, "field 'rlStatementGh' and method 'onViewClicked'");
    target.rlStatementGh = Utils.castView(view, R.id.rlStatementGh, "field 'rlStatementGh'", RelativeLayout.class);
    rowStatementGh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGi, "field 'rlStatementGi' and method 'onViewClicked'");
    target.rlStatementGi = Utils.castView(view, R.id.rlStatementGi, "field 'rlStatementGi'", RelativeLayout.class);
    rowStatementGi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGj, "field 'rlStatementGj' and method 'onViewClicked'");
    target.rlStatementGj = Utils.castView(view, R.id.rlStatementGj, "field 'rlStatementGj'", RelativeLayout.class);
    rowStatementGj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGk, "field 'rlStatementGk' and method 'onViewClicked'");
    target.rlStatementGk = Utils.castView(view, R.id.rlStatementGk, "field 'rlStatementGk'", RelativeLayout.class);
    rowStatementGk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // From here on the description names only the method, because these rows have no fragment
    // field. A missing id still throws, and the message then points at onViewClicked.
    view = Utils.findRequiredView(source, R.id.rlStatementFa, "method 'onViewClicked'");
    rowStatementFa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementFb, "method 'onViewClicked'");
    rowStatementFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementFc, "method 'onViewClicked'");
    rowStatementFc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementFd, "method 'onViewClicked'");
    rowStatementFd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementGa, "method 'onViewClicked'");
    rowStatementGa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementI, "method 'onViewClicked'");
    rowStatementI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementIa, "method 'onViewClicked'");
    rowStatementIa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementIb, "method 'onViewClicked'");
    rowStatementIb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlStatementIc, "method 'onViewClicked'");
    rowStatementIc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the lines below can still reach the
    // fragment.
    StatementFragment target = this.target;
    // A second call finds null and throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fragment's fields are touched, so a later call is reported as already
    // cleared even if a line below throws.
    this.target = null;

    // All 27 view fields the constructor wrote are reset to null. This includes the toolbar, the
    // images, the ExpandViews and card I, which have no listener, so the fragment keeps no
    // reference to the old view tree.
    target.toolBar = null;
    target.cvStatementA = null;
    target.cvStatementB = null;
    target.cvStatementC = null;
    target.cvStatementD = null;
    target.cvStatementE = null;
    target.ivStatementF = null;
    target.expandViewF = null;
    target.cvStatementF = null;
    target.ivStatementG = null;
    target.expandViewG = null;
    target.cvStatementG = null;
    target.cvStatementH = null;
    target.ivStatementI = null;
    target.expandViewI = null;
    target.cvStatementI = null;
    target.cvDriver = null;
    target.rlStatementGb = null;
    target.rlStatementGc = null;
    target.rlStatementGd = null;
    target.rlStatementGe = null;
    target.rlStatementGf = null;
    target.rlStatementGg = null;
    target.rlStatementGh = null;
    target.rlStatementGi = null;
    target.rlStatementGj = null;
    target.rlStatementGk = null;

    // Each listener is removed before its reference is dropped. The listener holds the fragment
    // through the captured parameter, so a view that outlives this binding would otherwise keep
    // forwarding clicks to it.
    cardStatementA.setOnClickListener(null);
    cardStatementA = null;
    cardStatementB.setOnClickListener(null);
    cardStatementB = null;
    cardStatementC.setOnClickListener(null);
    cardStatementC = null;
    cardStatementD.setOnClickListener(null);
    cardStatementD = null;
    cardStatementE.setOnClickListener(null);
    cardStatementE = null;
    cardStatementF.setOnClickListener(null);
    cardStatementF = null;
    cardStatementG.setOnClickListener(null);
    cardStatementG = null;
    cardStatementH.setOnClickListener(null);
    cardStatementH = null;
    cardDriver.setOnClickListener(null);
    cardDriver = null;
    rowStatementGb.setOnClickListener(null);
    rowStatementGb = null;
    rowStatementGc.setOnClickListener(null);
    rowStatementGc = null;
    rowStatementGd.setOnClickListener(null);
    rowStatementGd = null;
    rowStatementGe.setOnClickListener(null);
    rowStatementGe = null;
    rowStatementGf.setOnClickListener(null);
    rowStatementGf = null;
    rowStatementGg.setOnClickListener(null);
    rowStatementGg = null;
    rowStatementGh.setOnClickListener(null);
    rowStatementGh = null;
    rowStatementGi.setOnClickListener(null);
    rowStatementGi = null;
    rowStatementGj.setOnClickListener(null);
    rowStatementGj = null;
    rowStatementGk.setOnClickListener(null);
    rowStatementGk = null;
    // These click-only rows can be detached only through the references kept here, because the
    // fragment never held them.
    rowStatementFa.setOnClickListener(null);
    rowStatementFa = null;
    rowStatementFb.setOnClickListener(null);
    rowStatementFb = null;
    rowStatementFc.setOnClickListener(null);
    rowStatementFc = null;
    rowStatementFd.setOnClickListener(null);
    rowStatementFd = null;
    rowStatementGa.setOnClickListener(null);
    rowStatementGa = null;
    rowStatementI.setOnClickListener(null);
    rowStatementI = null;
    rowStatementIa.setOnClickListener(null);
    rowStatementIa = null;
    rowStatementIb.setOnClickListener(null);
    rowStatementIb = null;
    rowStatementIc.setOnClickListener(null);
    rowStatementIc = null;
  }
}

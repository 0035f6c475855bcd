/*
 * Binds the list screen's five views to its base fields by resource id, and clears them again on
 * unbind. The constructor walks the source view tree, so it must run after the content view is
 * set. A view that is missing or of the wrong class fails right there, and the message names the
 * field. unbind works only once.
 */
package com.telnolio.iot.watch.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.telnolio.iot.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds BaseLceRecyclerViewFragment's list views; the screens' bindings extend it.
 */
public class BaseLceRecyclerViewFragment_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor and nulled by unbind, so a null here means the fields are
     * already cleared and a second unbind throws.
     */
    private BaseLceRecyclerViewFragment target;

    @UiThread
    public BaseLceRecyclerViewFragment_ViewBinding(BaseLceRecyclerViewFragment target, View source) {
        this.target = target;
        target.contentView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'contentView'", TwinklingRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.loadingView = Utils.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", TextView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseLceRecyclerViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the references to the views, so the screen no longer holds the
        // old layout once it is unbound.
        target.contentView = null;
        target.recyclerView = null;
        target.loadingView = null;
        target.errorView = null;
        target.emptyView = null;
    }
}

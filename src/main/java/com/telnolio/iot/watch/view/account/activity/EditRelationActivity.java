/*
 * Lists the relation names from a string array in a three-column grid, each shown with the default
 * portrait for its position. A tap becomes a call to choose with that position and name, and
 * choose then reads the extras set by startAction. Outside addMode it returns the choice and
 * closes. In addMode with an admin it sends a bind request and shows a waiting dialog on success;
 * without one it forwards to AddNumActivity to collect the watch's number and name.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.activity.AddNumActivity;
import com.telnolio.iot.watch.widget.dialog.AddWatchNeedPermissionDialog;
import com.telnolio.iot.watch.widget.dialog.InputRelationDialog;

import java.util.Arrays;
import java.util.List;

/**
 * Picks the user's relation to the child (its index is the relation type of the default
 * portraits; the last one is typed in). Adding a watch (addMode): with an admin the binding is
 * requested and waits for the admin, else the watch's number and name come next (AddNumActivity).
 * Otherwise the choice goes back as result 170 with "position" and "relation".
 */
public class EditRelationActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    /**
     * Grid position of the item whose name is typed into InputRelationDialog instead of taken from
     * the array.
     */
    private static final int TYPE_CUSTOM = 9;

    public static void startAction(Context context, boolean addMode, String sno, boolean hasAdmin) {
        Intent intent = new Intent(context, EditRelationActivity.class);
        intent.putExtra("addMode", addMode);
        intent.putExtra("sno", sno);
        intent.putExtra("hasAdmin", hasAdmin);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_edit_relation;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        ToolBar toolBar = findViewById(R.id.toolBar);
        toolBar.setTitle(getString(R.string.watch_relation)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        List<String> relations = Arrays.asList(getResources().getStringArray(R.array.watch_relations));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_watch_relation, relations) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // The layout position doubles as the relation type, so the array order has to
                // match the order of the default portraits.
                helper.setImageResource(R.id.ivIcon, Utils.getDefaultHeadByType(helper.getLayoutPosition()));
                helper.setText(R.id.tvName, item);
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            if (position == TYPE_CUSTOM) {
                InputRelationDialog.show(getSupportFragmentManager(), relation -> choose(position, relation));
            } else {
                choose(position, relations.get(position));
            }
        });
        RecyclerView list = findViewById(R.id.rvRelation);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(adapter);
    }

    /**
     * type is the grid position; for type 9 the relation is the text the user typed.
     */
    private void choose(int type, String relation) {
        String sno = getIntent().getStringExtra("sno");
        if (!getIntent().getBooleanExtra("addMode", false)) {
            Intent data = new Intent();
            data.putExtra("position", type);
            data.putExtra("relation", relation);
            // The caller reads back result code 170 with the extras "position" and "relation".
            setResult(170, data);
            finish();
        } else if (getIntent().getBooleanExtra("hasAdmin", false)) {
            // Sends null for the watch's phone and name, with the type narrowed to a byte. The
            // activity stays open until onSuccess or onError handles the answer.
            getPresenter().bindWatch(sno, null, null, (byte) type, relation);
        } else {
            AddNumActivity.startBind(this, sno, type, relation);
            finish();
        }
    }

    /**
     * Only bindWatch calls the presenter here, so a success always means the binding request was
     * accepted.
     */
    @Override
    public void onSuccess(BaseResponse response) {
        AddWatchNeedPermissionDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onError(int errorCode) {
        // A repeat-number code means the watch is already bound; any other code shows a generic
        // failure.
        ToastUtil.show(getString(errorCode == ERRORCODE_NUMBER_REPEAT ? R.string.watch_already_bound : R.string.set_fail));
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}

/*
 * Function hub for the watch. Three grids list the main, common and more screens, and each cell
 * starts the screen class it holds. Meanwhile initData asks for the watch's switch status, and
 * onSuccess stores it through ShareManager. The more screens read that cache for their shown
 * values and write accepted changes back into it. Load errors other than offline show nothing, so
 * those screens fall back on whatever is already cached.
 */
package com.telnolio.iot.watch.view.home;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.BaseResponse;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.ToastUtil;
import com.telnolio.iot.watch.base.BaseMvpActivity;
import com.telnolio.iot.watch.model.bean.GetSwitchStatusBean;
import com.telnolio.iot.watch.presenter.WatchCommonPresenter;
import com.telnolio.iot.watch.view.BaseMvpView;
import com.telnolio.iot.watch.view.function.activity.BindMemberActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonAActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonBActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonCActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonDActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonEActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonFActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonGActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionCommonHActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionDActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionFriendActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionMoreAActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionMoreBActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionMoreCActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionMoreDActivity;
import com.telnolio.iot.watch.view.function.activity.FunctionWifiActivity;

import java.util.Arrays;
import java.util.List;

/**
 * The watch's functions in three grids (main, common, more); each opens its screen. Opening it
 * reads the watch's switches (getSwitchStatus) into the cache that those screens show and update.
 */
public class FunctionActivity extends BaseMvpActivity<BaseMvpView, WatchCommonPresenter> implements BaseMvpView {
    ToolBar toolBar;
    RecyclerView rvFunction;
    RecyclerView rvFunctionCommon;
    RecyclerView rvFunctionMore;

    /** One grid cell: its icon, its name and the screen it opens. */
    static class Item {
        /**
         * Drawable resource id shown as the cell icon.
         */
        final int icon;
        /**
         * String resource id, turned into text each time the cell is bound.
         */
        final int name;
        /**
         * Activity class started when the cell is tapped, with no extras.
         */
        final Class<?> screen;

        Item(int icon, int name, Class<?> screen) {
            this.icon = icon;
            this.name = name;
            this.screen = screen;
        }
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, FunctionActivity.class));
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_function;
    }

    @NonNull
    @Override
    public WatchCommonPresenter createPresenter() {
        return new WatchCommonPresenter();
    }

    @Override
    protected void initView() {
        toolBar.setTitle(getString(R.string.watch_function)).setOnLeftImageListener(this::finish)
                .showRightText(false).showRightImage(false);
        // Four main cells: phone book, friends, class-time disable and Wi-Fi; they fit one row of
        // the four-column grid.
        showGrid(rvFunction, Arrays.asList(
                new Item(R.drawable.pphone, R.string.contacts_family_members, BindMemberActivity.class),
                new Item(R.drawable.chaticongroup, R.string.friends, FunctionFriendActivity.class),
                new Item(R.drawable.ic_school, R.string.title_disable_classes, FunctionCActivity.class),
                new Item(R.drawable.ic_wifi, R.string.watch_wifi, FunctionWifiActivity.class)));
        // Nine common cells. Some share an icon, for example ic_load for both the timer switch and
        // reserve power.
        showGrid(rvFunctionCommon, Arrays.asList(
                new Item(R.drawable.shcoolphone, R.string.title_watch_fee, FunctionCommonAActivity.class),
                new Item(R.drawable.ph_image, R.string.forward_sms, FunctionCommonBActivity.class),
                new Item(R.drawable.ic_gps, R.string.call_position, FunctionCommonCActivity.class),
                new Item(R.drawable.ic_figure, R.string.title_steps, FunctionCommonDActivity.class),
                new Item(R.drawable.ic_load, R.string.timing_switcher, FunctionCommonEActivity.class),
                new Item(R.drawable.pphone, R.string.auto_answer, FunctionCommonFActivity.class),
                new Item(R.drawable.ic_load, R.string.reserve_power, FunctionCommonGActivity.class),
                new Item(R.drawable.ph_image, R.string.voice_prompt, FunctionCommonHActivity.class),
                new Item(R.drawable.ic_adorn_status_true, R.string.adorn_check, FunctionDActivity.class)));
        // The four more cells all use ph_image; their titles match the titles those screens set on
        // their own toolbars.
        showGrid(rvFunctionMore, Arrays.asList(
                new Item(R.drawable.ph_image, R.string.watch_more_settings, FunctionMoreAActivity.class),
                new Item(R.drawable.ph_image, R.string.watch_refuse_strangers, FunctionMoreBActivity.class),
                new Item(R.drawable.ph_image, R.string.watch_report_loss, FunctionMoreCActivity.class),
                new Item(R.drawable.ph_image, R.string.watch_body_feel, FunctionMoreDActivity.class)));
    }

    /**
     * Builds one BaseQuickAdapter per grid over the given list, and the click handler indexes the
     * same list. The order of items therefore sets both where a cell appears and which screen it
     * opens.
     */
    private void showGrid(RecyclerView grid, List<Item> items) {
        BaseQuickAdapter<Item, BaseViewHolder> adapter = new BaseQuickAdapter<Item, BaseViewHolder>(R.layout.item_watch_function, items) {
            @Override
            protected void convert(BaseViewHolder helper, Item item) {
                helper.setImageResource(R.id.ivIcon, item.icon);
                helper.setText(R.id.tvName, getString(item.name));
            }
        };
        adapter.setOnItemClickListener((a, view, position) ->
                startActivity(new Intent(this, items.get(position).screen)));
        // Four columns, so the nine common cells fill two full rows plus one cell on a third.
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The answer only fills the cache; nothing on this screen changes when it arrives.
        getPresenter().getSwitchStatus(ShareManager.getWatchLoginInfo().getSno());
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof GetSwitchStatusBean) {
            // Replaces the whole cached status, so any values the more screens saved earlier give
            // way to the server's copy.
            ShareManager.saveWatchSwitchStatus((GetSwitchStatusBean) response);
        }
    }

    @Override
    public void onError(int errorCode) {
        // Only the offline code shows a message; other errors leave the previous cache in place.
        if (errorCode == ERRORCODE_OFFLINE) {
            ToastUtil.show(getString(R.string.device_offline));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissLoading() {
    }
}

/*
 * Base activity for statement query screens: it binds the toolbar and the llContent container,
 * inflates a layout chosen by the subclass into that container, and lets the subclass wire it up.
 * The toolbar's right button opens a year-month-day picker. A pick goes first to the subclass
 * onTimeSelect, is then stored as the current date, and finally calls onShowDialog, which opens a
 * loading dialog. onSuccess and onError close that dialog, and onError turns result codes into
 * warnings. Subclasses share the date through getDate and setDate.
 */
package com.telnolio.iot.clw.mvp.ui.statement.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.statement.StatementPresenter;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.code.utils.TopTipsUtil;
import com.telnolio.iot.mvp.BaseMvpView;
import com.telnolio.iot.pet.widget.PetLoadingDialog;
import com.telnolio.iot.ui.pickView.TimePickerView;

import java.util.Date;

/**
 * 查询结果统一规划
 */
public abstract class BaseStatementQueryActivity<B> extends ButterknifeActivity<BaseMvpView, StatementPresenter<BaseMvpView>> implements BaseMvpView<B> {

    private ToolBar toolBar;
    private LinearLayout contentLayout;
    /**
     * Layout inflated from getIncludeId and added to llContent in onCreate; it is null before
     * then.
     */
    View includeView;

    /**
     * The date last picked or set; it is null until the first pick or setDate call, and the list
     * subclasses reuse it on refresh.
     */
    private Date date;
    /**
     * Created on the first onShowDialog call and reused for every later one.
     */
    private PetLoadingDialog loadingDialog;

    /**
     * Looks up toolBar and llContent in the window's decor view; onCreate needs contentLayout to
     * be set by this method before it inflates the include layout.
     */
    private void bindViews(View rootView) {
        toolBar = (ToolBar) rootView.findViewById(R.id.toolBar);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.llContent);
    }

    /**
     * Builds a new picker each time the query button is tapped.
     */
    private void showTimePicker() {
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The subclass sees the picked date before this class stores it; the list
                // subclasses already call setDate themselves, so both writes store the same value.
                BaseStatementQueryActivity.this.onTimeSelect(date);
                BaseStatementQueryActivity.this.date = date;
                onShowDialog();
            }
        })
                //年月日时分秒 的显示与否
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setCancelText(getString(R.string.cancel))
                .setSubmitText(getString(R.string.confirm))
                .setSubmitColor(getResources().getColor(R.color.color_1FC8A9))
                .build();
        pvTime.show();
    }

    protected abstract void onTimeSelect(Date date);

    public Date getDate() {
        return date;
    }

    protected View getIncludeView() {
        return includeView;
    }

    protected ToolBar getToolBar() {
        return toolBar;
    }

    @Override
    protected void initCreate(Bundle bundle) {
        super.initCreate(bundle);
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle("")
                .showRightText(false)
                .setOnRightButtonLIstener(getString(R.string.query), new ToolBar.OnRightListener() {
                    @Override
                    public void onClick() {
                        showTimePicker();
                    }
                })
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                            @Override
                            public void onClick() {
                                finish();
                            }
                        }
                );
    }

    protected abstract int getIncludeId();

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_statement_query;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with attachToRoot false so that llContent supplies the layout params, then
        // added explicitly; initIncludeChildView runs last because it looks up views inside this
        // layout.
        includeView = LayoutInflater.from(getApplicationContext()).inflate(getIncludeId(), contentLayout, false);
        contentLayout.addView(includeView);
        initIncludeChildView();
    }

    protected abstract void initIncludeChildView();

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dismisses the loading dialog if one was ever created, then warns: 602 gets device_offline,
     * 503 gets data_is_exception, and any other code gets operation_failure.
     */
    @Override
    public void onError(int code) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (code == 602) {
            TopTipsUtil.warning(getString(R.string.device_offline));
        } else if (code == 503) {
            TopTipsUtil.warning(getString(R.string.data_is_exception));
        } else {
            TopTipsUtil.warning(getString(R.string.operation_failure));
        }
    }

    @Override
    public StatementPresenter<BaseMvpView> createPresenter() {
        return new StatementPresenter<>();
    }

    /**
     * Runs after every date pick; subclasses can override it to skip the dialog.
     */
    protected void onShowDialog() {
        if (loadingDialog == null) {
            loadingDialog = new PetLoadingDialog(this);
        }
        loadingDialog.show();
    }

    /**
     * Only dismisses the loading dialog; subclasses that display data override this to fill their
     * views.
     */
    @Override
    public void onSuccess(B data) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

/*
 * Hosts the country-code list fragment under a toolbar titled with the country string. Both
 * toolbar actions only finish the activity, and this class sets no result before closing, so it
 * passes no choice back to its caller. The toolbar is bound in initCreate, before initToolBar
 * configures it.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.my.fragment.CountryCodeFragment;
import com.telnolio.iot.clw.widget.ToolBar;

//显示国家选择的代码
public class SelectCountryActivity extends BaseFragmentActivity {
    private ToolBar toolBar;

    private void bindToolBar(View view) {
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, SelectCountryActivity.class));
    }

    @NonNull
    public MyPresenter createPresenter() {
        return new MyPresenter();
    }

    protected Fragment createFragment() {
        return CountryCodeFragment.newInstance();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // Bound after the base setup so initToolBar can configure the toolbar without a null
        // check.
        bindToolBar(getWindow().getDecorView());
    }

    protected void initToolBar() {
        super.initToolBar();
        this.toolBar.setTitle(getString(R.string.country));
        // The right text reuses the modify-password save label but behaves exactly like the back
        // icon: it just closes the screen.
        this.toolBar.setRightText(getString(R.string.modify_password_save)).showRightText(true);
        this.toolBar.setOnRightTextListener(new ToolBar.OnRightListener() {
            public void onClick() {
                //关闭页面
                SelectCountryActivity.this.finish();
            }
        });
        this.toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            public void onClick() {
                //直接关闭
                SelectCountryActivity.this.finish();
            }
        });
    }
}

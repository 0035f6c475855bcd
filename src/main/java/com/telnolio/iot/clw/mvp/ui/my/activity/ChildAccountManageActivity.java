/*
 * Hosts the child account list fragment under a toolbar. The toolbar's right text opens the screen
 * for adding a child account, and its left icon closes this one. The base activity builds the
 * container; createFragment supplies the list and createPresenter a MyPresenter. startAction
 * launches the screen from any Context.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.presenter.my.MyPresenter;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.my.fragment.ChildAccountManageFragment;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpPresenter;

/**
 *@描述 子账号管理列表
 */
public class ChildAccountManageActivity extends BaseFragmentActivity {
    @BindView(R.id.toolBar)
    ToolBar toolBar;

    public static void startAction(Context context){
        // Passes no extras, so the screen always opens in the same starting state.
        context.startActivity(new Intent(context,ChildAccountManageActivity.class));
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        toolBar.setTitle(getString(R.string.child_account_title));
        toolBar.setRightText(getString(R.string.group_management_right_text)).showRightText(true);
        toolBar.setOnRightTextListener(new ToolBar.OnRightListener() {
            @Override
            public void onClick() {
                // Pushes AddChildAccountActivity on top of this list, so returning from it lands
                // back here.
                AddChildAccountActivity.stratAction(ChildAccountManageActivity.this);
            }
        });
        toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            @Override
            public void onClick() {
                // The back icon only finishes, returning to whatever launched this screen.
                finish();
            }
        });
    }

    @Override
    protected Fragment createFragment() {
        return ChildAccountManageFragment.newInstance();
    }

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new MyPresenter<>();
    }
}

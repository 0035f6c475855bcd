/*
 * Hosts the group-management fragment under a toolbar titled for group management. The right-hand
 * text asks the fragment to add a device group, and the back icon closes the screen. The toolbar
 * is bound in initCreate and must be set before initToolBar uses it.
 */
package com.telnolio.iot.clw.mvp.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.my.fragment.GroupManageFragment;
import com.telnolio.iot.clw.widget.ToolBar;

//分组管理
public class GroupManageActivity extends BaseFragmentActivity {
    private ToolBar toolBar;

    private void bindToolBar(View view) {
        // Found on the window's decor view, not inside the fragment's own layout.
        this.toolBar = (ToolBar) view.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context) {
        context.startActivity(new Intent(context, GroupManageActivity.class));
    }

    protected Fragment createFragment() {
        return GroupManageFragment.newInstance();
    }

    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        bindToolBar(getWindow().getDecorView());
    }

    //按钮点击逻辑
    protected void initToolBar() {
        super.initToolBar();
        this.toolBar.setTitle(getString(R.string.group_management_title));
        this.toolBar.setRightText(getString(R.string.group_management_right_text)).showRightText(true);
        this.toolBar.setOnRightTextListener(new ToolBar.OnRightListener() {
            public void onClick() {
                //添加设备分组
                ((GroupManageFragment) GroupManageActivity.this.getFragment()).addDeviceGroup();
            }
        });
        this.toolBar.setOnLeftImageListener(new ToolBar.OnLeftListener() {
            public void onClick() {
                GroupManageActivity.this.finish();
            }
        });
    }
}

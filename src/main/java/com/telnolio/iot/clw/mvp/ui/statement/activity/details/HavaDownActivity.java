/*
 * Hosts one list of downloaded files (images, audio or video), chosen by the int "type" extra.
 * createFragment and initToolBar each read that same extra: one picks the fragment, the other
 * picks the title. The chosen fragment is kept so that onBackPressed can let the video list
 * consume a back press first. onCreate sets up the window's content transitions before the base
 * onCreate runs.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.base.BaseFragmentActivity;
import com.telnolio.iot.clw.mvp.ui.statement.activity.MultimediaRecordStatementActivity;
import com.telnolio.iot.clw.widget.ToolBar;

/**
 * 已下载文件查看
 */
public class HavaDownActivity extends BaseFragmentActivity {

    private ToolBar toolBar;

    /**
     * Set by createFragment; it is only read again in onBackPressed.
     */
    private Fragment currentFragment;


    private void bindViews(View v) {
        toolBar = v.findViewById(R.id.toolBar);
    }

    public static void startAction(Context context, @MultimediaRecordStatementActivity.HaveDownFileType int haveDownFileType) {
        Intent intent = new Intent(context, HavaDownActivity.class);
        // Stored under "type" as 1 = images, 2 = audio, 3 = video, the same mapping createFragment
        // and initToolBar switch on.
        intent.putExtra("type", haveDownFileType);
        context.startActivity(intent);
    }


    @Override
    protected Fragment createFragment() {
        // Reset first, so a type outside 1–3 returns null.
        currentFragment = null;
        // A missing extra gives 0, which matches no case.
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                currentFragment = HaveDownImageFragment.newInstance();
                break;
            case 2:
                currentFragment = HaveDownAudioFragment.newInstance();
                break;
            case 3:
                currentFragment = HaveDownVideoFragment.newInstance();
                break;
        }
        return currentFragment;
    }

    @Override
    protected void initCreate(Bundle savedInstanceState) {
        super.initCreate(savedInstanceState);
        // initToolBar dereferences toolBar, so this lookup must already have happened whenever
        // initToolBar is called.
        bindViews(getWindow().getDecorView());
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // The title stays null for a type outside 1–3.
        String toolBarTitle = null;
        int type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                toolBarTitle = getString(R.string.have_down_image);
                break;
            case 2:
                toolBarTitle = getString(R.string.have_down_audio);
                break;
            case 3:
                toolBarTitle = getString(R.string.have_down_video);
                break;
        }
        // The left icon closes the activity, and the right-hand text is hidden.
        toolBar.setTitle(toolBarTitle)
                .setOnLeftImageListener(new ToolBar.OnLeftListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .showRightText(false);

    }

    @Override
    public void onBackPressed() {
        // Only the video list is asked first. When it returns true, the activity stays open.
        boolean isIntercept = false;
        if (currentFragment instanceof HaveDownVideoFragment) {
            isIntercept = ((HaveDownVideoFragment) currentFragment).onBackPressed();
        }
        if (!isIntercept)
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added. That is why this call
        // and both transitions come ahead of super.onCreate.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        //Define when a user moves between an activity to the another then the transition with enters and exists will be applied effectively
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        super.onCreate(savedInstanceState);
    }
}

/*
 * Shows one fixed text page chosen by the intent's type. The title and body both come from string
 * resources, so nothing is loaded, and the presenter is a plain base presenter that makes no
 * requests.
 */
package com.telnolio.iot.clw.mvp.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpPresenter;

import butterknife.BindView;

/**
 * Shows one of the app's documents: 0 the privacy policy, 1 the user agreement.
 */
public class HtmlActivity extends ButterknifeActivity {

    @BindView(R.id.toolBar)
    ToolBar toolBar;
    @BindView(R.id.tvContent)
    TextView tvContent;

    public static void startAction(Context context, int type) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_html;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected void initToolBar() {
        // A missing extra defaults to 0 and shows the privacy policy. Any other value, for example
        // 5, shows the user agreement.
        boolean privacy = getIntent().getIntExtra("type", 0) == 0;
        toolBar.setTitle(getString(privacy ? R.string.privacy_policy : R.string.user_agreement))
                .setOnLeftImageListener(this::finish);
        // The body uses the same choice as the title, so the two always match.
        tvContent.setText(privacy ? R.string.privacy_policy_content : R.string.user_agreement_content);
    }
}

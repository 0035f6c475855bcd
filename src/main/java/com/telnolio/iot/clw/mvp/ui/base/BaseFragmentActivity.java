/*
 * Activity that inflates activity_content and, during initView, places the fragment returned by
 * createFragment into the flContent container; a null fragment leaves the container untouched. It
 * supplies a plain MvpBasePresenter so subclasses need not define one.
 */
package com.telnolio.iot.clw.mvp.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.ui.ButterknifeActivity;
import com.telnolio.iot.mvp.MvpBasePresenter;
import com.telnolio.iot.mvp.MvpPresenter;

/**
 * 可以加载一个Fragment的Activity.
 */
public abstract class BaseFragmentActivity extends ButterknifeActivity {
    private Fragment fragment;

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_content;
    }

    @Override
    public MvpPresenter createPresenter() {
        return new MvpBasePresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        fragment = createFragment();
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();

            // Add when the container is empty; otherwise replace the fragment already restored
            // into it.
            if (fm.findFragmentById(R.id.flContent) == null) {
                fragmentTransaction.add(R.id.flContent, fragment);
            } else {
                fragmentTransaction.replace(R.id.flContent, fragment);
            }

            // commitAllowingStateLoss lets the commit go through even after the activity state was
            // saved, with the risk that this change is lost if the activity is later restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 业务方需要处理Fragment
     */
    protected abstract Fragment createFragment();

    /**
     * Returns the instance created in initView, or null before that or when createFragment
     * returned null.
     */
    public Fragment getFragment() {
        return fragment;
    }

}

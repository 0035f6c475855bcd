package com.telnolio.iot.mvp_lce.lce;

import androidx.annotation.UiThread;

import com.telnolio.iot.mvp.MvpView;

/**
 * View contract for load, content and error screens holding data of type M; every method is
 * expected to run on the UI thread.
 */
public interface MvpLceView<M> extends MvpView {

  /**
   * 显示加载
   *
   * @param pullToRefresh 是否是下拉刷新
   */
  @UiThread void showLoading(boolean pullToRefresh);

  /**
   * 显示内容
   */
  @UiThread void showContent();

  /**
   * 显示错误
   *
   * @param e catch the exception
   * @param pullToRefresh 是否是下拉刷新
   */
  @UiThread void showError(Throwable e, boolean pullToRefresh);

  /**
   * 添加数据
   *
   * @param data data
   */
  @UiThread void setData(M data);

  /**
   * 加载数据
   *
   * @param pullToRefresh 是否是下拉刷新
   */
  @UiThread void loadData(boolean pullToRefresh);
}

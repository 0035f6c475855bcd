/*
 * Static helpers that switch a screen among four views (loading, content, error, empty) so that
 * one of them is visible. showContent fades and slides the content in while the loading view fades
 * and slides out. showErrorView crossfades the loading view into the error view. showEmptyView
 * shows the empty view with a shrink-and-grow pulse. showLoading only sets visibilities. Both
 * animated transitions restore the loading view's alpha (and translation, for content) when they
 * end, because showLoading never resets them itself.
 */
package com.telnolio.iot.mvp_lce.lce;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.telnolio.iot.mvp_lce.R;

public class LceAnimator {

  /**
   * 显示内容
   *
   * @param loadingView 加载动画
   * @param contentView 内容的view
   * @param errorView 出错了的View
   * @param emptyView 空了的View
   */
  public static void showContent(@NonNull final View loadingView, @NonNull final View contentView,
      @NonNull final View errorView, @NonNull final View emptyView) {
    Log.v("Lce", "showContent");
    try {
      // When content is already showing, the other views are hidden without animating, so repeated
      // calls don't replay the slide.
      if (contentView.getVisibility() == View.VISIBLE) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
      } else {
        errorView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        // A missing dimen or integer throws Resources.NotFoundException, which is caught below,
        // leaving the views as they were apart from the error and empty views being hidden.
        final Resources res = loadingView.getResources();
        // Content starts translateYPx below its place and slides up to 0, while the loading view
        // slides up by the same amount and fades out. For example, a 40px dimen moves content from
        // 40 to 0 and loading from 0 to -40.
        final int translateYPx =
            res.getDimensionPixelSize(R.dimen.lce_content_view_animation_translate_y);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(contentView, View.ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(contentView, View.TRANSLATION_Y, translateYPx, 0),
            ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(loadingView, View.TRANSLATION_Y, 0, -translateYPx));

        animatorSet.setDuration(res.getInteger(R.integer.lce_content_view_show_animation_time));
        animatorSet.addListener(new AnimatorListenerAdapter() {
          // Content becomes visible only once the animation starts, with translations reset, so it
          // is not drawn at its final spot before sliding in.
          @Override public void onAnimationStart(Animator animation) {
            contentView.setTranslationY(0);
            loadingView.setTranslationY(0);
            contentView.setVisibility(View.VISIBLE);
          }

          // The loading view's alpha and offset are restored after hiding it, so a later
          // showLoading, which only toggles visibility, shows it opaque and in place.
          @Override public void onAnimationEnd(Animator animation) {
            loadingView.setVisibility(View.GONE);
            loadingView.setAlpha(1);
            contentView.setTranslationY(0);
            loadingView.setTranslationY(0);
          }
        });
        animatorSet.start();
      }
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 显示空内容
   *
   * @param loadingView 加载动画
   * @param contentView 内容的view
   * @param errorView 出错了的View
   * @param emptyView 空了的View
   */
  public static void showEmptyView(@NonNull final View loadingView,
                                       @NonNull final View contentView, @NonNull final View errorView,
                                       @NonNull final View emptyView) {
      Log.v("Lce","showEmpty");
      try {
          // The empty view appears at once, shrinks to half size over 200 ms, and the listener
          // then grows it back to full size over another 200 ms.
          contentView.setVisibility(View.GONE);
          errorView.setVisibility(View.GONE);
          loadingView.setVisibility(View.GONE);
          emptyView.setVisibility(View.VISIBLE);
          emptyView.animate().scaleX(0.5F).scaleY(0.5F).setDuration(200).setListener(new Animator.AnimatorListener() {
              @Override
              public void onAnimationStart(Animator animation) {

              }

              @Override
              public void onAnimationEnd(Animator animation) {
                  // The grow step drops this listener, so the pulse ends after it.
                  emptyView.animate().setListener(null).scaleX(1F).scaleY(1F).setDuration(200);

              }

              @Override
              public void onAnimationCancel(Animator animation) {

              }

              @Override
              public void onAnimationRepeat(Animator animation) {

              }
          });
      }catch (Exception e){
          e.printStackTrace();
      }
  }

  /**
   * 显示出错页面
   * @param loadingView 加载动画
   * @param contentView 内容的view
   * @param errorView 出错了的View
   * @param emptyView 空了的View
   */
  public static void showErrorView(@NonNull final View loadingView,
      @NonNull final View contentView,
      final View errorView,
      @NonNull final View emptyView) {
    Log.v("Lce","showError");
    try {
      contentView.setVisibility(View.GONE);
      emptyView.setVisibility(View.GONE);

      final Resources res = loadingView.getResources();

      final AnimatorSet animatorSet = new AnimatorSet();
      // With a single value, ofFloat animates from each view's current alpha: the error view goes
      // to 1 and the loading view to 0.
      animatorSet.playTogether(ObjectAnimator.ofFloat(errorView, View.ALPHA, 1f),
              ObjectAnimator.ofFloat(loadingView, View.ALPHA, 0f));

      animatorSet.setDuration(res.getInteger(R.integer.lce_error_view_show_animation_time));
      animatorSet.addListener(new AnimatorListenerAdapter() {
        @Override public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          // The error view is made visible as the fade begins, so it is hidden until then.
          errorView.setVisibility(View.VISIBLE);
        }

        @Override public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          loadingView.setVisibility(View.GONE);
          // Alpha is reset to 1 after hiding, for the same reason as in showContent: showLoading
          // does not restore it.
          loadingView.setAlpha(1);
        }
      });
      animatorSet.start();
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    }
  }

  /**
   * 显示加载中
   *
   * @param loadingView 加载动画
   * @param contentView 内容的view
   * @param errorView 出错了的View
   * @param emptyView 空了的View
   */
  public static void showLoading(@NonNull final View loadingView,
      @NonNull final View contentView, @NonNull final View errorView,@NonNull final View emptyView) {
    Log.v("Lce", "showLoading");
    // No animation here. Visibility alone is enough because the animated transitions have already
    // put the loading view back to full alpha and zero offset.
    try {
      contentView.setVisibility(View.GONE);
      errorView.setVisibility(View.GONE);
      loadingView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}

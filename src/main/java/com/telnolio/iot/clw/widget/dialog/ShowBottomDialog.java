/*
 * Builds and at once shows a bottom-anchored dialog with two choice rows and a cancel row. Each
 * choice calls the matching OnItemClick method, if one is set, and then dismisses the dialog.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

import com.telnolio.iot.R;

public class ShowBottomDialog {
  private View aboutContent;
  /**
   * Read when a row is clicked, not at construction, so setOnItemClick still takes effect after
   * the constructor has already shown the dialog.
   */
  public OnItemClick onItemClick;

  public ShowBottomDialog(Context context) {

    final Dialog dialog = new Dialog(context, R.style.DialogTheme);
    aboutContent = View.inflate(context, R.layout.dialog_bottom_time, null);
    dialog.setContentView(aboutContent);
    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
    window.setWindowAnimations(R.style.main_menu_animStyle); // 添加动画
    dialog.show();
    dialog
        .findViewById(R.id.tv_time_report)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (onItemClick != null) {
                  onItemClick.setTime();
                }
                dialog.dismiss();
              }
            });

    dialog
        .findViewById(R.id.tv_time_and_distance)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (onItemClick != null) {
                  onItemClick.setTimeAndDistance();
                }
                dialog.dismiss();
              }
            });
    dialog
        .findViewById(R.id.tv_cancel)
        .setOnClickListener(
            new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Cancel dismisses without calling back.
                dialog.dismiss();
              }
            });
  }

  public interface OnItemClick {
    void setTime();

    void setTimeAndDistance();
  }

  public void setOnItemClick(OnItemClick onItemClick) {
    this.onItemClick = onItemClick;
  }
}

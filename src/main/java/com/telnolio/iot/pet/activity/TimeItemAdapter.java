/*
 * Fills each time row with its one-based label and a padded time, and registers the child views
 * whose clicks go to the activity's onItemChildClick.
 */
package com.telnolio.iot.pet.activity;

import com.telnolio.iot.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Locale;

class TimeItemAdapter extends PetTimeReportActivity.TimerAdapter {
  final PetTimeReportActivity activity;

  TimeItemAdapter(PetTimeReportActivity activity, List list, int timePickerLayout, int menuLayout) {
    // TimerAdapter is an inner class, so the enclosing activity is passed explicitly
    activity.super(list, timePickerLayout, menuLayout);
    this.activity = activity;
  }

  @Override
  protected void convert(BaseViewHolder helper, PetTimeReportActivity.TimeBean item) {
    // Menu rows are not bound here; they keep their layout as it is, and their clicks reach
    // onItemClick.
    if (item.getIsMenu() == 0) {
      // The layout position plus one fills the format string, so the first row gets 1.
      helper.setText(R.id.tvTimeName, String.format(activity.getString(R.string.pet_time_name), helper.getLayoutPosition() + 1));
      helper.setText(R.id.tvTime, String.format(Locale.ENGLISH, "%02d : %02d", item.getHour(), item.getMinute()));
      helper.addOnClickListener(R.id.tvTimeName);
      helper.addOnClickListener(R.id.tvTime);
      helper.addOnClickListener(R.id.llContent);
      helper.addOnClickListener(R.id.llRightMenu);
    }
  }
}

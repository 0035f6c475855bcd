/*
 * Shows a bottom-sheet dialog with two scroll pickers: a value picker with the whole numbers 0 to
 * 24, and a unit picker. The unit picker lists s, min and h when timeType and sportType are both 1
 * or both 3, and m and km when both are 2. Each picker's click handler stores its own choice in a
 * shared field, so the user can pick the value and the unit in either order. Once both choices are
 * known, every further click on either picker reports the current pair to the registered listener.
 * Views are bound in onCreateView, and the pickers are built in onViewCreated from the fragment
 * arguments.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.clw.widget.MyViewProvider;
import com.telnolio.iot.library.adapter.ScrollPickerAdapter;
import com.telnolio.iot.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class ReportTimeDialog extends BaseBottomDialogFragment {
    private ScrollPickerView hourPicker;
    private ScrollPickerView unitPicker;
    /**
     * Raw list of Integers 0..24; only its size is read later, to decide how many picker entries
     * to build.
     */
    private List hourList = new ArrayList();
    /**
     * Text of the last value clicked in the value picker; it stays null until that first click,
     * and no listener call happens before then.
     */
    private String hourValue;
    /**
     * Receiver of the value-and-unit pair; while it is null, clicks only update the fields and
     * show the toast.
     */
    private OnClickListener fillListener;
    private int timeType;
    /**
     * Last unit clicked in the s/min/h picker; it stays null until the user clicks there.
     */
    private String timeUnit;
    /**
     * Last unit clicked in the m/km picker; it stays null until the user clicks there.
     */
    private String distanceUnit;
    private int sportType;

    private void initView() {
        // Both RecyclerView-based pickers get their layout managers here, before the setup methods
        // attach their adapters.
        hourPicker.setLayoutManager(new LinearLayoutManager(getActivity()));
        unitPicker.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * 创建对话框实例，timeType 与 sportType 决定显示的单位选择器
     */

    public static ReportTimeDialog newInstance(Activity activity, int timeType, int sportType) {
        // The two ints are read back in onViewCreated, and that pair alone decides which unit
        // picker is built.
        Bundle bundle = new Bundle();
        bundle.putInt("timeType", timeType);
        bundle.putInt("sportType", sportType);
        ReportTimeDialog dialog = new ReportTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private void bindViews(View view) {
        // Both lookups run in onCreateView, so the pickers exist before onViewCreated configures
        // them.
        hourPicker = view.findViewById(R.id.scroll_picker_view);
        unitPicker = view.findViewById(R.id.scroll_picker_view1);
    }


    private void setupHourPicker(int sportType) {
        //时间设置对话框
        for (int i = 0; i <= 24; i++) {
            // The loop includes both 0 and 24, so the picker ends up with 25 entries.
            hourList.add(i);
        }


        List<TimeZoneSetBean> setBeanList = new ArrayList<TimeZoneSetBean>();
        // Each entry's id equals its index, and its text is the same number as a string: entry 7
        // has id 7 and text "7".
        for (int i = 0; i < hourList.size(); i++) {
            TimeZoneSetBean setBean = new TimeZoneSetBean();
            setBean.id = 0 + i;
            setBean.text = i + "";
            setBeanList.add(setBean);
        }

        // All three pickers share this builder setup: the same offset, visible-row count, divider
        // colour and view provider. Only the data list and the click handler differ.
        ScrollPickerAdapter adapter
                = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(getActivity())
                                         .setDataList(setBeanList)
                                         .selectedItemOffset(2)
                                         .visibleItemNumber(5)
                                         .setDivideLineColor("#CDCDCD")
                                         .setItemViewProvider(new MyViewProvider())
                                         .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                                             @Override
                                             public void onSelectedItemClicked(View v) {
                                                 // The clicked view's tag is cast to TimeZoneSetBean,
                                                 // so the item views from MyViewProvider must carry
                                                 // their bean as the tag.
                                                 TimeZoneSetBean setBean = (TimeZoneSetBean) v.getTag();
                                                 hourValue = setBean.text;
                                                 // Types 1 and 3 pair the value with timeUnit, and
                                                 // type 2 pairs it with distanceUnit. The listener
                                                 // fires only after the matching unit picker has also
                                                 // been clicked.
                                                 if (sportType == 1) {
                                                     if (fillListener != null && hourValue != null && timeUnit != null) {
                                                         fillListener.onFillClick(timeType, sportType, hourValue, timeUnit);
                                                     }
                                                 } else if (sportType == 2) {
                                                     if (fillListener != null && distanceUnit != null && hourValue != null) {
                                                         fillListener.onFillClick(timeType, sportType, hourValue, distanceUnit);
                                                     }
                                                 } else if (sportType == 3) {
                                                     if (fillListener != null && timeUnit != null && hourValue != null) {
                                                         fillListener.onFillClick(timeType, sportType, hourValue, timeUnit);
                                                     }
                                                 }
                                                 // The toast shows the clicked entry's id and text on
                                                 // every click, whether or not the listener fired.
                                                 Toast.makeText(getActivity(), "id: " + setBean.id + " text:" + setBean.text, Toast.LENGTH_SHORT).show();
                                             }
                                         })
                                         .build();

        hourPicker.setAdapter(adapter);


    }

    private void setupDistancePicker() {
        List<TimeZoneSetBean> setBeanList = new ArrayList<>();
        // Two entries: id 0 is "m" and id 1 is "km".
        for (int j = 0; j < 2; j++) {
            TimeZoneSetBean setBean = new TimeZoneSetBean();
            setBean.id = j;
            if (j == 0) {
                setBean.text = "m";
            } else if (j == 1) {
                setBean.text = "km";
            }
            setBeanList.add(setBean);

        }

        ScrollPickerAdapter adapter
                = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(getActivity())
                                         .setDataList(setBeanList)
                                         .selectedItemOffset(2)
                                         .visibleItemNumber(5)
                                         .setDivideLineColor("#CDCDCD")
                                         .setItemViewProvider(new MyViewProvider())
                                         .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                                             @Override
                                             public void onSelectedItemClicked(View v) {
                                                 TimeZoneSetBean setBean = (TimeZoneSetBean) v.getTag();
                                                 distanceUnit = setBean.text;
                                                 // The listener fires only after a value has been
                                                 // picked, so a unit chosen first is held until the
                                                 // value picker is clicked.
                                                 if (fillListener != null && distanceUnit != null && hourValue != null) {
                                                     fillListener.onFillClick(timeType, sportType, hourValue, distanceUnit);
                                                 }
                                                 Toast.makeText(getActivity(), "id: " + setBean.id + " text:" + setBean.text, Toast.LENGTH_SHORT).show();
                                             }
                                         })
                                         .build();

        unitPicker.setAdapter(adapter);
    }

    private void setupTimeUnitPicker() {
        List<TimeZoneSetBean> setBeanList2 = new ArrayList<>();
        // Three entries with ids 0, 1 and 2: "s", "min" and "h".
        for (int j = 0; j < 3; j++) {
            TimeZoneSetBean setBean = new TimeZoneSetBean();
            setBean.id = j;
            if (j == 0) {
                setBean.text = "s";
            } else if (j == 1) {
                setBean.text = "min";
            } else if (j == 2) {
                setBean.text = "h";
            }
            setBeanList2.add(setBean);

        }

        ScrollPickerAdapter adapter2
                = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<>(getActivity())
                                         .setDataList(setBeanList2)
                                         .selectedItemOffset(2)
                                         .visibleItemNumber(5)
                                         .setDivideLineColor("#CDCDCD")
                                         .setItemViewProvider(new MyViewProvider())
                                         .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                                             @Override
                                             public void onSelectedItemClicked(View v) {
                                                 TimeZoneSetBean setBean = (TimeZoneSetBean) v.getTag();
                                                 timeUnit = setBean.text;
                                                 System.out.println();
                                                 // The sportType field, read from the arguments, is
                                                 // passed along with the unit; it is 1 or 3 on this
                                                 // path.
                                                 if (fillListener != null && timeUnit != null && hourValue != null) {
                                                     fillListener.onFillClick(timeType, sportType, hourValue, timeUnit);
                                                 }
                                                 Toast.makeText(getActivity(), "id: " + setBean.id + " text:" + setBean.text, Toast.LENGTH_SHORT).show();
                                             }
                                         }).build();
        unitPicker.setAdapter(adapter2);
    }


    @Override
    protected int getResoureId() {
        // Layout resource given to the base bottom dialog class; it must contain both picker ids
        // used in bindViews.
        return R.layout.dialog_set_time_zone1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, both types stay 0, no branch below matches, and neither picker gets
        // an adapter.
        if (getArguments() != null) {
            timeType = getArguments().getInt("timeType");
            sportType = getArguments().getInt("sportType");

        }
        initView();
        // A picker pair is built only when the two types are equal and between 1 and 3. A mixed
        // pair such as timeType 1 with sportType 2 shows empty pickers.
        if (timeType == 1 && sportType == 1) {
            setupHourPicker(sportType);
            setupTimeUnitPicker();
        } else if (timeType == 2 && sportType == 2) {
            setupHourPicker(sportType);
            setupDistancePicker();
        } else if (timeType == 3 && sportType == 3) {
            setupHourPicker(sportType);
            setupTimeUnitPicker();
        }
    }


    public interface OnClickListener {
        /**
         * The last parameter carries whichever unit was picked, including the distance units m and
         * km for sport type 2.
         */
        void onFillClick(int timeType, int sportType, String value, String timeUnit);
    }

    public void setOnClickListener(OnClickListener listener) {
        // Replaces any earlier listener; clicks made before this call are not replayed.
        fillListener = listener;
    }
}

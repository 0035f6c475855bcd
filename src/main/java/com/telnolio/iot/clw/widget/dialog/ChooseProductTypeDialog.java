/*
 * Bottom-sheet picker listing the product models that share the current device's protocol.
 * onCreateView binds the ScrollPickerView, and onViewCreated gives it a LinearLayoutManager and
 * then calls higData. higData builds the rows from the stored product spec and the device in the
 * user record config, and preselects the device's own model. A tap on the selected row reads the
 * TimeZoneSetBean from the view's tag and passes its text and id to the registered listener; the
 * dialog does not dismiss itself there.
 */
package com.telnolio.iot.clw.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.DeviceForShowInfo;
import com.telnolio.iot.clw.mvp.model.bean.ProductInfoBean;
import com.telnolio.iot.clw.mvp.model.bean.TimeZoneSetBean;
import com.telnolio.iot.clw.utils.ShareManager;
import com.telnolio.iot.clw.widget.MyViewProvider;
import com.telnolio.iot.library.adapter.ScrollPickerAdapter;
import com.telnolio.iot.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

public class ChooseProductTypeDialog extends BaseBottomDialogFragment{

    private ScrollPickerView scrollPickerView;
    private OnClickListener onClickListener;

    private List items;
    /**
     * Holds the bean from the last tap on the selected row.
     */
    private TimeZoneSetBean selectedItem;
    public ChooseProductTypeDialog() {
        items = new ArrayList();
    }



    private void initView() {
        scrollPickerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void bindViews(View view) {
        scrollPickerView = (ScrollPickerView) view.findViewById(R.id.scroll_picker_view);
    }

    private void higData() {

        // This local list, not the items field, is the one the adapter receives.
        List<TimeZoneSetBean> items = new ArrayList<>();

        ProductInfoBean productInfo = ShareManager.getProductSpec();

        DeviceForShowInfo deviceInfo = ShareManager.getUserRecordConfigInfo().getDeviceInfo();

        // With no device, protocol stays "0" and the model id stays 0, so only models whose proto
        // prints as "0" are listed and position 0 is preselected.
        String protocol = "0";
        int defaultSelect = 0;
        int tbDevInfoId = 0;

        if(deviceInfo!=null){
            protocol =deviceInfo.getProtocol();
            tbDevInfoId = deviceInfo.getProductSpecId();
        }

        //初始化数据
        if (productInfo != null && productInfo.getData() != null) {
            // i counts only the matching entries, so defaultSelect is a position in the filtered
            // list. Example: protos 1, 0, 1 with device protocol "1" give the third spec entry
            // position 1.
            int i = 0;
            for (ProductInfoBean.DataBean dataBean : productInfo.getData()) {
                // proto is turned into text by concatenation with "" so that it can be compared
                // with the device's protocol string.
                if(protocol.equals(dataBean.getProto() + "")){
                    TimeZoneSetBean setBean = new TimeZoneSetBean();
                    setBean.id =dataBean.getTbDevModelId();
                    setBean.text = dataBean.getName();
                    items.add(setBean);
                    // When several listed models carry the device's id the last one wins; when
                    // none does, position 0 stays selected.
                    if(tbDevInfoId == dataBean.getTbDevModelId()){
                        defaultSelect = i;
                    }
                    i++;
                }
            }
        }

        // Five rows are visible and the picker starts at defaultSelect within the filtered list.
        ScrollPickerAdapter mAdapter = new ScrollPickerAdapter.ScrollPickerAdapterBuilder<TimeZoneSetBean>(getActivity())
                .setDataList(items)
                .selectedItemOffset(defaultSelect)
                .visibleItemNumber(5)
                .setDivideLineColor("#CDCDCD")
                .setItemViewProvider(new MyViewProvider())
                .setOnClickListener(new ScrollPickerAdapter.OnClickListener() {
                    @Override
                    public void onSelectedItemClicked(View v) {
                        selectedItem = (TimeZoneSetBean) v.getTag();
                        // A view with no tag gives null here, and the tap is then ignored.
                        if(selectedItem!=null){
                            if (onClickListener != null) {
                                onClickListener.onChooseProductModelClick(selectedItem.text,selectedItem.id);
                            }
                        }
                    }
                })
                .build();
        scrollPickerView.setAdapter(mAdapter);
    }

    @Override
    protected int getResoureId() {
        return R.layout.dialog_set_product;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        higData();
    }

    public static ChooseProductTypeDialog newInstance(Activity activity, DeviceForShowInfo deviceInfo) {
        Bundle args = new Bundle();
        args.putSerializable("deviceInfo", deviceInfo);
        ChooseProductTypeDialog dialog = new ChooseProductTypeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onChooseProductModelClick(String selectedItem, int selectedId);
    }
}

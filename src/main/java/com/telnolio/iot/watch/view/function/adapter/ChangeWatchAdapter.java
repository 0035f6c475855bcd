/*
 * Lists watches from GetBindWatchBean.DataBean entries in a RecyclerView, one row each with name,
 * phone number, avatar and a radio button. The radio button is checked on the row whose sno equals
 * the sno given to the constructor. Tapping a row, or pressing its radio button, reports that
 * row's position to the listener set through setOnItemClickListener. The adapter itself never
 * changes which row is checked.
 */
package com.telnolio.iot.watch.view.function.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.GetBindWatchBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class ChangeWatchAdapter extends RecyclerView.Adapter<ChangeWatchAdapter.ChangeWatchViewHolder> {
    /**
     * Raw list, typed only by the constructor; each element is cast back to
     * GetBindWatchBean.DataBean when bound.
     */
    private ArrayList dataList;
    private Activity activity;
    /**
     * sno of the row to mark as checked; null leaves every radio button unchecked.
     */
    private String sno;
    private AdapterView.OnItemClickListener itemClickListener;

    public ChangeWatchAdapter(ArrayList<GetBindWatchBean.DataBean> dataList, Activity activity, String sno) {
        this.dataList = dataList;
        this.activity = activity;
        this.sno = sno;
    }

    /**
     * Reports a null parent and passes the bound position as both position and id; does nothing
     * when no listener is set.
     */
    private void handleItemClick(ChangeWatchViewHolder holder, int position, View v) {
        if (this.itemClickListener != null) {
            this.itemClickListener.onItemClick(null, holder.itemView, position, position);
        }

    }

    private void handleCheckedChange(ChangeWatchViewHolder holder, int position, CompoundButton buttonView, boolean isChecked) {
        // Ignores checks made by setChecked during binding, so rebinding a recycled row never
        // reports a click.
        if (buttonView.isPressed()) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(null, holder.itemView, position, position);
            }

        }
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void onBindViewHolder(ChangeWatchViewHolder holder, int position) {
        String itemSno = ((GetBindWatchBean.DataBean)this.dataList.get(position)).getSno();
        String name = ((GetBindWatchBean.DataBean)this.dataList.get(position)).getName();
        String number = ((GetBindWatchBean.DataBean)this.dataList.get(position)).getPhone();
        String head = ((GetBindWatchBean.DataBean)this.dataList.get(position)).getHead();
        if (name != null) {
            holder.nameView.setText(name);
        }

        if (number != null) {
            holder.numView.setText(number);
        }

        if (head != null) {
            RequestOptions options = new RequestOptions();
            // A failed load shows the default portrait, the placeholder shows while loading, and
            // the image is requested at 100 by 100 pixels.
            options = options.error(R.drawable.ic_portrait_default).placeholder(R.drawable.placeholder).override(100, 100);
            Glide.with(this.activity).load(head).apply(options).into(holder.icon);
        }

        if (this.sno != null && this.sno.equals(itemSno)) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }

        // Listeners are replaced on every bind, so a recycled holder reports its new position
        // rather than the old one.
        holder.itemView.setOnClickListener((v) -> {
            this.handleItemClick(holder, position, v);
        });
        holder.radioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.handleCheckedChange(holder, position, buttonView, isChecked);
        });
    }

    public ChangeWatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChangeWatchViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_change_watch, parent, false));
    }

    class ChangeWatchViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView icon;
        private TextView nameView;
        private TextView numView;
        private RadioButton radioButton;

        public ChangeWatchViewHolder(View itemView) {
            super(itemView);
            this.icon = (CircleImageView)itemView.findViewById(R.id.ivIcon);
            this.nameView = (TextView)itemView.findViewById(R.id.tvName);
            this.numView = (TextView)itemView.findViewById(R.id.tvNum);
            this.radioButton = (RadioButton)itemView.findViewById(R.id.radioBtn);
        }
    }
}

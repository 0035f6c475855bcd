/*
 * Lists contacts from CommonlyBean.DataBean entries in a RecyclerView. Each row shows avatar,
 * relation, phone, a section title and an auto-connect checkbox. Binding picks the title from the
 * bean's flag and family values and keeps the checkbox in step with the bean's autoConnect field.
 * User presses on the checkbox write 1 or 0 straight into the bean. That bean is an element of the
 * list passed to the constructor, so the change appears in the caller's list.
 */
package com.telnolio.iot.watch.view.function.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.CommonlyBean;
import com.telnolio.iot.watch.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FunCommonFAdapter extends RecyclerView.Adapter<FunCommonFAdapter.CommonContactViewHolder> {
    private Activity activity;
    private ArrayList dataList;
    private String label;
    private int mode;

    public FunCommonFAdapter(ArrayList<CommonlyBean.DataBean> dataList, Activity activity, int mode, String label) {
        this.dataList = dataList;
        this.activity = activity;
        this.label = label;
        this.mode = mode;
    }

    /**
     * Only user presses change the bean; setChecked calls made during binding leave autoConnect as
     * it is.
     */
    private static void handleAutoConnectChange(CommonlyBean.DataBean bean, CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            if (isChecked) {
                bean.setAutoConnect(1);
            } else {
                bean.setAutoConnect(0);
            }

        }
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    public void onBindViewHolder(CommonContactViewHolder holder, int position) {
        CommonlyBean.DataBean bean = (CommonlyBean.DataBean)this.dataList.get(position);
        int flag = bean.getFlag();
        // A non-empty head URL is loaded with the type's default avatar as the error image; a null
        // or empty one shows that default at once.
        if (bean.getHead() != null && bean.getHead().length() > 0) {
            RequestOptions options = new RequestOptions();
            options = options.error(Utils.getDefaultHeadByType(bean.getType()));
            Glide.with(this.activity).load(bean.getHead()).apply(options).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(Utils.getDefaultHeadByType(bean.getType()));
        }

        holder.phoneView.setText(bean.getPhone());
        holder.relationView.setText(bean.getRelation());
        if (bean.getAutoConnect() == 1) {
            holder.autoConnectBox.setChecked(true);
        } else {
            holder.autoConnectBox.setChecked(false);
        }

        // Flag 1 marks the admin row. Its checkbox is shown checked and disabled, and the bean is
        // forced to autoConnect 1 whatever it held, so 0 becomes 1. No listener is attached in
        // this branch.
        if (flag == 1) {
            holder.titleView.setText(this.activity.getString(R.string.contacts_adminor));
            holder.autoConnectBox.setChecked(true);
            holder.autoConnectBox.setEnabled(false);
            bean.setAutoConnect(1);
        } else {
            holder.autoConnectBox.setEnabled(true);
            // Family 1 gets the family-members title; every other value gets the normal-contacts
            // title.
            if (bean.getFamily() == 1) {
                holder.titleView.setText(this.activity.getString(R.string.contacts_family_members));
            } else {
                holder.titleView.setText(this.activity.getString(R.string.normal_contacts));
            }

            // The lambda captures this bean, so the holder writes to whichever bean it was last
            // bound to.
            holder.autoConnectBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                handleAutoConnectChange(bean, buttonView, isChecked);
            });
        }

    }

    public CommonContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommonContactViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_for_phone, parent, false));
    }

    class CommonContactViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private CircleImageView avatar;
        private TextView relationView;
        private TextView phoneView;
        private CheckBox autoConnectBox;

        CommonContactViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView)itemView.findViewById(R.id.tvTitle);
            this.avatar = (CircleImageView)itemView.findViewById(R.id.ivIcon);
            this.relationView = (TextView)itemView.findViewById(R.id.tvName);
            this.phoneView = (TextView)itemView.findViewById(R.id.tvNum);
            this.autoConnectBox = (CheckBox)itemView.findViewById(R.id.checkbox);
        }
    }
}

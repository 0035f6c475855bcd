/*
 * Lists contacts from ConnectListBean.DataBean entries in a RecyclerView, with avatar, relation
 * name, phone, an admin tag, a me or friends tag and a phone icon. The user's own row is found by
 * comparing the phone given to the constructor with each bean's phone through Utils.compareNumber.
 * Tapping a row opens FunAXActivity with the bean's fields plus the admin and own-row results
 * computed while binding. The string fields flag and family decide which tags and icons show.
 */
package com.telnolio.iot.watch.view.function.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.ConnectListBean;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.function.activity.FunAXActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.FunctionViewHolder> {
    private ArrayList dataList;
    private Activity activity;
    private String currentPhone;
    /**
     * Head URL of the row opened most recently; set in openDetail and used only there.
     */
    private String head;

    public FunctionAdapter(ArrayList<ConnectListBean.DataBean> dataList, Activity activity, String phone) {
        this.dataList = dataList;
        this.activity = activity;
        this.currentPhone = phone;
    }

    /**
     * Extras use the keys id, phone, head, relation, type, me, admin and family. The me and admin
     * values come from the bind-time results captured by the click lambda.
     */
    private void openDetail(ConnectListBean.DataBean bean, boolean mySelf, boolean isAdmin, View view) {
        Intent intent = new Intent(this.activity, FunAXActivity.class);
        this.head = bean.getHead();
        intent.putExtra("id", Integer.valueOf(bean.getId()));
        intent.putExtra("phone", bean.getPhone());
        intent.putExtra("head", this.head);
        intent.putExtra("relation", bean.getRelation());
        intent.putExtra("type", bean.getType());
        intent.putExtra("me", mySelf);
        intent.putExtra("admin", isAdmin);
        intent.putExtra("family", bean.getFamily());
        this.activity.startActivity(intent);
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    public void onBindViewHolder(FunctionViewHolder holder, int position) {
        ConnectListBean.DataBean bean = (ConnectListBean.DataBean)this.dataList.get(position);
        boolean isAdmin = "1".equals(bean.getFlag());
        // A null current phone means no row is marked as the user's own.
        boolean isMySelf = this.currentPhone != null && Utils.compareNumber(this.currentPhone, bean.getPhone());

        String fmy = bean.getFamily();
        // Type defaults to 255 when it is null, empty or not a number. For example "3" gives 3,
        // while "x" throws, is logged and leaves 255 for the default avatar lookup.
        int type = 255;
        if (bean.getType() != null && bean.getType().length() >= 1) {
            try {
                type = Integer.valueOf(bean.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A non-empty head URL is loaded with the type's default avatar as the error image;
        // otherwise that default is shown directly.
        if (bean.getHead() != null && bean.getHead().length() > 0) {
            RequestOptions options = new RequestOptions();
            options = options.error(Utils.getDefaultHeadByType(type));
            Glide.with(this.activity).load(bean.getHead()).apply(options).into(holder.avatar);
        } else {
            holder.avatar.setImageResource(Utils.getDefaultHeadByType(type));
        }

        // A null or empty relation shows the no-name text.
        if (bean.getRelation() != null && bean.getRelation().length() != 0) {
            holder.nameView.setText(bean.getRelation());
        } else {
            holder.nameView.setText(this.activity.getString(R.string.no_name));
        }

        if (bean.getPhone() != null) {
            holder.phoneView.setText(bean.getPhone());
        }

        // Flag "1" shows the admin tag; any other value, null included, hides it.
        if (isAdmin) {
            holder.adminView.setVisibility(View.VISIBLE);
        } else {
            holder.adminView.setVisibility(View.GONE);
        }

        // The friends text is set on meView; the layout's own text is restored for the current user.
        if (isMySelf) {
            // meText was read from the layout in the holder constructor, before any bind could
            // overwrite it with the friends text.
            holder.meView.setText(holder.meText);
            holder.meView.setVisibility(View.VISIBLE);
        } else if ("2".equals(fmy)) {
            holder.meView.setText(R.string.friends);
            holder.meView.setVisibility(View.VISIBLE);
        } else {
            holder.meView.setVisibility(View.GONE);
        }

        // Family "1" shows the pphone icon and "2" hides the icon; any other value, null included,
        // shows shcoolphone. A family "2" contact on the user's own row still shows the me tag,
        // because isMySelf is checked first above.
        if ("1".equals(bean.getFamily())) {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setBackgroundResource(R.drawable.pphone);
        } else if ("2".equals(fmy)) {
            holder.photoView.setVisibility(View.GONE);
        } else {
            holder.photoView.setVisibility(View.VISIBLE);
            holder.photoView.setBackgroundResource(R.drawable.shcoolphone);
        }

        // The lambda captures this bind's bean and flags, so a recycled holder opens the entry it
        // was last bound to.
        holder.itemView.setOnClickListener((view) -> {
            this.openDetail(bean, isMySelf, isAdmin, view);
        });
    }

    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FunctionViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_call, parent, false));
    }

    class FunctionViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatar;
        private TextView nameView;
        private TextView adminView;
        private TextView meView;
        private ImageView photoView;
        private TextView phoneView;
        private Button editButton;
        private CharSequence meText;

        public FunctionViewHolder(View itemView) {
            super(itemView);
            this.avatar = (CircleImageView)itemView.findViewById(R.id.ivIcon);
            this.nameView = (TextView)itemView.findViewById(R.id.tvName);
            this.adminView = (TextView)itemView.findViewById(R.id.tvAdmin);
            this.meView = (TextView)itemView.findViewById(R.id.tvMe);
            this.photoView = (ImageView)itemView.findViewById(R.id.imgPhoto);
            this.phoneView = (TextView)itemView.findViewById(R.id.tvNum);
            this.editButton = (Button)itemView.findViewById(R.id.btnEdit);
            this.meText = this.meView.getText();
        }
    }
}

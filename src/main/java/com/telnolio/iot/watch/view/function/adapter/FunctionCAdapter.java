/*
 * Lists entries from ForbidListBean.DataBean in a RecyclerView. Each row shows name, repeat days,
 * morning and afternoon ranges and an on/off switch. Pressing the switch forwards the new state
 * and the row's position to the OnCheckedChangeListener given to the constructor; the adapter does
 * not change the bean itself. The editor button opens FunctionCCActivity with the entry's fields
 * as intent extras.
 */
package com.telnolio.iot.watch.view.function.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.R;
import com.telnolio.iot.watch.model.bean.ForbidListBean;
import com.telnolio.iot.watch.utils.Utils;
import com.telnolio.iot.watch.view.function.activity.FunctionCCActivity;

import java.util.ArrayList;
import java.util.Locale;

public class FunctionCAdapter extends RecyclerView.Adapter<FunctionCAdapter.ForbidViewHolder> {
    private ArrayList dataList;
    private Context context;
    private FunctionCAdapter.OnCheckedChangeListener checkedListener;

    public FunctionCAdapter(ArrayList<ForbidListBean.DataBean> dataList, Context context, FunctionCAdapter.OnCheckedChangeListener listener) {
        this.dataList = dataList;
        this.context = context;
        this.checkedListener = listener;
    }

    /**
     * Only user presses reach the listener. setChecked calls made while binding do not, and a null
     * listener drops the event.
     */
    private void dispatchCheckedChange(int position, CompoundButton buttonView, boolean isChecked) {
        if (buttonView.isPressed()) {
            if (this.checkedListener != null) {
                this.checkedListener.onCheckedChanged(buttonView, isChecked, position);
            }

        }
    }

    private void openEditor(int position, View v) {
        // Extras use the keys action, name, startAm, endAm, startPm, endPm, week (taken from
        // getRepeat) and id.
        int id = ((ForbidListBean.DataBean)this.dataList.get(position)).getId();
        Intent intent = new Intent(this.context, FunctionCCActivity.class);
        intent.putExtra("action", ((ForbidListBean.DataBean)this.dataList.get(position)).getAction());
        intent.putExtra("name", ((ForbidListBean.DataBean)this.dataList.get(position)).getName());
        intent.putExtra("startAm", ((ForbidListBean.DataBean)this.dataList.get(position)).getStartAm());
        intent.putExtra("endAm", ((ForbidListBean.DataBean)this.dataList.get(position)).getEndAm());
        intent.putExtra("startPm", ((ForbidListBean.DataBean)this.dataList.get(position)).getStartPm());
        intent.putExtra("endPm", ((ForbidListBean.DataBean)this.dataList.get(position)).getEndPm());
        intent.putExtra("week", ((ForbidListBean.DataBean)this.dataList.get(position)).getRepeat());
        intent.putExtra("id", id);
        this.context.startActivity(intent);
    }

    public int getItemCount() {
        return this.dataList.size();
    }

    public void onBindViewHolder(ForbidViewHolder holder, int position) {
        holder.weeksView.setText(Utils.getWeakStr(this.context, ((ForbidListBean.DataBean)this.dataList.get(position)).getRepeat()));
        // Joins the AM label with start-end, three spaces, then the PM label with start-end. With
        // 08:00 to 11:30 and 14:00 to 16:00 the text reads "<am> 08:00-11:30   <pm> 14:00-16:00",
        // where the labels come from string resources.
        holder.timeView.setText(String.format(Locale.US, "%s %s-%s   %s %s-%s", this.context.getString(R.string.am), ((ForbidListBean.DataBean)this.dataList.get(position)).getStartAm(), ((ForbidListBean.DataBean)this.dataList.get(position)).getEndAm(), this.context.getString(R.string.pm), ((ForbidListBean.DataBean)this.dataList.get(position)).getStartPm(), ((ForbidListBean.DataBean)this.dataList.get(position)).getEndPm()));
        // Action 1 shows the switch on; any other value shows it off.
        if (((ForbidListBean.DataBean)this.dataList.get(position)).getAction() == 1) {
            holder.switchView.setChecked(true);
        } else {
            holder.switchView.setChecked(false);
        }

        // Together with the isPressed guard, this keeps the bind's own setChecked from being
        // dispatched. The position is captured at bind time.
        holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            this.dispatchCheckedChange(position, buttonView, isChecked);
        });
        holder.nameView.setText(((ForbidListBean.DataBean)this.dataList.get(position)).getName());
        // The editor opens for the position this holder was last bound to.
        holder.editorButton.setOnClickListener((v) -> {
            this.openEditor(position, v);
        });
    }

    public ForbidViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ForbidViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_schoolhours, parent, false));
    }

    /**
     * Like CompoundButton's listener, but also carries the adapter position of the row.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position);
    }

    class ForbidViewHolder extends RecyclerView.ViewHolder {
        private Switch switchView;
        private TextView timeView;
        private TextView weeksView;
        private Button editorButton;
        private TextView nameView;

        public ForbidViewHolder(View itemView) {
            super(itemView);
            this.switchView = (Switch)itemView.findViewById(R.id.switchView);
            this.timeView = (TextView)itemView.findViewById(R.id.txTime);
            this.weeksView = (TextView)itemView.findViewById(R.id.tvWeeks);
            this.editorButton = (Button)itemView.findViewById(R.id.btnEditor);
            this.nameView = (TextView)itemView.findViewById(R.id.tvName);
        }
    }
}

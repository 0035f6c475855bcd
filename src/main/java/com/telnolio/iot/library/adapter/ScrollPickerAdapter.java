/*
 * Turns a data list into picker rows by padding it with null rows on both sides, so that getData
 * maps each adapter position back to a data index and every item can reach the selected slot.
 * ScrollPickerAdapterBuilder is the only way to get an instance: its setters write straight into
 * one adapter, and build fills in a DefaultItemViewProvider when none was set. ScrollPickerView
 * reads the row count, offset and line colour through IPickerViewOperation and calls updateView to
 * restyle rows. A tap on a data row asks the attached ScrollPickerView to bring that row into the
 * slot, then reports the view to the listener.
 */
package com.telnolio.iot.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telnolio.iot.library.IPickerViewOperation;
import com.telnolio.iot.library.IViewProvider;
import com.telnolio.iot.library.provider.DefaultItemViewProvider;
import com.telnolio.iot.library.view.ScrollPickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a {@link ScrollPickerView}. The data is padded with empty rows, selectedItemOffset above
 * and the rest of the visible rows below, so that every item can scroll into the selected slot.
 * Tapping an item brings it into that slot and reports its view (whose tag the provider sets).
 */
public class ScrollPickerAdapter<T> extends RecyclerView.Adapter<ScrollPickerAdapter.ViewHolder>
        implements IPickerViewOperation {

    /**
     * The same list instance for the adapter's whole life: setDataList refills it in place, and
     * getDataList hands out this list, so getData and getItemCount see any change made through it.
     */
    private final List<T> dataList = new ArrayList<>();
    private final Context context;
    /**
     * Number of null rows above the data, and also the slot's row index inside the visible window;
     * the builder clamps it to 0 or more.
     */
    private int selectedItemOffset = 1;
    /**
     * Rows that fit in the picker; ScrollPickerView multiplies the row height by this to get its
     * own height. The builder clamps it to at least 1.
     */
    private int visibleItemNumber = 3;
    private int lineColor = Color.LTGRAY;
    private IViewProvider viewProvider;
    private OnClickListener onClickListener;
    private RecyclerView recyclerView;

    private ScrollPickerAdapter(Context context) {
        this.context = context;
    }

    /** The data rows (without the padding). */
    public List<T> getDataList() {
        return dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewProvider is never null here: the constructor is private, and build, the only way to
        // get the adapter out of the builder, sets a default provider.
        View view = LayoutInflater.from(context).inflate(viewProvider.resLayout(), parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Padding rows are bound too, with null data, so the provider's onBindView must accept
        // null.
        T data = getData(position);
        viewProvider.onBindView(holder.itemView, data);
        // Holders are recycled, so a padding row has to drop the listener and clickability that a
        // data row may have left on this view.
        if (data == null) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            return;
        }
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not at bind time, because the row may
            // have moved since; NO_POSITION means it is being removed.
            int pos = holder.getAdapterPosition();
            if (recyclerView instanceof ScrollPickerView && pos != RecyclerView.NO_POSITION) {
                ((ScrollPickerView) recyclerView).scrollToSelected(pos);
            }
            if (onClickListener != null) {
                onClickListener.onSelectedItemClicked(v);
            }
        });
    }

    /** The item at an adapter position, null for a padding row. */
    public T getData(int position) {
        // Example with offset 1 and 5 items: position 0 gives index -1 and so null, positions 1 to
        // 5 give items 0 to 4, and position 6 gives index 5 and so null.
        int index = position - selectedItemOffset;
        return index >= 0 && index < dataList.size() ? dataList.get(index) : null;
    }

    @Override
    public int getItemCount() {
        // Leading padding plus the rows below the slot. Example: 5 items, offset 1, 3 visible
        // gives 5 + 1 + max(0, 3 - 1 - 1) = 7; with offset 3 the trailing term is max(0, -1) = 0,
        // giving 8.
        return dataList.size() + selectedItemOffset + Math.max(0, visibleItemNumber - selectedItemOffset - 1);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so that the click handler can scroll; only the most recent RecyclerView is
        // remembered.
        this.recyclerView = recyclerView;
    }

    @Override
    public int getVisibleItemNumber() {
        return visibleItemNumber;
    }

    @Override
    public int getLineColor() {
        return lineColor;
    }

    @Override
    public int getSelectedItemOffset() {
        return selectedItemOffset;
    }

    @Override
    public void updateView(View convertView, boolean selected) {
        // Selected or unselected styling is left entirely to the provider.
        viewProvider.updateView(convertView, selected);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnClickListener {
        void onSelectedItemClicked(View v);
    }

    public static class ScrollPickerAdapterBuilder<T> {
        private final ScrollPickerAdapter<T> adapter;

        public ScrollPickerAdapterBuilder(Context context) {
            adapter = new ScrollPickerAdapter<>(context);
        }

        /**
         * Copies the given items, so later changes to the caller's list do not reach the adapter;
         * null leaves the adapter empty.
         */
        public ScrollPickerAdapterBuilder<T> setDataList(List<? extends T> list) {
            adapter.dataList.clear();
            if (list != null) {
                adapter.dataList.addAll(list);
            }
            return this;
        }

        public ScrollPickerAdapterBuilder<T> selectedItemOffset(int offset) {
            // Negative offsets become 0, which means no leading padding and a slot in the top row.
            adapter.selectedItemOffset = Math.max(0, offset);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> visibleItemNumber(int number) {
            adapter.visibleItemNumber = Math.max(1, number);
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setDivideLineColor(String color) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
            // bad colour fails here, while the adapter is being built.
            adapter.lineColor = Color.parseColor(color);
            return this;
        }

        /** Takes the provider raw: callers pass a provider of their item type to a builder of any T. */
        public ScrollPickerAdapterBuilder<T> setItemViewProvider(IViewProvider viewProvider) {
            adapter.viewProvider = viewProvider;
            return this;
        }

        public ScrollPickerAdapterBuilder<T> setOnClickListener(OnClickListener listener) {
            adapter.onClickListener = listener;
            return this;
        }

        /**
         * Returns the same adapter on every call, so builder calls made after build still change
         * that adapter.
         */
        public ScrollPickerAdapter<T> build() {
            if (adapter.viewProvider == null) {
                adapter.viewProvider = new DefaultItemViewProvider();
            }
            return adapter;
        }
    }
}

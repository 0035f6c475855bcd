package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A vertical group of rows under a card that the card opens and closes. It starts closed.
 */
public class ExpandView extends LinearLayout {

    public ExpandView(Context context) {
        this(context, null);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Closed means GONE, so the rows take no space until expand().
        setVisibility(GONE);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    public void collapse() {
        setVisibility(GONE);
    }

    public boolean isExpand() {
        // Only VISIBLE counts as open; INVISIBLE set from outside reads as closed.
        return getVisibility() == VISIBLE;
    }
}

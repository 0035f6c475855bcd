/*
 * A title bar for the fence-adding screen, built on RelativeLayout. It adds no children itself:
 * after XML inflation it looks up a left icon, a title and three right-hand icons (round,
 * rectangle, and one used as a button) by id. Callers then set images, text, visibility and click
 * handlers through chained setters that each return the bar. All setters and getters use fields
 * that stay null until onFinishInflate runs, so they work only on a bar inflated from a layout
 * that holds those ids.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.telnolio.iot.R;

public class ToolAddFenceBar extends RelativeLayout {
    private ImageView leftIcon, rightRoundIcon, rightRectangleIcon, rightMulIcon;
    private TextView titleView;

    public ToolAddFenceBar(Context context) {
        this(context, null);
    }

    public ToolAddFenceBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolAddFenceBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        leftIcon = (ImageView) findViewById(R.id.ivTopBarLeft);
        titleView = (TextView) findViewById(R.id.tvTopBarTitle);
        rightRoundIcon = (ImageView) findViewById(R.id.tvTopBarRightRound);
        rightRectangleIcon = (ImageView) findViewById(R.id.ivTopBarRightRectangle);
        rightMulIcon = (ImageView) findViewById(R.id.btnTopBarRightMul);
        // Only the round icon starts in the selected state, and nothing in this class changes that
        // afterwards.
        rightRoundIcon.setSelected(true);
    }
    public ImageView getRightImage(){
        return rightRectangleIcon;
    }

    public ImageView getBtnTopBarRight(){
        return rightMulIcon;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until here because the child views exist only once inflation of this
        // layout's children has finished; in the constructors every field is still null.
        bindViews();
    }

    public ToolAddFenceBar setLefticon(@DrawableRes int iconId) {
        leftIcon.setImageResource(iconId);
        return this;
    }

    public ToolAddFenceBar setOnLeftImageListener(final OnLeftListener listener) {
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs 200 ms after the click, posted through a new Handler on the
                // looper of the thread delivering the click. Each click posts its own run, so two
                // quick clicks call the listener twice, and a null listener fails only when the
                // delayed run fires.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listener.onClick();
                    }
                }, 200);
            }
        });
        return this;
    }

    public ToolAddFenceBar setOnRightButtonListener(final OnRightListener listener) {
        // Registering a listener also forces the multi icon visible, so it can appear only once a
        // handler exists.
        rightMulIcon.setVisibility(VISIBLE);
        rightMulIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public ToolAddFenceBar setOnRightIconListener(final OnRightListener listener) {
        // Unlike the multi and rectangle setters, this one leaves the round icon's visibility
        // unchanged.
        rightRoundIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public ToolAddFenceBar setOnRightImageListener(final OnRightListener listener) {
        // Setting the handler also makes the rectangle icon visible, overriding an earlier
        // showRightImage(false) or showCentertImage(false).
        rightRectangleIcon.setVisibility(VISIBLE);
        rightRectangleIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }
    /**
     * setRightCenterIcon and setRighticon both change the image of the same rectangle icon, so
     * whichever is called last wins.
     */
    public ToolAddFenceBar setRightCenterIcon(@DrawableRes int iconId) {
        rightRectangleIcon.setImageResource(iconId);
        return this;
    }

    public ToolAddFenceBar setRightRoundIcon(@DrawableRes int iconId) {
        rightRoundIcon.setImageResource(iconId);
        return this;
    }

    public ToolAddFenceBar setRighticon(@DrawableRes int iconId) {
        rightRectangleIcon.setImageResource(iconId);
        return this;
    }

    public ToolAddFenceBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }
    /**
     * showCentertImage and showRightImage both toggle the rectangle icon, and GONE removes it from
     * layout instead of leaving a blank gap.
     */
    public ToolAddFenceBar showCentertImage(boolean isShow) {
        rightRectangleIcon.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }


    public ToolAddFenceBar showLeftImage(boolean isShow) {
        leftIcon.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public ToolAddFenceBar showRightImage(boolean isShow) {
        rightRectangleIcon.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public interface OnLeftListener {
        void onClick();
    }


    /**
     * One OnRightListener type serves the multi, round and rectangle icons, and onClick receives
     * no view, so a single instance set on several icons cannot tell which was tapped.
     */
    public interface OnRightListener {
        void onClick();
    }
}

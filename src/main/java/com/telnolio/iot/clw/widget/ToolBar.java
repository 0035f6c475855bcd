/*
 * A general title bar on RelativeLayout with a left icon, a title, and on the right a text view,
 * an icon and a button. All of these are found by id after XML inflation and configured through
 * chained setters that return the bar. Right-hand views appear on demand: registering the icon or
 * button listener makes that view visible, while the text view's visibility is left to
 * showRightText. Fields are null until onFinishInflate binds them, so no setter or getter may be
 * called earlier.
 */
package com.telnolio.iot.clw.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.telnolio.iot.R;

public class ToolBar extends RelativeLayout {
    private ImageView leftIcon, rightIcon;
    private TextView titleView;
    private TextView rightTextView;
    private Button rightButton;

    public ToolBar(Context context) {
        this(context, null);
    }

    public ToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindViews() {
        leftIcon = (ImageView) findViewById(R.id.ivTopBarLeft);
        titleView = (TextView) findViewById(R.id.tvTopBarTitle);
        rightTextView = (TextView) findViewById(R.id.tvTopBarRight);
        rightIcon = (ImageView) findViewById(R.id.ivTopBarRight);
        rightButton = (Button) findViewById(R.id.btnTopBarRight);
        // The right text view starts selected, and nothing in this class clears that state.
        rightTextView.setSelected(true);
    }
    public ImageView getRightImage(){
        return rightIcon;
    }

    public Button getBtnTopBarRight(){
        return rightButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must wait for onFinishInflate because the child views are created from XML only
        // then.
        bindViews();
    }

    public ToolBar setLefticon(@DrawableRes int iconId) {
        leftIcon.setImageResource(iconId);
        return this;
    }

    public ToolBar setOnLeftImageListener(final OnLeftListener listener) {
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left callback is delayed 200 ms through a Handler on the looper of the
                // thread handling the click; each click schedules its own call, so rapid taps
                // invoke the listener more than once.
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

    /**
     * One call sets the label and the color_1FC8A9 color and shows the button; calling again
     * replaces both the text and the click handler.
     */
    public ToolBar setOnRightButtonLIstener(String text, final OnRightListener listener) {
        rightButton.setText(text);
        rightButton.setTextColor(getResources().getColor(R.color.color_1FC8A9));
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    public ToolBar setOnRightImageListener(final OnRightListener listener) {
        // Registering the handler makes the icon visible even if showRightImage(false) hid it
        // earlier.
        rightIcon.setVisibility(VISIBLE);
        rightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    /**
     * This does not change visibility, so if the text view starts hidden it needs
     * showRightText(true) as well.
     */
    public ToolBar setOnRightTextListener(final OnRightListener listener) {
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
        return this;
    }

    /**
     * Only text and color change here, and the text view keeps its current visibility.
     */
    public ToolBar setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setTextColor(getResources().getColor(R.color.color_1FC8A9));
        return this;
    }

    public ToolBar setRighticon(@DrawableRes int iconId) {
        rightIcon.setImageResource(iconId);
        return this;
    }

    public ToolBar setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ToolBar showLeftImage(boolean isShow) {
        leftIcon.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public ToolBar showRightImage(boolean isShow) {
        rightIcon.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public ToolBar showRightText(boolean isShow) {
        rightTextView.setVisibility(isShow ? VISIBLE : GONE);
        return this;
    }

    public interface OnLeftListener {
        void onClick();
    }


    /**
     * The same listener type is used for the right button, icon and text, with no view passed to
     * onClick.
     */
    public interface OnRightListener {
        void onClick();
    }
}

/*
 * A View that draws everything itself. setProgress, pause and finish only change state and
 * progress and call invalidate, and onDraw repaints from those two fields. onDraw fills a rounded
 * rectangle, paints the filled part under a clip whose width comes from progress, strokes the
 * border over it, then draws the same centred text twice under complementary clips, so the text
 * colour flips at the fill edge. Colours, stroke, radius and texts are read from XML attributes
 * once, in the constructor.
 */
package com.telnolio.iot.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.telnolio.iot.R;

/**
 * A download button that fills from left to right with the progress. Its text follows the state:
 * text_normal before any progress, text_downing with the percentage while downloading, text_pause
 * when paused, text_finish when done; over the filled part the text takes text_covercolor.
 */
public class DownloadProgressButton extends View {

    /**
     * The state starts at NORMAL, and no method here sets it back. The first call to setProgress,
     * pause or finish leaves NORMAL for good.
     */
    private static final int NORMAL = 0;
    private static final int DOWNLOADING = 1;
    private static final int PAUSE = 2;
    private static final int FINISH = 3;

    private final int backgroundColor;
    private final int backgroundSecondColor;
    private final float strokeWidth;
    private final float radius;
    private final int textColor;
    private final int textCoverColor;
    private final String textNormal;
    private final String textDowning;
    private final String textPause;
    private final String textFinish;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int state = NORMAL;
    private int progress;

    public DownloadProgressButton(Context context) {
        this(context, null);
    }

    /**
     * Defaults apply when an attribute is absent: a 1dp stroke and a 4dp radius, both scaled by
     * screen density. The TypedArray must be recycled only after every read.
     */
    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton);
        backgroundColor = a.getColor(R.styleable.DownloadProgressButton_backgroud_color, Color.parseColor("#1FC8A9"));
        backgroundSecondColor = a.getColor(R.styleable.DownloadProgressButton_backgroud_second_color, Color.parseColor("#E8E8E8"));
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = a.getDimension(R.styleable.DownloadProgressButton_backgroud_strokeWidth, density);
        radius = a.getDimension(R.styleable.DownloadProgressButton_radius, 4 * density);
        // Without text_color, the text on the unfilled part takes the fill colour.
        textColor = a.getColor(R.styleable.DownloadProgressButton_text_color, backgroundColor);
        textCoverColor = a.getColor(R.styleable.DownloadProgressButton_text_covercolor, Color.WHITE);
        textNormal = text(a, R.styleable.DownloadProgressButton_text_normal, R.string.download_button_normal);
        textDowning = text(a, R.styleable.DownloadProgressButton_text_downing, R.string.download_button_downing);
        textPause = text(a, R.styleable.DownloadProgressButton_text_pause, R.string.download_button_pause);
        textFinish = text(a, R.styleable.DownloadProgressButton_text_finish, R.string.download_button_finish);
        a.recycle();
        // The text size is a fixed 15sp and is not styleable; onMeasure derives the height from
        // it.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        setClickable(true);
    }

    /**
     * Falls back to the string resource only when the attribute is absent; a value given in XML,
     * even an empty one, is kept.
     */
    private String text(TypedArray a, int index, int fallback) {
        String s = a.getString(index);
        return s != null ? s : getResources().getString(fallback);
    }

    /** Shows the download at this percentage (0 to 100). */
    public void setProgress(int progress) {
        // Clamped into 0 to 100: 150 becomes 100 and -5 becomes 0. Every call switches to
        // DOWNLOADING, even from PAUSE or FINISH.
        this.progress = Math.max(0, Math.min(100, progress));
        state = DOWNLOADING;
        invalidate();
    }

    public void pause() {
        // Progress is kept, so a paused button still shows the fill reached so far.
        state = PAUSE;
        invalidate();
    }

    public void finish() {
        // Forces progress to 100, so the finished button is drawn fully filled whatever was
        // reported before.
        progress = 100;
        state = FINISH;
        invalidate();
    }

    /** The text the button shows now. */
    public String getCurrentText() {
        switch (state) {
            case DOWNLOADING:
                // With progress 42 this gives textDowning followed by " 42%".
                return textDowning + " " + progress + "%";
            case PAUSE:
                return textPause;
            case FINISH:
                return textFinish;
            default:
                return textNormal;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is the text's line height plus 24dp of padding: with a line height of 20px at
        // density 2, that is 20 + 48 = 68px, unless the parent's spec fixes the height. Width asks
        // only for the suggested minimum, so the layout normally decides it.
        int height = (int) (fm.bottom - fm.top + 24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets by half the stroke, because a stroke is drawn centred on the shape's edge;
        // without the inset, half the border would fall outside the view.
        float half = strokeWidth / 2;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.FILL);
        // In NORMAL the whole button takes the main colour; in every other state the second colour
        // serves as the unfilled track.
        paint.setColor(state == NORMAL ? backgroundColor : backgroundSecondColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // In NORMAL the fill edge is the full width. Otherwise it is proportional: width 300 at
        // progress 40 gives 120.
        float fillRight = state == NORMAL ? getWidth() : getWidth() * progress / 100f;
        // The rounded shape is drawn whole but clipped at the fill edge, so only its left part
        // shows and the left corners stay round. Progress 0 draws no fill.
        if (state != NORMAL && progress > 0) {
            canvas.save();
            canvas.clipRect(0, 0, fillRight, getHeight());
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(rect, radius, radius, paint);
            canvas.restore();
        }
        // The border is drawn last so it sits on top of the fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        String text = getCurrentText();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the text vertically; ascent is negative. Height 68, ascent -14 and descent 4
        // give 34 - (-10 / 2) = 39.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.save();
        // First pass: only the part right of the fill edge, in textColor. In NORMAL the fill edge
        // is the full width, so this pass draws nothing and all the text is drawn in the cover
        // colour.
        canvas.clipRect(fillRight, 0, getWidth(), getHeight());
        textPaint.setColor(textColor);
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        canvas.restore();
        canvas.save();
        // Second pass: the same text over the filled part, in the cover colour, so a glyph split
        // by the edge shows both colours.
        canvas.clipRect(0, 0, fillRight, getHeight());
        textPaint.setColor(textCoverColor);
        canvas.drawText(text, getWidth() / 2f, baseline, textPaint);
        canvas.restore();
    }
}

// Stands in for MPAndroidChart's com.github.mikephil.charting.components.Legend: the row of data set labels, each
// after a short line in the set's color, drawn above the chart at the top right.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendHorizontalAlignment {
        RIGHT
    }

    public enum LegendVerticalAlignment {
        TOP
    }

    public enum LegendOrientation {
        HORIZONTAL
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    public enum LegendForm {
        LINE
    }

    private float yOffset = 5f;

    // The setters below take the one value of each kind that the app uses, which is how the legend is drawn:
    // a horizontal row, left to right, at the top right, outside the chart area, with line forms.

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setDrawInside(boolean drawInside) {
    }

    public void setDirection(LegendDirection direction) {
    }

    public void setForm(LegendForm form) {
    }

    /** Space above the legend, in dp. */
    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public float getYOffset() {
        return yOffset;
    }
}

// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.header.SinaRefreshView):
// the pull-down header, a centred spinner shown above the content while pulling and refreshing.
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SinaRefreshView extends FrameLayout {
    public SinaRefreshView(Context context) {
        super(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}

// Stand-in for TwinklingRefreshLayout (com.lcodecore.tkrefreshlayout.Footer.SinaRefreshFooterView):
// the pull-up footer, a centred spinner shown below the content while loading more.
package com.lcodecore.tkrefreshlayout.Footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SinaRefreshFooterView extends FrameLayout {
    public SinaRefreshFooterView(Context context) {
        super(context);
        int size = (int) (28 * context.getResources().getDisplayMetrics().density);
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}

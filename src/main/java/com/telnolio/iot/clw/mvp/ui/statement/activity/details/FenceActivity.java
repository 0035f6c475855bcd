/*
 * Detail screen that only supplies its layout. startAction passes the item as "type" and the info
 * under "date", the same key string as KEY_BEAN, and nothing here reads them.
 */
package com.telnolio.iot.clw.mvp.ui.statement.activity.details;

import android.content.Context;
import android.content.Intent;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.mvp.model.bean.StatementInfo;

@Deprecated
public class FenceActivity extends BaseStatementDetailsActivity {

    public static void startAction(Context context, int item, StatementInfo info) {
        Intent intent = new Intent(context, FenceActivity.class);
        intent.putExtra("type", item);
        intent.putExtra("date", info);
        context.startActivity(intent);
    }

    @Override
    protected int getRootLayoutId() {
        return R.layout.activity_fence_statement_details;
    }
}

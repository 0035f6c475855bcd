/*
 * Contact detail screen with a portrait row, a relation row and a delete button. All three taps go
 * through handleItemClick, where only the relation row acts, opening EditRelationActivity with
 * both flags false and no serial number. The toolbar's back image closes the screen.
 */
package com.telnolio.iot.watch.view.account.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolio.iot.R;
import com.telnolio.iot.clw.widget.ToolBar;
import com.telnolio.iot.watch.base.BaseCommonActivity;

public class AddressBookDetailActivity extends BaseCommonActivity {

    ToolBar toolBar;
    ImageView portrait;
    TextView relationText;
    TextView typeText;
    private View modifyPortraitView;
    private View relationView;
    private View deleteView;

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolBar);
        portrait = view.findViewById(R.id.ivPortrait);
        relationText = view.findViewById(R.id.tvRelation);
        typeText = view.findViewById(R.id.tvType);
        modifyPortraitView = view.findViewById(R.id.rlModifyPortrait);
        relationView = view.findViewById(R.id.rlRelation);
        deleteView = view.findViewById(R.id.btnDel);

        // The three listeners share one handler, which tells the taps apart by view id.
        modifyPortraitView.setOnClickListener(this::onModifyPortraitClick);
        relationView.setOnClickListener(this::onRelationClick);
        deleteView.setOnClickListener(this::onDeleteClick);
    }

    void onModifyPortraitClick(View view) {
        handleItemClick(view);
    }

    void onRelationClick(View view) {
        handleItemClick(view);
    }

    void onDeleteClick(View view) {
        handleItemClick(view);
    }

    private void onBackClick() {
        finish();
    }

    public static void startAction(Context context) {
        Intent intent = new Intent(context, AddressBookDetailActivity.class);
        context.startActivity(intent);
    }

    private void handleItemClick(View view) {
        // The portrait and delete ids match no branch here, so those taps start nothing.
        if (view.getId() == R.id.rlRelation) {
            // Unlike the add-watch flow, this call passes false and a null serial number rather
            // than a scanned one.
            EditRelationActivity.startAction(this, false, null, false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolBar is null until bindViews runs, so binding must come before the toolbar is
        // configured on the next line.
        bindViews(getWindow().getDecorView());
        toolBar.setTitle(getString(R.string.title_contacts_detail)).setOnLeftImageListener(this::onBackClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_book_detail;
    }
}

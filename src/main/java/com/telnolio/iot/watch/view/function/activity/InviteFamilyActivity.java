package com.telnolio.iot.watch.view.function.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Invites a family member to the family chat: adds their name and number to the watch as a family
 * number (AddNumActivity with family 1, on its layout and binding).
 */
public class InviteFamilyActivity extends AddNumActivity {

    public static void startAction(Context context) {
        Intent intent = new Intent(context, InviteFamilyActivity.class);
        // The family extra is always 1, so the number is added as a family number. No mode is set,
        // so the screen opens in contact mode.
        intent.putExtra("family", 1);
        context.startActivity(intent);
    }
}

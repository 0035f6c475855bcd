package com.telnolio.iot;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The hand-kept R classes of code, mvp_lce and ui name the same resources as the app's R.
 */
public class KeptIdsTest {

    @Test
    public void subPackageIdsKeepTheirValues() {
        // Each pair must hold the same int, or a lookup through that R reaches another resource.
        assertEquals(com.telnolio.iot.code.R.color.warning, R.color.warning);
        assertEquals(com.telnolio.iot.mvp_lce.R.id.contentView, R.id.contentView);
        assertEquals(com.telnolio.iot.ui.R.layout.pickerview_options, R.layout.pickerview_options);
    }
}

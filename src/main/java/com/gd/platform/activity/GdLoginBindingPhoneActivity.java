package com.gd.platform.activity;

import com.gd.platform.dto.GDBindingUserRecord;

/**
 * A plain screen standing in for the SDK's phone binding service, which the first commit doesn't hold:
 * the entered phone is stored in the user's binding record and the page returns result 203.
 */
public class GdLoginBindingPhoneActivity extends GdLoginBindingEmailActivity {

    @Override
    protected String titleKey() {
        return "gd_binding_phone_title";
    }

    @Override
    protected void store(GDBindingUserRecord record, String value) {
        record.setUserTypePhone(4);
        record.setUserPhoneName(value);
    }

    @Override
    protected int resultCode() {
        return 203;
    }
}

/*
 * Lets the current user enter an email, stores it in that user's binding record and finishes with
 * result 201. On confirm, the page reads the record for the user's id or creates one, fills it
 * through store and saves it with the user's login type. Subclasses such as
 * GdLoginBindingPhoneActivity change only the title key, the fields that store writes and the
 * result code.
 */
package com.gd.platform.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.view.GDBaseActivity;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.utils.ResLoader;

/**
 * A plain screen standing in for the SDK's email binding service, which the first commit doesn't hold:
 * the entered email is stored in the user's binding record and the page returns result 201.
 */
public class GdLoginBindingEmailActivity extends GDBaseActivity {

    private TextView gd_header_title;
    private Button gd_header_close;
    private EditText gd_binding_input;
    private Button gd_binding_confirm;

    private GDInfoUser mUser;

    @Override
    public void init() {
        gd_header_title.setText(ResLoader.getString(getActivity(), titleKey()));
        mUser = GDAppInfo.getInstance().getUserInfo(getActivity());
        // With no saved user, showParamsError(400) is called instead of the page being prepared.
        if (mUser == null) {
            showParamsError(400);
        }
    }

    @Override
    public void bindListener() {
        setOnClick(gd_header_close, gd_binding_confirm);
    }

    @Override
    public void onClick(View v) {
        if (v == gd_header_close) {
            getActivity().finish();
        } else if (v == gd_binding_confirm) {
            String value = gd_binding_input.getText().toString().trim();
            // Input that is empty or only spaces leaves the page open and saves nothing.
            if (value.isEmpty()) return;
            GDBindingUserRecord record = GDAppInfo.getInstance().getUserBindingAccount(getActivity(), mUser.getUserid());
            // A user without a binding row gets a new record that holds only the userId.
            if (record == null) {
                record = new GDBindingUserRecord();
                record.setUserId(mUser.getUserid());
            }
            store(record, value);
            GDAppInfo.getInstance().saveUserBindingAccount(getActivity(), mUser.getLoginType(), record);
            // The result code comes from resultCode(), so a subclass reports its own value.
            setResult(resultCode());
            getActivity().finish();
        }
    }

    protected String titleKey() {
        return "gd_binding_email_title";
    }

    /**
     * Sets the email type to 3 and keeps the value. The other fields of an existing record are
     * left as they were, so they survive the full-row save.
     */
    protected void store(GDBindingUserRecord record, String value) {
        record.setUserTypeEmail(3);
        record.setUserEmailName(value);
    }

    protected int resultCode() {
        return 201;
    }
}

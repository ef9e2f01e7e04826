/*
 * Builds the list of accounts bound to the current user for display or checks. It fetches the
 * logged-in user from GDAppInfo, loads that user's binding record, and turns each non-null name
 * into a GDBindingAccount tagged with a GDConfig type and a short label. Callers receive null
 * rather than an empty list, both when there is no record and when no name is set.
 */
package com.gd.platform.util;

import android.content.Context;

import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDBindingAccount;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.sdk.dto.GDInfoUser;

import java.util.ArrayList;
import java.util.List;

public class GDBindingUtil {
    public static List<GDBindingAccount> getBindList(Context context){
        List<GDBindingAccount> bindAccounts=new ArrayList<>();
        GDInfoUser currentUser= GDAppInfo.getInstance().getUserInfo(context);
        // The binding record is looked up by the current user's id.
        GDBindingUserRecord record=GDAppInfo.getInstance().getUserBindingAccount(context,currentUser.getUserid());
        if(record==null){
            // No record for this user means no binding data at all, reported as null.
            return null;
        }
        String userEmailName = record.getUserEmailName();
        String userPhoneName = record.getUserPhoneName();
        String userFacebookName = record.getUserFacebookName();
        String userLineName = record.getUserLineName();
        String userTwitterName = record.getUserTwitterName();
        String userGoogleName = record.getUserGoogleName();
        String userAppleName = record.getUserAppleName();
        // The check order fixes the list order: email, phone, facebook, line, twitter, google,
        // apple. Only null is tested, so an empty name still counts as bound; a record with just
        // email and google names yields two entries, email first.
        if(userEmailName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_EMAIL,"email",userEmailName));
        }
        if(userPhoneName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_PHONE,"phone",userPhoneName));
        }
        if(userFacebookName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_FACEBOOK,"fb",userFacebookName));
        }
        if(userLineName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_LINE,"line",userLineName));
        }
        if(userTwitterName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_TWITTER,"twitter",userTwitterName));
        }
        if(userGoogleName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_GOOGLE,"google",userGoogleName));
        }
        if(userAppleName!=null){
            bindAccounts.add(new GDBindingAccount(GDConfig.GD_BINDING_TYPE_APPLE,"apple",userAppleName));
        }
        // An empty list is turned into null so callers handle one "nothing bound" case.
        if(bindAccounts.size()>0){
            return bindAccounts;
        }
        return null;

    }
}

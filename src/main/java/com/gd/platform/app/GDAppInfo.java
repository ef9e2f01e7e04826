/*
 * Gives the SDK's screens one place to read device, app, user and locale data and to persist login
 * records, bindings, servers, messages, area codes and question types. Most methods pass straight
 * through to GDLib, GDSDKConfig or a per-table Db helper that is built fresh on each call with the
 * given Context. The single shared instance holds two caches that live as long as it does: the SDK
 * version string and role info keyed by user id. Methods that work on the current user, getServer
 * and the one-argument getRoleInfo, depend on a user having been stored through saveUserInfo
 * first.
 */
package com.gd.platform.app;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.gd.gdinfo.GDInfo;
import com.gd.platform.db.GDBindingUserRecordDb;
import com.gd.platform.db.GDCsQuestionTypeDb;
import com.gd.platform.db.GDPhoneAreaDB;
import com.gd.platform.db.GDSystemMessageRecordDb;
import com.gd.platform.db.GDUserRecordDb;
import com.gd.platform.db.GDUserServerRecordDb;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDPhoneAreaCodeInfo;
import com.gd.platform.dto.GDQuestionType;
import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.util.GDBitmap;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.sp.GDAutoLoginSharePreferences;
import com.gd.sdk.util.GDSDKConfig;
import com.gd.utils.ResLoader;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GDAppInfo {
	private GDAppInfo() {

	}

	/**
	 * Created on the first getInstance call and then reused, so the caches held in the fields
	 * below persist across all callers.
	 */
	private static GDAppInfo instance;

	public static GDAppInfo getInstance() {
		if (instance == null) {
			instance = new GDAppInfo();
		}
		return instance;
	}

	public String getMachineID(Context context) {
		return GDInfo.getInstance().getMachineID(context);
	}

	public String getGameCode(Context context) {
		return GDSDKConfig.getInstance(context).getGameCode();
	}

	public String getPlatform(Context context) {
		return GDSDKConfig.getInstance(context).getPlatform();
	}

	/**
	 * Returns one of seven supported locale codes. A language stored in the config preferences
	 * wins. Otherwise the device locale is reduced to language_COUNTRY and checked against the
	 * list, with en_US for anything unsupported.
	 */
	public String getLanguage(Context context) {
	    String lanInfo = null;
		try {
            // Any exception while reading the stored preference is printed and ignored, which
            // leaves lanInfo null so the device locale is used instead.
            lanInfo =
                GDLib.getInstance().getConfigSP(context).getLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }
		if(lanInfo != null){
			return lanInfo;
        }
        String thisLan =  Locale.getDefault().toString();
        // Locale.toString joins its parts with underscores, so "zh_CN_#Hans" splits into three
        // parts and only the first two are kept. An empty default locale splits into one empty
        // part and ends as en_US.
        String[] thisLanguageInfo = thisLan.split("_");
        if(thisLanguageInfo.length > 1){
            String language = thisLanguageInfo[0] + "_" + thisLanguageInfo[1];
            // Hong Kong Chinese gets the Traditional Chinese code: "zh_HK" becomes "zh_TW" and
            // then passes the check below, while "fr_FR" fails the check and returns en_US.
            if(language.equalsIgnoreCase("zh_HK")){
                language = "zh_TW";
            }
            if(language.equalsIgnoreCase("zh_CN")||language.equalsIgnoreCase("zh_TW")||language.equalsIgnoreCase("en_US")
                ||language.equalsIgnoreCase("ko_KR")||language.equalsIgnoreCase("th_TH")||language.equalsIgnoreCase("id_ID")
                ||language.equalsIgnoreCase("ja_JP")){
                return language;
            }else{
                return "en_US";
            }
        }else{
            // With no country part only the language is compared, so "ja" returns "ja_JP" and "zh"
            // always returns "zh_CN", never zh_TW.
            if(thisLanguageInfo[0].equalsIgnoreCase("en_US".split("_")[0])){
                return "en_US";
            }else if(thisLanguageInfo[0].equalsIgnoreCase("ko_KR".split("_")[0])){
                return "ko_KR";
            }else if(thisLanguageInfo[0]. equalsIgnoreCase("th_TH".split("_")[0])){
                return "th_TH";
            }else if(thisLanguageInfo[0]. equalsIgnoreCase("id_ID".split("_")[0])){
                return "id_ID";
            }else if(thisLanguageInfo[0]. equalsIgnoreCase("zh_CN".split("_")[0])){
                return "zh_CN";
            }else if(thisLanguageInfo[0].equalsIgnoreCase("ja_JP".split("_")[0])){
                return "ja_JP";
            }else{
                return "en_US";
            }
        }
	}

	public String getHostFaceBookId(Context context){
		return GDLib.getInstance().getConfigSP(context).getFacebookID();
	}

	public String getHostLineId(Context context){
		return GDLib.getInstance().getConfigSP(context).getLineId();
	}

	/**
	 * Builds "name(code)" from the two stored version strings, for example "1.2.0(15)".
	 */
	public String getVersionInfo(Context context){
		String code = GDLib.getInstance().getConfigSP(context).getVersionCode();
		String name = GDLib.getInstance().getConfigSP(context).getVersionName();

		StringBuilder sb = new StringBuilder();
		sb.append(name);
		sb.append("(");
		sb.append(code);
		sb.append(")");

		return sb.toString();
	}

	/**
	 * Maps the login to a short site tag. Any login type other than third-party gives "gd". A
	 * third-party login whose type is none of the five listed falls through to null.
	 */
	public String getSiteCode(GDInfoUser info) {
		if (info.getLoginType() == GDConfig.GD_LOGIN_TYPE_THIRD) {
			if (info.getThirdType() == GDConfig.THIRD_TYPE_FACEBOOK) {
				return "fb";
			} else if (info.getThirdType() == GDConfig.THIRD_TYPE_LINE) {
				return "line";
			}  else if (info.getThirdType() == GDConfig.THIRD_TYPE_GOOGLE) {
				return "google";
			} else if (info.getThirdType() == GDConfig.THIRD_TYPE_TWITTER) {
				return "twitter";
			} else if (info.getThirdType() == GDConfig.THIRD_TYPE_APPLE) {
				return "apple";
			}
		} else {
			return "gd";
		}
		return null;
	}

	public void saveUserInfo(Context context, GDInfoUser entity) {
		GDLib.getInstance().saveUserInfo(context, entity);
	}

	/**
	 * When nothing is stored, error 5001 is reported through GDAppError and null is still
	 * returned, so callers must check the result.
	 */
	public  GDInfoUser getUserInfo(Context context) {
		GDInfoUser userInfo = GDLib.getInstance().getUserInfo(context);
		if (userInfo == null) {
			GDAppError.getInstance().onNull(context, 5001);
		}
		return userInfo;
	}

	public void updateUserInfo(Context context, String uid, GDInfoUser info) {
		GDLib.getInstance().updateUserInfo(context, uid, info);
	}

	/**
	 * 保存别人绑定的账号邮箱
	 */
	public void saveUserBindingAccount(Context context,int type,GDBindingUserRecord entity) {

		// For trial-registered accounts, an account image is generated for each non-null phone or
		// email name before the record is saved. Other types go straight to the database.
		if(type == GDConfig.GD_LOGIN_TYPE_TRIAL){//试玩注册账号
			String userPhoneName = entity.getUserPhoneName();
			String userEmailName = entity.getUserEmailName();
			if(userPhoneName!=null){
				//试玩注册的账号生产图片
				GDBitmap.saveTrialAccountBitmap(context, entity.getUserPhoneName(), GDSDKConfig.getInstance(context).getGameName());
			}
			if(userEmailName!=null){
				GDBitmap.saveTrialAccountBitmap(context, entity.getUserEmailName(), GDSDKConfig.getInstance(context).getGameName());
			}
		}

		new GDBindingUserRecordDb(context).save(entity);
	}

	/**
	 * 获取保存别人绑定的账号邮箱
	 */
	public GDBindingUserRecord getUserBindingAccount(Context context, String id) {
		return new GDBindingUserRecordDb(context).query(id);
	}

	/**
	 * 保存用户登录记录
	 */
	public void saveUserRecord(Context context, GDUserRecordInfo entity) {
		new GDUserRecordDb(context).save(entity);
	}

	/**
	 * 获取登录记录
	 */
	public List<GDUserRecordInfo> getUserRecord(Context context) {
		return new GDUserRecordDb(context).query();
	}

	/**
	 * 保存用户服务器
	 */
	public void saveUserServer(Context context, GDUserServer entity) {
		new GDUserServerRecordDb(context).save(entity);
	}

	/**
	 * 获取用户服务器
	 */
	public GDUserServer getServer(Context context) {
		GDUserServerRecordDb server= new GDUserServerRecordDb(context);

		// getUserInfo runs twice here, once for the null test and once to read the id. A missing
		// user returns null without querying the server table.
		if(getUserInfo(context)!=null){
			return server.queryByUid(getUserInfo(context).getUserid());
		}else{
			return null;
		}
	}

	/**
	 * 更新用户登录记录
	 */
	public void updateUserRecord(Context context, GDUserRecordInfo entity) {
		new GDUserRecordDb(context).update(entity);
	}

	/*
	 * 删除用户登录记录
	 */

	public int deleteUserRecord(Context context, String account, String platform) {
		return new GDUserRecordDb(context).delete(account, platform);

	}

	/**
	 * 获取android系统版本
	 */
	public  String getSysVersionCode() {
		return Build.VERSION.RELEASE;

	}

	/**
	 * 获取设备型号
	 */
	public  String getSysModel() {
		return Build.MODEL;

	}

	/**
	 * Treats the device as a tablet when the system reports a large or bigger screen layout, or
	 * when the physical diagonal is at least 7 inches.
	 */
	public static boolean isPad(Context context) {
		boolean largeScreen = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Dividing pixels by the density per inch gives inches on each axis. For example,
		// 1200x1920 at 320 dpi is 3.75 by 6.0 inches, a diagonal of about 7.08, so the method
		// returns true.
		double x = Math.pow(dm.widthPixels/dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels/dm.ydpi, 2);
		double screenInches = Math.sqrt(x+y);// 屏幕尺寸
		if(largeScreen || screenInches >= 7.0d){
            return true;
        }
		return false;
	}
	/**
	 * 获取应用程序的版本号
	 */
	public String  getVersionCode(Context context) {

		return GDSDKConfig.getInstance(context).getVersionCode();
	}

	/**
	 * Set only after a successful, non-empty read. "unknown" results are never stored, so a later
	 * call retries reading the raw resource.
	 */
	private String mSDKVersion = null;

	public String getSDKVersion(Context context) {
		if(mSDKVersion != null) {
			return mSDKVersion;
		}
		InputStream is = ResLoader.getRawResource(context, "gd_sdk_version");
		if(is == null) {
			return "unknown";
		}
		try (InputStreamReader inputStreamReader = new InputStreamReader(is, StandardCharsets.UTF_8);
			 BufferedReader reader = new BufferedReader(inputStreamReader)) {
			StringBuilder sb = new StringBuilder();
			String line;
			// readLine drops line breaks, so a multi-line resource is concatenated into one
			// string.
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
			if(sb.toString().isEmpty()) {
				return "unknown";
			}
			mSDKVersion = sb.toString();
			return mSDKVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknown";
	}

	/**
	 * 保存同步的系统消息
	 */
	public void saveSystemMessage(Context context, GDSystemMessageRecord entity) {
		new GDSystemMessageRecordDb(context).save(entity);
	}

	/**
	 * 更新系统消息状态
	 * @param messageId  系统信息Id
	 * @param status 状态  0:未读 1:已读
	 */
	public void updateSystemMessage(Context context, int messageId, int status){
		new GDSystemMessageRecordDb(context).update(messageId, status);
	}

	/**
	 *  查看系统消息是否已读
	 * @param messageId  系统消息id
	 * @return 已读状态
	 */
	public int isSystemMessageRead(Context context, int messageId){
	  return	new GDSystemMessageRecordDb(context).isRead(messageId);
    }

    /*
     * 将地区区号信息保存起来
     */
    public void savePhoneAreaCode(Context context,
            List<GDPhoneAreaCodeInfo> infos) {
        new GDPhoneAreaDB(context).save(infos);
    }
    /*
     * 查询地区区号信息
     */
    public List<GDPhoneAreaCodeInfo> getPhoneAreaCode(Context context){
        
        return new GDPhoneAreaDB(context).query();
    }

	/*
	 * 查询客服中心问题类别
	 */
	public List<GDQuestionType> getQuestionType(Context context) {
		return new GDCsQuestionTypeDb(context).query();
	}
	/*
	 * 保存客服中心问题类别
	 */
	public void saveQuestionType(Context context, String[] name,String[] value) {
		GDCsQuestionTypeDb db = new GDCsQuestionTypeDb(context);
		List<GDQuestionType> infos = new ArrayList<GDQuestionType>();
		// name and value are parallel arrays, and each index becomes one entry. value must be at
		// least as long as name, or the loop throws ArrayIndexOutOfBoundsException.
		for(int i=0;i<name.length;i++){
			GDQuestionType info = new GDQuestionType();
			info.setName(name[i]);
			info.setValue(value[i]);
			infos.add(info);
		}
		db.save(infos);
	}

	/*
	 * 保存角色信息
	 */
	private Map<String, GDRoleIdInfo> mRoleIdInfoMap = new HashMap<>();		// 使用userID保存

	public GDRoleIdInfo getRoleInfo(Context context,String uId) {

		if(mRoleIdInfoMap != null) {
			// A missing key and a key mapped to null both count as a miss. A null fetched from
			// GDLib is therefore stored but fetched again on the next call.
			if(!mRoleIdInfoMap.containsKey(uId)||mRoleIdInfoMap.get(uId) == null) {
				GDRoleIdInfo info = GDLib.getInstance().getRoleInfo(context,uId);
				mRoleIdInfoMap.put(uId, info);
				return info;
			} else {
				return mRoleIdInfoMap.get(uId);
			}
		} else {
			GDRoleIdInfo info = GDLib.getInstance().getRoleInfo(context,uId);
			mRoleIdInfoMap = new HashMap<>();
			mRoleIdInfoMap.put(uId, info);
			return info;
		}
	}

	public GDRoleIdInfo getRoleInfo(Context context) {
		// Needs a stored user: if getUserInfo returns null, reading its id throws
		// NullPointerException.
		return getRoleInfo(context, getUserInfo(context).getUserid());
	}

	public void saveRoleInfo(Context context, GDRoleIdInfo entity) {
		if(mRoleIdInfoMap == null) {
			mRoleIdInfoMap = new HashMap<>();
		}
		// The cache is updated before persisting, so the next getRoleInfo for this user id returns
		// this entity without asking GDLib.
		mRoleIdInfoMap.put(entity.getUserId(), entity);
		GDLib.getInstance().saveRoleInfo(context, entity);
	}


    public boolean getAutoLogin(Context context){
        return GDAutoLoginSharePreferences.getAutoLogin(context);
    }

}

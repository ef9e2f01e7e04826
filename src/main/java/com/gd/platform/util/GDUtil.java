/*
 * Mixed helpers: chooses a login-type icon by resource name, turns gift data or message lists into
 * JSON text with fastjson, and reports whether Build fields look like an emulator.
 */
package com.gd.platform.util;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.gd.platform.dto.GDGameGiftData;
import com.gd.platform.dto.GDGameSystemMessageData;
import com.gd.utils.ResLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GDUtil {

    /**
     * 按登录类型设置图标：1 第三方（thirdType 0 fb,1 line,2 google,3 twitter,4 apple），2 试玩，其它为账号
     */
    public static void setLoginTypeIcon(int loginType, ImageView imageView, int thirdType) {
        String name;
        // Third-party logins choose their icon by thirdType; a third type outside the five cases
        // gets the generic account icon.
        if (loginType == GDConfig.GD_LOGIN_TYPE_THIRD) {
            switch (thirdType) {
                case GDConfig.THIRD_TYPE_FACEBOOK:
                    name = "gd_icon_facebook";
                    break;
                case GDConfig.THIRD_TYPE_LINE:
                    name = "gd_icon_line";
                    break;
                case GDConfig.THIRD_TYPE_GOOGLE:
                    name = "gd_icon_google";
                    break;
                case GDConfig.THIRD_TYPE_TWITTER:
                    name = "gd_icon_twitter";
                    break;
                case GDConfig.THIRD_TYPE_APPLE:
                    name = "gd_icon_apple";
                    break;
                default:
                    name = "gd_icon_account";
                    break;
            }
        } else if (loginType == GDConfig.GD_LOGIN_TYPE_TRIAL) {
            name = "gd_icon_tourist";
        } else if (loginType == GDConfig.GD_LOGIN_TYPE_GOOGLE) {
            name = "gd_icon_google";
        } else {
            name = "gd_icon_account";
        }
        // The drawable is looked up by name with the image view's own context.
        imageView.setImageDrawable(ResLoader.getDrawable(imageView.getContext(), name));
    }

    /**
     * 礼包转成 JSON 文本，放进 Intent
     */
    public static String toExtraJson(GDGameGiftData data) {
        return JSON.toJSONString(data);
    }

    /**
     * 消息列表转成 {"key":[...]} JSON 文本，放进 Intent
     */
    public static String toExtraJson(String key, ArrayList<GDGameSystemMessageData> list) {
        Map<String, Object> map = new HashMap<String, Object>();
        // Example: key "list" with two messages gives {"list":[{...},{...}]}; an empty list gives
        // {"list":[]}.
        map.put(key, list);
        return JSON.toJSONString(map);
    }

    /**
     * 是否模拟器（按 Build 字段判断）："isEmulator" = "1" / "0"
     */
    public static Map<String, String> getAndroidEmulatorData(Context context) {
        // Any one match sets the flag; the checks cover the fingerprint, model, hardware and
        // product strings.
        boolean emulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE)
                || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.contains("sdk");
        Map<String, String> map = new HashMap<String, String>();
        // The result is a one-entry map whose value is the string "1" or "0".
        map.put("isEmulator", emulator ? "1" : "0");
        return map;
    }
}

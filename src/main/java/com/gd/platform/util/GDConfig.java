/*
 * Holds the shared settings of the platform code as static fields of one class with no methods.
 * Most are compile-time constants: layout dimensions, numeric codes for pay, login, binding and
 * web-page kinds, request parameter and response key names, database file names, and per-language
 * legal page addresses. The rest are mutable static fields that start as null (or false) and hold
 * endpoint addresses, a login key and the selected legal pages once other code assigns them. Any
 * class can read or write the public ones directly, so every reader shares the same values.
 */
package com.gd.platform.util;

/**
 * Each static final primitive or String initialized with a literal is a compile-time constant that
 * Java copies into the classes that use it, so changing one here takes effect elsewhere only after
 * those classes are recompiled; the non-final fields are read live.
 */
public class GDConfig {

  /**
   * Declared float so that an int pixel size divided by them gives a fraction instead of integer
   * division, e.g. 720 / designWidth is about 0.667, while 720 / 1080 in int math is 0; 1080 by
   * 1920 is a 9:16 portrait frame.
   */
  public static final float designWidth = 1080;
  public static final float designHeight = 1920;
  /**
   * A square of 1020 by 1020, which is 60 units narrower than designWidth and far shorter than
   * designHeight.
   */
  public static final float designWindowWidth = 1020;
  public static final float designWindowHeight = 1020;

  public static final int REQUEST_CODE_ALERT = 901;


  /**
   * Pay kind codes take the distinct values 0 to 3. GD_PAY_GP is 0, which is also the default of
   * an unassigned int field, so an int that was never set reads as this kind.
   */
  public static final int GD_PAY_WEB = 1;
  public static final int GD_PAY_MORE = 2;
  public static final int GD_PAY_TTZ = 3;
  public static final int GD_PAY_GP = 0;

  public static final String GD_REPLENISHMENT_KEY          = "REPLENISHMENT_KEY_PLACEHOLDER";
  public static final String GD_LOGIN_KEY = "LOGIN_KEY_PLACEHOLDER";
  /**
   * Non-final copy of GD_LOGIN_KEY: it starts equal to that constant but can be reassigned at
   * runtime, and every reader then sees the new value, while uses of GD_LOGIN_KEY itself stay
   * fixed.
   */
  public static String LOGIN_KEY = GD_LOGIN_KEY;
  /**
   * The product is folded at compile time to 20000.
   */
  public static final int GD_PAY_TIME = 20 * 1000;

  /**
   * Same text as GD_VALUE_ANDROID; Strings should still be compared with equals rather than ==.
   */
  public static final String GD_COMEFROM = "android";
  public static final String GD_ANDROID = "GD";
  public static final String GD_ANDROID_GP = "Google";

  public static final String TTZ_COMEFROM = "tiantianzuan";

  /**
   * The binding kind codes are 1 and 2, with trial as 2.
   */
  public static final int GD_TRIAL_BINDING = 2;
  public static final int GD_LOGIN_BINDING = 1;

  /**
   * Login type codes run 1 to 5 with no gaps; email and phone here (3 and 4) have the same numbers
   * as GD_BINDING_TYPE_EMAIL and GD_BINDING_TYPE_PHONE.
   */
  public static final int GD_LOGIN_TYPE_THIRD = 1;
  public static final int GD_LOGIN_TYPE_TRIAL = 2;
  public static final int GD_LOGIN_TYPE_EMAIL = 3;
  public static final int GD_LOGIN_TYPE_PHONE = 4;
  public static final int GD_LOGIN_TYPE_GOOGLE = 5;

  /**
   * Third-party type codes run 0 to 4 and form a separate numbering from the binding types, so the
   * same provider has different numbers in each: Twitter is 3 here but GD_BINDING_TYPE_TWITTER is
   * 7, and Google is 2 here, 5 as a login type and 8 as a binding type.
   */
  public static final int THIRD_TYPE_FACEBOOK = 0;
  public static final int THIRD_TYPE_LINE = 1;
  public static final int THIRD_TYPE_GOOGLE = 2;
  public static final int THIRD_TYPE_TWITTER = 3;
  public static final int THIRD_TYPE_APPLE = 4;

  /**
   * Channel names are lower-case strings; Facebook uses the short form "fb", which is also the
   * value of GD_VALUE_FACEBOOK.
   */
  public static final String GD_BINDING_CHANNEL_FACEBOOK = "fb";
  public static final String GD_BINDING_CHANNEL_LINE = "line";
  public static final String GD_BINDING_CHANNEL_EMAIL = "email";
  public static final String GD_BINDING_CHANNEL_PHONE = "phone";
  public static final String GD_BINDING_CHANNEL_GOOGLE = "google";
  public static final String GD_BINDING_CHANNEL_TWITTER = "twitter";
  public static final String GD_BINDING_CHANNEL_APPLE = "apple";

  /**
   * Binding type codes cover 3 to 9 with no gaps but in a different order from the third-party
   * types, so converting between the two sets needs an explicit mapping for each provider, not
   * arithmetic.
   */
  public static final int GD_BINDING_TYPE_FACEBOOK = 5;
  public static final int GD_BINDING_TYPE_LINE = 6;
  public static final int GD_BINDING_TYPE_EMAIL = 3;
  public static final int GD_BINDING_TYPE_PHONE = 4;
  public static final int GD_BINDING_TYPE_GOOGLE = 8;
  public static final int GD_BINDING_TYPE_TWITTER = 7;
  public static final int GD_BINDING_TYPE_APPLE = 9;

  /**
   * Codes 1 to 5 tell apart the web pages that can be opened; none uses 0.
   */
  public static final int GD_FROM_WEB_PRIVACY = 1;
  public static final int GD_FROM_WEB_SERVICE = 2;
  public static final int GD_FROM_WEB_RULES = 3;
  public static final int GD_FROM_WEB_CLAUSE = 4;
  public static final int GD_FROM_WEB_NOTICE = 5;

  /**
   * Request parameter names; they are exact, case-sensitive keys, so changing a letter's case
   * produces a different key.
   */
  public static final String GD_PARAMS_AUTHORIZATION = "authorization";
  public static final String GD_PARAMS_MARK = "mark";
  public static final String GD_PARAMS_FBID = "fbid";
  public static final String GD_PARAMS_QPID = "qpid";
  public static final String GD_PARAMS_THIRDID = "thirdid";
  public static final String GD_PARAMS_TYPE = "type";
  public static final String GD_PARAMS_VERSION = "version";
  public static final String GD_PARAMS_COMEFROM = "comefrom";
  public static final String GD_PARAMS_PLATFORM = "platform";
  public static final String GD_PARAMS_CHANNEL = "channel";
  public static final String GD_PARAMS_GAMECODE = "gamecode";
  public static final String GD_PARAMS_EMAIL = "email";
  /**
   * The phone parameter key is "mobile", while GD_VALUE_PHONE and GD_BINDING_CHANNEL_PHONE use
   * "phone".
   */
  public static final String GD_PARAMS_PHONE = "mobile";
  public static final String GD_PARAMS_USERID = "userId";
  public static final String GD_PARAMS_USERNAME = "username";
  public static final String GD_PARAMS_PASSWORD = "password";
  public static final String GD_PARAMS_VALIDCODE = "validCode";
  public static final String GD_PARAMS_SITECODE = "sitecode";
  public static final String GD_PARAMS_SCHEME = "scheme";
  public static final String GD_PARAMS_MAIL_CODE = "mailcode";
  public static final String GD_PARAMS_SMSCODE = "smscode";
  public static final String GD_PARAMS_AREACODE = "areacode";
  public static final String GD_PARAMS_OLDPWD = "oldPwd";
  public static final String GD_PARAMS_NEWPWD = "newPwd";
  public static final String GD_PARAMS_RANDPWD = "randPwd";
  public static final String GD_PARAMS_GD_ITEMS = "gditems";
  public static final String GD_PARAMS_GOOGLE_ORDER_ID = "googleOrderId";
  public static final String GD_PARAMS_GD_ORDERID = "gdOrderid";
  public static final String GD_PARAMS_ITEM = "item";
  public static final String GD_PARAMS_ITEMID = "itemid";
  public static final String GD_PARAMS_CDATA = "cdata";
  public static final String GD_PARAMS_CURRENCY = "cdata";
  public static final String GD_PARAMS_GP_CURRENCY = "gpCurrency";
  public static final String GD_PARAMS_AMOUNT = "amount";

  public static final String GD_PRO_ITEM_ID = "proItemid";
  public static final String GD_PARAMS_SIGNATURE = "signature";

  public static final String GD_PARAMS_MACHINEID = "machineid";
  public static final String GD_PARAMS_FILE = "file";
  public static final String GD_PARAMS_TIMESTAMP = "timestamp";
  public static final String GD_PARAMS_SESSIONID = "sessionid";
  public static final String GD_PARAMS_LANGUAGE = "language";
  public static final String GD_PARAMS_SHOWNAME = "showname";
  public static final String GD_PARAMS_CODE = "code";
  public static final String GD_PARAMS_MODE = "mode";
  public static final String GD_PARAMS_SHOWID = "showid";

  public static final String GD_PARAMS_ROLE_ID = "roleid";
  public static final String GD_PARAMS_ROLE_NAME = "rolename";
  public static final String GD_PARAMS_SERVER_CODE = "servercode";
  public static final String GD_PARAMS_SERVER_NAME = "servername";
  public static final String GD_PARAMS_TOKEN = "token";

  public static final String GD_PARAMS_CONTENT = "content";
  public static final String GD_PARAMS_START_TIME = "startTime";
  public static final String GD_PARAMS_END_TIME = "endTime";
  public static final String GD_PARAMS_PAGE_ID = "pageId";
  public static final String GD_PARAMS_PAGE_SIZE = "pageSize";
  public static final String GD_PARAMS_ROLE_LEVEL = "roleLevel";
  /**
   * Key "roleName" differs from GD_PARAMS_ROLE_NAME ("rolename") only in case, so the two are
   * distinct keys.
   */
  public static final String GD_PARAMS_ROLE_Name = "roleName";
  public static final String GD_PARAMS_PLATFORM_ORDER_LISTENER = "platformOrderListener";
  public static final String GD_PARAMS_PLATFORM_PAY_LISTENER = "platformPayListener";
  public static final String GD_PARAMS_PLATFORM_ITEM_LISTENER = "platformItemListener";
  public static final String GD_PARAMS_SDK_ORIGINAL = "sdkOriginal";
  public static final String GD_PARAMS_SDK_STATUS = "sdkStatus";
  public static final String GD_PARAMS_SDK_VERSION = "sdkVersion";
  public static final String GD_PARAMS_ADVID = "advertisingId";
  /**
   * Key "roleId" differs from GD_PARAMS_ROLE_ID ("roleid") only in letter case; the annotation
   * makes the compiler warn at each use of this field.
   */
  @Deprecated
  public static final String GD_PARAMS_ROLEID = "roleId";
  public static final String GD_PARAMS_SYS_VERSION_CODE = "sysVersion";

  public static final String GD_PARAMS_PAY_TYPE = "payType";

  public static final String GD_PARAMS_CPU = "cpu";
  public static final String GD_PARAMS_SYS_MODEL = "sysModel";

  public static final String GD_PARAMS_EXTEND_DATA = "extendData";
  public static final String GD_PARAMS_GD_PAY_LOCAL_INFO = "payLocalInfo";

  public static final String GD_PARAMS_DATA = "data";
  public static final String GD_PARAMS_TITLE = "title";
  public static final String GD_PARAMS_REFUND_GD_ORDERID = "refundGdorderid";
  public static final String GD_PARAMS_REFUND_DETAIL = "refundDetail";
  public static final String GD_PARAMS_ORDER_ID = "orderId";
  public static final String GD_PARAMS_NOTIFY_TOKEN = "notifyToken";
  public static final String GD_PARAMS_ID = "id";
  public static final String GD_PARAMS_STATUS = "status";
  public static final String GD_PARAMS_NEEDSENC = "needsEnc";

  public static final String GD_PARAMS_GP_PRICE = "gpPrice";
  public static final String GD_PARAMS_PRODUCT_ID = "productId";

  /**
   * Literal values and response keys, kept apart from the parameter names above even where the
   * text matches, as with GD_VALUE_TYPE and GD_PARAMS_TYPE, which are both "type".
   */
  public static final String GD_VALUE_USER = "user";
  public static final String GD_VALUE_ANDROID = "android";
  public static final String GD_VALUE_APPLE = "apple";
  public static final String GD_VALUE_TWITTER = "twitter";
  public static final String GD_VALUE_GOOGLE = "google";

  public static final String GD_VALUE_MESSAGE = "message";
  public static final String GD_VALUE_ACCOUNT = "account";
  public static final String GD_VALUE_TYPE = "type";
  public static final String GD_VALUE_PHONE = "phone";
  public static final String GD_VALUE_FACEBOOK = "fb";
  public static final String GD_VALUE_LINE = "line";
  public static final String GD_VALUE_DATA = "data";
  public static final String GD_VALUE_FREE = "free";
  public static final String GD_VALUE_SVR = "svr";
  public static final String GD_VALUE_COUNT = "count";

  /**
   * Short key strings used as they are; their meaning isn't shown here.
   */
  public static final String GD_VALUE_RFCT = "rfct";
  public static final String GD_VALUE_STS = "sts";

  public static final String GD_VALUE_USERNAME = "username";
  public static final String GD_VALUE_CODE = "code";
  public static final String GD_VALUE_SERVER = "server";

  /**
   * "gd" is the value held under this name, not the longer name the field suggests.
   */
  public static final String GD_VALUE_GAMEDREAMER = "gd";
  public static final String GD_VALUE_VERSION_INFO = "versionInfo";

  public static final String GD_VALUE_REG_NEW_ACCOUNT_TYPE = "reg_new_account_type";
  public static final String GD_VALUE_LOGIN_TYPE = "loginType";

  public static final String GD_VALUE_TOURIST = "tourist";

  /**
   * Endpoint addresses are plain static fields with no initializer, so each is null until some
   * code assigns it, and reading one earlier yields null.
   */
  public static String GD_CHECK_UID;
  public static String GD_CHECK_SERVER;
  public static String GD_REPLENISHMENT_TEST_URL;
  public static String GD_REPLENISHMENT_PAY_TEST_URL;
  public static String GD_REPLENISHMENT_INIT_TEST_URL;
  public static String GD_REPLENISHMENT_LIST_TEST_URL;
  public static String GD_CHECK_SERVER_ENC;

  public static String GD_USER_ACCOUNT_STATUS;
  public static String GD_CONFIG_INFO;
  public static String GD_ADV_START;
  public static String GD_LOGIN_FREE_NEW;
  public static String GD_LOGIN_TRIAL_NEW;
  public static String GD_LOGIN_MEMBER_NEW;
  public static String GD_LOGIN_THIRD_NEW;
  public static String GD_LOGIN_APPLE;
  public static String GD_LOGIN_BINDING_FACEBOOK;
  public static String GD_LOGIN_BINDING_PHONE;
  public static String GD_LOGIN_BINDING_EMAIL;
  public static String GD_VALID_EMAIL;
  public static String GD_BIND_SMS;
  public static String GD_BIND_VALID_SMS;


  public static String GD_GET_PHONE_AREA;
  public static String GD_FORGET_SMS;
  public static String GD_FORGET_SEND_EMAIL;
  public static String GD_FORGET_PASSWORD;
  public static String GD_RESET_PASSWORD;

  public static String GD_FIND_UID_BINDING_EMAIL;
  public static String GD_FIND_UID_BINDING_MOBILE;
  public static String GD_GET_PAY_LIST;
  public static String GD_PAY;
  public static String GD_PAY_MISS;
  public static String GD_PAY_MISS_NEW;
  public static String GD_TTZ_PAY;
  public static String GD_TTZ_PAY4MISS;
  public static String GD_TTZ_ORDER;
  public static String GD_SUBSCRIPTION_ORDER;
  public static String GD_SUBSCRIPTION_PAY;
  public static String GD_GET_ITEM_LIST;
  public static String GD_GET_ORDER;
  public static String GD_GET_LOCAL_INFO;
  public static String GD_GAME_GIFT_LIST;
  public static String GD_INVITE_ACTIVE_REWARD;
  public static String GD_INVITE_ACTIVE_CALLBACK;
  public static String GD_SYSTEM_MESSAGE;
  public static String GD_USER_CHK_REFUND_RELEASE_CLOSE;

  public static String GD_GET_GAME_GIFT;

  /**
   * The error and event log addresses follow the same rule: null until assigned.
   */
  public static String ERR_LOG_URL;
  public static String EVENT_LOG_URL;

  public static String APPOIT_SERVER;
  public static String SAVE_SERVER;
  public static String CS_SAVE;
  public static String CS_SCORE;

  /**
   * Customer service addresses are likewise mutable and start as null.
   */
  public static String GET_STORES;//获取门店列表
  public static String SEND_QUESTION;//发送问题
  public static String GET_SERVICE_LIST;
  public static String GET_QA_LIST;
  public static String GET_QUESTION_TYPE_LIST;
  public static String GET_QUESTION_LIST;

  /**
   * Child-registration addresses are mutable fields that start as null.
   */
  public static String GD_USER_CHILD_REG_URL;
  public static String GD_USER_CHILD_REG_SMS_URL;
  public static String GD_USER_CHILD_REG_VALID_SMS_URL;

  /**
   * Database file names are compile-time constants. Each name is distinct, and a different string
   * names a different database, so renaming one points code at a new file rather than at the data
   * kept under the old name.
   */
  public static final String GD_DB_NAME_LOGIN_RECORD   = "login_record.db";
  public static final String GD_DB_CS_QUESTION_TYPE    = "cs_quesiton_type.db";
  public static final String GD_DB_LOGIN_BINDING_RECORD= "login_binding_record.db";
  public static final String GD_DB_USER_SERVER_RECORD  = "user_server_record.db";
  public static final String GD_DB_PHONE_AREA          = "phone_area_code.db";
  public static final String GD_DB_SYSTEM_MESSAGE_RECORD= "system_message_record.db";


  /**
   * The address ends with "?", so any text appended directly to it becomes the query string.
   */
  public static final String LINE_SHARE_URL = "http://line.naver.jp/R/msg/text/?";
  /**
   * Legal page addresses are package-private constants, readable only from com.gd.platform.util.
   * Each group has privacy, service-terms and surat-cara pages in EN, KR, TW and TH; in this group
   * all four languages share one page per document.
   */
  static final String VOOPLUS_PRIVACY_EN = "https://www.publisher-two.example/ord/Privacy_cn.html";
  static final String VOOPLUS_PRIVACY_KR = "https://www.publisher-two.example/ord/Privacy_cn.html";
  static final String VOOPLUS_PRIVACY_TW = "https://www.publisher-two.example/ord/Privacy_cn.html";
  static final String VOOPLUS_PRIVACY_TH = "https://www.publisher-two.example/ord/Privacy_cn.html";

  static final String VOOPLUS_SERVICE_TERMS_EN = "https://www.publisher-two.example/ord/serviceterms_cn.html";
  static final String VOOPLUS_SERVICE_TERMS_KR = "https://www.publisher-two.example/ord/serviceterms_cn.html";
  static final String VOOPLUS_SERVICE_TERMS_TW = "https://www.publisher-two.example/ord/serviceterms_cn.html";
  static final String VOOPLUS_SERVICE_TERMS_TH = "https://www.publisher-two.example/ord/serviceterms_cn.html";

  static final String VOOPLUS_SURAT_CARA_EN = "https://www.publisher-two.example/ord/suratcara_cn.html";
  static final String VOOPLUS_SURAT_CARA_KR = "https://www.publisher-two.example/ord/suratcara_cn.html";
  static final String VOOPLUS_SURAT_CARA_TW = "https://www.publisher-two.example/ord/suratcara_cn.html";
  static final String VOOPLUS_SURAT_CARA_TH = "https://www.publisher-two.example/ord/suratcara_cn.html";

  /**
   * In this group only the TW entries use a different page from the other three languages.
   */
  static final String EXCELLENTPLAYS_PRIVACY_EN = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_PRIVACY_KR = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_PRIVACY_TW = "https://www.publisher-one.example/ord/Privacy_cn.html";
  static final String EXCELLENTPLAYS_PRIVACY_TH = "https://www.publisher-one.example/ord/Privacy_en.html";

  static final String EXCELLENTPLAYS_SERVICE_TERMS_EN = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_SERVICE_TERMS_KR = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_SERVICE_TERMS_TW = "https://www.publisher-one.example/ord/Privacy_cn.html";
  static final String EXCELLENTPLAYS_SERVICE_TERMS_TH = "https://www.publisher-one.example/ord/Privacy_en.html";

  static final String EXCELLENTPLAYS_SURAT_CARA_EN = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_SURAT_CARA_KR = "https://www.publisher-one.example/ord/Privacy_en.html";
  static final String EXCELLENTPLAYS_SURAT_CARA_TW = "https://www.publisher-one.example/ord/Privacy_cn.html";
  static final String EXCELLENTPLAYS_SURAT_CARA_TH = "https://www.publisher-one.example/ord/Privacy_en.html";

  /**
   * Every language in this group shares one address for each document.
   */
  static final String MONSTERMSTUDIO_PRIVACY_EN = "https://www.publisher-three.example//ord/Privacy_cn.html";
  static final String MONSTERMSTUDIO_PRIVACY_KR = "https://www.publisher-three.example//ord/Privacy_cn.html";
  static final String MONSTERMSTUDIO_PRIVACY_TW = "https://www.publisher-three.example//ord/Privacy_cn.html";
  static final String MONSTERMSTUDIO_PRIVACY_TH = "https://www.publisher-three.example//ord/Privacy_cn.html";

  static final String MONSTERMSTUDIO_SERVICE_TERMS_EN = "https://www.publisher-three.example/ord/serviceterms_cn.html";
  static final String MONSTERMSTUDIO_SERVICE_TERMS_KR = "https://www.publisher-three.example/ord/serviceterms_cn.html";
  static final String MONSTERMSTUDIO_SERVICE_TERMS_TW = "https://www.publisher-three.example/ord/serviceterms_cn.html";
  static final String MONSTERMSTUDIO_SERVICE_TERMS_TH = "https://www.publisher-three.example/ord/serviceterms_cn.html";

  static final String MONSTERMSTUDIO_SURAT_CARA_EN = "https://www.publisher-three.example/ord/suratcara_cn.html";
  static final String MONSTERMSTUDIO_SURAT_CARA_KR = "https://www.publisher-three.example/ord/suratcara_cn.html";
  static final String MONSTERMSTUDIO_SURAT_CARA_TW = "https://www.publisher-three.example/ord/suratcara_cn.html";
  static final String MONSTERMSTUDIO_SURAT_CARA_TH = "https://www.publisher-three.example/ord/suratcara_cn.html";




  /**
   * Unlike the other groups, these are public and come only in EN and TW variants, so there is no
   * KR or TH entry to select.
   */
  public static final String UGAME80_PRIVACY_EN = "https://www.publisher-five.example/privacy_en.html";
  public static final String UGAME80_PRIVACY_TW = "https://www.publisher-five.example/privacy_zh.html";
  public static final String UGAME80_SERVICE_TERMS_EN = "https://www.publisher-five.example/serviceterms_en.html";
  public static final String UGAME80_SERVICE_TERMS_TW = "https://www.publisher-five.example/serviceterms_zh.html";
  public static final String UGAME80_SURAT_CARA_EN = "https://www.publisher-five.example/suratcara_en.html";
  public static final String UGAME80_SURAT_CARA_TW = "https://www.publisher-five.example/suratcara_zh.html";

  /**
   * Every language in this group shares one address for each document.
   */
  static final String POSEIDON_PRIVACY_KR = "https://www.publisher-four.example/CH/privacy.html";
  static final String POSEIDON_PRIVACY_EN = "https://www.publisher-four.example/CH/privacy.html";
  static final String POSEIDON_PRIVACY_TW = "https://www.publisher-four.example/CH/privacy.html";
  static final String POSEIDON_PRIVACY_TH = "https://www.publisher-four.example/CH/privacy.html";

  static final String POSEIDON_SERVICE_TERMS_KR = "https://www.publisher-four.example/CH/serviceterms.html";
  static final String POSEIDON_SERVICE_TERMS_EN = "https://www.publisher-four.example/CH/serviceterms.html";
  static final String POSEIDON_SERVICE_TERMS_TW = "https://www.publisher-four.example/CH/serviceterms.html";
  static final String POSEIDON_SERVICE_TERMS_TH = "https://www.publisher-four.example/CH/serviceterms.html";

  static final String POSEIDON_SURAT_CARA_KR = "https://www.publisher-four.example/CH/suratcara.html";
  static final String POSEIDON_SURAT_CARA_EN = "https://www.publisher-four.example/CH/suratcara.html";
  static final String POSEIDON_SURAT_CARA_TW = "https://www.publisher-four.example/CH/suratcara.html";
  static final String POSEIDON_SURAT_CARA_TH = "https://www.publisher-four.example/CH/suratcara.html";

  /**
   * This group uses a different path segment for each language, so each language gets its own
   * page.
   */
  static final String GAMEDREAMER_PRIVACY_KR = "https://www.publisher-six.example/KR/privacy.html";
  static final String GAMEDREAMER_PRIVACY_EN = "https://www.publisher-six.example/EN/privacy.html";
  static final String GAMEDREAMER_PRIVACY_TW = "https://www.publisher-six.example/CH/privacy.html";
  static final String GAMEDREAMER_PRIVACY_TH = "https://www.publisher-six.example/TH/privacy.html";

  static final String GAMEDREAMER_SERVICE_TERMS_KR = "https://www.publisher-six.example/KR/serviceterms.html";
  static final String GAMEDREAMER_SERVICE_TERMS_EN = "https://www.publisher-six.example/EN/serviceterms.html";
  static final String GAMEDREAMER_SERVICE_TERMS_TW = "https://www.publisher-six.example/CH/serviceterms.html";
  static final String GAMEDREAMER_SERVICE_TERMS_TH = "https://www.publisher-six.example/TH/serviceterms.html";

  static final String GAMEDREAMER_SURAT_CARA_KR = "";
  static final String GAMEDREAMER_SURAT_CARA_EN = "https://www.publisher-six.example/EN/suratcara.html";
  static final String GAMEDREAMER_SURAT_CARA_TW = "https://www.publisher-six.example/CH/suratcara.html";
  static final String GAMEDREAMER_SURAT_CARA_TH = "https://www.publisher-six.example/TH/suratcara.html";

  /**
   * Shared mutable flag that starts false. It is a plain static field with no volatile or locking,
   * so a write made on one thread is seen on another only through some other happens-before
   * ordering.
   */
  public static boolean isLoginView = false;
  /**
   * Null until assigned, like the other mutable address fields.
   */
  public static String TEST_TOUR_LOGIN_URL;

  /**
   * Package-private mutable slots with the same EN, KR, TW and TH suffixes as the constant groups
   * above; each is null until code in this package assigns it.
   */
  static String SERVICE_TERMS_EN;
  static String PRIVACY_EN;
  static String SURAT_CARA_EN;

  static String SERVICE_TERMS_KR;
  static String PRIVACY_KR;
  static String SURAT_CARA_KR;

  static String SERVICE_TERMS_TW;
  static String PRIVACY_TW;
  static String SURAT_CARA_TW;

  static String SERVICE_TERMS_TH;
  static String PRIVACY_TH;
  static String SURAT_CARA_TH;

}

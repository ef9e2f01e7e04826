package com.gd.platform.constant;

/**
 * 
 * @Description：统计埋点
 */

public class GDEventTypeNum {
	/*
	 * 埋点编号
	 */
	public static int GD_EVENT_TYPE;

	// 初始化游戏
	// 编号 1 应用启动
	public static int GD_EVENT_TYPE_START = 1;

	// 编号 2 游客登录（自动）
	public static int GD_EVENT_TYPE_GUEST_LOGIN = 2;

	// 编号 3 开始 FB 登录
	public static int GD_EVENT_TYPE_FB_LOGIN = 3;

	// 编号 4 账号密码登录
	public static int GD_EVENT_TYPE_ACCOUNT_LOGIN = 4;
	
	// 编号 5 无码账号免登录
	public static int GD_EVENT_TYPE_FREE_LOGIN = 5;
	
	// 编号 6 账号密码找回
	public static int GD_EVENT_TYPE_ACCOUNT_FIND = 6;
	
	// 编号 7 游客密码找回
	public static int GD_EVENT_TYPE_GUEST_FIND = 7;
	
	// 编号 8 帐号绑定
	public static int GD_EVENT_TYPE_ACCOUNT_BIND = 8;
	
	// 编号 9 手机绑定
	public static int GD_EVENT_TYPE_PHONE_BIND = 9;
	
	// 编号 10 邮箱绑定
	public static int GD_EVENT_TYPE_EMAIL_BIND = 10;

    // 编号 11 打开支付界面
    public static int GD_EVENT_TYPE_OPEN_PAY = 11;

    //购买商品
    public static int GD_EVENT_TYPE_PURCHASE_ITEM = 12;
    //打开查询订单页面
    public static int GD_EVENT_TYPE_OPEN_QUERY_ORDER = 13;
    //购买成功
    public static int GD_EVENT_TYPE_PURCHASE_SUCCESS = 14;
    //打开客服中心界面
    public static int GD_EVENT_TYPE_OPEN_CS = 15;
    //游客绑定成功或八码登录转三方绑定
    public static int GD_EVENT_TYPE_GUEST_BIND = 16;
    //切换服务器
    public static int GD_EVENT_TYPE_SWITCH_SERVER = 17;
    //FB分享
    public static int GD_EVENT_TYPE_FB_SHARE = 18;
    //FB邀请
    public static int GD_EVENT_TYPE_FB_INVITE = 19;
    //创建角色
    public static int GD_EVENT_TYPE_CREATE_ROLE = 20;
    //注销
    public static int GD_EVENT_TYPE_LOGOUT = 21;
    //进入游戏
    public static int GD_EVENT_TYPE_START_GAME = 22;
    //选择角色
    public static int GD_EVENT_TYPE_SELECT_ROLE = 23;
    //Facebook绑定
    public static int GD_EVENT_TYPE_FACEBOOK_BIND = 26;
    //获取谷登商品列表请求成功
    public static int GD_EVENT_TYPE_GET_GP_ITEM_LIST_SUCCESS = 27;
    //获取谷登订单请求成功
    public static int GD_EVENT_TYPE_GET_GD_ORDER_SUCCESS = 28;
    //通知聚合支付消耗到账成功
    public static int GD_EVENT_TYPE_GD_CONSUME_SUCCESS = 29;
    //检测服务器列表
    public static int GD_EVENT_TYPE_CHECK_SERVER = 30;
    //appsflyer初始化结束
    public static int GD_EVENT_TYPE_APPSFLYER_CONFIG = 31;
    //应用成功启动
    public static int GD_EVEVT_TYPE_APPSFLYER_START = 32;
    //Line绑定
    public static int GD_EVENT_TYPE_LINE_BIND = 33;
    //Line登录
    public static int GD_EVENT_TYPE_LINE_LOGIN = 34;
    //推特登录
    public static int GD_EVENT_TYPE_TWITTER_LOGIN = 35;
    //Google登陆
    public static int GD_EVENT_TYPE_GOOGLE_LOGIN =36;
    //Apple登陆
    public static int GD_EVENT_TYPE_APPLE_LOGIN =37;
    //推特绑定
    public static int GD_EVENT_TYPE_TWITTER_BIND = 38;
    //google绑定
    public static int GD_EVENT_TYPE_GOOGLE_BIND = 39;
    //apple绑定
    public static int GD_EVENT_TYPE_APPLE_BIND = 40;
    //儿童身份输入绑定手机
    public static int GD_EVENT_TYPE_CHILD_REG_PHONE = 41;
    //儿童身份输入绑定安全邮箱
    public static int GD_EVENT_TYPE_CHILD_REG_EMAIL = 42;

    // 编号： 43 拉起补给界面
    public static int GD_EVENT_TYPE_REPLENISHMENT_UI = 43;

    // 编号： 44 アプリ請求開始アプリ
    public static int GD_EVENT_TYPE_GET_GD_BEGIN_REFUND = 44;

    // 編号 45 アプリ　充値　完了
    public static int GD_EVENT_TYPE_REPLENISHMENT_CONSUME_SUCCESS = 45;

    // 編号 46 进入游戏记录
    public static int GD_EVENT_TYPE_START_GAME_FOR_RECORD = 46;

    // 编号： 51  账号登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_ACCOUNT = 51;
    // 编号： 52  游客登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_VISITOR = 52;
    // 编号： 53  Facebook登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_FACEBOOK = 53;
    // 编号： 54  Line  Id登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_LINE = 54;
    // 编号： 55  Twitter  Id登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_TWITTER =55 ;
    // 编号： 56  Apple  Id登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_APPLE = 56;
    // 编号： 57  Google  Id登陆
    public static int GD_EVENT_TYPE_LOGIN_TYPE_GOOGLE = 57;
    // 编号： 58 コメント同意
    public static int GD_EVENT_TYPE_COMMENT_ON = 58;
    // 编号： 60 SDK插件完成
    public static int GD_EVENT_TYPE_SDK_PLUGIN_FINISH = 60;
    // 编号： 61 ログインSDK　画面　表示
    public static int GD_EVENT_TYPE_SDK_START_VIEW_FINISH = 61;

    //启开始进入登录信息界面
    public static int GD_EVENT_TYPE_SHOW_SDK_LOGIN_VIEW = 62;

    //登录信息点击登录按钮
    public static int GD_EVENT_TYPE_START_SDK_LOGIN = 63;
    //登录完成
    public static int GD_EVENT_TYPE_LOGIN_FINISH = 64;
    //单次支付，开起支付界面
    public static int GD_EVENT_TYPE_SINGLE_PAY_WEB_START = 65;
    //单次支付，支付界面返回支付成功
    public static int GD_EVENT_TYPE_SINGLE_PAY_WEB_SUCCESS = 66;
    //编号： 69 首次打开
    public static int GD_EVENT_TYPE_FIRST_OPEN = 69;

    /*
     * 支付動態显示
     */
    //点继续购买↓
    public static final int GD_EVENT_TYPE_GET_GD_ORDER_SUCCESS_SUBSCRIPTION = 997;
    //点再次購入↓
    public static final int GD_EVENT_TYPE_GET_GD_ORDER_SUCCESS_REFUND = 996;
    //再購入↓
    public static final int GD_EVENT_TYPE_CONSUME_SUBSCRIPTION = 995;
    //基盘点数↓
    public static final int GD_EVENT_TYPE_QUERY_POINTS = 998;
    //登录失败
    public static int GD_EVENT_TYPE_LOGIN_ERROR = 999;
}

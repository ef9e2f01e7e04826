/*
 * Assigns each kind of network request an integer code, grouped roughly by hundreds: 1 for
 * configuration, 1xx login, 2xx binding, recovery and child checks, 3xx customer service, 4xx
 * server, store and message lookups, 5xx logs, 6xx gifts and replenishment, 7xx orders and
 * payment, 8xx the push order flow, 9xx ad tracking, 11xx child registration and 13xx account
 * status. The grouping is loose, with 605 among the 7xx codes and 3031 beside 306, so the number,
 * not its place in the file, identifies a request. No two constants share a value, and a new code
 * must pick an unused one.
 */
package com.gd.platform.constant;

/**
 *
 * @Description：网络请求编码
 */

public class GDRequestCode {

	/**
	 * sdkServer
	 */
	//获取配置信息
	public static final int GD_REQUEST_CODE_GET_CONFIG							= 1;

	// 尝试登陆
	public static final int GD_REQUEST_CODE_LOGIN_TRIAL							= 101;

	// 第三方登录登录
	public static final int GD_REQUEST_CODE_LOGIN_THIRD							= 102;

	// 用户登陆
	public static final int GD_REQUEST_CODE_LOGIN_MEMBER						= 103;

	// 无码登录登陆
	public static final int GD_REQUEST_CODE_LOGIN_FREE							= 104;

	// 绑定邮箱
	public static final int GD_REQUEST_CODE_LOGIN_BINDING_EMAIL					= 201;

	// 忘记密码（sms）
	public static final int GD_FORGET_SMS										= 202;

	// 绑定手机
	public static final int GD_REQUEST_CODE_LOGIN_BINDING_PHONE					= 203;

	// 手机找回UID
	public static final int GD_REQUEST_CODE_FIND_UID_BINDING_MOBILE				= 204;

	// 邮箱找回UID
	public static final int GD_REQUEST_CODE_FIND_UID_BINDING_EMAIL				= 205;

	/**
	 * 忘记密码
	 */
    public static final int GD_REQUEST_CODE_FORGET_PASSWORD						= 207;

	// 忘记重设密码
	public static final int GD_REQUEST_CODE_GD_RESET_PASSWORD					= 208;

    /**
     * 儿童注册 账号校验
     */
	// 检查uid是否存在
    public static final int GD_REQUEST_CODE_CHECK_UID                           = 209;

    // 短信绑定
    public static final int GD_BIND_SMS                                         = 210;

    // 短信验证码验证
    public static final int GD_VALID_SMS                                        = 211;

    /**
     * 儿童注册 邮箱校验
     */
	// 绑定邮箱   发送校验邮箱
    public static final int GD_REQUEST_CODE_SEND_EMAIL                          = 212;

    // 检查邮箱
    public static final int GD_REQUEST_CODE_VALID_EMAIL                         = 213;

	/**
	 * 账号绑定
	 */
	// 游客facebook帐号，绑定新facebook
	public static final int GD_REQUEST_CODE_LOGIN_BINDING_FACEBOOK 				= 217;

	// 游客line账号，绑定新line
	public static final int GD_REQUEST_CODE_LOGIN_BINDING_LINE                   = 218;

    // 游戏内绑定谷歌账号
    public static final int GD_REQUEST_CODE_LOGIN_BINDING_GOOGLE                = 219;

    // 游戏内绑定twitter账号
    public static final int GD_REQUEST_CODE_LOGIN_BINDING_TWITTER               = 220;

	// 游戏内绑定apple账号
	public static final int GD_REQUEST_CODE_LOGIN_BINDING_APPLE                = 221;

	/**
	 * 开发者调用服务器接口
	 */

	// 获取CS客服中心积分
	public static final int GD_REQUEST_CODE_CS_SCORE 							= 304;

	// 获取cs客服中心QA
	public static final int GD_REQUEST_CODE_GET_QA_LIST 						= 303;

	// 获取T-clone客服中心问题类型List
	public static final int GD_REQUEST_CODE_GET_QUESTION_LIST 					= 302;

	// t-clone发送问题反馈
	public static final int GD_REQUEST_CODE_SEND_QUESTION 						= 305;

	// 保存问题给服务器
	public static final int GD_REQUEST_CODE_SAVE 								= 306;

	// 刷新消息记录
	public static final int GD_REQUEST_CODE_REFRESH_MSG 						= 3031;

	/**
	 * 检测服务器
	 */
	// 检查是否指定服务器
	public static final int GD_REQUEST_CODE_APPOIT_SERVER                       = 402;

	/**
	 * 指定服务器
	 */
	// 获取服务器列表
	public static final int GD_REQUEST_CODE_GET_SERVICE_LIST 					= 403;

	// 判断是否在服务器维护
	public static final int GD_REQUEST_CODE_CHECK_SERVER 						= 404;

	// 获取商品列表
	public static final int GD_REQUEST_CODE_GD_PAY_GET_ITEM_LIST                = 405;

	/**
	 * Like every constant here, this is a static final int set from a literal. That makes it a
	 * compile-time constant that Java copies into each class using it, so a changed value reaches
	 * only the classes that are recompiled. 406 sits directly after the item-list code 405 in the
	 * 4xx lookup range and before the store-list code 407.
	 */
	public static final int GD_REQUEST_CODE_GD_PAY_GET_GP_ITEM_LIST             = 406;

	// 获取商店列表
	public static final int GD_REQUEST_CODE_GET_STORES                          = 407;

	// 获取可领取补给
	public static final int GD_REQUEST_CODE_GET_REPLENISHMENT                   = 606;

	/**
	 *  补给支付 单独限制开始 2.0 谷歌支付相关
	 */
	public static final int GD_REQUEST_CODE_REPLENISHMENT_PAY                   = 609;

	// 获取预订单
	public static final int GD_REQUEST_CODE_GD_GET_ORDER                        = 703;

	/**
	 * 704 lies between fetching the pre-order (703) and retrying payment (705). The 7xx codes
	 * follow the payment steps their comments name: order, pay, retry, missed-order check, consume
	 * notification and cancel, then the subscription order, payment and missed-order codes from
	 * 709 to 711. Replenishment has its own 6xx codes for matching steps, with 609 for its payment
	 * and 605 for its missed orders.
	 */
	public static final int GD_REQUEST_CODE_GD_PAY                              = 704;

	// 重试支付
	public static final int GD_REQUEST_CODE_GD_PAY_RETRY                        = 705;

	// 漏单查询
	public static final int GD_REQUEST_CODE_GD_PAY_MISS                         = 706;

	// 补给补单
	public static final int GD_REQUEST_CODE_REPLENISHMENT_PAY_MISS              = 605;

	// 通知消耗
	public static final int GD_REQUEST_CODE_GD_PAY_CONSUME_ALL                  = 707;


	// 取消单子
	public static final int GD_REQUEST_CODE_GD_PAY_CANCEL                       = 708;

	// 制作续费单
	public static final int GD_REQUEST_CODE_SUBSCRIPTION_GET_ORDER              = 709;

	// 定期续费支付
	public static final int GD_REQUEST_CODE_SUBSCRIPTION_GD_PAY                 = 710;

	// 续费漏单
	public static final int GD_REQUEST_CODE_GD_PAY_MISS_NEW                     = 711;


	// 领取游戏礼包
	public static final int GD_REQUEST_CODE_GET_GAME_GIFT                       = 602;

	// 通过记录获取补给UI
	public static final int GD_REQUEST_CODE_GET_REPLENISHMENT_LIST              = 607;

	// 初始化补给UI
	public static final int GD_REQUEST_CODE_REPLENISHMENT_INIT                  = 608;

	// 查看支付获取轮询
	public static final int GD_REQUEST_CODE_GD_PAY_GET_PAY_LIST                 = 412;

	// 获取本地信息列表
	public static final int GD_REQUEST_CODE_GD_PAY_GET_LOCAL_INFO_LIST          = 666;

	// 获取游戏礼包
	public static final int GD_REQUEST_CODE_GAME_GIFT_LIST						= 601;

	// 系统消息查看轮询
	public static final int GD_REQUEST_CODE_SYSTEM_MESSAGE 						= 408;

	// 保存查看的可用服务器
	public static final int GD_REQUEST_CODE_SAVE_SERVER 						= 411;
	/*
	 * 获取地区区号
	 */
	public static final int GD_REQUEST_CODE_GET_PHONE_AREA                      = 409;
	/*
	 * 获取客服中心问题类别
	 */

	public static final int GD_REQUEST_CODE_GET_QUESTION_TYPE_LIST              = 410;

	/**
	 * 用户查询账号状态
	 */
	public static final int GD_REQUEST_CODE_ACCOUNT_STATUS					    = 1304;

	/**
	 * 收集检查退款发布完成
	 */
	public static final int GD_REQUEST_CODE_CHK_REFUND_RELEASE_CLOSE           = 1305;

	/**
	 * 儿童注册-短信发送验证
	 */
	public static final int GD_REQUEST_CODE_USER_CHILD_REG_SMS			        = 1102;

	/**
	 * 儿童注册-验证码校验
	 */
	public static final int GD_REQUEST_CODE_USER_CHILD_REG_VALID_SMS			= 1103;

	/**
	 * 儿童注册
	 */
	public static final int GD_REQUEST_CODE_USER_CHILD_REG			            = 1101;

	/**
	 *
	 * 分享赠送请求
	 */
	public static final int GD_REQUEST_TYPE_INVITE_REWARD						= 3;

	/*
	 * 邀请回调请求
	 */
	public static final int GD_REQUEST_TYPE_INVITE_CALLBACK					    = 2;

	/**
	 * 广告监测请求码
	 */
	public static final int GD_ADV_START					                    = 901;

    /**
     * 错误日志请求码
     */
    public static final int GD_ERR_LOG                                      = 501;

    /**
     * 事件日志请求码
     */
    public static final int GD_EVENT_LOG                                    = 502;

    /**
     * 推送排版开始-トツアク
     */
    public static final int GD_REQUEST_CODE_GD_TTZ_ORDER                    = 801;

    /**
     * 推送排版回调-トツアク
     */
    public static final int GD_REQUEST_CODE_GD_TTZ_PAY                      = 802;

    /**
     * 推送排版補单-トツアク
     */
    public static final int GD_REQUEST_CODE_GD_TTZ_PAY4MISS                 = 803;
}

/*
 * Gathers every server endpoint the app calls as a static String, each built once at class
 * initialization by appending an action name to the service base path. Most action names end with
 * a question mark, so callers append key=value pairs joined by ampersands. RECOMEND and FREELISTEN
 * have no question mark, so callers must add one before any parameters. SHARED_URL already ends in
 * the course id parameter, so only the id value is appended. Several constants name the same
 * action, such as the five that modify parent info and the two password ones, and differ only in
 * the parameters sent.
 */
package com.gallalia.andylovelearn.http;

/**
 * 服务器接口地址存放
 *
 */
public class HttpUrl {

	/**
	 * 正式地址
	 */
	public static String SERVER_URL = "https://www.server.example/loveToLearn/";
	/**
	 * Image host root, outside the service path. AdvFragment appends a carousel name directly, so
	 * names must be relative paths without a leading slash. These fields are not final, but every
	 * endpoint was concatenated at class load, so reassigning SERVER_URL or IMG_URL later leaves
	 * the already built strings unchanged.
	 */
	public static String IMG_URL = "https://www.server.example/";
	
	//注册接口(http://ip:port/loveToLearn/JsonAction_parentReg)
	public static String REGISTERED = SERVER_URL+"JsonAction_parentReg?";
	//登录接口(http://ip:port/loveToLearn/JsonAction_parentLogin)
	public static String LOGIN = SERVER_URL+"JsonAction_parentLogin?";
	//快速登录(http://ip:port/loveToLearn/JsonAction_quickLogin?prantacctid="")
	public static String VERIFICATION_LOGIN = SERVER_URL+"JsonAction_quickLogin?"; 
	//退出登录
	public static String SIGNOUTLOGIN = SERVER_URL+"JsonAction_logout?";
	//找回密码接口(http://ip:port/loveToLearn/JsonAction_modefiParentPass)
	public static String RETRIEVE_PASSWORD = SERVER_URL+"JsonAction_modefiParentPass?";
	//课程接口url
	public static String COURSE = SERVER_URL+"JsonAction_queryFirstPage?";
	//预约试听接口url
	//http://ip:port/loveToLearn/JsonAction_showListenCourse?prantacctid=
	public static String AUDITION_APPOINTMENT = SERVER_URL+"JsonAction_showListenCourse?";
	//已购买课程
	//http://ip:port/loveToLearn/JsonAction_showBuyCourse?prantacctid=
	public static String PURCHASE_COURSE = SERVER_URL+"JsonAction_showBuyCourse?";
	//收藏课程
	//http://ip:port/loveToLearn/JsonAction_showCollectCourse?prantacctid=
	public static String COLLECTION = SERVER_URL+"JsonAction_showCollectCourse?";
	//验证码(http://ip:port/loveToLearn/JsonAction_showSms?mobile=)
	public static String VERIFICATION_CODE = SERVER_URL + "JsonAction_showSms?";
	//意见反馈(http://ip:port/loveToLearn/JsonAction_feedback?content=&parentacctid=)
	public static String FEEDBACK = SERVER_URL+"JsonAction_feedback?";  
	//机构申请(http://ip:port/loveToLearn/JsonAction_applyOrganize?organizename=)
	public static String APPLYORGANIZE = SERVER_URL+"JsonAction_applyOrganize?";
	//验证原手机号(http://ip:port/loveToLearn/JsonAction_checkParentOldAccountid?oldaccountid=&prantacctid=)
	public static String MODIFY_MOBILE_PHONE=SERVER_URL+"JsonAction_checkParentOldAccountid?";
	//输入新手机号(http://ip:port/loveToLearn/JsonAction_modefiParentAccountid?accountid=&parentid=&smspassword=)
	public static String NEW_PHONE_NUMBER=SERVER_URL+"JsonAction_modefiParentAccountid?";
	//个人中心方法(http://ip:port/loveToLearn/JsonAction_showParentInfo?parentid=)
	public static String SHOWPARENTINFO = SERVER_URL+"JsonAction_showParentInfo?";
	//保存个人中心信息(http://ip:port/loveToLearn/JsonAction_modefiParentInfo?parentname=&sex=&merried=&byear=&bmonth=&bday=&hearticon=&childname=&areaname=&nickname=&address=)
	public static String PERSONAL_CENTER = SERVER_URL+"JsonAction_modefiParentInfo?";
	//上传头像
	public static String UPLOADIMG = SERVER_URL+"JsonAction_uploadImg?";
	//修改重要信息（昵称 性别  婚姻 地址  简介 ）
	public static String MODIFY_INFORMATION = SERVER_URL+"JsonAction_modefiParentInfo?";
	//广告接口(http://ip:port/loveToLearn/JsonAction_queryCourseOfMiddle)
	public static String ADVERTISEMENT = SERVER_URL+"JsonAction_queryCourseOfMiddle?";
	//详细列表--课程
	public static String DETAILED_LIST_COURSES = SERVER_URL+"JsonAction_queryCourseByParam?";
	//详细列表--机构
	public static String DETAILED_LIST_AGENCIES = SERVER_URL + "JsonAction_queryAllOrganize?";
	//课程详情
	public static String COURSEINFO_URL = SERVER_URL + "JsonAction_courseInfo?";
	//机构详情
	public static String AFENCIES_DETAIL = SERVER_URL+"JsonAction_allOrganizeInfo?";
	//中间广告
	public static String MIDDLE_ADS = SERVER_URL+"JsonAction_queryMiddle ";
	//新增评论
	public static String ADDMYREMARK = SERVER_URL+"JsonAction_showReview?";
	//向后台查询该用户在该教学点的评价
	public static String MYREMARKINFO = SERVER_URL+"JsonAction_assessInfo?";
	// 首页课程推荐
	public static String RECOMEND = SERVER_URL+"JsonAction_queryRecommend";
	//课程通知
	public static String MYINFORMATION = SERVER_URL+"JsonAction_showNotify?";
	/**
	 * 收藏课程
	 * **/
	public static String COLLECT_COURSE_URL = SERVER_URL+"JsonAction_addCollectCourse?";

	/**
	 * 纠错
	 * **/
	public static String BAOCUO_URL = SERVER_URL+"JsonAction_addWrong?";

	
	/**
	 * 评论
	 * ***/
	public static String COMMENT_URL = SERVER_URL + "JsonAction_addReview?";
	
	/**
	 * 最多收藏
	 * ***/
	public static String MOSTCOLLECT = SERVER_URL + "JsonAction_sortCourseByCollect?";
	/**
	 * 设置 性别 
	 * ***/
	public static String SEX_URL = SERVER_URL + "JsonAction_modefiParentInfo?";
	/**
	 * 设置 昵称
	 * ***/
	public static String NICKNAME_URL = SERVER_URL + "JsonAction_modefiParentInfo?";
	/**
	 * 设置 新密码
	 * ***/
	public static String NEW_PASSWORD_URL = SERVER_URL + "JsonAction_modefiParentPass?";
	
	
	//最多听课课程列表
	public static String FREELISTEN=SERVER_URL+"JsonAction_sortCourseByListen";
	//实现课程附近查询列表
	public static String NEAR=SERVER_URL+"JsonAction_queryCourseOfNear?";
	//教学环境课程详情
	public static String ENVIRONMENT=SERVER_URL+"JsonAction_sortCourseByCampusEnvironment?";
	//学校评分课程列表
	public static String BESRREMARK=SERVER_URL+"JsonAction_sortCourseBySchoolAssesss?";
	//最好教师课程列表
	public static String BESTTEACHER=SERVER_URL+"JsonAction_sortCourseByTeacherAssess?";
	
	//签到
	public static String SIGN_URL = SERVER_URL + "JsonAction_addSign?"; 
	
	
	/**
	 * The seven constants from here down are organization list queries. This one filters by class
	 * tab, and the rest are a nearby search and sorts by campus environment, organization
	 * valuation, teacher strength, interest and time. Each ends with a question mark, so the first
	 * parameter follows directly.
	 */
	public static String  ORGNAIZE_OF_CONDITION_SELECTION = SERVER_URL+"JsonAction_queryOrganizeOfClasstab?";
	/**
	 * Organization counterpart of NEAR for courses, with Organize in place of Course in the action
	 * name.
	 */
	public static String   ORGANIZE_NEAR = SERVER_URL + "JsonAction_queryOrganizeOfNear?";
	/**
	 * Pairs with ENVIRONMENT, the course sort by campus environment.
	 */
	public static String   ORGANIZE_ENVIRONMENT = SERVER_URL + "JsonAction_sortOrganizeByCampusEnvironment?";
	/**
	 * Pairs with BESRREMARK, though this action sorts by organization valuation rather than school
	 * assessment.
	 */
	public static String   ORGANIZE_REMARK = SERVER_URL + "JsonAction_sortOrganizeByOrganizeValuate?";
	/**
	 * Pairs with BESTTEACHER, though the action name says teacher strength instead of teacher
	 * assessment.
	 */
	public static String   ORGANIZE_TRACHER = SERVER_URL + "JsonAction_sortOrganizeByStrengthTeacher?";
	/**
	 * Sorts organizations by interest and has no course counterpart among these constants.
	 */
	public static String   ORGANIZE_INTEREST = SERVER_URL + "JsonAction_sortOrganizeByInterest?";
	/**
	 * Sorts organizations by time, with parameters appended directly after the question mark like
	 * the others.
	 */
	public static String   ORGANIE_NEW= SERVER_URL + "JsonAction_sortOrganizeByTime?";
	
	/**
	 * 收藏,已购课程点以及
	 * **/
	public static String  USER_COURSE_URL = SERVER_URL+"JsonAction_queryCollectListenOrder?" ;
	/**
	 * 预约课程
	 * **/
	
	public static String LISTEN_COURSE_URL = SERVER_URL+"JsonAction_addListenCourse?";	
	
	/** 删除用户收藏课程  */
	public static String DELETE_COLLECT = SERVER_URL+"JsonAction_deleteCollectCourse?";		
	/** 删除用户已购课程  */
	public static String DELETE_BUY = SERVER_URL+"JsonAction_deleteBuyCourse?"; 		
	/**  删除用户约听课程 */
	public static String DELETE_LISTEN = SERVER_URL+"JsonAction_deleteListenCourse?";
	
	/**
	 * 引导分享,跳转到指定页面
	 * **/
	public static String SHARED_URL = SERVER_URL+"JsonAction_shareHtml?course.courseid=";
	/**
	 * 增加送货地址
	 * **/
	public static String ADD_ADDRESS_URL = SERVER_URL+"JsonAction_modefiParentInfo?"; 
	
	/**
	 * 提供课程的web页面地址
	 * **/
	public static String  WEB_URL     = SERVER_URL+"JsonAction_courseBrief?";
	/**
	 * 机构业的查询评论字段
	 * **/
	public static String  OMYREMARKINFO  = SERVER_URL+"JsonAction_organizeAssessInfo?";
	/**
	 * 购买课程
	 * ***/
	public static String BUY_COURSE_URL  = SERVER_URL+"JsonAction_buyCourse?";
	/**
	 * 机构详细信息接口
	 * ***/
	public static String ORGANIZE_INFO   = SERVER_URL+"JsonAction_organizeBrief?";
	/**
	 * 中间广告
	 * **/
	public static String ADV_URL   = SERVER_URL+"JsonAction_queryMiddle?";


}

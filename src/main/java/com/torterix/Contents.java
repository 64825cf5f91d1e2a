/*
 * Holds the app's compile-time constants: feature switches, DingTalk robot webhook addresses,
 * user-facing messages, request parameter names and values, server base addresses, endpoint URLs,
 * organization and personnel type codes, and the keys and values used to open an external app.
 * Every field is a static final boolean, int or string set from a constant expression. That
 * includes the endpoint URLs, since each is built by joining constant strings. Readers therefore
 * get the value inlined at build time, and any class that reads a changed value must be rebuilt.
 * The class has no methods and no mutable state, so no call order applies.
 */
package com.torterix;

public class Contents {
    /**
     * None of the boolean switches below has a runtime setter; turning a feature on or off means
     * editing its literal and rebuilding every class that reads it.
     */
    public static final boolean IS_DEBUG = false; //是否是调试环境
    public static final boolean IS_DevSetEnable = true; //IS_DevSetEnable是否开始dev文件中设置的配置生效
    public static final boolean IsisTaskRootJumpMe = true; //其它APP跳转我时isTaskRootJumpMe是否需要跳转到主页面
    public static final boolean IsDeskAppJumpMe = true; //桌面或最近任务栏启动应用能否跳转到我时isTaskRootJumpMe是否需要跳转到主页面
    public static final boolean SHOWPRIVACY = false; //是否显示隐私政策
    public static final boolean BHTTP_OKGO = true; //是否使用okgo发送的http请求
    public static final boolean ISSTARTUPLOADSIGNTRY = true; //是否上传打卡失败信息
    public static final boolean isStartTest = false; //是否是内部测试模式
    public static final boolean isStartNumPic = false; //是否开启将数字渲染成图片显示
    public static final boolean isStartBaiDuFace = false; //是否开启百度人脸功能
    public static final boolean isStartBaiDuLivenessToDetect = false;//是否开启百度活体检测+人脸检测
    public static final boolean isStartNewSupSaftReset = false; //是否开启新版重置
    public static final boolean isStart_GDMap_XuNi_SendDingDing = true;
    public static final boolean isStart_GDMap_XuNi_SendDingDing_xn = true;
    public static final boolean isStart_GDMap_XuNi_SendDingDing_xnTeamSign = true;
    public static final boolean isStart_isMockLocationEnabled2 = true;
    public static final boolean isStart_index_font_allowFontScaling = true;
    public static final boolean isExecAppPageNameFind_and_other = false;
    public static final boolean isTestbAndroidSys = true;
    public static final boolean isStart_TeamSignQues = true;
    public static final boolean isStart_TeamSignQues_TeamSign = true;


    public static final boolean isStart_audio = false;

    public static final boolean isStart_AndBug_SendDingDing = false;
    public static final boolean isStart_JsBug_SendDingDing = false;
    public static final boolean isStart_AndBug_setExceptionHandler = true;
    public static final boolean isStart_AndBug_setNativeExceptionHandler = false;
    public static final boolean isListenrHome = false;//是否监听Home键
    public static final boolean isListenrNet = false;//是否监听网络状态

    public static final boolean isGetPhoneIPAddr = false;//是否获取手机IP地址
    public static final boolean BSCANCODEFAILSPEECH = false;//是否打卡失败语音播报
    public static final boolean isShowGetMsdgwInfo = false;
    public static final String KEY_SHOWPRIVACY = "KEY_SHOWPRIVACY";
    /**
     * Ends with the access_token query parameter and no value, so each DINGTALK_BY* constant below
     * becomes a full robot send URL by appending its token string directly, with no separator
     * added.
     */
    public static final String DINGTALK_URL = "https://oapi.dingtalk.com/robot/send?access_token=";
    public static final String DINGTALK_BYNATIVEBUG = Contents.DINGTALK_URL+"DINGTALK_NATIVEBUG_TOKEN";//异常发送
    public static final String DINGTALK_BYNATIVEBUG_DATAUPLOAD = Contents.DINGTALK_URL+"DINGTALK_DATAUPLOAD_TOKEN";//数据上传报错异常发送
    public static final String DINGTALK_BYNATIVEBUG_DATADOWN = Contents.DINGTALK_URL+"DINGTALK_DATADOWN_TOKEN";//数据下载报错异常发送
    public static final String DINGTALK_BYNATIVEBUG_gdTool20250508 = Contents.DINGTALK_URL+"DINGTALK_GDTOOL_TOKEN";
    public static final String DINGTALK_BYHlj09_TeamSign = Contents.DINGTALK_URL+"DINGTALK_TEAMSIGN_TOKEN";
    /**
     * LOADINGDIALOG_SUCC's text reports a server-side error rather than success, and
     * LOADINGDIALOG_FAIL's text reports a network failure, so choose between them by their text,
     * not their names.
     */
    public static final String LOADINGDIALOG_START = "数据操作中。。。";
    public static final String LOADINGDIALOG_SUCC = "接口返回错误！";
    public static final String LOADINGDIALOG_FAIL = "网络异常！";
    /**
     * Holds the same text as NATIVETOJS_MSG_RELOG; rewording one leaves the other unchanged.
     */
    public static final String TokenMsg = "您的账号已在别处登录，请重新登录！";
    public static final String OtherMsg = "数据操作失败！";
    /**
     * Goes together by name with NATIVETOJS_TYPE_RELOG and NATIVETOJS_MSG_RELOG: an event name, a
     * type value and a message for the relogin notice sent from native code to JavaScript.
     */
    public static final String NATIVETOJS_EVENT_NAME = "NativeToJs";
    public static final String NATIVETOJS_TYPE_RELOG = "relog";
    public static final String NATIVETOJS_MSG_RELOG = "您的账号已在别处登录，请重新登录！";
    /**
     * These come in name/value pairs: APPSTYPENAME with APPSTYPE, and APIVERSIONNAME with
     * APIVERSION, each a parameter key followed by the value sent under it.
     */
    public static final String APPSTYPENAME = "appstype";
    public static final String APPSTYPE = "hlj9";
    public static final String DEPT = "9";
    public static final String APIVERSIONNAME = "apiversion";
    public static final String APIVERSION = "5.5.2";
    public static final String APPNAME = "施工现场服务";
    public static final int iTokenResult = 99;

    /**
     * APPURL_XIEYI and APPURL_QUANXIAN hold the same address, so both open the same page;
     * APPURL_ZHENGCE is a separate page on the same host.
     */
    public static final String APPURL_XIEYI = "http://203.0.113.10:8091/service.html";
    public static final String APPURL_ZHENGCE = "http://203.0.113.10:8091/service1.html";
    public static final String APPURL_QUANXIAN = "http://203.0.113.10:8091/service.html";
    public static final String APPURL_ShiGongXianChangPersTraining = "http://203.0.113.10:8091/upload/secure/index.html";
    public static final boolean BENTERSUPSAFE = false;// 是否观察员登陆可跳转到质量安全
    public static final boolean BVISABLE_SUPSAFECLASS = false;// 是否不区分人员类型显示质量安全
    public static final boolean IsQryAppMetaData = true;//是否查询AppMetaData
    /**
     * Base for every endpoint constant below. It ends with a slash and the appended paths start
     * without one, so the trailing slash must stay; for example findUserCalendarByUid becomes this
     * base followed by attendanceController/findUserCalendarByUid.
     */
    public static final String APPHTTPURL = "https://203.0.113.10:9000/hljcjjsystem/";
    /**
     * APPHTTPURLIP and APPHTTPURLIP_http are the same string; APPHTTPURLIP_https differs in scheme
     * and port and equals APPHTTPURL without its final path segment.
     */
    public static final String APPHTTPURLIP = "http://203.0.113.10:8091/";
    public static final String APPHTTPURLIP_http = "http://203.0.113.10:8091/";
    public static final String APPHTTPURLIP_https = "https://203.0.113.10:9000/";

    /**
     * A string sentinel, so compare it with equals rather than as a number.
     */
    public static final String UNKNOWNS = "-1";

    public static final int PAGESIZE = 10;

    /**
     * Type codes are strings compared by value; QYRY and JSDW both hold "1", so the same value
     * means different things depending on which field it was read from.
     */
    public static final String QYRY = "1";
    public static final String LWRY = "0";
    public static final String KCQY = "2"; //勘察企业
    public static final String SGQY = "4"; //施工企业
    public static final String JSDW = "1"; //建设单位
    public static final String JLQY = "5"; //监理企业
    public static final String JCJG = "7"; //监测检测机构
    /**
     * LWGS is defined as SGZB, so both are "10" and cannot be told apart by value; SGZB2 is the
     * separate code "11".
     */
    public static final String SGZB = "10";
    public static final String SGZB2 = "11";
    public static final String LWGS = Contents.SGZB; //劳务公司

    /**
     * Each endpoint URL is the base plus a controller segment and a method name, fixed at build
     * time; none carries query parameters here.
     */
    public static final String findUserCalendarByUid = APPHTTPURL+"attendanceController/findUserCalendarByUid"; //个人考勤
    public static final String findCorpPrjUserlistPage = APPHTTPURL+"personSuperviseController/findCorpPrjUserlistPage"; //施工班组长所管劳务人员排班
    public static final String findOnceCorpDetailedByUid = APPHTTPURL+"corpSuperviseController/findOnceCorpDetailedByUid"; //企业责任人
    public static final String findUserDetailedByUid = APPHTTPURL+"corpSuperviseController/findUserDetailedByUid"; //人员责任人
    public static final String findCorpUserlistPage = APPHTTPURL+"corpSuperviseController/findCorpUserlistPage"; //人员责任人列表
    public static final String findCorplistPage = APPHTTPURL+"corpSuperviseController/findCorplistPage"; //企业责任人列表
    public static final String findCorpDetailedByUid = APPHTTPURL+"corpSuperviseController/findCorpDetailedByUid";
    public static final String findCorpByUserIdlistPage = APPHTTPURL+"corpSuperviseController/findCorpByUserIdlistPage"; //找找企业列表
    public static final String findCorpSignlistPage = APPHTTPURL+"personSuperviseController/findCorpSignlistPage"; //班组长提交考勤记录
    public static final String findCorpPrjWagesSuperviselistPage = APPHTTPURL+"wagesSuperviseController/findCorpPrjWagesSuperviselistPage"; //我监管到的工资表列表
    public static final String findUserCorpPrjWageslistPage = APPHTTPURL+"wagesSuperviseController/findUserCorpPrjWageslistPage"; //我的工资表列表
    public static final String findLabourUserlistPage = APPHTTPURL+"personSuperviseController/findLabourUserlistPage"; //人员劳务公司-

    public static final String supervise_detail_url = APPHTTPURL+"siteSafetyController/findSafetyLinkById"; //安全管理环节-检查记录明细页面
    public static final String new_supervise_safe = APPHTTPURL+"siteSafetyController/saveSafetyLink"; //安全管理环节-检查记录保存
    public static final String safeCont_oneLevel = APPHTTPURL+"siteSafetyController/findOneLevel"; //安全管理环节-一级检查项
    public static final String safeCont_twoLevel = APPHTTPURL+"siteSafetyController/findTwoLevel"; //安全管理环节-二级检查项
    public static final String safeCont_threeLevel = APPHTTPURL+"siteSafetyController/findThreeLevel"; //安全管理环节-三级检查项
    public static final String safeCont_List = APPHTTPURL+"siteSafetyController/findSafetyLinklistPage"; //安全管理环节-安全管理环节检查记录列表
    public static final String safeCont_LevelStage = APPHTTPURL+"siteSafetyController/securityStage";
   //第四版质量安全带 start
    public static final String SpecialBankSupervise_projectList = APPHTTPURL+"SpecialBankSupervise_projectList"; //工程列表
    public static final String towerCraneUpgradingController_findId = APPHTTPURL+"towerCraneUpgradingController/findId"; //第一步工程数据
    public static final String towerCraneUpgradingController_queryTowerCarneById = APPHTTPURL+"towerCraneUpgradingController/queryTowerCarneById"; //第一步数据
    public static final String towerCraneUpgradingController_saveTowerCraneUpgrading = APPHTTPURL+"towerCraneUpgradingController/saveTowerCraneUpgrading"; //第三步 保存数据
    public static final String towerCraneUpgradingController_delTowerCrane = APPHTTPURL+"towerCraneUpgradingController/delTowerCrane"; //删除整理数据，带附件
    public static final String towerCraneUpgradingController_delTowerCraneUpload = APPHTTPURL+"towerCraneUpgradingController/delTowerCraneUpload"; //删除附件
    /**
     * Upload target for the tower-crane group above, on its own controller, distinct from the
     * general upload endpoints that follow.
     */
    public static final String towerCraneUploadController_towerCraneFileUpload = APPHTTPURL+"towerCraneUploadController/towerCraneFileUpload"; //安全管理环节检查视频上传接口
    //第四版质量安全带 end
    public static final String upload_image_or_video = APPHTTPURL+"uploadController/fileUpload"; //图片和视频上传
    public static final String upload_photo_video_url = APPHTTPURL+"fileUploadController/fileUpload"; //图片上传
    /**
     * upload_person_face_url and API_FILEUPLOADBASE64FACEMATCH use the same controller; the second
     * calls the faceComparison_new method instead.
     */
    public static final String upload_person_face_url = APPHTTPURL+"faceController/faceComparison"; //人脸识别
    public static final String API_FILEUPLOADBASE64FACEMATCH = APPHTTPURL+"faceController/faceComparison_new";
    /**
     * Appended straight to the base with no controller segment, as supplement_info_url also is, so
     * both resolve directly under the base.
     */
    public static final String API_UPLOADSIGNTRY = APPHTTPURL+"saveCheatingInfo";

    public static final String supplement_url = APPHTTPURL+"supplementController/findCorpPrjSupplemenlistPage"; //补录列表
    public static final String supplement_detail_url = APPHTTPURL+"supplementController/findCorpPrjUserlistPage"; //补录列表明细
    public static final String supplement_info_url = APPHTTPURL+"FarmerPer_ApplySignById"; //入场登记-劳务人员自主补录

    public static final String detection_detail_url = APPHTTPURL+"engineeringtTestingController/queryTestingById"; //检测监测信息明细页面
    public static final String new_detection_url = APPHTTPURL+"engineeringtTestingController/saveEngineeringtTesting"; //检测监测信息-保存
    /**
     * endTest_list, engTest_prjlist and endTest_typelist share the engineeringtTestingController
     * segment, and its spelling must match the server path exactly.
     */
    public static final String endTest_list = APPHTTPURL+"engineeringtTestingController/findtestinglistPage"; //建设安保验收项目列表
    public static final String engTest_prjlist = APPHTTPURL+"engineeringtTestingController/findPrjlistPage"; //检测监测信息-项目列表
    public static final String endTest_typelist = APPHTTPURL+"engineeringtTestingController/findTestingTypelistPage"; //检测监测信息-检测项
    public static final String complaint_to_unit_detail_url = APPHTTPURL+"complaintSupervisionController/findComplaintUserlistPage"; //投诉举报个人受理明细页面
    public static final String complaint_to_unit_url = APPHTTPURL+"complaintSupervisionController/findComplaintCPlistPage"; //投诉举报-受理
    public static final String complain_detail_url = APPHTTPURL+"complaintController/handleComplaintById"; //问题投诉举报-明细页面

    /**
     * xuanEr_App_DownLoad and its _test variant hold the same address, so switching between them
     * changes nothing; the _and and _ios entries are separate per-platform downloads.
     */
    public static final String xuanEr_App_DownLoad =  "http://fir.training-app.example/6l7m/"; //APP下载连接
    public static final String xuanEr_App_DownLoad_test =  "http://fir.training-app.example/6l7m/"; //APP下载连接
    public static final String xuanEr_App_DownLoad_and =  "https://cdn.training-app.example/cloudstorage/training-app.apk"; //APP安卓下载连接
    public static final String xuanEr_App_DownLoad_ios =  "https://apps.apple.com/cn/app/training-app/id0000000000"; //APP下载连接
    /**
     * Key/value pairs for launching an external app: xuanEr_App_Package is a key whose value is in
     * _Val, and xuanEr_App_JumpPage with its _Val names the activity to open, while _Val_test
     * names a different launch activity.
     */
    public static final String xuanEr_App_Package = "app_package"; //app包名
    public static final String xuanEr_App_Package_Val = "com.xuaner.edu"; //值
    public static final String xuanEr_App_JumpPage = "app_jumppage"; //app包名登陆跳转页面
    public static final String xuanEr_App_JumpPage_Val = "com.xuaner.edu.view.LoginFromExternalActivity"; //app包名登陆跳转页面
    public static final String xuanEr_App_JumpPage_Val_test =  "com.wanyue.education.LaunchActivity";
    public static final String xuanEr_Web_Address = "http://www.training-app.example/"; //WEB网站连接
    /**
     * Each *_key constant equals its unsuffixed twin (uname, idcard, phone), so either spelling
     * yields the same string.
     */
    public static final String xuanEr_App_JumpPage_lwry_uname_key = "uname"; //劳务人员姓名
    public static final String xuanEr_App_JumpPage_lwry_idcard_key = "idcard"; //劳务人员身份证号码
    public static final String xuanEr_App_JumpPage_lwry_uname = "uname"; //劳务人员姓名
    public static final String xuanEr_App_JumpPage_lwry_idcard = "idcard"; //劳务人员身份证号码
    public static final String xuanEr_App_JumpPage_lwry_phone_key = "phone"; //劳务人员电话号码
    public static final String xuanEr_App_JumpPage_lwry_phone = "phone";

}

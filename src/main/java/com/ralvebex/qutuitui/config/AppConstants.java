/*
 * Gathers app-wide constants in nested holder classes: type codes, lifecycle event and tag names,
 * Intent extra keys, action names, status codes, timing values, and app ids and package names used
 * for sharing. Most values are compile-time constants. OffServiceConfig and UrlConstants instead
 * build their strings when each holder class is first loaded, from the application's external
 * cache directory and from AppConfigManager.apiUrl. batchSizeLarge and batchSizeSmall are the only
 * non-final fields, so any code can change them at run time. CoinPrice reads pollingIntervalMillis
 * as its fallback polling interval.
 */
package com.ralvebex.qutuitui.config;

import com.ralvebex.qutuitui.MyApplicationLike;
import com.ralvebex.qutuitui.manager.AppConfigManager;

public class AppConstants {

    /**
     * The string codes run from "1" to "9"; compare them with equals, since they are strings, not
     * ints.
     */
    public static class TypeCodes {
        public static final String typeOne = "1";
        public static final String typeTwo = "2";
        public static final String typeThree = "3";
        public static final String typeFour = "4";
        public static final String typeFive = "5";
        public static final String typeSix = "6";
        public static final String typeSeven = "7";
        public static final String typeEight = "8";
        public static final String typeNine = "9";
    }

    public static class ReportConfig {
        public static final String reportAppId = "YOUR_REPORT_APP_ID";
    }

    public static class BlankDefaults {
        public static final String blankDefaultFirst = "";
        public static final String blankDefaultSecond = "";
    }

    public static class BlankPair {
        public static final String blankFirst = "";
        public static final String blankSecond = "";
    }

    public static class BlankValues {
        public static final String blankValue = "";
    }

    /**
     * The first four values are tags and the rest name the lifecycle callbacks, all in lower case.
     */
    public static class LifecycleEvents {
        public static final String lsjTag = "lsj";
        public static final String pollTag = "poll";
        public static final String commonTag = "common";
        public static final String crashReportTag = "crashReport";
        public static final String onCreateEvent = "oncreate";
        public static final String onStartEvent = "onstart";
        public static final String onResumeEvent = "onresume";
        public static final String onPauseEvent = "onpause";
        public static final String onStopEvent = "onstop";
        public static final String onDestroyEvent = "ondestroy";
    }

    /**
     * Both paths are computed once, when OffServiceConfig is first touched, so the application
     * instance must already be available then; each ends with a slash so that names can be
     * appended directly.
     */
    public static class OffServiceConfig {
        public static final String offServiceDir = MyApplicationLike
                .getInstance().getApplication().getExternalCacheDir()
                + "/off-service/";
        /**
         * Builds on offServiceDir, which is declared first and so is already set when this line
         * runs: with a cache dir of /x the result is /x/off-service/data/db/.
         */
        public static final String offServiceDataDbDir = offServiceDir
                + "data/db/";
        public static final String areaDbFileName = "fashion_ssfk_area_db2.db3";
    }

    /**
     * int counterparts of the first four TypeCodes values.
     */
    public static class TypeIds {
        public static final int typeIdOne = 1;
        public static final int typeIdTwo = 2;
        public static final int typeIdThree = 3;
        public static final int typeIdFour = 4;
    }

    public static class RequestCodes {
        public static final int requestCodeOne = 100;
        public static final int requestCodeTwo = 101;
        public static final int requestCodeThree = 102;
        public static final int requestCodeFour = 103;
    }

    public static class ResultCodes {
        public static final int resultCodeOne = 10082;
        public static final int resultCodeTwo = 10083;
        public static final int resultCodeThree = 10084;
        public static final int resultCodeFour = 10085;
        public static final int resultCodeFive = 10086;
        public static final int resultCodeSix = 10087;
    }

    /**
     * Keys for Intent extras; all but notFirstEnterAppKey share the key_ prefix.
     */
    public static class IntentExtraKeys {
        public static final String notFirstEnterAppKey = "not_first_enter_app";
        public static final String extraFrom = "key_from";
        public static final String extraScope = "key_scope";
        public static final String extraId = "key_id";
        public static final String extraMapLocation = "key_maplocaotion";
        public static final String extraTitle = "key_title";
        public static final String extraUrl = "key_url";
        public static final String extraPasswordValidTime = "key_passwordvalidtime";
        public static final String extraSendType = "key_sendtype";
        public static final String extraRecordId = "key_record_id";
        public static final String extraAdType = "key_adtype";
        public static final String extraImageUrl = "key_imageurl";
    }

    /**
     * ActionNames, ThirdPartyKeys and StatusCodes are inner classes rather than static nested
     * ones, but their members are compile-time constants, so they are read through the class name
     * without any instance.
     */
    public class ActionNames {
        public static final String sendRedPacket = "send_red_packet";
        public static final String actionHbqChange = "action_hbq_change";
        public static final String actionAuthWechat = "action_auth_wechat";
        public static final String actionCommentChange = "action_commont_change";
        public static final String actionHbbChange = "action_hbb_change";
        public static final String actionRedRainUpdate = "action_red_rain_update";
        public static final String actionExchangeMoney = "action_exchange_money";
        public static final String actionWithCash = "action_with_cash";
        public static final String actionCommentPraiseSuccess = "action_comment_priase_success";
    }

    /**
     * This 7000 ms default is what CoinPrice.getPollingTime returns when the response gives 0 or
     * less.
     */
    public static final long pollingIntervalMillis = 7000;
    /**
     * The l suffix makes these long literals; 2000 and 30000 ms are two and thirty seconds.
     */
    public static final long shortDelayMillis = 2000l;
    public static final long requestTimeoutMillis = 30000l;
    public static final int maxSelectCount = 9;
    /**
     * Not final, so both batch sizes can be reassigned at run time and every reader sees the
     * change; both start at 500.
     */
    public static int batchSizeLarge =  500;
    public static int batchSizeSmall = 500;
    public static final int singleMode = 1;
    public static final String jsonDataKey = "key_jsondata";
    public static final String appName = "趣推推";
    public static final String allLabel = "全部";
    public static final String actionAdd = "ADD";

    public static final int maxRecords = 10;

    public class ThirdPartyKeys {
        public static final String keyOne = "K1";
        public static final String keyTwo = "K2";
        public static final String keyThree = "K3";
        public static final String keyFour = "K4";
    }

    public class StatusCodes {
        public static final int statusOne = 1;
        public static final int statusTwo = 2;
        public static final int statusThree = 3;
        public static final int statusFour = 4;
    }

    public static class UrlConstants {
        public static final String welfareUrl = "https://fuli.bianxianmao.com?appKey=YOUR_APP_KEY&appType=app&appEntrance=1";
        /**
         * Concatenated once, when UrlConstants is first loaded; the path is appended with no
         * separator, so apiUrl has to end with a slash for the result to be a valid path.
         */
        public static final String questionListUrl = AppConfigManager.apiUrl
                + "bit/quesion/list.html";
        public static final String shortShareUrl = "http://t.cn/EPSgFqz";
        public static final String tinyUrl = "http://tinyurl.com/yy49hwnr";
    }

    /**
     * The last entry of each group, the eighth app id and the final package name, is private and
     * so is visible only inside AppConstants.
     */
    public static class ShareAppIds {
        public static final String wechatAppIdMain = "YOUR_WECHAT_APP_ID_MAIN";
        public static final String wechatAppIdSecond = "YOUR_WECHAT_APP_ID_SECOND";
        public static final String wechatAppIdThird = "YOUR_WECHAT_APP_ID_THIRD";
        public static final String wechatAppIdFourth = "YOUR_WECHAT_APP_ID_FOURTH";
        public static final String wechatAppIdFifth = "YOUR_WECHAT_APP_ID_FIFTH";
        public static final String wechatAppIdSixth = "YOUR_WECHAT_APP_ID_SIXTH";
        public static final String wechatAppIdSeventh = "YOUR_WECHAT_APP_ID_SEVENTH";
        private static final String wechatAppIdEighth = "YOUR_WECHAT_APP_ID_EIGHTH";

        /**
         * Android package names, including this app's own as ownPackageName.
         */
        public static final String weiboPackageName = "com.sina.weibo";
        public static final String qqPackageName = "com.tencent.mobileqq";
        public static final String ucBrowserPackageName = "com.UCMobile";
        public static final String qqBrowserPackageName = "com.tencent.mtt";
        public static final String ownPackageName = "com.ralvebex.qutuitui";
        public static final String toutiaoPackageName = "com.ss.android.article.news";
        public static final String baiduPackageName = "com.baidu.searchbox";
        private static final String tencentReadingPackageName = "com.tencent.reading";
    }
}

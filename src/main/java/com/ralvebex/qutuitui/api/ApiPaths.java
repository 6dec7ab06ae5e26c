/*
 * Holds the relative endpoint paths passed as the path argument of ApiClient's request methods.
 * Each string becomes both part of the URL and the "method" value in the request signature. Paths
 * containing {id} rely on a "path" JSON param whose "id" value ApiClient substitutes. Query values
 * come from a "query" JSON param and are appended after "?". Most paths start with "qutuitui/".
 * MAIN_AREA_RANKING begins with a slash, which ApiClient drops when the base URL already ends in
 * one. The class only holds constants and cannot be instantiated.
 */
package com.ralvebex.qutuitui.api;

public class ApiPaths {

    /**
     * Paths with no placeholder are used verbatim in the URL; any extra values travel in the
     * params map.
     */
    public static final String USER_INFO = "qutuitui/user/info";

    public static final String COMMENT_DETAIL = "qutuitui/comment/detail";

    public static final String ADVERT_SHARE_INFO = "qutuitui/advert/shareInfo";

    public static final String ARTICLE_LIST = "qutuitui/article/list";
    /**
     * The {id} is filled from the "path" param, so {"id":"12"} gives
     * "qutuitui/article/shareInfo/12". The signature still uses this unexpanded text.
     */
    public static final String ARTICLE_SHARE_INFO = "qutuitui/article/shareInfo/{id}";

    /**
     * Expanded the same way as ARTICLE_SHARE_INFO, so a caller must supply a "path" JSON carrying
     * "id".
     */
    public static final String ARTICLE_SUBMIT = "qutuitui/article/submit/{id}" ;
    /**
     * 获取剩余奖品数量
     */
    public static final String ARTICLE_REMAIN_GIFT_COUNT = "qutuitui/article/remainGiftCount/{id}";




    /**
     * 查询
     */
    public static final String MATCH_QUERY_BY_DATE_TIME = "qutuitui/match/querybyDateTime";

    /**
     * 发消息接口
     */
    public static final String USER_SEND_MESSAGE = "qutuitui/user/sendMessage";

    /**
     * 绑定手机号接口
     */
    public static final String USER_BAND_MOBILE = "qutuitui/user/bandMobile";




    /**
     * 买入
     */
    public static final String MATCH_BUY = "qutuitui/match/buy";

    /**
     * 详情
     */
    public static final String MATCH_DETAIL = "qutuitui/match/queryMatchDetail";

    public static final String MAIN_CITY_BY_AREA_NO = "qutuitui/maincity/getByAreaNo";

    /**
     * 主城市列表
     */
    public static final String MAIN_CITY_LIST = "qutuitui/maincity/queryMainCityList";

    /**
     * 添加主城市接口
     */
    public static final String MAIN_CITY_ADD = "qutuitui/maincity/addMainCity";


    /**
     * 红包列表
     */
    public static final String RED_PACKET_REDPACK_LIST = "qutuitui/red/packet/redpacklist";

    /**
     * 消息列表
     */
    public static final String RED_PACKET_NOTE_LIST = "qutuitui/red/packet/notelist";

    public static final String MAIN_CITY_SELL_OR_OWN = "qutuitui/maincity/mainCitySellorOwn";
    public static final String MY_ACCOUNT = "qutuitui/account/myAccount";

    /**
     * 查询设置
     */
    public static final String USER_NOTICE_QUERY = "qutuitui/user/notice/queryByUserId";

    /**
     * 保存设置
     */
    public static final String USER_NOTICE_SAVE = "qutuitui/user/notice/saveNotice";

    /**
     * Same string as USER_NOTICE_SAVE, so either name builds an identical request and signature.
     */
    public static final String SAVE_NOTICE = "qutuitui/user/notice/saveNotice";

    /**
     * 地市列表接口
     */
    public static final String MAJOR_BY_CITY_NO = "qutuitui/major/getByCityNo";

    public static final String MAJOR_MAIN_CITY_LIST = "qutuitui/major/queryMainCityList";

    /**
     * 添加主城市
     */
    public static final String MAJOR_ADD_MAIN_CITY = "qutuitui/major/addMainCity";

    /**
     * 获取时间
     */
    public static final String SERVER_TIME = "user/serverTime";

    /**
     * 查询通知设置
     */
    public static final String USER_CITY_NOTICE_QUERY = "qutuitui/user/notice/queryCityByUserId";

    /**
     * 保存
     */
    public static final String USER_CITY_NOTICE_SAVE = "qutuitui/user/notice/saveCityNotice";

    /**
     * Same string as USER_CITY_NOTICE_SAVE.
     */
    public static final String SAVE_CITY_NOTICE = "qutuitui/user/notice/saveCityNotice";

    public static final String MAJOR_SELL_OR_OWN = "qutuitui/major/mainCitySellorOwn";


    /**
     * Unlike most entries, this has no "qutuitui/" prefix, so it resolves directly under the base
     * URL, as LOGIN does.
     */
    public static final String GOOD_LIST = "good/list";


    public static final String MAJOR_ADD_MONEY = "qutuitui/major/addMoney";

    public static final String MAJOR_CITY_RANKING = "qutuitui/major/mainCityranking";

    /**
     * 地区排行榜
     */
    public static final String MAIN_AREA_RANKING = "/qutuitui/maincity/mainArearanking";

    public static final String MAJOR_LOCK_CITY = "qutuitui/major/lockCity";
    /**
     * 邀请的人
     */
    public static final String INVITE_LIST = "qutuitui/invite/list";


    public static final String INVITE_LIST_INVITED_USER = "qutuitui/invite/listInvitedUser";


    public static final String MAJOR_BY_PROVINCE_NO = "qutuitui/major/getByProvinceNo";

    public static final String RED_PACKET_LIST = "qutuitui/red/packet/list";
    /**
     * No "qutuitui/" prefix; whether the user is logged in only decides if ApiClient merges a
     * token into the "request" entry.
     */
    public static final String LOGIN ="user/login";


    public static final String ACCOUNT_STAT_RECEIVE ="qutuitui/account/statReceive";

    public static final String ACCOUNT_STAT_SEND ="qutuitui/account/statSend";

    public static final String ACCOUNT_LIST_RECEIVE ="qutuitui/account/listReceive";

    public static final String ACCOUNT_LIST_SEND ="qutuitui/account/listSend";

    public static final String RED_PACKET_OPEN ="qutuitui/red/packet/open";

    public static final String RED_PACKET_SAVE ="qutuitui/red/packet/save";



    public static final String RED_PACKET_DETAIL ="qutuitui/red/packet/detail";

    public static final String FILE_UPLOAD ="qutuitui/file/upload";

    public static final String FILE_NOTICE_UPLOAD ="qutuitui/file/noticeupload";

    public static final String ACCOUNT_LIST_CASH ="qutuitui/account/listCash";

    public static final String COMMENT_LIST ="qutuitui/comment/list";

    public static final String COMMENT_ADD ="qutuitui/comment/add";

    public static final String COIN_EXCHANGE="qutuitui/coin/exchange";

    public static final String MY_COIN="qutuitui/coin/myCoin";

    /**
     * Same string as MY_ACCOUNT.
     */
    public static final String MY_ACCOUNT_2 ="qutuitui/account/myAccount";

    public static final String ACCOUNT_WITHDRAW="qutuitui/account/withdraw";

    public static final String RED_PACKET_SUBMIT_RAIN="qutuitui/red/packet/submitRedPacketRain";

    public static final String MY_INVITE="qutuitui/invite/myInvite";

    public static final String LOGOUT="qutuitui/logout";

    public static final String COIN_LIST="qutuitui/coin/list";

    public static final String INVITE_STAT=  "qutuitui/invite/statInvite";


    public static final String RED_PACKET_LIST_RECEIVE_BY_ID=  "qutuitui/red/packet/listReceiveByRedPacketId";

    public static final String RED_PACKET_STAT_RECEIVE_BY_ID= "qutuitui/red/packet/statReceiveByRedPacketId";


    /**
     * Throwing here also defeats instantiation through reflection, not just a direct call.
     */
    private ApiPaths() {
        throw new RuntimeException("M D Z Z");
    }
}

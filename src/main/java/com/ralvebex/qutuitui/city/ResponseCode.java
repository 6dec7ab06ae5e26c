/*
 * Pairs each numeric response code with a user-facing message, and also names four response field
 * keys through value(). Callers read code() and msg() and can look a constant up by number through
 * getInstance, which fills a static map on first use. They can also attach a per-call message
 * through customMsg or addMsg, which change the shared constant itself.
 */
package com.ralvebex.qutuitui.city;

import java.util.HashMap;
import java.util.Map;

public enum ResponseCode {

    /**
     * These four carry only a string value, so their code() and msg() are null. In the lookup map
     * they therefore share the null key, and getInstance(null) returns DETAIL.
     */
    CODE("code"),
    MSG("msg"),
    DATAS("datas"),
    DETAIL("detail"),

    /**
     * Codes are not unique: seven constants use 0, and 1120 and 1130 each appear twice, so
     * getInstance(0) yields SUCCESS_17 and getInstance(1130) yields APLIAY_ERROR.
     */
    SUCCESS_0(0, "操作成功"),

    SUCCESS_LOGIN(0, "登录成功!"),

    SUCCESS_1(0, "申请提现成功，24小时内请查看账户"),

    SUCCESS_SEND(0, "发送成功"),

    BAND_SUCCESS_3(0, "绑定成功"),

    BAND_ERROR_3(4, "绑定失败"),

    SUCCESS_BUY(0, "购买成功"),

    ERROR_BUY(6, "购买失败"),

    ERROR_COIN_NOT_BUY(7, "当前金币余额不够支付"),

    CHECKCODE_ERROR(8, "验证码不正确"),
    CHECKCODE_INVALID_ERROR(9, "验证码无效"),
    MOBILE_BANDED(10, "您已绑定手机"),

    MOBILE_IS_BANDED(12, "抱歉，该手机号码已被其他账号绑定，请更换手机号码"),

    MOBILE_IS_SEND_OFTEN(13, "发送频繁,请稍后重试!"),

    CODE_ERROR_ZERO(14, "金币不能小于或等于0"),

    CODE_15_PAY_PARAM_NULL(15, "支付方式不能为空！"),

    CODE_16_ALIPAY_PARAM_NULL(16, "支付宝调用失败"),

    SUCCESS_17(0, "支付成功"),

    ERROR_18(18, "金额小于0"),

    ERROR_WEIHU(19, "提现功能正在维护,请稍后操作"),

    CODE_305_ILLEGAL_NOT_FIND(20, "该支付宝账号和平台默认的不匹配"),

    ERROR_MONEYCASH_NOT_ZERO(21, "金额不能小于0"),

    ERROR_NOT_MONEYCASH(22, "金额小于当前城市价格"),

    PAY_NO_WEIXIN(23, "微信支付正在维护中，请更换其他支付方式"),

    PAY_NO_WEIXIN_(24, "提现紧急维护，请稍后重新发起提现申请"),

    ERROR_25(25, "需要绑定支付宝账号才能进行提现操作!"),


    REFRESH_RED_PACKET_INFO_ERROR(1210, "刷新太频繁了,请等几秒后再试试!"),

    Trading(1220, "对不起，该城市正在交易中，请返回重新竞拍。"),

    PARAM_WRONG_100(100, "参数错误"),


    CODE_101_PARAM_NULL(101, "参数为空"),

    CODE_202_NO_AVAILABLE_PACKET(202, "红包没啦，休息会儿再来"),

    CODE_203_NO_PACKET_LEFT(203, "手太慢，被人抢光啦"),

    CODE_204_NO_RESULT(204, "无数据"),

    CODE_206_RECEIVE_ALREDAY(206, "您已打开过该红包"),

    CODE_300_BALANCE_INSUFFICIENT(300, "余额不足"),

    CODE_301_ALIPAY_ACCOUNT_BINDING_WRONG(301, "输入支付宝账号与绑定账号不同"),

    CODE_302_ALIPAY_ACCOUNT_WRONG(302, "抱歉，您输入的支付宝账号和姓名不匹配，请重新操作"),

    CODE_303_WITHDRAW_AMOUNT_TOO_MUCH(303, "抱歉，单次提额上限为5000，请重新输入提现金额"),

    CODE_304_COIN_NOT_ENOUGH(304, "红包币数量不足"),

    CODE_305_ILLEGAL_OPERATION(305, "非法操作"),

    CODE_306_RESUBMIT(306, "重复提交"),

    CODE_307_TOO_MANY_TIMES(307, "单日提现次数超过上限（3次），请明日再来"),

    CODE_308_TO_TOP(308, "亲，你的红包数量已达上限！请扩大范围领取更多红包吧！"),

    CODE_309_ONE_MINUTE(309, "抱歉，一分钟之内只能执行一次操作"),

    CODE_310_ACCOUNT_NOT_RIGHT(310, "抱歉，您的账户有异常，为了您的财务安全，请联系客服"),

    CODE_311_READ_TIME_NOT_ENOUGH(311, "抱歉，阅读时间不足"),

    CODE_312_READ_COUNT_TO_TOP(312, "抱歉，单日奖励已达上限"),

    CODE_313_READ_ALREADY(313, "抱歉，该文章已获得奖励，请阅读其他文章"),

    CODE_314_ACCOUNT_NO_USED(314, "该支付宝已经绑定其他账号，请更换支付宝账号"),

    CODE_400_SYSTEM_WRONG(400, "系统错误"),

    CODE_401_REGISTER_STOP(401, "暂停注册"),

    CODE_500_BUSINESS_WRONG(500, "业务操作失败"),

    CODE_613_VALIDATE_PASSOWRD_WRONG(613, "密码错误"),

    CODE_900_NO_AUTHORITY(900, "用户权限不足，请清除缓存或者重新登录"),

    CODE_950_PRICE_UPDATE(950, "太慢了，该城已被别人下手啦，请返回重新购买"),

    CODE_960_CITY_PAY(960, "该城正在支付中"),

    CODE_970_CITY_NO_AREA(970, "地区不能为空"),

    CODE_980_CITY_NO_PRICE(980, "城市售价不能为空"),

    CODE_990_CITY_NO_PRICE(990, "用户ID不能为空"),

    CODE_1110_MATCH_END(1110, "比赛已截止投票"),

    CODE_1120_MATCH_PRIZE(1120, "比赛已开奖"),

    CODE_1130_CITY_NO_BUYSTATUS(1130, "购买方式不能为空"),

    CODE_1140_CITY_OWR(1140, "您已是该城的城主了"),


    CODE_1150_CITY_NO_AREA(1150, "城市不能为空"),

    CODE_1160_CITY_NO_EDIT(1160, "您不是该城城主,无法更改公告板内容"),

    CODE_1170_CITY_NO_BUY(1170, "城市合伙人交易系统即将开放，敬请期待"),

    WITH_CASH_NOT_AMOUNT(1180, "提现金额不得少于1元"),

    CODE_1120_CITY_NO_BUY(1120, "城主交易系统临时关闭，将于明晚8点开启，所有提现将于今晚全部到账！"),

    APLIAY_ERROR(1130, "支付宝支付正在维护"),

    CODE_1190_UPLOAD_ERROR(1190, "图片上传失败"),

    CODE_1200_UPLOAD_ERROR(1200, "提现维护,请12点后发起提现"),

    CODE_1300_LOCK_ERROR(1300, "您好,您并非该城城主,无法进行锁城!"),

    CODE_1400_UPDATE_MONEY(1400, "您好,您并非该城城主,无法进行城市改价!"),

    CODE_1500_LOCK_MONEY(1500, "该城已被锁定,无法购买!"),

    ;
    /**
     * Set only by customMsg or addMsg and null until then. Each enum constant is a single shared
     * instance, so a message set here stays visible to every later user of that constant until it
     * is overwritten.
     */
    private String customMsg;

    public String getCustomMsg() {
        return customMsg;
    }

    private boolean isCustomMsg = false;
    private Integer code;
    private String msg;
    private String value;

    /**
     * Leaves code, msg and value null; no constant here is declared through it.
     */
    ResponseCode() {
    }

    /**
     * Used by every status constant; value stays null for them.
     */
    ResponseCode(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Used only by the four key-name constants, leaving code and msg null.
     */
    ResponseCode(String value) {
        this.value = value;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    public String value() {
        return value;
    }

    /**
     * Lazily filled map from code to constant; for duplicate codes the later constant wins.
     */
    private static Map<Integer, ResponseCode> codeLookup = new HashMap<Integer, ResponseCode>();

    /**
     * Returns null for any code that no constant carries, for example 2 or 999.
     */
    public static ResponseCode getInstance(Integer costomSpaceType) {
        return buildCodeLookup().get(costomSpaceType);
    }

    /**
     * Fills the map only while it is empty, so the loop runs on the first call and later calls
     * return the same filled map. Iteration follows declaration order and each put overwrites,
     * which decides which constant a shared code maps to.
     */
    private static Map<Integer, ResponseCode> buildCodeLookup() {
        if (null == codeLookup || codeLookup.size() == 0) {
            for (ResponseCode cst : ResponseCode.values()) {
                codeLookup.put(cst.code(), cst);
            }
        }

        return codeLookup;
    }

    /**
     * Returns the same constant so the call can be chained where the response code is passed on.
     */
    public ResponseCode customMsg(String customMsg) {
        this.customMsg = customMsg;
        this.isCustomMsg = true;
        return this;
    }

    public ResponseCode addMsg(String appendMsg) {
        // Builds from the fixed msg rather than the current customMsg, so repeated calls do not
        // pile up. Calling PARAM_WRONG_100.addMsg("id") and then addMsg("name") leaves its msg
        // followed by ",name".
        this.customMsg = this.msg + "," + appendMsg;
        this.isCustomMsg = true;
        return this;
    }
}

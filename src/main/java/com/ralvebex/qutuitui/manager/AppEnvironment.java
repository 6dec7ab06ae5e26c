/*
 * Holds the build's environment choice and the debug flag, which AppConfigManager.init reads and
 * overwrites, plus shared constant strings.
 */
package com.ralvebex.qutuitui.manager;

public class AppEnvironment {
    //切换环境修改此处
    public static final AppConfigManager.NET_TYPE netType = AppConfigManager.NET_TYPE.PRODUCE;// 需要修改
    public static boolean debugMode = true;

    //签名密钥
    public static final String signKey = "YOUR_SIGN_KEY";

    public final static String WX_PAY_ACTION = "ACTION_WXPAY_RESP";//微信支付广播action

}

package com.ralvebex.qutuitui.ui.activitys.webview;

import java.util.Map;

/**
 * A call from the page's script into the app: its parameters as a JSON object of strings.
 */
public class WebViewScriptBean {
    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return "WebViewScriptBean{params=" + params + "}";
    }
}

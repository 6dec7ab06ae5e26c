/*
 * Serializable holder with one public string field, type.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import java.io.Serializable;

public class JavaScriptBean implements Serializable {
    public String type;
}

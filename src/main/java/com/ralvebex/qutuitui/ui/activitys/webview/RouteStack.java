/*
 * Keeps the built-in browser page's URL history as a last-in-first-out stack. peek and pop return
 * an empty string instead of null when the stack is empty.
 */
package com.ralvebex.qutuitui.ui.activitys.webview;

import android.text.TextUtils;

import com.cclong.cc.common.utils.Logger;

import java.util.Stack;

/**路由栈管理类，给内置浏览页面使用
 *
 */
public class RouteStack {
    private Stack<String> stack  ;

    public RouteStack () {
        stack = new Stack<>();
    }

    public static RouteStack create(){
        return new RouteStack();
    }

    public void push(String url){
        Logger.log("lsj","WebViewRouteManage=="+url);
       // Only non-empty URLs that differ from the current top are pushed, so pushing "a", "a", "b"
       // leaves [a, b].
       if(!TextUtils.isEmpty(url) && !isTop(url)){
           stack.push(url);
       }

    }

    public String peek(){
        return (stack!=null && !stack.empty()) ?  stack.peek(): "" ;
    }

    public boolean isTop(String url){
        return TextUtils.equals(peek(),url);
    }

    public String pop(){
        return !stack.empty() ? stack.pop(): "";
    }

    public boolean isEmpty(){

        return stack.empty();
    }
}

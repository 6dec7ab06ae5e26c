/* Stand-in for the app's private base library (com.cclong.cc, not served): a result with a code and data. */
package com.cclong.cc.listener;

public interface ResultListener {
    void onResult(int code, Object data);
}

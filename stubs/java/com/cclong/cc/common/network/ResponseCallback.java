/* Stand-in for the app's private base library (com.cclong.cc, not served): receives a reply on the main thread. */
package com.cclong.cc.common.network;

import com.cclong.cc.common.bean.Response;

public interface ResponseCallback {
    void onResponse(int requestId, Response response);
}

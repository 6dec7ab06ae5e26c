/* Stand-in for the app's private base library (com.cclong.cc, not served): base of the reply beans. */
package com.cclong.cc.common.bean;

public class OkResponse extends Response {
    public OkResponse() {
    }
}

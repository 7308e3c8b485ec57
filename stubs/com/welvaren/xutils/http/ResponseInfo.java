// Stand-in for xUtils' ResponseInfo: the reply body of a request.
package com.welvaren.xutils.http;

public class ResponseInfo {
    /** The body as a String. */
    public Object result;

    public ResponseInfo(Object result) {
        this.result = result;
    }
}

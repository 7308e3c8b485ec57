// Stand-in for xUtils' ResponseInfo under its obfuscated name; both fields hold the body.
package com.welvaren.xutils.d;

import com.welvaren.xutils.http.ResponseInfo;

public class i extends ResponseInfo {
    public Object a;

    public i(String body) {
        result = body;
        a = body;
    }
}

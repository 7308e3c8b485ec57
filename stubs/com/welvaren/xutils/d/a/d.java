// Stand-in for xUtils' RequestCallBack under its obfuscated name, with the obfuscated argument types.
package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.i;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;
import com.welvaren.xutils.http.callback.RequestCallBack;

public abstract class d extends RequestCallBack {
    public abstract void onSuccess(i responseInfo);

    public void onFailure(b error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo responseInfo) {
        onSuccess((i) responseInfo);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        onFailure((b) error, msg);
    }
}

// Stand-in for xUtils' RequestCallBack: the result of a request, always delivered on the main looper.
package com.welvaren.xutils.http.callback;

import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

/**
 * There are no onStart or onLoading hooks, unlike xUtils.
 */
public abstract class RequestCallBack {
    public abstract void onSuccess(ResponseInfo responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

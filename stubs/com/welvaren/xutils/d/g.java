// Stand-in for xUtils' RequestParams under its obfuscated name.
package com.welvaren.xutils.d;

import com.welvaren.xutils.http.RequestParams;

public class g extends RequestParams {
}

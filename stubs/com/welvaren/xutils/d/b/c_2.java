// Stand-in for xUtils' HttpMethod under its obfuscated name: holds the same verbs.
package com.welvaren.xutils.d.b;

import com.welvaren.xutils.http.client.HttpMethod;

public interface c_2 {
    HttpMethod GET = HttpMethod.GET;
    HttpMethod POST = HttpMethod.POST;
}

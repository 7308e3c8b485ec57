// Stand-in for xUtils' HttpRequest: only its nested HttpMethod name, holding the verbs.
package com.welvaren.xutils.http.client;

public class HttpRequest {
    public interface HttpMethod {
        com.welvaren.xutils.http.client.HttpMethod GET = com.welvaren.xutils.http.client.HttpMethod.GET;
        com.welvaren.xutils.http.client.HttpMethod POST = com.welvaren.xutils.http.client.HttpMethod.POST;
    }
}

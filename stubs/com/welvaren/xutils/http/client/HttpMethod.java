// Stand-in for xUtils' HttpRequest.HttpMethod: the HTTP verbs the SDK sends.
package com.welvaren.xutils.http.client;

/**
 * Only two verbs, unlike xUtils, which also has PUT and DELETE.
 */
public enum HttpMethod {
    GET, POST
}

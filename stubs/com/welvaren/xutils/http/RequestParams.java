// Stand-in for xUtils' RequestParams: request headers, query parameters and form-body parameters.
package com.welvaren.xutils.http;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /** Name/value pairs in the order they were added. */
    public final List<String[]> headers = new ArrayList<>();
    public final List<String[]> queryParams = new ArrayList<>();
    public final List<String[]> bodyParams = new ArrayList<>();

    /** Adds a request header. */
    public void a(String name, String value) {
        headers.add(new String[] {name, value});
    }

    /** Sets a request header, replacing any header of that name. */
    public void b(String name, String value) {
        headers.removeIf(h -> h[0].equalsIgnoreCase(name));
        a(name, value);
    }

    /** Adds a query-string parameter. */
    public void c(String name, String value) {
        queryParams.add(new String[] {name, value});
    }

    /** Adds a form-body parameter (sent with POST). */
    public void d(String name, String value) {
        bodyParams.add(new String[] {name, value});
    }
}

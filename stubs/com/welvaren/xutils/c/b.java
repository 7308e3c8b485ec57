// Stand-in for xUtils' HttpException under its obfuscated name; the client always reports this one.
package com.welvaren.xutils.c;

import com.welvaren.xutils.exception.HttpException;

public class b extends HttpException {
    public b(String message) {
        super(message);
    }
}

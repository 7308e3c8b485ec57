package com.facebook;

/** Stands in for the Facebook SDK's HttpMethod (the SDK only reads with GET). */
public enum HttpMethod {
    GET
}

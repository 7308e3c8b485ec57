package com.facebook;

/** Stands in for the Facebook SDK's FacebookCallback: the result of a Facebook login. */
public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

package com.facebook.login;

/** Stands in for the Facebook SDK's LoginResult: the outcome of a login, which the SDK never reads. */
public class LoginResult {
}

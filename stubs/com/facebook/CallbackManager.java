package com.facebook;

/** Stands in for the Facebook SDK's CallbackManager; the host passes one in, the stand-in login needs nothing of it. */
public interface CallbackManager {
}

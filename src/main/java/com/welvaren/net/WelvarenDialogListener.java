package com.welvaren.net;

import android.os.Bundle;

/**
 * The game's login listener: onComplete receives the account bundle.
 */
public interface WelvarenDialogListener {
    void onComplete(Bundle values);

    void onWelvarenException(WelvarenException e);

    void onError(DialogError e);

    void onCancel();
}

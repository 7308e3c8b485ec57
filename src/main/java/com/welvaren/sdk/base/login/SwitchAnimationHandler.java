/*
 * An animation listener built with the outgoing and incoming views. Only onAnimationEnd does any
 * work: it hides the old view and resets the manager's shared animating flag.
 */
package com.welvaren.sdk.base.login;

import android.view.View;
import android.view.animation.Animation;

/**
 * Ends a page slide: the old page is hidden and page switches are accepted again.
 */
final class SwitchAnimationHandler implements Animation.AnimationListener {
    final LoginManager manager;
    final View fromView;
    final View toView;

    SwitchAnimationHandler(LoginManager manager, View fromView, View toView) {
        this.manager = manager;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fromView.setVisibility(View.GONE);
        // clearAnimation detaches the finished animation from both views, so no leftover animation
        // transform stays on either view.
        fromView.clearAnimation();
        toView.clearAnimation();
        // manager.animating stays true through the whole slide, and is cleared only after both
        // views are settled.
        manager.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

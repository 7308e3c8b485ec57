/*
 * Runs the SDK's login dialog as a process-wide singleton. Each entry point (login, startLogin,
 * assistantLogin, bindGuest) first dismisses any earlier dialog, drops its views with resetState,
 * puts in the caller's listener, rebuilds the dialog with initSdkComponents and then opens a first
 * page or starts an auto-login request. Pages are built on first use and chained by switchPage,
 * which records the previous page so goBack can slide back to it. handleOAuthResult turns a login
 * result into a UserAccount, files it in the AccountStore slots, reports a result Bundle to the
 * listener and then closes the dialog or shows a captcha page. The context, config, account and
 * store are static, so they outlive one dialog, while the view fields are rebuilt for each dialog.
 */
package com.welvaren.sdk.base.login;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenLogoutListener;
import com.welvaren.net.Utility;
import com.welvaren.net.WelvarenParameters;
import com.welvaren.sdk.AlertHelper;
import com.welvaren.sdk.ApiConfig;
import com.welvaren.sdk.CallTracker;
import com.welvaren.sdk.Logger;
import com.welvaren.sdk.LoginStateManager;
import com.welvaren.sdk.NetUtil;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.StatHelper;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.config.AppInfo;
import com.welvaren.sdk.base.data.UserAccount;
import com.welvaren.sdk.base.data.UserAgentFactory;
import com.welvaren.sdk.base.ui.DialogFactory;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.base.util.StringUtil;
import com.welvaren.sdk.base.util.UiUtil;
import com.welvaren.sdk.pay.checkout.ProductManager;
import com.welvaren.sdk.pay.dialog.PayConfigManager;
import com.welvaren.sdk.pay.dialog2.PayConfig;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpMethod;
import com.welvaren.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginManager {
    private static String CONFIG_VERSION_KEY = "config_version";
    static String CONFIG_GLOBAL_KEY = "config_global";
    static String CONFIG_MAILINFO_KEY = "config_mailinfo";
    static final String TAG = LoginManager.class.getSimpleName();

    /**
     * Created on the first getInstance call and then reused; the constructor is private, so this
     * is the only instance.
     */
    private static LoginManager instance = null;
    /**
     * Set to null by dismissDialog, so showDialog does nothing until initSdkComponents builds a
     * new dialog; login also reads it to drop repeated calls.
     */
    private static Dialog loginDialog = null;

    /**
     * The context from the latest initSdkComponents call, used for preferences, stat events and
     * every page view built afterwards.
     */
    static Context appContext = null;
    public static AppInfo gameConfig = null;
    /**
     * Set by handleOAuthResult and cleared by clearSession; getCurrentAccount hides the null case
     * from callers.
     */
    static UserAccount currentAccount = null;
    static AccountStore accountStore = null;
    /**
     * Cache for getAccountList, refilled from accountStore whenever accountLoaded is false.
     */
    static ArrayList accountList = null;
    /**
     * Copied into the password page's account field each time showPwdLoginPage runs.
     */
    public static String savedUsername = "";

    static String INVALID_TOKEN = "invalid_token";
    /**
     * This preferences file holds login_count, raised by one on each startLogin, and login_ever,
     * set to true after a successful login that was not type 2.
     */
    private static String USER_STAT_PREFS = "user_stat";
    protected static String LOGIN_COUNT_KEY = "login_count";
    protected static String LOGIN_EVER_KEY = "login_ever";

    /**
     * Set to 1 by startLogin, 2 by assistantLogin and 3 by bindGuest.
     */
    int loginFlow = 0;
    /**
     * Type constant of the page last opened; handleOAuthResult and the login listener read it to
     * pick which stat event to send.
     */
    public static int currentPage = 0;
    /**
     * contentFrame holds pageContainer, where the pages go, with overlayFrame on top of it for the
     * hint and loading views.
     */
    FrameLayout contentFrame = null;
    private ViewGroup rootLayout = null;
    private FrameLayout overlayFrame = null;
    FrameLayout pageContainer = null;
    private BasePage currentPageView = null;

    AccountPage loginView = null;
    private AccountPage regNameView = null;
    private PasswordPage pwdView = null;
    private PasswordPage emailResetView = null;
    private CaptchaPage captchaView = null;
    private FormPage findPasswordView = null;
    private StatusPage statusView = null;
    private AccountPage bindView = null;
    private AccountPage guestBindView = null;
    HintView hintView = null;
    private LoadingView loadingView = null;

    /**
     * The caller's listener; every entry point replaces it after resetState has nulled it, and
     * each caller checks it for null first.
     */
    volatile WelvarenDialogListener dialogListener = null;
    /**
     * Built in handleOAuthResult around the result Bundle, so it stays reachable after the method
     * returns, for example while the captcha page is open.
     */
    volatile LoginCallback loginCallback = null;

    int pageType = 9;
    /**
     * Set by startLogin; login ignores a call made less than 2000 ms later while a dialog still
     * exists.
     */
    private long lastShowTime = 0;
    private GradientDrawable topLineDrawable;
    private TopLineView topLine = null;
    /**
     * True after hideStatusPage, false after showStatusPage.
     */
    boolean statusPageClosed = false;
    private boolean keepVisible = false;
    String errorMessage;
    /**
     * True while a two-page slide runs; switchPage and popPage do nothing while it is set.
     */
    boolean animating = false;
    long lastActionTime = 0;

    /**
     * Each handler below is given this manager so that it can call back into it.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogKeyHandler(this);

    private View.OnClickListener onClickListener = new PageClickHandler(this);


    private PageListener pageListener = new PageHandler(this);

    private PasswordPageListener passwordPageListener = new PasswordPageHandler(this);

    boolean accountLoaded = false;

    private CaptchaListener captchaListener = new CaptchaHandler(this);
    private FormPageListener findPasswordListener = new FormPageHandler(this);

    boolean autoLoginPending = false;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null)
            instance = new LoginManager();
        return instance;
    }

    /**
     * 初始化登录管理器
     *
     * @param context 上下文
     */
    private void initSdkComponents(Context context) {
        // appContext must be set before buildLayout, because the hint and loading views are made
        // with it, and ScreenUtil must be set up before buildLayout reads the screen size.
        appContext = context;
        ScreenUtil.init(context);
        com.welvaren.xutils.d.a_2.a(1L);
        HttpUtils.a.a(HttpMethod.GET, false);
        HttpUtils.a.a(HttpMethod.POST, false);
        // A new AccountStore is made on every init, replacing the one from the previous dialog.
        UserAgentFactory.init(context);
        gameConfig = AppInfo.getInstance(context);
        accountStore = new AccountStore(context);

        // The dialog must exist and the layout must be built before setContentView below can
        // attach rootLayout to it.
        initDialog(context);
        buildLayout(context);



        loginDialog.setContentView(rootLayout);
        rootLayout.setOnClickListener(new RootClickHandler(this));
        // Default error text, a localized "login failed, please log in again" message.
        errorMessage = StringLocalizer.localize("登录失败，请重新登录");
    }

    private void initDialog(Context context) {
        // Back-key presses go to keyListener and outside touches do not cancel; window animation 0
        // turns off the dialog's own enter and exit animation, so only the page slides move.
        loginDialog = DialogFactory.create(context);
        loginDialog.setOnKeyListener(keyListener);
        loginDialog.setCancelable(true);
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.setOnDismissListener(new DialogDismissHandler(this));
        loginDialog.getWindow().setWindowAnimations(0);
    }

    private void buildLayout(Context context) {


        // The views nest as rootLayout (transparent, full size), an unnamed frame, contentFrame
        // (fixed size, centered), then pageContainer with overlayFrame above it.
        rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setBackgroundColor(0x00000000);
        rootLayout.setLayoutParams(layoutParams);

        contentFrame = new FrameLayout(context);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayoutParams.gravity = Gravity.CENTER;
        // On a 1080x1920 portrait screen width is not greater than height, so the portrait dp
        // sizes are used.
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            contentLayoutParams.width = ScreenUtil.dp2px(LayoutSize.LANDSCAPE_WIDTH);
            contentLayoutParams.height = ScreenUtil.dp2px(LayoutSize.LANDSCAPE_HEIGHT);
        } else {
            contentLayoutParams.width = ScreenUtil.dp2px(LayoutSize.PORTRAIT_WIDTH);
            contentLayoutParams.height = ScreenUtil.dp2px(LayoutSize.PORTRAIT_HEIGHT);
        }
        contentFrame.setLayoutParams(contentLayoutParams);
        ensureTopLine();

        overlayFrame = new FrameLayout(context);
        overlayFrame.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pageContainer = new FrameLayout(context);
        pageContainer.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentFrame.addView(pageContainer);
        contentFrame.addView(overlayFrame);

        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParam.gravity = Gravity.CENTER;
        // The unnamed frame always takes the larger screen side as its width: a 1080x1920 portrait
        // screen gives width 1920 and height 1080.
        if (ScreenUtil.screenWidth > ScreenUtil.screenHeight) {
            layoutParam.width = ScreenUtil.screenWidth;
            layoutParam.height = ScreenUtil.screenHeight;
        } else {
            layoutParam.width = ScreenUtil.screenHeight;
            layoutParam.height = ScreenUtil.screenWidth;
        }
        frameLayout.setLayoutParams(layoutParam);
        frameLayout.addView(contentFrame);
        rootLayout.addView(frameLayout);


        // Both views go into overlayFrame, which is added after pageContainer and so is drawn over
        // the current page.
        hintView = new HintView(appContext);
        overlayFrame.addView(hintView.getView());
        loadingView = new LoadingView(appContext);
        overlayFrame.addView(loadingView.getView());

        // Both the page area and the overlay start empty or hidden. switchPage or showStatusPage
        // fills them in.
        pageContainer.removeAllViews();
        overlayFrame.setVisibility(View.GONE);
    }

    private void ensureTopLine() {
        // The drawable and line view are built only once per dialog; resetState nulls topLine, so
        // the next dialog builds them again.
        if (topLine == null) {
            int lineHeight = ScreenUtil.dp2px(2.0F);
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0xFFFFFFFF, 0xFFFFFFFF});
            shape.setCornerRadius(lineHeight);
            topLineDrawable = shape;
            TopLineView lineView = new TopLineView(appContext);
            lineView.setRadius(lineHeight);
            lineView.setLineColor(0xFFFF7800);
            FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lineParams.height = ScreenUtil.dp2px(lineHeight) / 3;
            lineParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            lineView.setLayoutParams(lineParams);
            if (contentFrame != null) {
            }
            topLine = lineView;
            // The line starts hidden, so the check below puts the white rounded drawable behind
            // contentFrame.
            topLine.setVisibility(View.GONE);
        }
        // ensureTopLine runs on every switchPage, which brings the white card back after
        // clearBackground has removed it for the status page.
        if (topLine.getVisibility() != View.VISIBLE && contentFrame != null) {
            contentFrame.setBackgroundDrawable(topLineDrawable);
        }
    }

    private void clearBackground() {
        // Used before the auto-login status page so that page shows without the white card.
        contentFrame.setBackgroundDrawable(null);
    }

    private boolean isChildAttached(View child) {
        // Compares by identity over direct children only; it keeps the same view from being added
        // twice, since addView throws for a child that already has a parent.
        if (pageContainer != null) {
            for (int index = 0; index < pageContainer.getChildCount(); index++) {
                if (child == pageContainer.getChildAt(index))
                    return true;
            }
        }
        return false;
    }

    private void clearPages() {
        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }
    }

    /**
     * 重置LoginManager状态
     */
    final void resetState() {
        // Views are detached before the references are dropped; loginDialog itself is closed by
        // dismissDialog, which every caller runs just before this.
        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }
        // Nulling every page makes the next showXxx call build it again with the new appContext
        // and listeners.
        contentFrame = null;
        rootLayout = null;
        overlayFrame = null;
        pageContainer = null;
        currentPageView = null;
        loginView = null;
        regNameView = null;
        pwdView = null;
        emailResetView = null;
        captchaView = null;
        findPasswordView = null;
        statusView = null;
        bindView = null;
        guestBindView = null;
        hintView = null;
        loadingView = null;
        topLine = null;
        // A slide cut short by the old dialog never ends; its flag would drop every switch.
        animating = false;

        // Callers put in the new listener right after this returns.
        dialogListener = null;
        lastActionTime = 0;
        // Together with accountLoaded=false this makes the next getAccountList read the store
        // again.
        accountList = null;
        accountLoaded = false;
    }

    private void autoLogin() {
        // The assistant slot takes priority. For example, an empty assistant slot and a last slot
        // whose autoToken is set lead to autoLoginWithAccount(last, true, false); if neither slot
        // has a token, the login page opens.
        UserAccount latestAccount = accountStore.getAccount(AccountStore.SLOT_ASSISTANT);
        if (latestAccount == null) {
            latestAccount = accountStore.getAccount(AccountStore.SLOT_LAST);
        }

        if (latestAccount != null && StringUtil.isNotEmpty(latestAccount.autoToken)) {
            autoLoginWithAccount(latestAccount, true, false);
        } else {
            StatHelper.onEvent(appContext, "login_01", "login_show", "");
            showLoginPageAnimated();
        }
    }

    /**
     * Sends the stored autoStr token to the auto-login endpoint. showLoading shows a status page
     * with the account name instead of only the overlay hint. asAssistant is passed through to
     * the response handler.
     */
    public void autoLoginWithAccount(UserAccount account, boolean showLoading, final boolean asAssistant) {
        // With showLoading the white card is removed and the status page shows a guest or a
        // regular account header with the username; otherwise only the overlay hint appears over
        // the current page.
        if (showLoading) {
            clearBackground();
            String prompt = StringLocalizer.localize("4399账号");
            if (account.isGuest()) {
                prompt = StringLocalizer.localize("游客帐号 ");
                StatHelper.onEvent(appContext, "guest_01", "guest_login_open", "");
            } else {
                StatHelper.onEvent(appContext, "sec_login_01", "sec_login_open", "");
            }
            showStatusPage(prompt, account.username);
        } else {
            showLoadingHint(StringLocalizer.localize("登录中..."));
        }

        // This marks the flow as auto-login, so handleOAuthResult shows the captcha page before
        // completing. doLogin, a failed auto-login and "switch account" clear it.
        autoLoginPending = true;
        // Auto-login is a GET to the base URL plus this path, with the common app parameters and
        // the stored token.
        String url = ApiConfig.baseUrl + "service/user/auto_login";
        RequestParams params = new RequestParams();
        gameConfig.addCommonParams(params);
        params.c("autoStr", account.autoToken);

        // A new client is made for each request.
        HttpUtils client = new HttpUtils();
        client.a(100L);
        // The cookie is an empty string when no matching language preference is stored.
        params.a("Cookie", getLanguageCookie());
        client.send(HttpMethod.GET, url, params,
                new AutoLoginCallback(this, showLoading, account, asAssistant));
    }

    final void hideStatusPage() {
        // statusPageClosed stays true until showStatusPage sets it back.
        statusPageClosed = true;
        if (statusView != null) {
            statusView.stop();
        }
        if (pageContainer != null) {
            pageContainer.removeAllViews();
        }
    }

    public void showLoadingHint(String message) {
        // Both views are null-checked because request callbacks can arrive after resetState has
        // dropped the views.
        if (hintView != null) hintView.show(message);
        if (overlayFrame != null) overlayFrame.setVisibility(View.VISIBLE);
    }

    final void showLoginPage() {
        // Same as showLoginPageAnimated except that full mode is off and the back button is not
        // touched; both reset the page before switching to it.
        currentPage = AccountPage.TYPE_LOGIN;

        if (loginView == null) {
            loginView = new AccountPage(appContext);
            loginView.setClickListener(onClickListener);
            loginView.setPageListener(pageListener);
        }
        loginView.reset();
        loginView.setFullMode(false);
        switchPage(loginView);
    }

    final void showLoginPageAnimated() {
        currentPage = AccountPage.TYPE_LOGIN;

        if (loginView == null) {
            loginView = new AccountPage(appContext);
            loginView.setClickListener(onClickListener);
            loginView.setPageListener(pageListener);
            if (keepVisible) {
                loginView.backButton.setVisibility(View.VISIBLE);
            }
        }
        loginView.reset();
        loginView.setFullMode(true);
        switchPage(loginView);
    }

    final void showEmailResetPage() {
        currentPage = PasswordPage.TYPE_RESET_PWD;

        if (emailResetView == null) {
            emailResetView = new PasswordPage(appContext);
            emailResetView.setClickListener(onClickListener);
            emailResetView.setType(PasswordPage.TYPE_RESET_PWD);
            emailResetView.setPageListener(passwordPageListener);
            emailResetView.backButton.setVisibility(View.VISIBLE);
        }

        emailResetView.messageText.setText(StringLocalizer.localize("信件已经寄至")
                + StringLocalizer.localize("请登录email信箱，按照信件内的提示重置您的密码。"));
        switchPage(emailResetView);
    }

    final void showPwdLoginPage() {
        StatHelper.onEvent(appContext, "pwd_01", "pwd_open_page", "");
        currentPage = AccountPage.TYPE_PWD_LOGIN;

        // The page is built once; its account field is refreshed from savedUsername each time.
        if (pwdView == null) {
            pwdView = new PasswordPage(appContext);
            pwdView.setClickListener(onClickListener);
            pwdView.setPageListener(passwordPageListener);
            pwdView.setType(AccountPage.TYPE_PWD_LOGIN);
            pwdView.backButton.setVisibility(View.VISIBLE);
        }

        pwdView.accountInput.editText.setText(savedUsername);
        switchPage(pwdView);
    }

    final void showBindPage() {
        currentPage = AccountPage.TYPE_BIND;

        // Bind pages hide their back button, so the user cannot return from them with it.
        if (bindView == null) {
            bindView = new AccountPage(appContext);
            bindView.setClickListener(onClickListener);
            bindView.setPageListener(pageListener);
            bindView.setType(AccountPage.TYPE_BIND);
            bindView.backButton.setVisibility(View.GONE);
        }
        switchPage(bindView);
    }

    final void showGuestBindPage() {
        currentPage = AccountPage.TYPE_GUEST_BIND;

        if (guestBindView == null) {
            guestBindView = new AccountPage(appContext);
            guestBindView.setClickListener(onClickListener);
            guestBindView.setPageListener(pageListener);
            guestBindView.setType(AccountPage.TYPE_GUEST_BIND);
        }
        switchPage(guestBindView);
    }

    /**
     * The find-password form, opened from the wrong-password dialog.
     */
    final void showFormPage() {
        // Built once per dialog and reused on each later call.
        if (findPasswordView == null) {
            findPasswordView = new FormPage(appContext);
            findPasswordView.setClickListener(onClickListener);
            findPasswordView.setListener(findPasswordListener);
        }
        switchPage(findPasswordView);
    }

    final boolean isOverlayVisible() {
        // False once resetState has nulled the overlay.
        return overlayFrame != null && overlayFrame.getVisibility() == View.VISIBLE;
    }

    private void showCaptcha(int type) {
        // Type is 1 or 2 when called from handleOAuthResult. Names longer than 22 characters are
        // cut to their first 21 plus "...": a 30-character name shows as 24 characters, while a
        // 22-character name stays whole.
        currentPage = type;

        if (captchaView == null) {
            captchaView = new CaptchaPage(appContext);
            captchaView.setListener(captchaListener);
        }
        if (getCurrentAccount().username.length() <= 22) {
            captchaView.displayName = getCurrentAccount().username;
        } else {
            String subStr = getCurrentAccount().username.substring(0, 21);
            captchaView.displayName = subStr + "...";
        }

        captchaView.setType(type);
        switchPage(captchaView);
    }

    final void hideLoadingHint() {
        // Null checks let late request callbacks run after resetState.
        if (overlayFrame != null) {
            overlayFrame.setVisibility(View.GONE);
        }
        if (hintView != null) hintView.hide();
    }

    void showDialog() {
        // Does nothing after dismissDialog until a new dialog is built.
        if (loginDialog != null) loginDialog.show();
    }

    private void switchView(View fromView, View toView, boolean bubbleBack) {
        // Page switches always animate; only popPage can skip the animation.
        switchViewAnimated(fromView, toView, bubbleBack, true);
    }

    private void switchViewAnimated(final View fromView, final View toView,
                                    boolean bubbleBack, boolean animated) {
        // With one side null the other view is attached if needed and shown at once, with no
        // animation and no change to animating.
        if (toView == null && fromView == null) return;
        if (toView != null && fromView == null) {
            if (!isChildAttached(toView) && pageContainer != null) {
                pageContainer.addView(toView);
            }
            toView.setVisibility(View.VISIBLE);
        } else if (toView == null && fromView != null) {
            if (!isChildAttached(fromView) && pageContainer != null) {
                pageContainer.addView(fromView);
            }
            fromView.setVisibility(View.VISIBLE);
        } else {
            // The flag stops further switches until the slide ends; the end listener sits on
            // fromAnim only.
            animating = true;
            // Values are fractions of each view's own width: going forward the old page moves from
            // 0 to -1 (out to the left) and the new one from 1 to 0 (in from the right); going
            // back reverses both.
            int[] fromTo = new int[]{0, -1, 1, 0};
            if (bubbleBack) {
                fromTo = new int[]{0, 1, -1, 0};
            }
            TranslateAnimation fromAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, fromTo[0],
                    TranslateAnimation.RELATIVE_TO_SELF, fromTo[1],
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            TranslateAnimation toAnim = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, fromTo[2],
                    TranslateAnimation.RELATIVE_TO_SELF, fromTo[3],
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
            fromAnim.setDuration(250);
            fromAnim.setRepeatCount(0);
            fromAnim.setInterpolator(new LinearInterpolator());
            toAnim.setDuration(250);
            toAnim.setRepeatCount(0);
            toAnim.setInterpolator(new LinearInterpolator());
            fromAnim.setAnimationListener(new SwitchAnimationHandler(this, fromView, toView));

            // Both views must be in the container before their animations start.
            if (!isChildAttached(fromView)) {
                pageContainer.addView(fromView);
            }
            if (!isChildAttached(toView)) {
                pageContainer.addView(toView);
            }

            // Clearing first stops a leftover animation from running alongside the new one.
            fromView.clearAnimation();
            toView.clearAnimation();
            if (animated) {
                fromView.startAnimation(fromAnim);
                toView.startAnimation(toAnim);
            } else {
                // Without an animation no end listener fires, so the flag is cleared here and the
                // old view is hidden at once below.
                animating = false;
            }

            // While animating, the old view stays visible so its slide-out can be seen.
            fromView.setVisibility(animated ? View.VISIBLE : View.GONE);
            toView.setVisibility(View.VISIBLE);
        }
    }

    void switchPage(BasePage page) {
        // A switch asked for during a slide is dropped, not queued.
        if (animating) return;

        ensureTopLine();
        // The outgoing page becomes the new page's previous link, which popPage follows.
        BasePage currView = currentPageView;
        switchView(currView == null ? null : currView.getView(),
                page == null ? null : page.getView(), false);
        if (page != null) {
            page.setPrevious(currView);
        }
        currentPageView = page;
    }

    private boolean popPage(boolean animated) {
        // Hides the keyboard before leaving; during a slide it returns true as if the back press
        // was handled.
        refreshCurrentPage();
        if (animating) return true;

        // With no previous page, switchViewAnimated only shows the current view again,
        // currentPageView becomes null and false is returned.
        BasePage prevView = currentPageView == null ? null : currentPageView.getPrevious();
        BasePage currView = currentPageView;
        switchViewAnimated(currView == null ? null : currView.getView(),
                prevView == null ? null : prevView.getView(), true, animated);
        currentPageView = prevView;
        return prevView != null;
    }

    final boolean goBack() {
        return popPage(true);
    }

    private void showStatusPage(String header, String name) {
        // The status page is put directly into the container, bypassing switchPage, so
        // currentPageView and its previous chain stay as they were.
        if (statusView == null) {
            statusView = new StatusPage(appContext);
            statusView.cancelButton.setOnClickListener(new StatusCancelHandler(this));
        }
        statusView.setContent(header, name);
        pageContainer.removeAllViews();
        pageContainer.addView(statusView.getView());
        statusPageClosed = false;
    }

    final void dismissDialog() {
        // Pages are removed before the dialog closes; afterwards loginDialog is null until the
        // next initSdkComponents.
        clearPages();
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    private void postPage(BasePage page) {
        // The page appears 100 ms later through a task posted on pageContainer; a null page posts
        // nothing.
        if (page != null) {
            pageContainer.postDelayed(new ShowPageTask(this, page), 100L);
        }
    }

    final void refreshCurrentPage() {
        // Hides the keyboard from the current page's input; account pages also get onBack, and
        // captcha pages get nothing.
        if (currentPageView != null) {
            if (currentPageView instanceof AccountPage) {
                hideKeyboard(((AccountPage) currentPageView).passwordInput.editText);
                ((AccountPage) currentPageView).onBack();
            } else if (currentPageView instanceof CaptchaPage) {
                // Do nothing
            } else if (currentPageView instanceof FormPage) {
                hideKeyboard(((FormPage) currentPageView).input.editText);
            }
        }
    }

    private void showWrongPasswordDialog(String title, String buttonText) {
        // Built on appContext and not cancelable, so the user must choose between "find password",
        // which opens the form, and the caller's retry button.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(appContext);
        String message = StringLocalizer.localize("帳號或密碼輸入錯誤");

        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setPositiveButton(StringLocalizer.localize("找回密碼"), new FindPasswordHandler(this));
        dialogBuilder.setNegativeButton(buttonText, new RetryHandler(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    public void logDeviceInfo() {
        // Does nothing before the first init; otherwise it logs the config summary and shows it as
        // an alert.
        if (gameConfig != null) {
            String title = "" + gameConfig.infoTitle;
            String status = "base: " + WelvarenSDK.SDK_VERSION;
            status += "\nclientId: " + gameConfig.appId;
            status += "\nserverId: " + gameConfig.serverId;
            status += "\nchannel_id: " + gameConfig.channelId;
            status += "\ndid: " + gameConfig.deviceId;
            status += "\nregister: " + gameConfig.registerInfo;
            status += "\nnetworkType: " + gameConfig.networkType;
            status += "\nappVersion: " + gameConfig.appVersion;
            status += "\nosVersion: " + gameConfig.osVersion;
            status += "\n: " + gameConfig.extraInfo;
            status += "\n" + gameConfig.screen;
            Log.i("", title + "\n" + status);
            AlertHelper.showAlert(appContext, title, status);
        }
    }

    protected String buildLoginParams(UserAccount account, AppInfo config) {
        // Some values are sent under two keys (game_id and client_id, server_id and serverId,
        // device_id and did); Build fields that are null become "". The encoded string ends up
        // under "common" in the result Bundle.
        WelvarenParameters params = new WelvarenParameters();
        params.add("oauth_token", account.oauthToken);
        params.add("suid", account.suid);
        params.add("game_id", config.appId);
        params.add("server_id", config.serverId);
        params.add("serverId", config.serverId);
        params.add("client_id", config.appId);
        params.add("channel_id", config.channelId);
        params.add("device_id", config.deviceId);
        params.add("android_id", config.androidId);
        params.add("advertising_id", config.advertisingId);
        params.add("did", config.deviceId);
        params.add("appVersion", config.appVersion);
        params.add("sdkVersion", WelvarenSDK.SDK_VERSION);
        params.add("device", android.os.Build.MODEL == null ? "" : android.os.Build.MODEL);
        params.add("osVersion", android.os.Build.VERSION.RELEASE == null ? ""
                : android.os.Build.VERSION.RELEASE);
        params.add("nm", config.networkType);
        params.add("mno", config.operator);
        params.add("areaId", config.areaId);
        params.add("screen", config.screen);
        params.add("os", "android");
        params.add("deviceType", "android");
        params.add("comeFrom", config.comeFrom);
        params.add("mac", NetUtil.getMacAddress(appContext));
        return Utility.encodeUrl(params);
    }

    public void startLogin(Context context, WelvarenDialogListener listener) {
        CallTracker.record(WelvarenSDK.TAG_LOGIN);
        // This timestamp is what login's 2000 ms check compares against.
        lastShowTime = System.currentTimeMillis();
        loginFlow = 1;

        // For example, a stored count of 3 becomes 4.
        saveLoginCount(context, getLoginCount(context) + 1);

        // The order matters: the old dialog is dismissed, then its views are dropped, then the
        // listener is set, because resetState would null it, and only then is the new dialog
        // built.
        dismissDialog();
        resetState();
        dialogListener = listener;



        initSdkComponents(context);
        showDialog();

        // Opens either the auto-login status page or the login page.
        autoLogin();
    }

    public void showNameRegister() {
        // Shows the current dialog and switches to the name-registration page without rebuilding
        // anything, so a dialog must already exist.
        showDialog();
        currentPage = AccountPage.TYPE_NAME_REG;
        StatHelper.onEvent(appContext, "reg_28", "reg_show_name_reg", "");
        if (regNameView == null) {
            regNameView = new AccountPage(appContext);
            regNameView.setClickListener(onClickListener);
            regNameView.setPageListener(pageListener);
            regNameView.setType(AccountPage.TYPE_NAME_REG);

            regNameView.backButton.setVisibility(View.GONE);
        }
        switchPage(regNameView);
    }

    public void bindGuest(Context context, WelvarenDialogListener listener) {
        // Same teardown and rebuild order as startLogin, but it opens the guest bind page.
        loginFlow = 3;
        dismissDialog();
        resetState();
        dialogListener = listener;
        initSdkComponents(context);
        showDialog();
        showGuestBindPage();
    }

    public void assistantLogin(Context context, WelvarenDialogListener listener) {
        // Same teardown and rebuild order as startLogin, but it opens the login page without full
        // mode and never tries auto-login.
        loginFlow = 2;
        dismissDialog();
        resetState();
        dialogListener = listener;
        initSdkComponents(context);
        showDialog();
        showLoginPage();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    boolean handleOAuthResult(int authType, JSONObject obj, Bundle bundle) {
        // Returns false only when both sources are null; every other path returns true.
        if (obj == null && bundle == null) {
            return false;
        }
        UserAccount account = null;
        // Type 5 reads the account from the Bundle; every other type reads it from the JSON
        // object.
        if (authType == 5) {
            account = UserAccount.fromBundle(bundle);
        } else {
            Logger.debug("ssjjSdkLog", "validate values received");
            account = UserAccount.fromJson(obj);
        }
        // Type 2 goes into the assistant slot and clears the last slot; other types do the
        // reverse, are added to history and set login_ever.
        if (authType == 2) {
            accountStore.setAccount(null, AccountStore.SLOT_LAST);
            accountStore.setAccount(account, AccountStore.SLOT_ASSISTANT);
        } else {
            accountStore.setAccount(null, AccountStore.SLOT_ASSISTANT);
            accountStore.setAccount(account, AccountStore.SLOT_LAST);
            accountStore.addToHistory(account);
            saveLoginEver(appContext, true);
        }
        if (currentPage == AccountPage.TYPE_NAME_REG) {
            StatHelper.onEvent(appContext, "reg_36", "reg_name_succeed", "");
        } else if (currentPage == AccountPage.TYPE_LOGIN) {
            StatHelper.onEvent(appContext, "login_12", "login_succeed", "");
        } else if (currentPage == AccountPage.TYPE_GUEST_BIND) {
            StatHelper.onEvent(appContext, "guest_06", "guest_plat_bind_succeed", "");
        }

        currentAccount = account;

        // Types 7, 8 and 5 also save the username in UserNameStore.
        if (authType == 7 || authType == 8 || authType == 5) {
            UserNameStore store = new UserNameStore(appContext);
            store.save(account.username);
        }
        // Any stateFlag other than "0", null included, turns the state on.
        if ("0".equals(account.stateFlag)) {
            LoginStateManager.getInstance().onStateOff(appContext);
        } else {
            LoginStateManager.getInstance().onStateOn(appContext);
        }

        final Bundle fb = buildAccountBundle(currentAccount);
        fb.putString("common", buildLoginParams(currentAccount, gameConfig));
        loginCallback = new LoginCompleteCallback(this, fb);
        // For platform type "8" the result is reported and the dialog closed right away, with no
        // captcha step.
        if ("8".equals(AppInfo.getInstance(appContext).platformType)) {
            if (dialogListener != null && fb != null) {
                dialogListener.onComplete(fb);
            }
            dismissDialog();
        } else if (isLoginEver(appContext)) {
            // After an auto-login the captcha page (2 for guests, 1 otherwise) opens instead of
            // reporting, and the dialog stays open.
            if (autoLoginPending) {
                if (account.isGuest()) {
                    showCaptcha(2);
                } else {
                    showCaptcha(1);
                }
            } else {
                if (dialogListener != null && fb != null) {
                    dialogListener.onComplete(fb);
                }
                dismissDialog();
            }
        } else if (dialogListener != null && fb != null) {
            dialogListener.onComplete(fb);
            dismissDialog();
        } else {
            dismissDialog();
        }

        // Clearing assistant_logout makes the next platform-8 login try the stored tokens instead
        // of going to assistantLogin.
        if (appContext != null) {
            SharedPreferences shared = appContext.getSharedPreferences("login_type",
                    Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = shared.edit();
            editor.putBoolean("assistant_logout", false);
            editor.commit();
        }

        // Only platform types 5, 6 and 8 start a pay or product job.
        if ("5".equals(AppInfo.getInstance(appContext).platformType)) {
            PayConfigManager.getInstance().startPolling(appContext);
        } else if ("6".equals(AppInfo.getInstance(appContext).platformType)) {
            ProductManager.getInstance().startRefresh(appContext);
        } else if ("8".equals(AppInfo.getInstance(appContext).platformType)) {
            PayConfig.getInstance().startPolling(appContext);
        }

        return true;
    }

    public UserAccount getCurrentAccount() {
        // Returns an empty account instead of null, so callers can read its fields without a
        // check.
        return currentAccount == null ? new UserAccount() : currentAccount;
    }

    public boolean isLoggedIn() {
        return currentAccount != null && currentAccount.isValid();
    }

    public void clearSession() {
        // The cache flag is reset even when no one is logged in; the slots and stored account are
        // cleared only for a valid current account.
        accountLoaded = false;
        if (isLoggedIn()) {
            if (accountStore != null) {
                accountStore.setAccount(null, AccountStore.SLOT_ASSISTANT);
                accountStore.setAccount(null, AccountStore.SLOT_LAST);
                accountStore.removeAccount(currentAccount);
            }
            currentAccount = null;
        }
    }

    private void hideKeyboard(EditText input) {
        // Needs the field's window token; a field that is not attached gives a null token.
        InputMethodManager imm = (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    void finishLogin(UserAccount account, boolean keepOpen,
                             boolean asAssistant, String alertText) {
        // Shows the toast, then removes the account from the slots and store.
        UiUtil.showToast(appContext, alertText);
        updateStoredAccount(account);
        if (keepOpen) {
            // With keepOpen the dialog carries on, through quick login for the assistant case or
            // through the login page otherwise.
            if (asAssistant) {
                QuickLoginManager.getInstance().login(appContext, dialogListener);
            } else {
                showLoginPageAnimated();
            }
        }
        // Clears any typed password and refreshes the login page so the removed account drops out
        // of it.
        if (loginView != null) {
            loginView.passwordInput.editText.setText("");
            loginView.refresh();
        }
    }

    void toastIfNotEmpty(String value) {
        if (StringUtil.isNotEmpty(value)) UiUtil.showToast(appContext, value);
    }

    private void removeAccount(String userName) {
        // Null or blank names are ignored; slot names are compared ignoring case.
        if (userName == null || userName.trim().length() == 0) {
            return;
        }
        if (accountStore != null) {
            UserAccount assistantAccount =
                    accountStore.getAccount(AccountStore.SLOT_ASSISTANT);
            if (assistantAccount != null && userName.equalsIgnoreCase(assistantAccount.username)) {
                accountStore.setAccount(null, AccountStore.SLOT_ASSISTANT);
            }
            UserAccount lastAccount =
                    accountStore.getAccount(AccountStore.SLOT_LAST);
            if (lastAccount != null && userName.equalsIgnoreCase(lastAccount.username)) {
                accountStore.setAccount(null, AccountStore.SLOT_LAST);
            }
            accountStore.deleteAccount(userName);
        }
    }

    private void updateStoredAccount(UserAccount account) {
        // Reset before the checks, so even an early return makes the next getAccountList reload.
        accountLoaded = false;

        if (account == null || accountStore == null) {
            return;
        }
        UserAccount assistantAccount = accountStore.getAccount(AccountStore.SLOT_ASSISTANT);
        // Slots are matched by suid ignoring case; an account with a null suid leaves both slots
        // untouched but is still removed below.
        if (assistantAccount != null && account.suid != null
                && account.suid.equalsIgnoreCase(assistantAccount.suid)) {
            accountStore.setAccount(null, AccountStore.SLOT_ASSISTANT);
        }
        UserAccount lastAccount = accountStore.getAccount(AccountStore.SLOT_LAST);
        if (lastAccount != null && account.suid != null
                && account.suid.equalsIgnoreCase(lastAccount.suid)) {
            accountStore.setAccount(null, AccountStore.SLOT_LAST);
        }
        accountStore.removeAccount(account);
    }

    final ArrayList getAccountList() {
        // Reads the store only once until accountLoaded is reset.
        if (!accountLoaded) {
            accountList = accountStore.getAccounts();
            accountLoaded = true;
        }
        return accountList;
    }

    void showRetryDialog(String message) {
        StatHelper.onEvent(appContext, "pwd_06", "pwd_open_hint", "");
        // The message becomes the dialog title, next to a localized "try again" button.
        showWrongPasswordDialog(message, StringLocalizer.localize("再試一次"));
    }

    boolean isValidPassword(String password) {
        // Length 6 to 32 inclusive: 5 characters fail, 6 and 32 pass, 33 fail; a null password
        // throws NullPointerException.
        return password.length() >= 6
                && password.length() <= 32;
    }

    private Bundle buildAccountBundle(UserAccount userAccount) {
        // Only these six fields go into the Bundle given to the listener; handleOAuthResult adds
        // "common".
        Bundle b = new Bundle();
        b.putString("suid", userAccount.suid);
        b.putString("username", userAccount.username);
        b.putString("timestamp", userAccount.timestamp);
        b.putString("signStr", userAccount.signStr);
        b.putString("suidSignStr", userAccount.suidSignStr);
        b.putString("targetServerId", userAccount.targetServerId);
        return b;
    }

    void doLogin(final LoginRequest request) {
        // Any credential login ends the auto-login flow, so a later handleOAuthResult reports at
        // once instead of showing the captcha page.
        autoLoginPending = false;
        String relUrl = "";
        String args = "";
        RequestParams params = new RequestParams();
        gameConfig.addCommonParams(params);
        params.c("redirect_uri", ApiConfig.REDIRECT_URI);
        // Types 4 and 8 post to the register path, with type 8 adding tmp_user_name. Type 7 adds
        // the game-user fields and leaves relUrl empty, so it posts to baseUrl itself; all other
        // types post to the login path.
        if (request.type == 4) {
            args = "reg";
            relUrl = "user/entry/register";
        } else if (request.type == 7) {
            args = "login";
            params.c("game_user", request.gameUser + "");
            params.c("need_bind", request.needBind + "");
            params.c("game_bind_suid", request.gameBindSuid + "");
        } else if (request.type == 8) {
            args = "reg";
            relUrl = "user/entry/register";
            params.c("tmp_user_name", request.gameUser + "");
        } else {
            args = "login";
            relUrl = "user/entry/login";
        }

        params.c("_a", args);
        params.c("user_name", request.userName);
        // The password goes in the POST body, so it stays out of URLs and their logs.
        params.d("user_pwd", request.password);
        // Captcha fields are sent only when set.
        if (request.captchaId != null) {
            params.c("captchaId", request.captchaId);
        }
        if (request.captcha != null) {
            params.c("captcha", request.captcha);
        }
        params.a("Cookie", getLanguageCookie());
        final String url = ApiConfig.baseUrl + relUrl;
        // The callback gets a wrapped request and not the caller's original.
        LoginRequest wrappedRequest = new LoginRequest(this, request);

        HttpUtils client = new HttpUtils();
        client.a(100L);
        client.send(HttpMethod.POST, url, params,
                new LoginRequestCallback(this, wrappedRequest));
    }

    private int getLoginCount(Context context) {
        // Defaults to 0 when nothing is stored.
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS,
                Context.MODE_PRIVATE);
        return sp.getInt(LOGIN_COUNT_KEY, 0);
    }

    private void saveLoginCount(Context context, int count) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                USER_STAT_PREFS, Context.MODE_PRIVATE).edit();
        // commit writes at once, before startLogin goes on.
        editor.putInt(LOGIN_COUNT_KEY, count).commit();
    }

    private boolean isLoginEver(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_STAT_PREFS,
                Context.MODE_PRIVATE);
        // Defaults to false, so a new install counts as never logged in.
        return sp.getBoolean(LOGIN_EVER_KEY, false);
    }

    private void saveLoginEver(Context context, boolean isLoginEver) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                USER_STAT_PREFS, Context.MODE_PRIVATE).edit();
        // Written with commit, so handleOAuthResult's isLoginEver check just after it already sees
        // the new value.
        editor.putBoolean(LOGIN_EVER_KEY, isLoginEver).commit();
    }

    public void logout(Activity context, WelvarenLogoutListener listener) {
        // The activity is set before logout runs.
        LogoutManager.setActivity(context);
        LogoutManager.logout(context, listener);
    }

    public String getLanguageCookie() {
        // Preference "5" gives "spec_lang=th" and "6" gives "spec_lang=en"; any other value, or no
        // appContext, gives "".
        String langCookie = "";
        if (appContext != null) {
            String currentLang = appContext.getSharedPreferences(
                    "language", Context.MODE_PRIVATE).getString(
                    "language", "");
            if ("5".equals(currentLang)) {
                langCookie = "spec_lang=th";
            } else if ("6".equals(currentLang)) {
                langCookie = "spec_lang=en";
            }
        }
        return langCookie;
    }

    public void login(final Context context, final WelvarenDialogListener welvarenDialogListener) {
        // Example: after a startLogin, a second call 1500 ms later while the dialog exists only
        // logs, but one at 2500 ms goes ahead; platform-8 logins never set lastShowTime.
        if (loginDialog != null && (System.currentTimeMillis() - this.lastShowTime) < 2000L) {
            Log.i("sdk", "请不要频繁调用登录接口");
        } else if ("8".equals(AppInfo.getInstance(context).platformType)) {
            // Platform 8 builds the dialog but shows it only on an auto-login path.
            dismissDialog();
            resetState();
            dialogListener = welvarenDialogListener;
            initSdkComponents(context);

            // After an assistant logout this goes to assistantLogin, which tears down and rebuilds
            // the dialog again.
            if (context.getSharedPreferences("login_type",
                    Context.MODE_MULTI_PROCESS).getBoolean("assistant_logout", false)) {
                assistantLogin(context, welvarenDialogListener);
            } else {
                // The assistant slot is tried first and logged in as assistant; then the last
                // slot; with no token in either, quick login takes over.
                UserAccount account = accountStore.getAccount(AccountStore.SLOT_ASSISTANT);
                if (account != null && StringUtil.isNotEmpty(account.autoToken)) {
                    showDialog();
                    autoLoginWithAccount(account, true, true);
                } else {
                    UserAccount account2 = accountStore.getAccount(AccountStore.SLOT_LAST);
                    if (account2 != null && StringUtil.isNotEmpty(account2.autoToken)) {
                        showDialog();
                        autoLoginWithAccount(account2, true, false);
                    } else {
                        QuickLoginManager.getInstance().login(context, welvarenDialogListener);
                    }
                }
            }
        } else {
            startLogin(context, welvarenDialogListener);
        }
    }
}

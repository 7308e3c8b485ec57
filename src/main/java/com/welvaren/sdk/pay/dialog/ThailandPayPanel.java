/*
 * Builds a full-screen payment panel in code and switches which payment inputs and product items
 * it shows. The constructor creates the click listener and handler, then buildLayout assembles a
 * top banner with a close button and a scrolling announcement, a scrollable left column of nine
 * method buttons, and a right content area. buildPayPanel builds the input row, the GEM/COIN tab
 * row, the hidden coin panel and the scrollable item list, then calls switchPayMode to pick the
 * starting mode from the PayConfigManager status flags. Afterwards applyPayMode and populateItems
 * rebuild the item list for a numeric mode, filling itemViews with one PayItemView per ProductItem
 * from PayPlanStore.
 */
package com.welvaren.sdk.pay.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.welvaren.sdk.StringLocalizer;
import com.welvaren.sdk.base.ui.ScreenUtil;
import com.welvaren.sdk.pay.purchase.PayHelper;

/**
 * Not a View itself: it owns a view tree reached through rootLayout. The listener, handler,
 * text-watcher, key-listener and item classes are each constructed with this panel, and most
 * widgets are kept in public or package-private fields.
 */
public class ThailandPayPanel {
    /**
     * Kept from the constructor; every view here is created with it, and it is passed on to
     * PayHelper and populateItems.
     */
    Context context;
    // 背景整层
    public FrameLayout rootLayout;
    // 增加一个公告层
    private LinearLayout serviceLayout;
    /**
     * Single-line marquee text in the black strip under the banner; its starting text comes from
     * StringLocalizer.
     */
    public TextView announcementText;
    public Button closeButton;

    // 支付方式选择
    private ScrollView methodScroll;
    /**
     * The nine method buttons share clickListener and start with "_normal" images; switchPayMode
     * gives the starting mode's button its "_cur" image, and resetMethodBackgrounds puts all nine
     * back to "_normal".
     */
    public Button googleButton;
    public Button twelveCallButton;
    public Button trueMoneyButton;
    public Button molCardButton;
    public Button zestCardButton;
    public Button dtacButton;
    public Button easy2PayButton;
    public Button newEasy2PayButton;
    public Button platformCoinButton;

    // 输入区域
    private LinearLayout contentLayout;
    /**
     * Column holding titleImage and noticeText; shown for modes 5, 8 and 9, hidden for the other
     * modes and for the starting mode 3.
     */
    public LinearLayout e2pPanel;
    /**
     * Both top-up buttons sit in the input row next to the field column and use clickListener;
     * modes 1, 2 and 7 show the 33dp-tall small one, modes 3 and 4 the 64dp-tall large one, and no
     * mode shows both at once.
     */
    public Button topUpSmallButton;
    public Button topUpLargeButton;
    /**
     * The card number field is visible only in modes 3 and 4; passwordInput is visible in modes 1,
     * 2, 3, 4 and 7.
     */
    public EditText cardNumberInput;
    public EditText passwordInput;
    /**
     * Its image is set only by modes 5, 8 and 9, each with its own title drawable; until one of
     * those runs it shows nothing.
     */
    public ImageView titleImage;

    // 金币支付
    public Button coinTabButton;
    /**
     * The coin panel's "Top Up" button, built in buildCoinPanel and wired to the same
     * clickListener as the other buttons.
     */
    public Button topUpButton;
    /**
     * Coin amount field, starting at "99"; its key listener, text watcher and editor-action
     * listener are each constructed with this panel.
     */
    public EditText coinAmountInput;
    public TextView coinCountText;
    /**
     * Starts as "0 Gem(s)".
     */
    public TextView gemCountText;
    /**
     * Vertical column of coin rows, built GONE and not attached to any parent at build time; only
     * applyPayMode(8) makes it visible and places it inside detailLayout.
     */
    private LinearLayout coinInfoLayout;
    /**
     * Set through setCallback; package-private, so classes in this package that hold the panel can
     * read it.
     */
    PayPanelListener callback;
    /**
     * Vertical list inside the right-hand ScrollView; every mode change clears it with
     * removeAllViews before refilling it, so it holds only the current mode's items or, in mode 8,
     * the coin panel.
     */
    private LinearLayout detailLayout;
    private LinearLayout tabLayout;// GEM和金币的 标签
    /**
     * Shared notice line: mode 9 writes one text, mode 8 another, and mode 5 hides it. The text
     * set at build time is the same string mode 9 sets.
     */
    private TextView noticeText;

    /**
     * Within this class it is set to 3 by the constructor and to 3, 5 or 9 by switchPayMode;
     * applyPayMode does not change it. The same numbers drive setChannelUrl and applyPayMode.
     */
    public int payMode;
    /**
     * One ChannelClickListener, constructed with this panel, is given to every clickable view
     * here: the method buttons, the close button, both top-up buttons, both tabs and the coin Top
     * Up button.
     */
    View.OnClickListener clickListener;
    /**
     * PayPanelHandler constructed with this panel; buildCoinPanel passes it to
     * PayHelper.convertAmountToGold.
     */
    Handler handler;
    /**
     * One PayItemView per plan, in the same order as the plan array and as the views added to the
     * list; null after populateItems is given null plans.
     */
    public PayItemView[] itemViews;

    /**
     * Relative path with a query string for the chosen channel, written only by setChannelUrl;
     * null until a type the switch recognises has been passed.
     */
    public String payUrl;

    /**
     * 动态设置 支付链接
     */
    void setChannelUrl( int type ) {
        // Types 1, 2, 3, 4 and 7 each get the pay/mol/index path with their own channel value,
        // while 5 and 9 share one pay/e2p/index path with a fixed channel and currency. Any other
        // type, such as 6 or 8, falls to default and leaves payUrl unchanged, so it keeps the
        // previous channel's path or stays null.
        switch ( type ) {
            case 1: // 12call
                payUrl = "pay/mol/index?channel=12call";
                break;
            case 2: // truemoney
                payUrl = "pay/mol/index?channel=truemoney";
                break;
            case 3: // molcard
                payUrl = "pay/mol/index?channel=molpoint";
                break;
            case 4: // zest
                payUrl = "pay/mol/index?channel=zest";
                break;
            case 7: // dtac
                payUrl = "pay/mol/index?channel=dtachappy";
                break;
            case 5: // easy2pay
            case 9: // 新 easy2pay
                payUrl = "pay/e2p/index?channel=psms&currency=THB";
                break;
            default:
                break;
        }
    }

    public ThailandPayPanel( Context context ) {
        // The listener and handler must exist before buildLayout runs: the build methods pass
        // clickListener to each button and buildCoinPanel hands handler to PayHelper, so creating
        // them afterwards would leave every button with a null listener and pass a null handler.
        clickListener = new ChannelClickListener( this );
        handler = new PayPanelHandler( this );

        this.context = context;
        // Default mode before building; switchPayMode may change it to 5 or 9. If molpointStatus,
        // easy2payStatus and newE2pStatus are all non-zero, no branch there runs, so payMode stays
        // 3 while no method button is highlighted and the item list stays empty.
        this.payMode = 3;
        this.buildLayout();
    }

    /**
     * Assembles the whole tree: a screen-sized root holding a white vertical column with the
     * banner on top and, under it, a horizontal row of the method list and the content area.
     */
    private void buildLayout() {
        // 这是最底层
        FrameLayout back = new PanelRootLayout( this, context );
        // Sized with the pixel values in ScreenUtil.screenWidth and screenHeight rather than
        // MATCH_PARENT, so the panel covers exactly those dimensions whatever its parent is.
        back.setLayoutParams( new FrameLayout.LayoutParams(
                ScreenUtil.screenWidth, ScreenUtil.screenHeight ) );

        // These builders fill serviceLayout, methodScroll and contentLayout, which are added
        // below. buildMethodList must run before buildPayPanel, because buildPayPanel ends with
        // switchPayMode, which sets images on molCardButton, easy2PayButton or newEasy2PayButton.
        buildServiceBanner();
        buildMethodList();
        buildPayPanel();

        LinearLayout pageColumn = new LinearLayout( context );
        pageColumn.setLayoutParams( new FrameLayout.LayoutParams(
                ScreenUtil.screenWidth, ScreenUtil.screenHeight ) );
        pageColumn.setOrientation( LinearLayout.VERTICAL );
        pageColumn.setBackgroundColor( 0xFFFFFFFF );

        LinearLayout bodyRow = new LinearLayout( context );
        bodyRow.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT ) );
        bodyRow.setOrientation( LinearLayout.HORIZONTAL );
        // methodScroll is fixed at 155dp and contentLayout is FILL_PARENT, so the content takes
        // what is left of the row: if dp(155) were 155 pixels on a 640-pixel-wide screen, 485
        // pixels remain, and the content's 17dp side margins take 34 of them.
        bodyRow.addView( methodScroll );
        bodyRow.addView( contentLayout );

        // The banner goes above bodyRow; bodyRow is FILL_PARENT, so it fills the height left under
        // the 85dp banner.
        pageColumn.addView( serviceLayout );
        pageColumn.addView( bodyRow );

        back.addView( pageColumn );

        // Assigned only after the tree is complete, so rootLayout is null while building and holds
        // the finished tree once the constructor returns.
        rootLayout = back;
    }

    /**
     * Builds the coin panel as a vertical column of four rows: held coins, amount to top up, gems,
     * and the Top Up button. The column is stored in coinInfoLayout, starts GONE and is not added
     * to any parent here.
     */
    private void buildCoinPanel( Context context ) {
        LinearLayout root = new LinearLayout( context );
        root.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT ) );
        root.setOrientation( LinearLayout.VERTICAL );
        root.setVisibility( View.GONE );
        coinInfoLayout = root;

        LinearLayout layout = new LinearLayout( context );
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
        layout.setOrientation( LinearLayout.HORIZONTAL );
        layout.setLayoutParams( lp );
        root.addView( layout );

        // 2.平台币持有面板
        ImageButton coinHeldImage = new ImageButton( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 150 ),
                ScreenUtil.dp( 25 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        lp.topMargin = ScreenUtil.dp( 2 );
        coinHeldImage.setLayoutParams( lp );
        coinHeldImage.setBackgroundDrawable( ScreenUtil
                .drawable( "platform_you_coin.png" ) );

        TextView coinTotalText = new TextView( context );
        lp = new LinearLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                ScreenUtil.dp( 35 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        lp.topMargin = ScreenUtil.dp( 7 );
        coinTotalText.setLayoutParams( lp );
        coinTotalText.setBackgroundDrawable( null );
        coinTotalText.setTextColor( 0xFF000000 );
        coinTotalText.getPaint().setFakeBoldText( true );
        // Shows the balance as read from PayConfigManager at build time. Later changes only appear if
        // something updates coinCountText.
        coinTotalText.setText( PayConfigManager.platMoney + " Coin(s)" );
        coinCountText = coinTotalText;

        layout.addView( coinHeldImage );
        layout.addView( coinTotalText );
        // 3.充值面板
        layout = new LinearLayout( context );
        lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT );
        layout.setOrientation( LinearLayout.HORIZONTAL );
        layout.setLayoutParams( lp );
        root.addView( layout );

        ImageButton rechargeImage = new ImageButton( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 150 ),
                ScreenUtil.dp( 25 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        lp.topMargin = ScreenUtil.dp( 5 );
        rechargeImage.setLayoutParams( lp );
        rechargeImage.setBackgroundDrawable( ScreenUtil
                .drawable( "platform_recharge_coin.png" ) );

        EditText coinInput = new EditText( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 100 ),
                ScreenUtil.dp( 35 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        coinInput.setLayoutParams( lp );
        // The starting "99" is the same string sent to convertAmountToGold at the end of this
        // method, so the first conversion request matches what the field shows.
        coinInput.setText( "99" );
        // A custom key listener replaces the default one, so the field's key handling is decided
        // by CoinKeyListener, not by the EditText defaults.
        coinInput.setKeyListener( new CoinKeyListener( this ) );
        coinAmountInput = coinInput;
        // setText("99") above runs before this watcher is attached, so the starting value does not
        // fire it; only later edits do.
        coinInput.addTextChangedListener( new AmountTextWatcher( this ) );
        coinInput.setOnEditorActionListener( new AmountEditorActionListener(
                this ) );

        TextView coinText = new TextView( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 100 ),
                ScreenUtil.dp( 35 ) );
        lp.leftMargin = ScreenUtil.dp( 10 );
        coinText.setLayoutParams( lp );
        coinText.setBackgroundDrawable( null );
        coinText.getPaint().setFakeBoldText( true );
        coinText.setTextColor( 0xFF000000 );
        coinText.setText( "Coin(s)" );

        layout.addView( rechargeImage );
        layout.addView( coinInput );
        layout.addView( coinText );

        // 4.Gem 面板
        layout = new LinearLayout( context );
        lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT );
        layout.setOrientation( LinearLayout.HORIZONTAL );
        layout.setLayoutParams( lp );
        root.addView( layout );

        ImageButton gemImage = new ImageButton( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 150 ),
                ScreenUtil.dp( 25 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        lp.topMargin = ScreenUtil.dp( 5 );
        gemImage.setLayoutParams( lp );
        gemImage.setBackgroundDrawable( ScreenUtil
                .drawable( "platform_get_coin.png" ) );

        TextView gemText = new TextView( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 100 ),
                ScreenUtil.dp( 35 ) );
        lp.leftMargin = ScreenUtil.dp( 20 );
        lp.topMargin = ScreenUtil.dp( 7 );
        gemText.setLayoutParams( lp );
        gemText.setBackgroundDrawable( null );
        gemText.setTextColor( 0xFF000000 );
        gemText.setText( "0 Gem(s)" );
        gemText.getPaint().setFakeBoldText( true );

        gemCountText = gemText;

        layout.addView( gemImage );
        layout.addView( gemText );

        // 5.充值按钮
        layout = new LinearLayout( context );
        lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT );
        layout.setOrientation( LinearLayout.VERTICAL );
        lp.topMargin = ScreenUtil.dp( 2 );
        lp.gravity = Gravity.CENTER;
        layout.setLayoutParams( lp );
        root.addView( layout );

        Button buy = new Button( context );
        lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 100 ),
                LayoutParams.WRAP_CONTENT );
        lp.gravity = Gravity.CENTER;
        // A single GradientDrawable carries no pressed or focused states, so the button looks the
        // same when touched.
        GradientDrawable buyDrawable = new GradientDrawable();
        buyDrawable.setColor( 0xFFF37111 );
        buyDrawable.setCornerRadius( ScreenUtil.dp( 2 ) );
        buy.setBackgroundDrawable( buyDrawable );
        buy.setLayoutParams( lp );
        buy.setTextColor( 0xFFFFFFFF );
        buy.setText( "Top Up" );
        // With COMPLEX_UNIT_PX the value is taken as raw pixels, so the size follows
        // ScreenUtil.dp(14) and ignores the system font-scale setting.
        buy.setTextSize( TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dp( 14 ) );
        buy.getPaint().setFakeBoldText( true );

        layout.addView( buy );

        buy.setOnClickListener( clickListener );

        topUpButton = buy;

        // Asks PayHelper to convert the starting amount "99" with the "PLAT_MONEY" type, handing
        // over context and handler; this runs during construction, before the panel is on screen.
        PayHelper.getInstance().convertAmountToGold( this.context, handler, "99",
                "PLAT_MONEY" );
    }

    /**
     * Chooses the starting mode from three PayConfigManager flags, checked in the order
     * molpointStatus, easy2payStatus, newE2pStatus; the first one equal to 0 wins. For example
     * molpointStatus 1 with easy2payStatus 0 selects mode 5 even when newE2pStatus is also 0.
     * Unlike applyPayMode it sets payMode and highlights the chosen button, but it leaves
     * tabLayout and coinInfoLayout in their built states: visible and GONE.
     */
    private void switchPayMode( LinearLayout detailLayout ) {
        if ( PayConfigManager.molpointStatus == 0 ) {
            payMode = 3;
            molCardButton
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "thail_pay_molcard_cur.png" ) );
            // Shows both card fields and the large button, the same input layout as
            // applyPayMode(3).
            cardNumberInput.setVisibility( View.VISIBLE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.VISIBLE );
            e2pPanel.setVisibility( View.GONE );
            // Works on the field this.detailLayout; when called from buildPayPanel the argument
            // refers to the same object.
            this.detailLayout.removeAllViews();
            populateItems( context, this.detailLayout, PayPlanStore.getInstance().getMolCardPlans() );
        } else if ( PayConfigManager.easy2payStatus == 0 ) {
            payMode = 5;
            easy2PayButton.setBackgroundDrawable( ScreenUtil
                    .drawable( "thail_pay_easy2pay_cur.png" ) );
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            // Mode 5 hides the notice that the build left visible, so only the title image shows
            // in e2pPanel.
            noticeText.setVisibility( View.GONE );
            titleImage
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "pay_thailand_e2p_tit.png" ) );
            e2pPanel.setVisibility( View.VISIBLE );
            this.detailLayout.removeAllViews();
            populateItems( context, this.detailLayout, PayPlanStore.getInstance().getEasy2PayPlans() );
        } else if ( PayConfigManager.newE2pStatus == 0 ) {
            payMode = 9;
            newEasy2PayButton
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "thail_pay_neweasy2pay_cur.png" ) );
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            noticeText.setVisibility( View.VISIBLE );
            noticeText.setText( "\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e1c\u0e48\u0e32\u0e19\u0e0a\u0e48\u0e2d\u0e07\u0e17\u0e32\u0e07\u0e19\u0e35\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48E2P\u0e40\u0e27\u0e47\u0e1b\u0e44\u0e0b\u0e14\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19" );
            titleImage
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "pay_thailand_newe2p_tit.png" ) );
            e2pPanel.setVisibility( View.VISIBLE );
            this.detailLayout.removeAllViews();
            populateItems( context, this.detailLayout, PayPlanStore.getInstance().getNewEasy2PayPlans() );
        }
    }

    /**
     * Builds the 85dp header: a 60dp orange bar with a service icon, a service text and the close
     * button, over a 25dp black strip carrying the marquee announcement.
     */
    private void buildServiceBanner() {
        LinearLayout root = new LinearLayout( context );
        root.setLayoutParams( new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, ScreenUtil.dp( 85 ) ) );
        root.setOrientation( LinearLayout.VERTICAL );

        RelativeLayout layout = new RelativeLayout( context );
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, ScreenUtil.dp( 60 ) );
        rlp.addRule( RelativeLayout.CENTER_VERTICAL );
        layout.setLayoutParams( rlp );
        layout.setBackgroundColor( 0xFFF4700B );
        root.addView( layout );

        ImageButton customerService = new ImageButton( context );
        rlp = new RelativeLayout.LayoutParams( ScreenUtil.dp( 35 ),
                ScreenUtil.dp( 35 ) );
        rlp.addRule( RelativeLayout.CENTER_IN_PARENT );
        rlp.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        // The icon is 35dp wide at a 60dp left margin, so it ends at 95dp, exactly where
        // serviceTextLayout starts with its 95dp left margin, placing the text right after the
        // icon.
        rlp.leftMargin = ScreenUtil.dp( 60 );
        customerService.setLayoutParams( rlp );
        customerService
                .setBackgroundDrawable( ScreenUtil
                        .drawable( "pay_thailand_customer_online.png" ) );
        layout.addView( customerService );

        LinearLayout serviceTextLayout = new LinearLayout( context );
        rlp = new RelativeLayout.LayoutParams( ScreenUtil.dp( 100 ),
                ScreenUtil.dp( 35 ) );
        rlp.addRule( RelativeLayout.CENTER_IN_PARENT );
        rlp.addRule( RelativeLayout.ALIGN_PARENT_LEFT );
        rlp.leftMargin = ScreenUtil.dp( 95 );
        serviceTextLayout.setLayoutParams( rlp );
        serviceTextLayout.setOrientation( LinearLayout.HORIZONTAL );
        layout.addView( serviceTextLayout );
        {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, ScreenUtil.dp( 50 ) );
            TextView serviceText = new TextView( context );
            serviceText.setTextColor( 0xFFFFFFFF );
            serviceText.setLayoutParams( lp );
            serviceText.setBackgroundColor( 0xFFF4700B );
            serviceText.setText( "service:\nexamplegame_gm01" );
            serviceTextLayout.addView( serviceText );
        }

        // 115dp by 35dp, aligned to the right edge with a 30dp right margin.
        Button closeBtn = new Button( context );
        rlp = new RelativeLayout.LayoutParams( ScreenUtil.dp( 115 ),
                ScreenUtil.dp( 35 ) );
        rlp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        rlp.addRule( RelativeLayout.CENTER_IN_PARENT );
        rlp.rightMargin = ScreenUtil.dp( 30 );
        closeBtn.setLayoutParams( rlp );
        closeBtn.setText( "CLOSE" );
        // The background is a gradient drawn from bottom to top between two greens with 5dp
        // corners; like the coin Top Up button it has no state-specific drawable.
        GradientDrawable drawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
                0xFF04B103, 0xFF00D400 } );
        drawable.setCornerRadius( ScreenUtil.dp( 5 ) );
        closeBtn.setBackgroundDrawable( drawable );
        closeBtn.setOnClickListener( clickListener );
        closeButton = closeBtn;
        layout.addView( closeButton );

        // The 25dp strip plus the 60dp bar make up the 85dp height of root.
        LinearLayout tlayout = new LinearLayout( context );
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, ScreenUtil.dp( 25 ) );
        tlayout.setBackgroundColor( 0xFF000000 );
        tlayout.setLayoutParams( lp );
        tlayout.setGravity( Gravity.CENTER_VERTICAL );
        root.addView( tlayout );

        // MarqueeTextView is constructed with this panel as well as the context.
        TextView textView = new MarqueeTextView( this, context );
        textView.setLines( 1 );
        textView.setMaxLines( 1 );
        textView.setSingleLine( true );
        // With a single line, MARQUEE ellipsizing and a repeat limit of -1, TextView repeats the
        // scroll indefinitely; a TextView runs its marquee only while it is selected or focused.
        textView.setEllipsize( TextUtils.TruncateAt.MARQUEE );
        textView.setMarqueeRepeatLimit( -1 );
        lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT );
        textView.setTextColor( 0xFFFFFFFF );
        textView.setGravity( Gravity.CENTER_VERTICAL );
        textView.setText( StringLocalizer.localize( "充值公告" ) );
        announcementText = textView;
        tlayout.addView( announcementText );

        serviceLayout = root;
    }

    /**
     * Reconfigures the content area for a mode number. Each branch sets every input view it uses,
     * so nothing from the previous mode stays on screen, then clears detailLayout and refills it.
     * Modes 1, 2 and 7 show the password field and small button; 3 and 4 add the card field and
     * use the large button; 5 and 9 show e2pPanel with different title images; 6 shows only the
     * list; 8 replaces the list with the coin panel. It does not change payMode or any method
     * button image; an unknown number changes nothing.
     */
    final void applyPayMode( int newMode ) {
        if ( newMode == 1 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.VISIBLE );
            topUpLargeButton.setVisibility( View.GONE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            // removeAllViews has to come before populateItems, because populateItems only appends
            // item views and never clears the layout it is given.
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getTwelveCallPlans() );
        } else if ( newMode == 2 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.VISIBLE );
            topUpLargeButton.setVisibility( View.GONE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getTrueMoneyPlans() );
        } else if ( newMode == 3 ) {
            cardNumberInput.setVisibility( View.VISIBLE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.VISIBLE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getMolCardPlans() );
        } else if ( newMode == 4 ) {
            cardNumberInput.setVisibility( View.VISIBLE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.VISIBLE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getZestCardPlans() );
        } else if ( newMode == 7 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.VISIBLE );
            topUpSmallButton.setVisibility( View.VISIBLE );
            topUpLargeButton.setVisibility( View.GONE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getDtacPlans() );
        } else if ( newMode == 5 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            // Mode 5 hides noticeText, which mode 8 or 9 may have made visible, since e2pPanel
            // holds both the title and the notice.
            noticeText.setVisibility( View.GONE );
            titleImage
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "pay_thailand_e2p_tit.png" ) );
            e2pPanel.setVisibility( View.VISIBLE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getEasy2PayPlans() );
        } else if ( newMode == 9 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            noticeText.setVisibility( View.VISIBLE );
            noticeText.setText( "\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e1c\u0e48\u0e32\u0e19\u0e0a\u0e48\u0e2d\u0e07\u0e17\u0e32\u0e07\u0e19\u0e35\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48E2P\u0e40\u0e27\u0e47\u0e1b\u0e44\u0e0b\u0e14\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19" );
            titleImage
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "pay_thailand_newe2p_tit.png" ) );
            e2pPanel.setVisibility( View.VISIBLE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getNewEasy2PayPlans() );
        } else if ( newMode == 6 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            e2pPanel.setVisibility( View.GONE );
            tabLayout.setVisibility( View.VISIBLE );
            coinInfoLayout.setVisibility( View.GONE );
            detailLayout.removeAllViews();
            populateItems( context, detailLayout, PayPlanStore.getInstance().getGooglePlans() );
        } else if ( newMode == 8 ) {
            cardNumberInput.setVisibility( View.GONE );
            passwordInput.setVisibility( View.GONE );
            topUpSmallButton.setVisibility( View.GONE );
            topUpLargeButton.setVisibility( View.GONE );
            noticeText.setVisibility( View.VISIBLE );
            noticeText.setText( "Coin\u0e40\u0e1b\u0e47\u0e19\u0e2a\u0e01\u0e38\u0e25\u0e40\u0e07\u0e34\u0e19\u0e40\u0e2a\u0e21\u0e37\u0e2d\u0e19\u0e08\u0e23\u0e34\u0e07\u0e08\u0e32\u0e01\u0e04\u0e48\u0e32\u0e22ExampleGame \u0e17\u0e35\u0e48\u0e1c\u0e39\u0e49\u0e40\u0e25\u0e48\u0e19\u0e2a\u0e32\u0e21\u0e32\u0e23\u0e16\u0e19\u0e33\u0e44\u0e1b\u0e0b\u0e37\u0e49\u0e2d\u0e44\u0e2d\u0e40\u0e17\u0e21\u0e42\u0e04\u0e49\u0e15\u0e2a\u0e38\u0e14\u0e04\u0e38\u0e49\u0e21\u0e2b\u0e23\u0e37\u0e2d\u0e40\u0e15\u0e34\u0e21\u0e40\u0e02\u0e49\u0e32\u0e40\u0e01\u0e21\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e41\u0e25\u0e01\u0e40\u0e1b\u0e47\u0e19\u0e40\u0e1e\u0e0a\u0e23\u0e43\u0e0a\u0e49\u0e43\u0e19\u0e40\u0e01\u0e21" );
            titleImage
                    .setBackgroundDrawable( ScreenUtil
                            .drawable( "platform_coin_title.png" ) );
            e2pPanel.setVisibility( View.VISIBLE );
            // Mode 8 is the only branch that hides tabLayout, and every other branch shows it
            // again, so leaving mode 8 brings the tab row back.
            tabLayout.setVisibility( View.GONE );
            coinInfoLayout.setVisibility( View.VISIBLE );
            detailLayout.removeAllViews();
            // coinInfoLayout is re-added each time mode 8 runs; the removeAllViews just above
            // detaches it from its earlier placement, which is needed because adding a view that
            // still has a parent throws IllegalStateException. Mode 8 does not call populateItems,
            // so itemViews keeps the array from the previous mode.
            detailLayout.addView( coinInfoLayout );
        }
    }

    /**
     * Builds the fixed-width 155dp left column of method buttons inside its own ScrollView, so the
     * list can scroll separately from the content. Every button starts in its "_normal" image;
     * switchPayMode then highlights the one of the starting mode.
     */
    private void buildMethodList() {
        {
            // The column is 155dp wide, the same as the ScrollView around it and each button.
            LinearLayout layout = new LinearLayout( context );
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( ScreenUtil
                    .dp( 155 ), LayoutParams.FILL_PARENT );
            lp.leftMargin = ScreenUtil.dp( 0 );
            layout.setLayoutParams( lp );
            layout.setOrientation( LinearLayout.VERTICAL );

            {
                Button button = new Button( context );
                lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 155 ),
                        ScreenUtil.dp( 50 ) );
                button.setLayoutParams( lp );
                button
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "thail_pay_google_normal.png" ) );
                button.setOnClickListener( clickListener );
                googleButton = button;
            }

            {
                Button button = new Button( context );
                // Every button after the first reuses the same 155dp by 50dp LayoutParams object,
                // so changing that object changes the size of all of them.
                button.setLayoutParams( lp );
                button
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "thail_pay_molcard_normal.png" ) );
                button.setOnClickListener( clickListener );
                molCardButton = button;
            }
            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button.setBackgroundDrawable( ScreenUtil
                        .drawable( "pay_platform_coin_normal.png" ) );
                button.setOnClickListener( clickListener );
                platformCoinButton = button;
            }

            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "thail_pay_12call_normal.png" ) );
                button.setOnClickListener( clickListener );
                twelveCallButton = button;
            }

            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "thail_pay_truemoney_normal.png" ) );
                button.setOnClickListener( clickListener );
                trueMoneyButton = button;
            }

            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "thail_pay_zestcard_normal.png" ) );
                button.setOnClickListener( clickListener );
                zestCardButton = button;
            }

            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button.setBackgroundDrawable( ScreenUtil
                        .drawable( "thail_pay_dtac_normal.png" ) );
                button.setOnClickListener( clickListener );
                dtacButton = button;
            }
            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button.setBackgroundDrawable( ScreenUtil
                        .drawable( "thail_pay_easy2pay_normal.png" ) );
                button.setOnClickListener( clickListener );
                easy2PayButton = button;
            }
            {
                Button button = new Button( context );
                button.setLayoutParams( lp );
                button.setBackgroundDrawable( ScreenUtil
                        .drawable( "thail_pay_neweasy2pay_normal.png" ) );
                button.setOnClickListener( clickListener );
                newEasy2PayButton = button;
            }
            /*
             * 将方法列表放在一个独立的ScrollView中去
             */
            ScrollView methodScrollView = new ScrollView( context );
            methodScrollView.setLayoutParams( new LinearLayout.LayoutParams( ScreenUtil
                    .dp( 155 ), LayoutParams.FILL_PARENT ) );

            // 将了那个按钮区域添加进去
            layout.addView( googleButton );
            layout.addView( molCardButton );
            layout.addView( twelveCallButton );
            layout.addView( trueMoneyButton );
            layout.addView( zestCardButton );
            layout.addView( dtacButton );
            layout.addView( easy2PayButton );
            layout.addView( newEasy2PayButton );
            layout.addView( platformCoinButton );
            methodScrollView.addView( layout );
            // Only the scroll bar is hidden; the column still scrolls.
            methodScrollView.setVerticalScrollBarEnabled( false );
            methodScroll = methodScrollView;
        }
    }

    /**
     * Puts all nine method buttons back to their "_normal" images; it does not apply any "_cur"
     * highlight, so a caller that wants one button shown as selected has to set that image
     * afterwards.
     */
    final void resetMethodBackgrounds() {
        googleButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_google_normal.png" ) );
        twelveCallButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_12call_normal.png" ) );
        trueMoneyButton
                .setBackgroundDrawable( ScreenUtil
                        .drawable( "thail_pay_truemoney_normal.png" ) );
        molCardButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_molcard_normal.png" ) );
        zestCardButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_zestcard_normal.png" ) );
        dtacButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_dtac_normal.png" ) );
        easy2PayButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_easy2pay_normal.png" ) );
        newEasy2PayButton.setBackgroundDrawable( ScreenUtil
                .drawable( "thail_pay_neweasy2pay_normal.png" ) );
        platformCoinButton
                .setBackgroundDrawable( ScreenUtil
                        .drawable( "pay_platform_coin_normal.png" ) );
    }

    /**
     * Builds the right-hand content column: an input row, the GEM/COIN tab row and a scrollable
     * item list, inside a white card with 4dp rounded corners and a 1dp light-grey border.
     */
    private void buildPayPanel() {
        LinearLayout layout = new LinearLayout( context );// 布局的框架
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
        layoutParams.leftMargin = ScreenUtil.dp( 17 );
        layoutParams.rightMargin = ScreenUtil.dp( 17 );
        layoutParams.topMargin = ScreenUtil.dp( 8 );
        layoutParams.bottomMargin = ScreenUtil.dp( 8 );
        layout.setLayoutParams( layoutParams );
        layout.setGravity( Gravity.CENTER );
        layout.setOrientation( LinearLayout.VERTICAL );
        {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor( 0xFFFFFFFF );
            drawable.setCornerRadius( ScreenUtil.dp( 4 ) );
            drawable.setStroke( ScreenUtil.dp( 1 ), 0xFFE8E8E8 );
            layout.setBackgroundDrawable( drawable );
        }
        // Holds, left to right, the field column, the small and large top-up buttons and e2pPanel;
        // the mode methods keep only the ones that apply visible.
        LinearLayout inputRow = new LinearLayout( context );// 输入布局
        layoutParams = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                LayoutParams.WRAP_CONTENT );
        layoutParams.topMargin = ScreenUtil.dp( 13 );
        layoutParams.rightMargin = ScreenUtil.dp( 20 );
        inputRow.setGravity( Gravity.CENTER_VERTICAL );
        inputRow.setLayoutParams( layoutParams );
        inputRow.setOrientation( LinearLayout.HORIZONTAL );
        {
            // 第一部分
            LinearLayout card = new LinearLayout( context );// 上布局的框架
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
            lp.weight = 1;
            lp.leftMargin = ScreenUtil.dp( 10 );
            card.setOrientation( LinearLayout.VERTICAL );
            card.setGravity( Gravity.CENTER_VERTICAL );
            card.setLayoutParams( lp );
            {
                EditText field = new EditText( context );
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        ScreenUtil.dp( 32 ) );
                lp.leftMargin = ScreenUtil.dp( 10 );
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor( 0xFFFFFFFF );
                drawable.setCornerRadius( ScreenUtil.dp( 4 ) );
                drawable.setStroke( ScreenUtil.dp( 1 ), 0xFFE8E8E8 );

                // The card number and password fields share the card's white, rounded, bordered
                // style; their hints come from StringLocalizer.
                field.setHint( StringLocalizer.localize( "请输入卡号" ) );
                field.setBackgroundDrawable( drawable );
                field.setLayoutParams( lp );
                field.setGravity( Gravity.CENTER_VERTICAL );
                field.setVisibility( View.VISIBLE );
                cardNumberInput = field;
                card.addView( cardNumberInput );
            }
            {
                EditText field = new EditText( context );
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        ScreenUtil.dp( 32 ) );
                lp.leftMargin = ScreenUtil.dp( 10 );
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor( 0xFFFFFFFF );
                drawable.setCornerRadius( ScreenUtil.dp( 4 ) );
                drawable.setStroke( ScreenUtil.dp( 1 ), 0xFFE8E8E8 );

                field.setHint( StringLocalizer.localize( "请输入密码" ) );
                field.setBackgroundDrawable( drawable );
                field.setLayoutParams( lp );
                field.setGravity( Gravity.CENTER_VERTICAL );
                field.setVisibility( View.VISIBLE );
                passwordInput = field;
                card.addView( passwordInput );
            }
            {
                Button confirm = new Button( context );
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        ScreenUtil.dp( 33 ) );
                lp.weight = 4;
                lp.leftMargin = ScreenUtil.dp( 10 );
                confirm.setLayoutParams( lp );
                confirm
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "pay_thailand_topup_small.png" ) );
                confirm.setGravity( Gravity.CENTER_VERTICAL );
                // The small button starts GONE and the large one VISIBLE, matching the mode 3
                // layout before switchPayMode runs.
                confirm.setVisibility( View.GONE );
                confirm.setOnClickListener( clickListener );
                topUpSmallButton = confirm;
            }
            {
                Button confirm = new Button( context );
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        ScreenUtil.dp( 64 ) );
                lp.weight = 4;
                lp.leftMargin = ScreenUtil.dp( 10 );
                confirm.setLayoutParams( lp );
                confirm
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "pay_thailand_topup_large.png" ) );
                confirm.setGravity( Gravity.CENTER_VERTICAL );
                confirm.setVisibility( View.VISIBLE );
                confirm.setOnClickListener( clickListener );
                topUpLargeButton = confirm;
            }
            {
                LinearLayout e2pLayout = new LinearLayout( context );
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT );
                lp.gravity = Gravity.CENTER;
                e2pLayout.setOrientation( LinearLayout.VERTICAL );
                e2pLayout.setLayoutParams( lp );
                e2pPanel = e2pLayout;

                ImageView image = new ImageView( context );
                lp = new LinearLayout.LayoutParams( ScreenUtil.dp( 80 ),
                        ScreenUtil.dp( 40 ) );
                lp.gravity = Gravity.CENTER;
                image.setLayoutParams( lp );
                titleImage = image;

                TextView notice = new TextView( context );
                lp = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT );
                lp.leftMargin = ScreenUtil.dp( 10 );
                notice.setLayoutParams( lp );
                notice.setTextColor( 0xFF000000 );
                // The notice starts VISIBLE with the same text mode 9 sets; in the starting mode 3
                // it is still not seen because switchPayMode hides e2pPanel.
                notice.setText( "\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19\u0e1c\u0e48\u0e32\u0e19\u0e0a\u0e48\u0e2d\u0e07\u0e17\u0e32\u0e07\u0e19\u0e35\u0e49\u0e17\u0e48\u0e32\u0e19\u0e08\u0e30\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48E2P\u0e40\u0e27\u0e47\u0e1b\u0e44\u0e0b\u0e14\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e33\u0e40\u0e19\u0e34\u0e19\u0e01\u0e32\u0e23\u0e40\u0e15\u0e34\u0e21\u0e40\u0e07\u0e34\u0e19" );
                notice.setVisibility( View.VISIBLE );
                noticeText = notice;

                e2pLayout.addView( titleImage );
                e2pLayout.addView( noticeText );
            }
            inputRow.addView( card );
            inputRow.addView( topUpSmallButton );
            inputRow.addView( topUpLargeButton );
            inputRow.addView( e2pPanel );
        }

        {// 标签布局
            LinearLayout buttonLayout = new LinearLayout( context );
            {
                layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT );
                layoutParams.bottomMargin = ScreenUtil.dp( 10 );
                buttonLayout.setOrientation( LinearLayout.HORIZONTAL );
                buttonLayout.setLayoutParams( layoutParams );
                // tabLayout is the view applyPayMode hides for mode 8 and shows for every other
                // mode.
                tabLayout = buttonLayout;
            }
            {
                // The GEM button is not stored in a field, while the COIN button is kept in
                // coinTabButton; both share the same background image and differ only in label and
                // text colour (orange versus grey).
                Button gemButton = new Button( context );
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, ScreenUtil.dp( 46 ) );
                lp.weight = 1;
                lp.leftMargin = ScreenUtil.dp( 50 );
                lp.rightMargin = ScreenUtil.dp( 50 );
                gemButton.setLayoutParams( lp );
                gemButton.setGravity( Gravity.CENTER );
                gemButton.setText( "GEM" );
                gemButton.getPaint().setFakeBoldText( true );
                gemButton.setTextColor( 0xFFF4700B );
                gemButton
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "network_tool_btn.png" ) );
                gemButton.setOnClickListener( clickListener );
                gemButton.setVisibility( View.VISIBLE );

                buttonLayout.addView( gemButton );
            }
            {
                Button coinButton = new Button( context );
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LayoutParams.FILL_PARENT, ScreenUtil.dp( 46 ) );
                lp.weight = 1;
                lp.leftMargin = ScreenUtil.dp( 50 );
                lp.rightMargin = ScreenUtil.dp( 50 );
                coinButton.setLayoutParams( lp );
                coinButton.setGravity( Gravity.CENTER );
                coinButton.setText( "COIN" );
                coinButton.getPaint().setFakeBoldText( true );
                coinButton.setTextColor( 0xFF737373 );
                coinButton
                        .setBackgroundDrawable( ScreenUtil
                                .drawable( "network_tool_btn.png" ) );
                coinButton.setOnClickListener( clickListener );
                coinButton.setVisibility( View.VISIBLE );

                coinTabButton = coinButton;
                buttonLayout.addView( coinTabButton );
            }
        }
        {
            // buildCoinPanel runs here so coinInfoLayout exists before switchPayMode or
            // applyPayMode(8) can touch it; it is not added to this column.
            buildCoinPanel( context );

            ScrollView detailScrollView = new ScrollView( context );
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT );
            detailScrollView.setLayoutParams( lp );
            // Only the scroll bar is hidden; the list still scrolls.
            detailScrollView.setVerticalScrollBarEnabled( false );
            LinearLayout detailLayout = new LinearLayout( context );
            {
                lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
                        LayoutParams.FILL_PARENT );
                lp.rightMargin = ScreenUtil.dp( 20 );
                lp.topMargin = ScreenUtil.dp( 10 );
                lp.leftMargin = ScreenUtil.dp( 10 );
                detailLayout.setOrientation( LinearLayout.VERTICAL );
                detailLayout.setLayoutParams( lp );
                this.detailLayout = detailLayout;
            }

            // getLayoutParams returns the object set above, so these margins go onto the
            // ScrollView itself: 10dp left and top, 20dp right.
            lp = (android.widget.LinearLayout.LayoutParams) detailScrollView
                    .getLayoutParams();
            lp.rightMargin = ScreenUtil.dp( 20 );
            lp.topMargin = ScreenUtil.dp( 10 );
            lp.leftMargin = ScreenUtil.dp( 10 );
            detailScrollView.addView( detailLayout );

            layout.addView( inputRow );
            layout.addView( tabLayout );
            // The card's order is fixed: input row on top, then the tabs, then the list, which
            // takes the remaining height.
            layout.addView( detailScrollView );
            this.contentLayout = layout;
        }

        // Called last because its branches touch the method buttons, input fields, e2pPanel,
        // noticeText and detailLayout, all of which must already exist.
        switchPayMode( detailLayout );
    }

    /**
     * Appends one PayItemView per ProductItem to main and records them in itemViews. It resets
     * itemViews to null first, so null plans leave it null and add nothing; an empty array gives a
     * zero-length itemViews and no views. It never clears main, so callers remove old items first.
     */
    public void populateItems( Context context, LinearLayout main, ProductItem[] plans ) {
        this.itemViews = null;

        // A labelled block, so break initPlansBtn jumps past the loop straight to the end of the
        // method.
        initPlansBtn:
        {
            if ( plans == null || plans.length < 0 ) {
                break initPlansBtn;
            }

            // Sized to the plan count, so each index from 0 to plans.length - 1 gets exactly one
            // item.
            itemViews = new PayItemView[plans.length];
            for ( int i = 0; i < plans.length; i++ ) {

                ProductItem plan = plans[i];

                // Each item receives this panel as well as the plan's id, title, price, amount and
                // imageName.
                PayItemView item = new PayItemView( this, context, plan.id,
                        plan.title, plan.price,
                        plan.amount, plan.imageName );
                // With three plans and an empty main, the views land at child positions 0, 1 and 2
                // and itemViews[0] to itemViews[2] hold the matching items, so an index into
                // itemViews is also a child index into main.
                main.addView( item.view );

                itemViews[i] = item;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null clears it.
     */
    public void setCallback( PayPanelListener panelListener ) {
        callback = panelListener;
    }

    /**
     * Empty body, so focus changes forwarded here have no effect.
     */
    public void onWindowFocusChanged( boolean hasFocus ) {
    }

}

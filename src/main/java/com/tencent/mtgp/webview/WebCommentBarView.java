/*
 * A bar shown under a web page that lets the user open a comment panel or praise the page, and
 * sends each result to the page's JavaScript. The host must call setActivity, setWebView and
 * setWebViewContext before clicks arrive, because the click listeners and the publish listener
 * read those fields directly. Both buttons check login first. When the user is not logged in, they
 * register a listener that reloads the page with request headers after login, then open the login
 * schema. Praise and comment data reach the page as one single-quoted JSON string, passed to the
 * function named by callbackName.
 */
package com.tencent.mtgp.webview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.bible.falcon.util.StrUtils;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.webview.JSHelper;
import com.tencent.bible.webview.WebViewContext;
import com.tencent.bible.webview.ui.IWebView;
import com.tencent.mtgp.app.base.widget.comment.BaseFloatCommentPanelHelper;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.login.UserInfo;
import com.tencent.mtgp.schema.Jumper;

/**
 * web评论布局
 */
public class WebCommentBarView extends LinearLayout {

    /**
     * Built in setActivity, so setActivity must run before the comment button is clicked.
     */
    private BaseFloatCommentPanelHelper commentPanelHelper;
    private ImageView praiseHeart;
    private TextView commentCount;
    private TextView praiseCount;
    private View praiseView;
    /**
     * Name of the page's JavaScript function that receives the praise and comment JSON.
     */
    private String callbackName;
    private Activity activity;
    /**
     * webview
     */
    private IWebView webView;
    /**
     * webview 上下文
     */
    private WebViewContext webViewContext;
    /**
     * 话题id
     */
    private long topicId;

    public WebCommentBarView(Context context) {
        super(context);
        initViews();
    }

    public WebCommentBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebCommentBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the layout into this view and wires both click targets; every constructor calls it,
     * so the child views exist however the bar is created.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_bar_view, this);
        findViewById(R.id.comment).setOnClickListener(commentClickListener);
        praiseView = findViewById(R.id.praise);
        praiseView.setOnClickListener(praiseClickListener);
        praiseHeart = (ImageView) findViewById(R.id.praise_heart);
        commentCount = (TextView) findViewById(R.id.comment_count);
        praiseCount = (TextView) findViewById(R.id.praise_count);
    }

    View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // A tap that Tools.isDoubleClickWithin(50) reports as a repeat is ignored.
            if (!Tools.isDoubleClickWithin(50)) {
                if (LoginManager.getInstance().isLogined()) {
                    // The draft key is set before show so the panel restores text saved for this
                    // topic; onPublish clears the same key.
                    commentPanelHelper.setDraftKey(String.valueOf(topicId));
                    commentPanelHelper.show();
                } else {
                    // The listener is registered before the login screen opens. On success the
                    // page reloads its original URL with getRequestParams headers so it sees the
                    // new login state; failure does nothing.
                    LoginManager.login(getContext(), new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // 登录成功后,重新加载webview
                            webView.loadUrlWithHeaders(webView.getOriginalUrl(), webViewContext.getRequestParams(webView.getOriginalUrl()));
                        }

                        @Override
                        public void onLoginFailure() {

                        }
                    });
                    // Opens the login screen through the "login" schema using the activity given
                    // to setActivity.
                    Jumper.openSchema(activity, "login");
                }
            }
        }
    };

    View.OnClickListener praiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!Tools.isDoubleClickWithin(50)) {
                // The praise button is disabled while the tap is handled and re-enabled at the end
                // of this same call.
                praiseView.setClickable(false);
                if (LoginManager.getInstance().isLogined()) {
                    UserInfo user = LoginManager.getInstance().getCurrentUserInfo();
                    // The single quotes make the payload reach JavaScript as a string literal,
                    // e.g. nickName "Ann" gives
                    // '{"faceUrl":"…","nickName":"Ann","mUid":"…","isPraise":"true"}'.
                    String json = String.format("'{\"faceUrl\":\"%s\",\"nickName\":\"%s\",\"mUid\":\"%s\",\"isPraise\":\"true\"}'", user.userIcon, user.nickName, user.userId);
                    JSHelper.callJsFunction(webView, callbackName, json);
                } else {
                    LoginManager.login(getContext(), new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            // 登录成功后,重新加载webview
                            webView.loadUrlWithHeaders(webView.getOriginalUrl(), webViewContext.getRequestParams(webView.getOriginalUrl()));
                        }

                        @Override
                        public void onLoginFailure() {

                        }
                    });
                    Jumper.openSchema(activity, "login");
                }
                praiseView.setClickable(true);
            }
        }
    };


    /**
     * Zero shows the plain R.string.comment label instead of a count; any other value, negatives
     * included, is shown as digits, e.g. 12 shows "12".
     */
    public void setCommentNum(int num) {
        if (num == 0) {
            commentCount.setText(R.string.comment);
        } else {
            commentCount.setText(String.valueOf(num));

        }
    }

    /**
     * Same zero rule as setCommentNum, using the R.string.praise label.
     */
    private void setPraiseNum(int num) {
        if (num == 0) {
            praiseCount.setText(R.string.praise);
        } else {
            praiseCount.setText(String.valueOf(num));
        }
    }

    public void setWebView(IWebView webView) {
        this.webView = webView;
    }

    /**
     * Each call creates a new panel helper, so calling again replaces the previous helper and its
     * publish listener.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        commentPanelHelper = new BaseFloatCommentPanelHelper(
                activity);
        commentPanelHelper
                .setPublishListener(new BaseFloatCommentPanelHelper.OnPublishCommentListener() {
                    @Override
                    public void onPublish(String content) {
                        // If no user is logged in at publish time, nothing is sent to the page,
                        // but the panel still collapses and the draft is still cleared.
                        UserInfo user = LoginManager.getInstance().getCurrentUserInfo();
                        if (user != null) {
                            // Only the content is escaped before it goes inside the JSON; the user
                            // fields are inserted as given.
                            content = StrUtils.escape(content);
                            String json = String.format("'{\"faceUrl\":\"%s\",\"nickName\":\"%s\",\"content\":\"%s\",\"mUid\":\"%s\"}'", user.userIcon, user.nickName, content, user.userId);
                            JSHelper.callJsFunction(webView, callbackName, json);
                        }
                        // Collapse, then clear this topic's draft so the published text is not
                        // restored the next time the panel opens.
                        commentPanelHelper.onPanelCollapsed();
                        commentPanelHelper.clearDraft(String.valueOf(topicId));
                    }
                });
    }

    public void setWebViewContext(WebViewContext webViewContext) {
        this.webViewContext = webViewContext;
    }

}

/*
 * Provides a bottom bar for feed detail screens, with a comment entry and a praise toggle.
 * Subclasses supply the data type and fill praiseCount and praised in setPraiseData; bindData then
 * draws the count and a red or gray icon. A praise tap is debounced and requires login. It flips
 * the icon at once and sends a praise or cancel request through PraiseManager. The callback
 * rebinds from data on both success and failure, so the bar ends up matching whatever data holds.
 */
package com.lanvevan.appfeeds.feeddetail.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.manager.UIRequester;
import com.tencent.mtgp.login.LoginListener;
import com.tencent.mtgp.login.LoginManager;
import com.lanvevan.appfeeds.R;
import com.lanvevan.appfeeds.feeddetail.base.manager.PraiseManager;
import com.lanvevan.appfeeds.util.PraiseAnimHelper;

public abstract class BaseBottomView<T> extends FrameLayout implements UIRequester {
    @BindView(R.id.comment)
    public TextView comment;
    @BindView(R.id.praise_layout)
    LinearLayout praiseLayout;
    @BindView(R.id.praise_count)
    TextView tvPraiseCount;
    @BindView(R.id.praise_icon)
    ImageView praiseIcon;

    /**
     * The last non-null item passed to bindData. The praise flow and the callbacks act only while
     * it is set.
     */
    protected T data;
    /**
     * Must be set by setPraiseData, because bindData reads it right after that call. A value of 0
     * shows no number.
     */
    protected int praiseCount;
    protected boolean praised;
    /**
     * The praise target id. Nothing in this class assigns it, so subclasses must set it before a
     * tap.
     */
    protected long targetId;
    /**
     * Stored on every bindData call, even when data is null, and passed back when the callbacks
     * rebind.
     */
    protected long position;
    private PraiseManager praiseManager;

    public BaseBottomView(Context context) {
        super(context);
        init();
    }

    public BaseBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflating must come before ButterKnife.bind, because binding looks up the child views by
        // id. The click listener is attached afterwards, once praiseLayout is non-null.
        LayoutInflater.from(getContext()).inflate(R.layout.base_bottom_view_layout, this);
        ButterKnife.bind(this);
        praiseManager = new PraiseManager();
        praiseLayout.setOnClickListener(praiseClickListener);
    }


    /**
     * 设置hint提示
     */
    public void setText(String text) {
        // Null or empty text falls back to the default hint.
        if (!TextUtils.isEmpty(text)) {
            comment.setText(text);
        } else {
            comment.setText("写评论，最多150字");
        }
    }

    /**
     * Hook called only after a successful praise result, just before the bar is rebound.
     */
    protected void onDataBound(T data) {
    }

    /**
     * Must set praiseCount and praised from the data, because bindData reads both right after this
     * call.
     */
    protected abstract void setPraiseData(T data);

    /**
     * 点赞切换后的子类处理
     */
    protected void onPraiseToggled() {
    }

    /**
     * 接口入口
     */
    public void bindData(T data, long position) {
        this.position = position;
        if (data == null)
            return;
        this.data = data;
        setPraiseData(data);
        //点赞的数量大于0才设置TextView
        if (praiseCount == 0) {
            tvPraiseCount.setText("");
        } else {
            tvPraiseCount.setText("" + praiseCount);
        }

        //默认gray
        if (praised) {
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_red));
            tvPraiseCount.setTextColor(getResources().getColor(R.color.CT0));
        } else {
            praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_gray));
            tvPraiseCount.setTextColor(getResources().getColor(R.color.CT10));
        }
    }

    private long lastClickTime;
    private View.OnClickListener praiseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            long currentTime = System.currentTimeMillis();
            // Taps within two seconds of the last accepted tap are dropped. If a tap is accepted
            // at 10000 ms, a tap at 11500 ms is ignored and one at 12001 ms goes through.
            // lastClickTime starts at 0, so the first tap always passes.
            if (currentTime - lastClickTime > 2 * 1000) {
                lastClickTime = currentTime;
                onPraiseClick(view);
            }
        }
    };

    private UIManagerCallback<Long> praiseCallback = new UIManagerCallback<Long>(this) {
        @Override
        protected void onResult(int resultCode, RequestType requestType, Long praiseCount, Object... args) {
            // A result with no args, or one that arrives after data was cleared, is ignored.
            if (args == null || args.length < 1 || data == null)
                return;

            //回调成功, rebind数据
            onDataBound(data);
            bindData(data, position);
        }

        @Override
        protected void onCodedResult(int resultCode, RequestType requestType, int errorCode, String errorMsg, Object... args) {
            UITools.showToast(errorMsg);

            //回调失败, 重置数据
            bindData(data, position);
        }
    };


    private void onPraiseClick(final View view) {
        LoginManager.login(getContext(), new LoginListener() {
            @Override
            public void onLoginSuccess() {
                //数据仍然还在
                if (data != null) {
                    // The icon changes before the server answers. If the request fails,
                    // onCodedResult rebinds from data to restore it.
                    if (praised) {
                        praiseManager.cancelPraise(targetId, praiseCallback);
                        praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_gray));
                    } else {
                        praiseManager.praise(targetId, praiseCallback);
                        praiseIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_feed_like_red));
                    }
                    PraiseAnimHelper.playPraiseAnimation(praiseIcon);

                    onPraiseToggled();
                }
            }

            @Override
            public void onLoginFailure() {

            }
        });
    }


    public void setCommentOnClickListener(View.OnClickListener listener) {
        comment.setOnClickListener(listener);
    }

    private void setPraiseClickListener(View.OnClickListener listener) {
        praiseLayout.setOnClickListener(listener);
    }


    @Override
    public boolean isFinishing() {
        // Reports finishing only when the hosting context is itself a UIRequester; any other
        // context gives false.
        if (getContext() instanceof UIRequester) {
            return ((UIRequester) getContext()).isFinishing();
        }
        return false;
    }
}

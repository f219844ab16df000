/*
 * Lets a user publish a new photo show, or edit an existing one, with a picture, a title and an
 * optional linked game. onCreate reads intent extras into fields, builds and binds the layout, and
 * sizes the picture area. The picture, title, game and sticker screens report back through
 * onActivityResult under request codes 303 to 306 and update those same fields. publish checks the
 * fields and hands them to PhotoShowPublishManager. Results come through publishCallback and,
 * outside edit mode, also as PhotoShowPbBean events; either path shows a toast, may open a show
 * page, reports the new topic and closes the activity.
 */
package com.tencent.mtgp.show.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.bible.event.EventCenter;
import com.tencent.bible.event.Subscriber;
import com.tencent.bible.router.annotation.Router;
import com.tencent.bible.utils.ImageUtil;
import com.tencent.bible.utils.Tools;
import com.tencent.bible.utils.UITools;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.app.base.business.SelectGameHelper;
import com.tencent.mtgp.app.base.manager.RequestType;
import com.tencent.mtgp.app.base.manager.UIManagerCallback;
import com.tencent.mtgp.app.base.widget.image.MTGPAsyncImageView;
import com.tencent.mtgp.login.LoginManager;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.sticker.DataTransfer;
import com.tencent.mtgp.media.sticker.StickerActivity;
import com.tencent.mtgp.schema.Schemas;
import com.tencent.mtgp.show.R;
import com.tencent.mtgp.show.ReportConstant;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.lanvevan.appfeeds.model.Feed;
import com.lanvevan.appfeeds.model.Topic;
import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;

/**
 * Registers the route that opens this page; its string and boolean keys match K_SHOWGAMENAME,
 * K_SHOW_TITLE_NAME and K_SHOW_PUB_EDIT, which readExtras and readEditTopic read.
 */
@Router(value = "photo_show_publish_edit", longParams = {"show_id", "show_id"},
        stringParams = {"show_game_name", "show_title_name"},
        booleanParams = "show_pub_edit")
public class PhotoShowBasePBActivity extends ActionBarActivity {

    // Opens a new publish page with a picked picture and page parameters; a null context does
    // nothing. If the parameters hold a showId and game name, readPbParams later lets them replace
    // any plain extras.
    public static void launch(Context context, Picture picture, PhotoShowPbParame parame) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PhotoShowBasePBActivity.class);
        intent.putExtra(K_SHOWPIC, picture);
        intent.putExtra(K_SHOW_PB_PAR, parame);
        context.startActivity(intent);
    }

    protected static final String K_SHOWPIC = "show_pic";
    protected static final String K_SHOWID = "show_id";
    protected static final String K_SHOWGAME = "show_game_id";
    protected static final String K_SHOWGAMENAME = "show_game_name";
    protected static final String K_SHOW_TITLE_NAME = "show_title_name";
    // The edit flag and the topic to edit are read only in readEditTopic, and the topic is used
    // only when the flag is true.
    private static final String K_SHOW_PUB_EDIT = "show_pub_edit";
    private static final String K_SHOW_EDIT_TOPIC = "show_edit_topic";
    private static final String K_SHOW_PB_PAR = "PHOTO_SHOW_PB_PARAME";     //晒图话题发表页参数

    public PhotoShowPbParame pbParams;  //晒图话题发表页参数
    protected Picture picture;
    // readExtras sets it to -1 when the extra is absent; a value above 0 fixes the subject, which
    // hides the title entry and decides which page opens after publishing.
    protected long showId;//用于编辑的状态,-1标识没有话题提问id
    // -1 when the intent has none; 0 when the game picker returns without a gameId.
    protected long gameId;
    protected String titleName;
    // An empty or null name means no linked game; the delete button sets it to an empty string.
    protected String gameName;
    // These pixel sizes are loaded in initPublishState and set the picture area's height in
    // adjustPicViewHeight.
    protected int picHeightWide;
    protected int picHeightTall;
    protected int picWidth;
    // Created in initPublishState; publish uses it for both new posts and edits.
    protected PhotoShowPublishManager publishManager;

    @BindView(R.id.show_pb_edit)
    FaceInputEditText showPbEdit;
    @BindView(R.id.show_pb_edit_textview)
    TextView showPbEditTextview;
    @BindView(R.id.show_pb_pic_img)
    MTGPAsyncImageView showPbPicImg;

    @BindView(R.id.show_pb_pic_view)
    RelativeLayout showPbPicView;
    @BindView(R.id.show_pb_game_editview)
    TextView showPbGameEditview;
    @BindView(R.id.show_pb_game_editview_delbtn)
    ImageView showPbGameDelImage;
    @BindView(R.id.show_pb_game_container)
    LinearLayout showPbGameContainer;
    @BindView(R.id.show_pb_pic_img_edit)
    Button showPbPicEdit;
    @BindView(R.id.show_pb_edit_textview_div)
    View div;
    // Set only from the intent. It hides the sticker button, blocks picking a new picture, skips
    // event subscription and selects publishEditMedia.
    protected boolean editMode;
    // Set only when an edited topic is read; it is passed to publishEditMedia.
    protected long topicId;

    // Default height-to-width threshold. viewRatio starts equal to it, and adjustPicViewHeight
    // compares picture shapes against viewRatio.
    protected float picRatio = 0.68f;
    protected float viewRatio = picRatio;

    // Becomes true only when the sticker editor returns a picture whose path differs, ignoring
    // case, from the current one; publishNew receives it.
    protected boolean picChanged = false;

    @Override
    public String getPageName() {
        // Before readIntentData runs, editMode is false, so the publish page name is returned.
        return editMode ? "SHOW_PHOTO_EDIT_PAGE" : "SHOW_PHOTO_PUBLISH_PAGE";
    }

    // Created after the layout is bound, because it wraps showPbGameContainer.
    protected SelectGameHelper gameHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent extras must be read before the layout is built, because initViews uses
        // editMode, showId, titleName and gameName to decide what to show.
        readIntentData();

        initViews();

        initActionBar();

        // measurePicView's delayed task reads picHeightTall and picRatio, which initPublishState
        // loads.
        initPublishState();

        measurePicView();

        gameHelper = new SelectGameHelper(this, showPbGameContainer);
        //添加游戏提示文案
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                gameHelper.showTips();
            }
        }, 500);
    }


    // Sets the layout, binds views with ButterKnife, shows any picture taken from the intent and
    // attaches the click handlers.
    private void initViews() {
        setContentView(R.layout.activity_base_showpb_layout);
        ButterKnife.bind(this);

        showPicture();

        // Edit mode shows the existing title and hides the sticker button. A new post into a fixed
        // subject (showId > 0) hides the title entry and its divider instead.
        if (editMode) {
            showPbEditTextview.setText(titleName);
            showPbPicEdit.setVisibility(View.GONE);
        } else if (showId > 0) {
            showPbEditTextview.setVisibility(View.GONE);
            div.setVisibility(View.GONE);
        }

        // A preset game name marks the game box selected and shows its delete button.
        if (!TextUtils.isEmpty(gameName)) {
            showPbGameEditview.setText(gameName);
            showPbGameContainer.setSelected(true);
            showPbGameDelImage.setVisibility(View.VISIBLE);
        }
        showPbEditTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 304 sends the typed title back to onActivityResult.
                PhotoShowQuestionActivity.launch(PhotoShowBasePBActivity.this, 304);
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            }
        });

        showPbGameEditview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 305 sends the chosen game's name and id back to onActivityResult.
                Schemas.Game.openChooseGame(PhotoShowBasePBActivity.this, 305);
            }
        });
        showPbGameDelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPbGameContainer.setSelected(false);
                // publish sends this empty name as the game; the text resets to the placeholder
                // prompt.
                gameName = "";
                showPbGameEditview.setText("输入关联游戏");
                showPbGameDelImage.setVisibility(View.GONE);
            }
        });
        showPbPicEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStickerPicker();
            }
        });
        showPbPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture area opens the picker only while there is no picture path;
                // pickPicture also refuses in edit mode.
                if (picture == null || TextUtils.isEmpty(picture.path)) {
                    pickPicture();
                }
            }
        });

    }

    private void showPicture() {
        if (picture == null) {
            return;
        }
        // Without a picture the method returns early; otherwise the image view loads picture.path
        // clipped to 640 by 640.
        showPbPicImg.getAsyncOptions().setClipSize(640, 640);
        showPbPicImg.setAsyncImageUrl(picture.path);
    }

    /**
     * 初始化发表界面的状态
     */
    private void initPublishState() {
        publishManager = new PhotoShowPublishManager();
        if (!editMode) {
            // 编辑模式不需要订阅事件
            subscribeEvents();
        }

        // All three dimensions are read as pixel offsets from resources.
        picWidth = getResources().getDimensionPixelOffset(R.dimen.show_pic_width);
        picHeightWide = getResources().getDimensionPixelOffset(R.dimen.show_pic_w_height);
        picHeightTall = getResources().getDimensionPixelOffset(R.dimen.show_pic_h_height);
        // picRatio changes only when both heights are positive and their quotient is strictly
        // between 0.33 and 2; otherwise it stays 0.68.
        if (picHeightWide > 0 && picHeightTall > 0) {
            float ratio = picHeightTall / picHeightWide;
            if (ratio > 0.33f && ratio < 2) {           // given layout's ratio satisfyied
                picRatio = ratio;
            }
        }
    }

    protected void readIntentData() {
        // Order matters: readExtras sets the base values, readEditTopic replaces them from an
        // edited topic, and readPbParams runs last, so its showId and gameName win over both.
        readExtras();

        readEditTopic();

        readPbParams();
    }

    //读取页面参数信息
    private void readPbParams() {
        // Without this extra, showId and gameName keep the values the earlier readers set.
        pbParams = getIntent().getParcelableExtra(K_SHOW_PB_PAR);
        if (pbParams != null) {
            showId = pbParams.showId;
            gameName = pbParams.gameName;
        }
    }

    private void readExtras() {
        // Missing extras give null for the picture and strings, and -1 for both ids.
        picture = getIntent().getParcelableExtra(K_SHOWPIC);
        showId = getIntent().getLongExtra(K_SHOWID, -1);

        titleName = getIntent().getStringExtra(K_SHOW_TITLE_NAME);
        gameId = getIntent().getLongExtra(K_SHOWGAME, -1);
        gameName = getIntent().getStringExtra(K_SHOWGAMENAME);
    }

    // Acts only when edit mode is set and a topic is attached. An imageShow topic supplies its
    // picture, subject name and subject id; otherwise a showSubject topic supplies its cover, name
    // and id. In either case the game comes from topic.extra.
    private void readEditTopic() {
        editMode = getIntent().getBooleanExtra(K_SHOW_PUB_EDIT, false);
        Topic topic = getIntent().getParcelableExtra(K_SHOW_EDIT_TOPIC);

        if (editMode && topic != null) {
            if (topic.base != null && topic.base.imageShow != null) {
                com.lanvevan.appfeeds.model.Picture tpicture = topic.base.imageShow.picture;
                if (tpicture != null) {
                    // The feed picture becomes the media Picture type, with its URL used as the
                    // path.
                    picture = new Picture(tpicture.url, tpicture.width, tpicture.height);
                }
                if (topic.base.imageShow.subject != null) {
                    titleName = topic.base.imageShow.subject.name;
                    showId = topic.base.imageShow.subject.id;
                }
                topicId = topic.base.topicId;
            } else if (topic.base != null && topic.base.showSubject != null) {
                com.lanvevan.appfeeds.model.Picture tpicture = topic.base.showSubject.cover;
                if (tpicture != null) {
                    picture = new Picture(tpicture.url, tpicture.width, tpicture.height);
                }
                titleName = topic.base.showSubject.name;
                showId = topic.base.showSubject.id;
                topicId = topic.base.topicId;
            }

            if (topic.extra != null && topic.extra.game != null) {
                gameId = topic.extra.game.id;
                gameName = topic.extra.game.name;
            }

        }
    }

    private void initActionBar() {

        this.setActionBarTitle("晒图发表");

        // The action bar's text button is the only trigger of publish in this class.
        addTextAction(getString(R.string.publish_btn_title), new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发表按钮点击事件
                publish();
            }
        });
    }

    // Opens the sticker editor with a one-item list starting at index 0 under request code 306;
    // with no picture nothing opens.
    private void openStickerPicker() {
        ArrayList<Picture> pictures = new ArrayList<Picture>(0);
        if (picture != null) {
            pictures.add(picture);
            StickerActivity.startWithPictures(this, pictures, 0, 306);
        }
    }

    private void pickPicture() {
        if (!editMode) {// 编辑状态下，不允许编辑图片
            // Asks the picker for a single picture under request code 303.
            PhotoPickerActivity.showForChoosePicture(this, 1, 303);
        }
    }

    private void measurePicView() {
        // Runs 20 ms later, and only when the picture area has a width above 0; otherwise
        // viewRatio keeps its value.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                int width = showPbPicView.getWidth();
                if (width > 0) {
                    // Example: picHeightTall 600 over width 1000 gives 0.6, which lies inside
                    // (0.33, 2), so viewRatio is then set to picRatio; width 200 gives 3.0, which
                    // stays.
                    viewRatio = (picHeightTall * 1.0f) / width;

                    if (viewRatio > 0.33f && viewRatio < 2) {           // given layout's ratio satisfyied
                        viewRatio = picRatio;
                    }
                }
            }
        }, 20);
    }

    // Chooses the picture area's height from the image shape. Example with viewRatio 0.68: a
    // 1000x500 image gives 0.5, below the threshold, so the wide height and centre crop are used;
    // an 800x600 image gives 0.75, so the tall height is used. A zero width or height changes
    // nothing.
    private void adjustPicViewHeight(int width, int height) {
        // adjust image and layout's height
        if (width > 0 && height > 0) {
            // The cast holds only while showPbPicView's parent is a RelativeLayout; other layout
            // params would throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) showPbPicView.getLayoutParams();
            if ((height * 1.0f / width) < viewRatio) {
                layoutParams.height = picHeightWide;
                showPbPicImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else {
                layoutParams.height = picHeightTall;
            }

            showPbPicView.setLayoutParams(layoutParams);
        }
    }


    // Receives publishManager results on a UIManagerCallback tied to this activity; both handlers
    // do nothing once the activity is finishing.
    protected UIManagerCallback publishCallback = new UIManagerCallback(this) {

        @Override
        protected void onResult(int cmd, RequestType type, Object rsp, Object... args) {
            if (!isFinishing()) {
                dismissLoading();
                UITools.showToast("发表成功");
                // Only command 1133 with a Feed as its first argument leads to navigation and
                // reporting; any other result still shows the success toast and closes the page.
                if (cmd == 1133 && args != null && args.length > 0) {
                    Object obj = args[0];
                    if (obj != null && obj instanceof Feed) {
                        Feed feed = (Feed) obj;
                        if (feed != null && feed.topic != null && feed.topic.base != null && feed.topic.base.imageShow != null
                            && feed.topic.base.imageShow.subject != null) {
                            // With a fixed subject the new topic's detail page opens; otherwise
                            // the photo show home opens for the feed's subject id.
                            if(showId > 0){
                                //打开定向话题详情页面
                                Schemas.ModuleShow.openPhotoShowDetails(PhotoShowBasePBActivity.this, showId,
                                        feed.topic.base.topicId, feed.topic.base.imageShow.subject.name);
                            } else {
                                Schemas.ModuleShow.openPhotoShowHome(PhotoShowBasePBActivity.this, feed.topic.base.imageShow.subject.id);
                            }

                            reportComment(feed.topic.base.topicId);   //上报话题
                        }
                    }
                }
                // The page closes 50 ms later whatever the command was.
                finishDelayed();
            }
        }

        @Override
        protected void onCodedResult(int cmd, RequestType type, int retCode, String errMsg, Object... args) {
            // After the base class's handling, the server message is shown, or a generic failure
            // toast when it is empty.
            super.onCodedResult(cmd, type, retCode, errMsg, args);
            if (!isFinishing()) {
                dismissLoading();
                if (TextUtils.isEmpty(errMsg)) {
                    UITools.showToast("发表失败");
                } else {
                    UITools.showToast(errMsg);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Unregisters in both modes, though only non-edit mode registered in initPublishState.
        unsubscribeEvents();
        super.onDestroy();
    }

    protected void publish() {
        // When not logged in, the login screen starts and publish returns; this code does not
        // retry the publish afterwards.
        if (!LoginManager.getInstance().isLogined()) {
            LoginManager.startLogin(this, null);
            return;
        }

        // A title is required only when no subject id is set; showId > 0 publishes without one.
        if (showId <= 0 && TextUtils.isEmpty(titleName)) {
            if (showId <= 0 && TextUtils.isEmpty(titleName)) {
                UITools.showToast("请输入标题");
                return;
            }
        }

        // Edit mode may publish without a local picture path, while a new post needs one; each
        // accepted call shows loading until a result handler dismisses it.
        if (editMode || (picture != null && !TextUtils.isEmpty(picture.path))) {
            showDefaultLoading();
            if (editMode) {
                publishManager.publishEditMedia(this, showId, titleName, gameName, gameId,
                        picture, topicId, publishCallback);
            } else {
                publishManager.publishNew(this, showId, titleName, gameName, picture, picChanged, publishCallback);
            }
            // The click is reported only when a publish request was actually started.
            ReportConstant.report("SHOW_PHOTO_EDITPIC_PAGE", "PUBLISH_CLICK");
        } else {
            UITools.showToast("请添加图片");
        }

    }

    private void subscribeEvents() {
        // Registers pbSubscriber for PhotoShowPbBean events through the shared EventCenter.
        EventCenter.getInstance().register(pbSubscriber, PhotoShowPbBean.class);
    }

    private void unsubscribeEvents() {
        EventCenter.getInstance().unregister(pbSubscriber);
    }

    // Outside edit mode, publish outcomes also arrive as PhotoShowPbBean events. A non-null feed
    // means success; a null feed shows errorMsg or a generic failure toast; a null bean only
    // dismisses loading.
    private Subscriber<PhotoShowPbBean> pbSubscriber = new Subscriber<PhotoShowPbBean>() {
        @Override
        public void onEvent(PhotoShowPbBean bean) {
            if (isFinishing()) {
                return;
            }
            dismissLoading();
            if (bean != null) {
                if (bean.feed != null) {
                    UITools.showToast("发表成功");
                    // Edit results (isEdit true) only show the toast and close, with no navigation
                    // or report.
                    if (!bean.isEdit && bean.feed != null && bean.feed.topic != null && bean.feed.topic.base != null
                            && bean.feed.topic.base.imageShow != null && bean.feed.topic.base.imageShow.subject != null) {
                        if(showId > 0){
                            //打开定向话题详情页面
                            Schemas.ModuleShow.openPhotoShowDetails(PhotoShowBasePBActivity.this, showId,
                                    bean.feed.topic.base.topicId, bean.feed.topic.base.imageShow.subject.name);
                        } else {
                            Schemas.ModuleShow.openPhotoShowHome(PhotoShowBasePBActivity.this, bean.feed.topic.base.imageShow.subject.id);
                        }

                        reportComment(bean.feed.topic.base.topicId);   //上报话题
                    }
                    finishDelayed();
                } else {
                    if (TextUtils.isEmpty(bean.errorMsg)) {
                        UITools.showToast("发表失败");
                    } else {
                        UITools.showToast(bean.errorMsg);
                    }
                }
            }
        }
    };

    private void finishDelayed() {
        // Finishes the activity after 50 ms; both success paths call it.
        this.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 50);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: uses the first non-empty path whose measured size is not zero. Example:
        // ["", "a.jpg" at 0x0, "b.jpg" at 800x600] skips the first two and keeps b.jpg at 800x600.
        if (requestCode == 303) {
            if (resultCode == RESULT_OK) {

                ArrayList<String> pathList = data.getStringArrayListExtra("picture_array");
                if (pathList == null) {
                    finish();
                    return;
                }

                for (String path : pathList) {
                    if (!TextUtils.isEmpty(path)) {
                        Picture newPicture = new Picture(path);
                        ImageUtil.Size size = ImageUtil.getImageSize(path);
                        // A null size keeps the picture with the width and height Picture(path)
                        // gave it, and that picture is still used.
                        if (size != null) {
                            if (size.width == 0 || size.height == 0) {
                                continue;
                            } else {
                                newPicture.width = size.width;
                                newPicture.height = size.height;
                            }
                        }
                        picture = newPicture;
                        adjustPicViewHeight(picture.width, picture.height);
                        showPicture();

                        // Returning here keeps the page open with one picture; any other outcome,
                        // including a cancelled picker, falls through to finish.
                        return;
                    }
                }

            }
            //没有选到可用的图片则关闭页面
            finish();
        } else if (requestCode == 304) {
            if (resultCode == RESULT_OK) {
                String title = data.getStringExtra("TITLE_STR");
                showPbEditTextview.setText(title);
                // A null title is stored as an empty string, while the text view receives the raw
                // value.
                titleName = title == null ? "" : title;
            }
        } else if (requestCode == 305) {
            // The keyboard is hidden for every result from the game picker, cancelled or not.
            Tools.hideSoftInputFromFocus(this);
            if (resultCode == RESULT_OK) {
                gameName = data.getStringExtra("gameName");
                if (!TextUtils.isEmpty(gameName)) {
                    showPbGameContainer.setSelected(true);
                    showPbGameDelImage.setVisibility(View.VISIBLE);
                }
                showPbGameEditview.setText(gameName);
                // gameId falls back to 0 when the extra is missing.
                gameId = data.getLongExtra("gameId", 0);
            }
        } else if (requestCode == 306) {
            if (resultCode == RESULT_OK) {
                // The sticker editor hands back its pictures through DataTransfer instead of the
                // intent; only the first is used.
                ArrayList<Picture> pictures = DataTransfer.takePictures();
                if (pictures != null && pictures.size() > 0) {
                    Picture p = pictures.get(0);
                    if (p != null) {
                        // picChanged stays false when there was no earlier picture or the paths
                        // match apart from case.
                        if (picture != null && !picture.path.equalsIgnoreCase(p.path)) {
                            picChanged = true;
                        }
                        picture = p;
                        showPicture();// 显示
                    }
                }
            }
        }
    }



    // Sends a COMMENT behaviour event: topic_id is showId, algorithm_id comes from pbParams or is
    // 0, topic_type is 10, and comment_id is the new topic's id passed in.
    private void reportComment(long commentId){
        ReportManager.getUserBehaviorReportAgent().startEventWithProperties(this, "COMMENT",
                ReportManager.PropertiesBuilder.create()
                        .putLong("topic_id", showId)
                        .putLong("algorithm_id", pbParams == null ? 0L : pbParams.algorithmId)
                        .putInt("topic_type", 10)
                        .putLong("comment_id", commentId)
                        .build()
        );
    }

}

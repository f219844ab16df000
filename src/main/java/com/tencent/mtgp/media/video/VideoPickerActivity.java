/*
 * Lets the user pick one local video. It loads all videos through MediaPickerManager, shows them
 * in a grid, and offers album switching through AlbumListActivity (request 104) and editing
 * through VideoEditActivity (request 105). mediaGroups holds the loaded groups with an all-videos
 * entry inserted at index 0. albumList is built from mediaGroups for the album screen, and
 * currentAlbumIndex marks which group the grid shows. A tap moves on only if the video fits the
 * configured duration and size limits. When editing returns OK, the edited VideoInfo goes back to
 * the caller in a one-item list.
 */
package com.tencent.mtgp.media.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.amc.annotation.ModuleApi;
import com.tencent.mtgp.app.AppConfig;
import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.AlbumInfo;
import com.tencent.mtgp.media.photo.AlbumListActivity;
import com.tencent.mtgp.media.photo.view.MediaPickerManager;
import com.tencent.mtgp.media.video.edit.VideoEditActivity;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 视频选择器
 */
@ModuleApi
public class VideoPickerActivity extends ActionBarActivity implements View.OnClickListener {

    @ModuleApi
    public static final String EXTRA_KEY_VIDEO_PATH = "video_path"; //视频的输出参数

    private TextView cancelButton;
    private GridView gridView;
    private VideoGridAdapter adapter;
    /**
     * Index into mediaGroups. Once loading finishes, 0 is the all-videos group.
     */
    private int currentAlbumIndex = 0;//当前相册索引
    private ArrayList<AlbumInfo> albumList = new ArrayList<AlbumInfo>(); //相册列表

    private List<Map.Entry<String, List<VideoInfo>>> mediaGroups = new ArrayList<Map.Entry<String, List<VideoInfo>>>(); // 相册分组信息

    /**
     * Both limits are set in loadVideos. Until then they are zero.
     */
    private int maxDurationMs;
    private long maxSizeBytes;


    @ModuleApi
    public static void show(Activity context, int requestCode) {
        if (context != null) {
            context.startActivityForResult(new Intent(context, VideoPickerActivity.class), requestCode);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentMode(CONTENT_MODE_BELOW_ACTION_BAR);
        setContentView(R.layout.local_picpicker_activity);

        // These two calls set up the action bar and find the grid; gridView
        // must exist before setAdapter below.
        initActionBar();
        initGridView();

        adapter = new VideoGridAdapter();
        adapter.setOnVideoItemClickListener(itemClickListener);
        gridView.setAdapter(adapter);

        gridView.setOnScrollListener(
                new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                        // A fling suspends thumbnail loading. Any other state clears the flag and
                        // refreshes the grid, so the visible cells load their thumbnails.
                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                            //to avoid stuck on rendering image
                            if (adapter != null)
                                adapter.setScrolling(true);
                        } else {
                            if (adapter != null) {
                                adapter.setScrolling(false);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    }
                });

        loadVideos();
    }

    private void initActionBar() {
        setTitle(R.string.video_picker_title);
        cancelButton = addTextAction("取消", this);
        if (cancelButton != null) {
            cancelButton.setTextColor(getResources().getColor(R.color.CT8));
        }
        inflateLeftButton(R.layout.local_picpicker_left_button);
        setOnLeftButtonClickListener(new ActionBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(final ActionBar actionBar, View view) {
                // Opens the album list for request 104, passing the current albums and selection.
                // The chosen position comes back in onActivityResult.
                AlbumListActivity.start(VideoPickerActivity.this, 104, albumList, currentAlbumIndex);
            }
        });
    }

    private void initGridView() {
        gridView = (GridView) findView(R.id.pic_grid);
        // The shared layout's bottom action bar is hidden for this picker.
        findViewById(R.id.bottom_action_bar).setVisibility(View.GONE);
    }

    private void showEmptyTips() {
        // A ViewStub can be inflated once. This method is called only from the load callback's
        // empty branch.
        ViewStub stub = (ViewStub) findViewById(R.id.empty_tips_view);
        stub.inflate();
    }


    @Override
    public String getPageName() {
        return "MEDIA_VIDEO_PICKER_PAGE";
    }


    private void loadVideos() {
        // 读取上传大小与时长限制
        maxSizeBytes = AppConfig.VideoUploadConfig.getUploadSize();
        // The upload time limit is multiplied by 1000 so it can be compared against
        // VideoInfo.duration in milliseconds.
        maxDurationMs = AppConfig.VideoUploadConfig.getUploadTime()*1000;
        showLoading(getString(R.string.pic_picker_loading));
        MediaPickerManager.loadVideos(this, new MediaPickerManager.OnLoadMediaListener<VideoInfo>() {
            @Override
            public void onMediaLoaded(List<VideoInfo> full, List<Map.Entry<String, List<VideoInfo>>> mediaGroups) {
                dismissLoading();
                // The grid is filled only when the full list is non-empty and groups exist.
                // Otherwise the empty-tips stub is inflated.
                if (full != null && mediaGroups != null && full.size() > 0) {
                    VideoPickerActivity.this.mediaGroups = mediaGroups;
                    // Adopts the loader's group list and puts an all-videos entry keyed "#@ALL"
                    // first. Index 0 therefore selects every video, and the loader's groups shift
                    // up by one.
                    Map.Entry<String, List<VideoInfo>> all = new AbstractMap.SimpleEntry<String, List<VideoInfo>>("#@ALL", full);
                    VideoPickerActivity.this.mediaGroups.add(0, all);
                    currentAlbumIndex = 0;
                    adapter.setData(full);
                    buildAlbumList();
                } else {
                    showEmptyTips();
                }
            }
        });
    }

    private void buildAlbumList() {
        if (mediaGroups != null) {
            for (int i = 0; i < mediaGroups.size(); i++) {
                Map.Entry<String, List<VideoInfo>> group = mediaGroups.get(i);
                if (group != null) {
                    // The cast requires each group's list to be an ArrayList. Groups that are
                    // empty, or whose first video has no path, get no album entry, yet album.index
                    // keeps each added group's position in mediaGroups.
                    ArrayList<VideoInfo> list = (ArrayList<VideoInfo>) group.getValue();
                    if (list != null && list.size() > 0) {
                        VideoInfo info = list.get(0);
                        if (info != null && !TextUtils.isEmpty(info.path)) {
                            AlbumInfo album = new AlbumInfo();
                            album.path = info.getThumbnail();
                            album.index = i;
                            album.count = list.size();
                            album.name = group.getKey();
                            if ("#@ALL".equals(album.name)) {
                                album.name = getString(R.string.pic_picker_all_video);
                            } else {
                                // Other groups are named from the first video's album field, or
                                // else from the file name derived from the group key.
                                album.name = !TextUtils.isEmpty(info.album) ? info.album : MediaPickerManager.getFileName(album.name);
                            }
                            albumList.add(album);
                        }
                    }
                }
            }
        }
    }

    private VideoGridAdapter.IOnVideoItemClickListener itemClickListener = new VideoGridAdapter.IOnVideoItemClickListener() {
        @Override
        public void onItemClick(VideoInfo info, int position) {
            if (info != null) {
                // Both limits are inclusive. The toast rounds down: a 300000 ms limit reads as 5
                // minutes and 104857600 bytes as 100 MB, while a 90000 ms limit reads as 1 minute.
                if (info.duration <= maxDurationMs && info.size <= maxSizeBytes) {
                    VideoEditActivity.show(VideoPickerActivity.this, info.path, 105);
                } else {

                    int timeCut = maxDurationMs / 1000 / 60;
                    long sizeCut = maxSizeBytes / 1024 / 1024;
                    showToastShort(String.format("只能选择%1$s分钟以内%2$sMB以下的视频", timeCut, sizeCut));
                    // An over-limit tap is also reported as a user behaviour event.
                    ReportManager.getUserBehaviorReportAgent()
                            .startExposure(VideoPickerActivity.this, "EVENT_ID_MEDIA_EXCEED_VIDEO_CLICK");

                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 相册列表
        if (requestCode == 104) {
            // Cancelling the album list cancels the whole picker.
            if (resultCode == RESULT_CANCELED) {
                setResult(RESULT_CANCELED);
                super.finish();
            } else if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The returned position indexes mediaGroups directly. Choosing the group already
                // shown skips the reload.
                int albumPosition = data.getIntExtra("album_list_activity_position", currentAlbumIndex);
                if (currentAlbumIndex != albumPosition) {
                    Map.Entry<String, List<VideoInfo>> entry = mediaGroups.get(albumPosition);
                    adapter.setData(entry.getValue());
                    // Scrolls back to the top, since the new group's list replaces the old one.
                    gridView.setSelection(0);
                    currentAlbumIndex = albumPosition;
                }
            }
        }else if(requestCode == 105){ //视频编辑返回
            // Any other result from the editor leaves the picker open for another choice.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }

                Intent it = new Intent();
                // Without a saved video that has a path, the result is still OK but carries no
                // video extra.
                VideoInfo save = (VideoInfo) data.getSerializableExtra("preview_video_info");
                if(save!=null && !TextUtils.isEmpty(save.path)){
                    ArrayList<VideoInfo> videolist = new ArrayList<VideoInfo>();
                    videolist.add(save);
                    it.putExtra(EXTRA_KEY_VIDEO_PATH, videolist);
                }
                setResult(RESULT_OK, it);
                finish();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view == cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Default back handling runs first, then the album list is started for request 104.
        AlbumListActivity.start(this, 104, albumList, currentAlbumIndex);
    }
}

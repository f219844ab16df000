/*
 * Extends the photo picker so that it also lists videos. It starts the picture and video loads
 * separately and merges their results once both have reported back. A tapped picture goes to the
 * parent's handling. A tapped video is checked against the upload limits and then opened in the
 * edit screen with request code 105. The result returned to the caller is either the chosen
 * pictures or a one-item video list.
 */
package com.tencent.mtgp.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.mtgp.app.AppConfig;
import com.tencent.mtgp.media.photo.AlbumInfo;
import com.tencent.mtgp.media.photo.PhotoPickerActivity;
import com.tencent.mtgp.media.photo.view.Picture;
import com.tencent.mtgp.media.video.VideoInfo;
import com.tencent.mtgp.media.video.edit.VideoEditActivity;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 图片和视频选择器
 */

public class MediaPickerActivity extends PhotoPickerActivity{

    /**
     * Counts load callbacks, failed ones included; the merge runs when the count reaches exactly
     * 2, one for each load started in l().
     */
    private int loadCount = 0;

    private List<MediaData> mediaList = new ArrayList<>();

    private List<Map.Entry<String, List<MediaData>>> folderList = new ArrayList<>();

    /**
     * In milliseconds: the upload config's seconds times 1000, for example 300 gives 300000.
     */
    private int videoMaxDuration;

    /**
     * Compared directly with VideoInfo.size and shown to the user in MB after dividing by 1024
     * twice.
     */
    private long videoMaxSize;

    private MediaAdapter adapter;

    /**
     * Passed on to the edit screen; defaults to 300000 when the launching intent has no extra.
     */
    private int videoCutTime;

    /**
     *  开始媒体选择界面
     * @param activity 当前Activity
     * @param requestCode 启动的requestCode
     * @param picturesInputList 已选择的图片列表
     * @param maxChoiceCount 最大可选择数
     * @param videoCutTime 当前选择视频的截取时长
     */
    public static void launch(Activity activity, int requestCode, ArrayList<Picture> picturesInputList, int maxChoiceCount, long videoCutTime){
        Intent intent = a(activity, MediaPickerActivity.class,picturesInputList, maxChoiceCount, false);
        // Narrowed from long to int to fit the int extra that onCreate reads; values beyond the
        // int range wrap around.
        intent.putExtra("video_cut_time", (int) videoCutTime);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoMaxSize = AppConfig.VideoUploadConfig.getUploadSize();
        videoMaxDuration = AppConfig.VideoUploadConfig.getUploadTime() * 1000;
        if(getIntent() != null){
            videoCutTime = getIntent().getIntExtra("video_cut_time", 300000);
        }
    }

    @Override
    protected BaseMediaAdapter d(boolean showCamera){
        // The showCamera flag is passed on as MediaAdapter's multiSelect argument.
        adapter = new MediaAdapter(this,showCamera);
        return adapter;
    }

    @Override
    protected void l(){
        // The two loads run independently, and either may report first; both feed the same
        // onMediaLoaded counter.
        MediaPickerManager.loadPictures(this, new MediaPickerManager.OnLoadMediaListener<MediaData>() {
            @Override
            public void onMediaLoaded(List<MediaData> data, List<Map.Entry<String, List<MediaData>>> containers) {
                MediaPickerActivity.this.onMediaLoaded(data,containers);
            }
        });
        MediaPickerManager.loadVideos(this, new MediaPickerManager.OnLoadMediaListener<MediaData>() {
            @Override
            public void onMediaLoaded(List<MediaData> data, List<Map.Entry<String, List<MediaData>>> containers) {
                MediaPickerActivity.this.onMediaLoaded(data,containers);
            }
        });
    }

    @Override
    protected AlbumInfo a(int index, String key, MediaData albumValues, int size){
        AlbumInfo info = null;

        if(albumValues != null){
            if(albumValues.isPicture()){
                info = super.a(index,key,albumValues, size);
            }else if(albumValues.isVideo()){
                VideoInfo videoInfo = albumValues.getData();
                if(videoInfo != null && !TextUtils.isEmpty(videoInfo.path)){
                    info = new AlbumInfo();
                    info.path = videoInfo.getThumbnail();
                    info.index = index;
                    info.count = size;
                    info.name = key;
                    if("#@ALL".equals(info.name)){
                        info.name = getString(R.string.pic_picker_all_video);
                    }else{
                        // When the album field is empty the label is the last path segment, for
                        // example the key /sdcard/DCIM/Camera gives Camera.
                        info.name = TextUtils.isEmpty(videoInfo.album) ? MediaPickerManager.getFolderName(info.name) : videoInfo.album;
                    }
                }
            }
        }

        return info;
    }

    @Override
    protected void a(int position, View convertView){
        if(adapter != null){
            MediaData data = adapter.getItem(position);
            if(data != null){
                if(data.isPicture()){
                    super.a(position, convertView);

                }else if(data.isVideo()){

                    // Pictures and videos cannot be mixed: if any picture is already chosen, the
                    // message is shown and the video tap is ignored.
                    List<Picture> chosenList = m();
                    if(chosenList != null && chosenList.size() > 0){
                        a((CharSequence) "不能同时选择图片或者视频");
                        return;
                    }

                    VideoInfo videoInfo = data.getData();

                    if(videoInfo != null){
                        // Either limit is enough to refuse the video. For example, a 300000 ms
                        // limit shows 5 minutes and a 104857600 limit shows 100 MB; integer
                        // division truncates, so 90000 ms would show 1.
                        if(videoInfo.duration > videoMaxDuration || videoInfo.size > videoMaxSize){
                            int minutes = videoMaxDuration / 1000 / 60;
                            long mb = videoMaxSize / 1024 /1024;
                            b(String.format("只能选择%1$s分钟以内%2$sMB以下的视频",minutes, mb),Toast.LENGTH_SHORT);
                            ReportManager.getUserBehaviorReportAgent().startExposure((IExposureableUI) this, "EVENT_ID_MEDIA_EXCEED_VIDEO_CLICK");
                            return;
                        }
                        // Request code 105 is matched in onActivityResult to return the edited
                        // video.
                        VideoEditActivity.a(this,videoInfo.path,videoCutTime, 105);
                    }
                }
            }
        }
    }

    @Override
    protected void a(int pictureFrom, ArrayList<Picture> chosenList){
        // Returns the chosen pictures, and where they came from, to the caller and closes the
        // picker.
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("extra_key_selected_pics", chosenList);
        intent.putExtra("picture_from", pictureFrom);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen that carries data closes the picker. The
        // result is RESULT_OK even when the video is missing or has an empty path; in that case
        // the intent simply has no video_path extra.
        if(requestCode == 105 && resultCode == RESULT_OK && data != null){
            Intent intent = new Intent();
            Intent i = data;
            VideoInfo video = (VideoInfo) i.getSerializableExtra("preview_video_info");
            if(video != null && !TextUtils.isEmpty(video.path)){
                intent.putExtra("video_path", toVideoList(video));
            }
            setResult(RESULT_OK,intent);
            finish();
        }
    }

    /**
     * Wraps one video in a list for the video_path extra; a null video gives an empty list.
     */
    protected ArrayList<VideoInfo> toVideoList(VideoInfo video) {
        ArrayList<VideoInfo> list = new ArrayList<>();
        if(video != null){
            list.add(video);
        }
        return list;
    }

    /**
     * Called on the thread ThreadPool.runOnUiThread posts to; both loads append here. A null list
     * from a failed load is skipped but still counts as reported back.
     */
    private void onMediaLoaded(List<MediaData> data, List<Map.Entry<String, List<MediaData>>> containers){
        if(data != null){
            mediaList.addAll(data);
        }
        if(containers != null){
            folderList.addAll(containers);
        }
        // A call with null lists still counts. For example, pictures report 10 items and the count
        // becomes 1 with no sort; the video callback then raises it to 2 and triggers the merge.
        loadCount++;
        if(loadCount == 2){
            // Each load is sorted only within itself, so the combined list is sorted again to
            // interleave pictures and videos newest first.
            Collections.sort(mediaList, new MediaData.DateAddedComparator());
            Collections.sort(folderList, new MediaData.DirsDateAddedComparator());
            // Hands the merged, sorted items and folders to the parent picker to display.
            a(mediaList, folderList);
        }
    }

}

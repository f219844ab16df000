/*
 * Keeps a rich-content list and a BaseContentAdapter for a recycler view controller, and drives
 * the adapter's shared video player through the lifecycle. initContent runs on create, video is
 * paused on pause, and on destroy the full-screen listener is removed and playback released before
 * the base teardown. convertToContentData turns rich text into row data, and updateContent refills
 * the list in place and refreshes the adapter. adapter is not assigned here; while it is null, the
 * video calls and updateContent do nothing.
 */
package com.lanvevan.appfeeds.feeddetail.base.richcontent;

import android.text.TextUtils;

import com.tencent.bible.controller.RecyclerViewController;
import com.tencent.mtgp.richtext.base.AbsRichText;
import com.tencent.mtgp.richtext.image.Image;
import com.tencent.mtgp.richtext.outlink.Outlink;
import com.lanvevan.appfeeds.R;

import java.util.ArrayList;
import java.util.List;

public class BaseRichContentController extends RecyclerViewController {

    /**
     * Refilled in place by updateContent, never replaced.
     */
    protected List<BaseRichContentData> contentList = new ArrayList<>();
    protected BaseContentAdapter adapter;


    protected void initContent(){
    }


    @Override
    protected void onDestroy() {
        if(adapter != null){
            adapter.unregisterFullScreenListener();
            // releaseVideo calls releasePlay, which here frees the player as the controller is
            // destroyed.
            adapter.releaseVideo();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initContent();
    }


    @Override
    protected void onPause() {
        super.onPause();
        pauseVideo();
    }

    public void pauseVideo() {
        if (adapter != null) {
            adapter.pauseVideo();
        }
    }


    /**
     * Returns null for a null list. Null items, images with an empty URL, and outlinks whose type
     * is not 0, 1 or 2 are dropped. One divider is always appended, so [text, image without URL,
     * outlink of type 1] gives view types 2 and 7 plus the divider, and an empty list gives only
     * the divider.
     */
    public static List<BaseRichContentData> convertToContentData(List<AbsRichText> richTextList){

        if(richTextList == null){
            return  null;
        }

        List<BaseRichContentData> results = new ArrayList<>();
        for(int i = 0; i < richTextList.size(); i++){
            AbsRichText absRichText = richTextList.get(i);
            if(absRichText != null) {
                // maps the rich text type to the adapter's view type
                switch (absRichText.getType()){
                    case 0:
                        results.add(new ContentItemData(absRichText, null, 2));
                        break;
                    case 3:
                        results.add(new ContentItemData(absRichText, null, 4));
                        break;
                    case 2:
                        // The cast assumes every type-2 item is an Outlink.
                        Outlink outlink = (Outlink) absRichText;
                        if(outlink.type == 0){
                            results.add(new ContentItemData(absRichText, null, 5));
                        }else if(outlink.type == 1 ||
                                outlink.type == 2){
                            results.add(new ContentItemData(absRichText, null, 7));
                        }
                        break;
                    case 1:
                        Image image = (Image) absRichText;
                        if(image != null && !TextUtils.isEmpty(image.getUrl())) {
                            results.add(new ContentItemData(absRichText, null, 3));
                        }
                        break;
                    // -1 and every unlisted type become view type 8, the unsupported-content row.
                    case -1:
                        results.add(new ContentItemData(absRichText, null, 8));
                        break;
                    default:
                        results.add(new ContentItemData(absRichText, null, 8));
                        break;
                }
            }
        }

        results.add(new DividerData(R.color.C10, 16, 0));

        return results;
    }

    /**
     * 更新内容
     */
    public void updateContent(List<BaseRichContentData> list) {
        // With no adapter the call does nothing, and contentList is left unchanged too.
        if (adapter != null) {
            // Clearing comes first, so passing contentList itself would leave it empty.
            contentList.clear();
            adapter.releaseVideoPlayer();
            if(list != null) {
                contentList.addAll(list);
            }
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * When drafts finish loading, asks whether to reuse the newest one, or starts a new draft when
 * there is nothing worth offering. Only drafts.get(0) is checked, and it counts if it has a
 * non-empty title or at least one rich-text item. Choosing the draft clears the editor, runs the
 * parent's draft loading and then restoreDraftExtras. Declining calls startNewDraft. Also converts
 * images into server picture items.
 */
package com.tencent.mtgp.richtext.base;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mtgp.app.base.dialog.OperateDialog;
import com.tencent.mtgp.proto.tgpmobile_proto.TPicItem;
import com.tencent.mtgp.richtext.DraftData;
import com.tencent.mtgp.richtext.R;
import com.tencent.mtgp.richtext.image.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑基类
 */
public abstract class EditBaseActivity extends PublishBaseActivity {

    @Override
    protected void onDraftLoaded(final List<DraftData> drafts) {

        if(drafts != null && drafts.size() > 0) {

            DraftData latestData = drafts.get(0);

            // Read as: the title is non-empty, or richTexts is non-null and non-empty.
            if(!TextUtils.isEmpty(latestData.title) || latestData.richTexts != null && latestData.richTexts.size() > 0){
                //询问是否用草稿：“是否用草稿”
                final OperateDialog dialog = new OperateDialog(this);
                List<OperateDialog.Menu> menuList = new ArrayList<OperateDialog.Menu>();
                OperateDialog.Menu menu = null;

                // This entry has no listener and only shows the question.
                menu = new OperateDialog.Menu(getString(R.string.is_use_draft), null);
                menu.setTextColor(getResources().getColor(R.color.CT8));
                menuList.add(menu);

                //“用草稿”
                menu = new OperateDialog.Menu(getString(R.string.use_draft), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing first means the draft is loaded into an empty editor.
                        richTextEditorView.clear();
                        EditBaseActivity.super.onDraftLoaded(drafts);
                        // What was saved beside the draft is restored only after the draft is loaded.
                        restoreDraftExtras();
                        dialog.dismiss();
                    }
                });
                menuList.add(menu);

                //“不用草稿”
                menu = new OperateDialog.Menu(getString(R.string.unuse_draft), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startNewDraft();
                        dialog.dismiss();
                    }
                });
                menuList.add(menu);

                dialog.setMenus(menuList, false);
                dialog.show();
            }else{
                startNewDraft();
            }

        }else{
            startNewDraft();
        }
    }

    protected abstract void startNewDraft();

    /**
     * Does nothing here; subclasses can override it to restore extra state once a draft is used.
     */
    public void restoreDraftExtras(){

    }

    /**
     * 图片转换为{@link com.tencent.mtgp.proto.tgpmobile_proto.TPicItem}服务器图片数据类型
     */
    public static List<TPicItem> toPicItems(List<Image> images) {
        // Returns null for null input. Null images are skipped, so the list can be shorter than
        // the input.
        List<TPicItem> items = null;
        if (images != null) {
            items = new ArrayList<>();
            for (Image image: images) {
                if (image != null) {
                    TPicItem item = new TPicItem();
                    item.url = image.getUrl();
                    item.width = image.width;
                    item.height = image.height;
                    items.add(item);
                }
            }
        }
        return items;
    }

}

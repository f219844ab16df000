package com.tencent.mtgp.show.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.bible.utils.Tools;
import com.tencent.mtgp.app.base.widget.publish.BaseSuggestActivity;
import com.tencent.mtgp.app.base.widget.publish.SuggestItemData;
import com.tencent.mtgp.app.base.widget.publish.SuggestManager;

/**
 * 输入晒图标题页面
 *
 */
public class PhotoShowQuestionActivity extends BaseSuggestActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("输入晒图标题");

        searchInput.setHint("输入晒图标题，30字以内");
    }

    @Override
    protected void onSuggestItemClick(SuggestItemData item) {
        // A null item returns an empty title rather than cancelling.
        finishWithTitle(item == null ? "" : item.name);
    }

    @Override
    protected void onDoneClick() {
        // The text is returned as typed, with RESULT_OK even when empty.
        finishWithTitle(searchInput.getText().toString());
    }

    @Override
    protected SuggestManager createSuggestManager() {
        return new SuggestManager(4);
    }

    public static void launch(Activity activity,int requestCade){
        if(activity != null) {
            Intent intent = new Intent();
            intent.setClass(activity, PhotoShowQuestionActivity.class);
            activity.startActivityForResult(intent, requestCade);
        }
    }


    private void finishWithTitle(String title) {
        Intent intent = new Intent();
        intent.putExtra("TITLE_STR", title);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void finish() {
        // Hidden before the base finish, so the keyboard is closed on every exit path.
        Tools.hideSoftInputFromFocus(this);
        super.finish();
    }


}

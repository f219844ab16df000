/*
 * Shows a list of albums handed in by the caller and returns the one the user picks. start packs
 * the album list and a preselected index into the intent, and onCreate reads them back. A row tap
 * returns its position with RESULT_OK, while the cancel action returns RESULT_CANCELED; both then
 * finish the screen.
 */
package com.tencent.mtgp.media.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mtgp.app.base.ActionBar;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.mtgp.media.R;
import com.tencent.mtgp.media.photo.view.PictureDirListAdapter;

import java.util.ArrayList;

/**
 * 相册列表Activity
 *
 */
public class AlbumListActivity extends ActionBarActivity implements View.OnClickListener {
    private PictureDirListAdapter pictureAdapter;
    private ArrayList<AlbumInfo> albumList = null;
    private ListView dirListView;
    private TextView cancelButton;

    public static void start(Activity activity, int requestCode, ArrayList<AlbumInfo> albumPictureDirs,
            int defaultSelectedIndex) {
        // With a null activity or a null list nothing is started, so the caller gets no result.
        if (null != activity && null != albumPictureDirs) {
            Intent intent = new Intent(activity, AlbumListActivity.class);
            // These extra keys must match the ones read in onCreate.
            intent.putExtra("album_list_activity_data", albumPictureDirs);
            intent.putExtra("album_list_activity_selected_index", defaultSelectedIndex);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 隐藏下拉回弹
        setBounceEnabled(false);

        setContentView(R.layout.local_album_list_activity);

        final Intent intent = getIntent();
        // A missing intent or list takes the else branch, which shows a toast and finishes at once
        // without setting a result.
        if (null != intent && null != (albumList = (ArrayList<AlbumInfo>)intent.getSerializableExtra("album_list_activity_data"))) {
            initActionBar();

            cancelButton = addTextAction("取消", this);
            if (null != cancelButton)
            {
                cancelButton.setTextColor(getResources().getColor(R.color.CT8));
            }

            dirListView = (ListView) findView(R.id.dir_listview);

            dirListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent result = new Intent();
                    // Only the position is returned, and the caller maps it back to the list it
                    // passed in. The adapter therefore receives albumList in its original order.
                    result.putExtra("album_list_activity_position", position);
                    setResult(RESULT_OK, result);
                    finish();
                }
            });
            pictureAdapter = new PictureDirListAdapter(this);
            dirListView.setAdapter(pictureAdapter);
            // Falls back to the first row when the extra is missing.
            pictureAdapter.setSelectedPosition(intent.getIntExtra("album_list_activity_selected_index", 0));
            pictureAdapter.setData(albumList);
        } else {
            showToast("参数有误！");
            finish();
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getTitleBar();
        if (null != actionBar) {
            // With the left button hidden, the cancel text action and row taps are the screen's
            // own exits.
            actionBar.getLeftButtonContainer().setVisibility(View.GONE);
            actionBar.setTitle(R.string.pic_album_list_title);
        }
    }

    @Override
    public void onClick(View view) {

        // Only the cancel action is handled; any other view routed to this listener does nothing.
        if (view == cancelButton) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}

/*
 * Screen that hosts a GameHeadlineFragment for one game under an action bar title. launch passes
 * the game id and title as intent extras under the Params keys, and onCreate reads them back to
 * set the title and build the fragment.
 */
package com.tencent.game.detail.gameheadline;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.tencent.mtgp.app.base.ActionBarActivity;

/**
 * 游戏头条页面。
 */
@Deprecated
public class GameHeadlineActivity extends ActionBarActivity {

    /**
     * Does nothing when activity is null.
     */
    public static void launch(Activity activity, long gameId, String title) {
        if (activity != null) {
            Intent intent = new Intent(activity, GameHeadlineActivity.class);
            intent.putExtra(Params.gameId, gameId);
            intent.putExtra(Params.title, title);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //set title
        String title = getIntent().getStringExtra(Params.title);
        // A missing or empty title extra falls back to the fixed default text.
        if (TextUtils.isEmpty(title)) {
            title = "开发者精选阅读";
        }
        setActionBarTitle(title);

        // add fragment
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing gameId extra gives 0.
        transaction.add(getContentFrame().getId(),
                GameHeadlineFragment.newInstance(getIntent().getLongExtra(Params.gameId, 0)));
        transaction.commit();
    }

    @Override
    public String getPageName() {
        return "GAME_HEADLINE";
    }

    public static class Params {
        public static String gameId = "gameId";
        public static String title = "title";
    }
}

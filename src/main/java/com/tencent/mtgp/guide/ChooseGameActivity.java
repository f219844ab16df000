/*
 * Shows the game-choosing screen. It sets the layout with guide animation on, hides the action bar
 * and passes the "source" extra (default 1) to a ChooseGameController. Guide animation is turned
 * off on destroy, and the back key is swallowed.
 */
package com.tencent.mtgp.guide;

import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.bible.router.annotation.Router;
import com.tencent.game.detail.GuideAnimHelper;
import com.tencent.mtgp.app.base.ActionBarActivity;
import com.tencent.tgpmobile.R;

@Router(intParams = {"source"}, value = "choose_game")
public class ChooseGameActivity extends ActionBarActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		initViews();

		setActionBarVisible(false);

		int source = getIntent().getIntExtra("source",1);

		addViewController(R.id.choose_game_ctrl, new ChooseGameController(source));
	}

	private void initViews()
	{
		setContentMode(1);
		setContentView(R.layout.choose_game_activity_layout);
		GuideAnimHelper.setGuideAnimEnabled(this, true);
	}

	@Override
	protected void onDestroy()
	{
		GuideAnimHelper.setGuideAnimEnabled(getApplicationContext(), false);

		super.onDestroy();
	}

	@Override
	public String getPageName()
	{
		return "CHOOSE_GAME_PAGE";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning false without calling super skips the base back handling, so the back key does
		// not close this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Keeps its own list of the text watchers added through it, so clearTextWatchers can detach them
 * all at once; the text holder does this before each rebind. isCursorVisible falls back to focus
 * if the platform call throws.
 */
package com.tencent.bible.richtext;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.lanvevan.qqface.FaceInputEditText;

import java.util.ArrayList;

public class FriendlyEditText extends FaceInputEditText {

	
    private ArrayList<TextWatcher> listeners = null;

	public FriendlyEditText(Context context) {
		super(context);
	}

	public FriendlyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FriendlyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
	    if (listeners == null) {
	        listeners = new ArrayList<TextWatcher>();
	    }
	    listeners.add(watcher);
	    super.addTextChangedListener(watcher);
	}
	
	@Override
	public void removeTextChangedListener(TextWatcher watcher) {
		if (listeners != null) {
			listeners.remove(watcher);
		}
		super.removeTextChangedListener(watcher);
	}
	
	/**
	 * Removes each tracked entry from the platform list, so a watcher added twice is removed
	 * twice, then drops the list.
	 */
	public void clearTextWatchers() {
		if (listeners != null) {
			for (TextWatcher watcher : listeners) {
				super.removeTextChangedListener(watcher);
			}
			listeners.clear();
			listeners = null;
		}
	}
	@Override
	public boolean isCursorVisible() {
		try {
			return super.isCursorVisible();
		} catch (Exception e) {
			return hasFocus();
		}
	}
	
}

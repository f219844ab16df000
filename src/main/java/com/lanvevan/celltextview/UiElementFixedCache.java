/*
 * Process-wide singleton caching line-breaking results by width, maxLines and text. Both the map
 * and each result sit behind SoftReferences, so the garbage collector may clear either;
 * getMeasuredMap then starts an empty map, and get drops entries whose result is gone. get hands
 * out copies.
 */
package com.lanvevan.celltextview;

import android.text.TextUtils;
import android.util.SparseArray;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class UiElementFixedCache {
	private static final String TAG = UiElementFixedCache.class.getSimpleName();
	private SparseArray<SoftReference<ArrayList<TextCell>>> elementCache = new SparseArray<SoftReference<ArrayList<TextCell>>>();

	private SoftReference<HashMap<CacheKey, SoftReference<MeasuredTextResult>>> measuredCache;
	

	private HashMap<CacheKey, SoftReference<MeasuredTextResult>> getMeasuredMap() {
		HashMap<CacheKey, SoftReference<MeasuredTextResult>> map = null;
		if (measuredCache != null) {
			map = measuredCache.get();
		}
		if (map == null) {
			map = new HashMap<UiElementFixedCache.CacheKey, SoftReference<MeasuredTextResult>>();
			measuredCache = new SoftReference<HashMap<CacheKey, SoftReference<MeasuredTextResult>>>(
					map);
		}
		return map;
	}

	
	
	/**
	 * Key for the measured map; keys are equal only when width, maxLines and text all match, so
	 * one text measured at two widths gets two entries.
	 */
	static class CacheKey{
		public int width;
		public int maxLines;
		public String text;
		
		public CacheKey(int width, int maxLines,String text) {
			super();
			this.width = width;
			this.maxLines = maxLines;
			this.text = text;
		}
		@Override
		public int hashCode() {
			// Sums the fields, so width 100 with maxLines 2 and width 101 with maxLines 1 share a
			// hash and are told apart by equals.
			int re = width+maxLines;
			if (text!=null) {
				re+= text.hashCode();
			}
			return re;
		}
		
		@Override
		public boolean equals(Object o) {
			if (o == null) return false;
			if (this == o) return true;
			if (getClass() != o.getClass()) return false;
			
			CacheKey other = (CacheKey) o;
			return this.width == other.width && this.maxLines == other.maxLines
					&&this.text.equals(other.text); 
		}
	}
	
	public void put(int width,int maxLines,String text,MeasuredTextResult mr){
		CacheKey key = new CacheKey(width, maxLines, text);
		HashMap<CacheKey, SoftReference<MeasuredTextResult>> map = getMeasuredMap();
		map.put(key, new SoftReference<UiElementFixedCache.MeasuredTextResult>(mr));
	}

	public MeasuredTextResult get(int width,int maxLines,String text){
		// Empty or null text is never looked up and yields null.
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		CacheKey key = new CacheKey(width, maxLines, text);
		HashMap<CacheKey, SoftReference<MeasuredTextResult>> map = getMeasuredMap();
		SoftReference<MeasuredTextResult> rt = map.get(key);
		if (rt!=null) {
			MeasuredTextResult mr = rt.get();
			if (mr!=null) {
				// A copy is returned so changes the caller makes to its lists do not reach the
				// cached result.
				return mr.copy();
			}else{
				map.remove(key);
			}
		}
		return null;
	}
	
	
	private UiElementFixedCache() {
	}

	private static volatile UiElementFixedCache instance = null;

	private static Object lock = new Object();

	public static UiElementFixedCache getInstance() {
		// Double-checked locking; volatile makes the instance written inside the lock visible to
		// threads that skip the lock.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new UiElementFixedCache();
				}
			}
		}
		return instance;
	}

	public static class MeasuredTextResult{
		public ArrayList<CellTextView.MeasuredLine> lines;
		public ArrayList<Integer> breakOffsets;
		public int width;
		public MeasuredTextResult(ArrayList<CellTextView.MeasuredLine> lines,ArrayList<Integer> breakOffsets,int width) {
			// Shallow clones: the lists are new, but their MeasuredLine elements are shared with
			// the source.
			this.lines = (ArrayList<CellTextView.MeasuredLine>) lines.clone();
			this.breakOffsets = (ArrayList<Integer>) breakOffsets.clone();
			this.width = width;
		}
		public MeasuredTextResult copy(){
			MeasuredTextResult tr = new MeasuredTextResult(lines, breakOffsets, width);
			return tr;
		}
	}
}

/*
 * Persists and reads back two upload statistics, a long size and an int time. Both live in one
 * private SharedPreferences file reached through the app context from ComponentContext. Reads fall
 * back to 0 when nothing is stored or no context is available.
 */
package com.tencent.mtgp.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.log.RLog;

public class AppConfig {

	public static class VideoUploadConfig{
		private static final String TAG = VideoUploadConfig.class.getSimpleName();

		public static void saveUploadStats(long size, int time){
            RLog.debug(TAG,"size:"+size+",time:"+time);
			final Context context = ComponentContext.getAppContext();
			SharedPreferences sp = null;
			if(context != null){
				sp = context.getSharedPreferences("gifnoc_oediv", Context.MODE_PRIVATE);
			}
			if(sp != null){
				SharedPreferences.Editor editor = sp.edit();
				if(editor != null){
					// Negative values are skipped, so the stored value for that key is kept.
					if(size >= 0){
						editor.putLong("ezis", size);
					}
					if(time >= 0){
						editor.putInt("emit", time);
					}

					// commit writes synchronously on the calling thread.
					editor.commit();
				}
			}
		}

		public static long getUploadSize(){
			long size = 0;

			final Context context = ComponentContext.getAppContext();
			SharedPreferences sp = null;
			if(context != null){
				sp = context.getSharedPreferences("gifnoc_oediv", Context.MODE_PRIVATE);
			}
			if(sp != null){
				// 0 when nothing has been saved or the context is missing.
				size = sp.getLong("ezis", 0);
			}

			return size;
		}

		public static int getUploadTime(){
			int time = 0;

			final Context context = ComponentContext.getAppContext();
			SharedPreferences sp = null;
			if(context != null){
				sp = context.getSharedPreferences("gifnoc_oediv", Context.MODE_PRIVATE);
			}
			if(sp != null){
				// Same defaulting as getUploadSize: 0 when unset or when no context is available.
				time = sp.getInt("emit", 0);
			}

			return time;
		}
	}
}

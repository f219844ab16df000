/*
 * Activity that receives WeChat's callback intents. On creation and on each new intent it hands
 * the intent to the API from WXApiHolder, with the holder itself as the event handler, then
 * finishes at once so it never stays on screen.
 */
package com.tencent.tgpmobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信回调入口：把收到的 Intent 交给 WXApiHolder 处理后立即结束
 */
public class WXEntryActivity extends Activity {
	 @Override
     public void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         final IWXAPI api = WXApiHolder.get().getApi();

         // Without an API the intent is skipped, but the activity still finishes.
         if(api != null){
             api.handleIntent(getIntent(), WXApiHolder.get());
         }

         finish();
     }

     @Override
     protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         final IWXAPI api = WXApiHolder.get().getApi();

         if(api != null){
             api.handleIntent(intent, WXApiHolder.get());
         }

         finish();
     }

}

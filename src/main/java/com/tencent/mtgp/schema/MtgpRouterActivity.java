/*
 * Takes the launching intent's URI, adds the external flag, hands it to Routers.open when present,
 * and finishes itself right after.
 */
package com.tencent.mtgp.schema;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.bible.router.ui.Routers;

public class MtgpRouterActivity extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = Schemas.Utils.withExternalFlag(getIntent().getData());
        if (data != null) {
            Routers.open(this, data, null);
        }
        finish();
    }
}

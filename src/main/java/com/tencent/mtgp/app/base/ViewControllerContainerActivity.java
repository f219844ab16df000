/*
 * Hosts one `JesusViewController` chosen at run time. `launch` stores the controller's class name
 * under "ViewControllerCls" and merges `params` into the same intent. `onCreate` creates that
 * class by reflection, sets the title, adds the controller under the container view and passes it
 * the intent. Later intents, the report page name and configuration changes go to the same
 * controller.
 */
package com.tencent.mtgp.app.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.tencent.mtgp.foundataion.R;

public class ViewControllerContainerActivity extends ActionBarActivity {

    JesusViewController viewController;

    public static void launch(Context context, @NonNull Class<? extends JesusViewController> controller, Bundle params) {
        Intent intent = new Intent(context, ViewControllerContainerActivity.class).putExtra("ViewControllerCls", controller.getName());
        if (params != null) {
            intent.putExtras(params);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content layout is set first, so the view with `R.id.container` exists when the
        // controller is added.
        setContentView(R.layout.activity_empty_container);
        // Any failure prints the stack trace and closes the activity. If it happens after
        // instantiation, `viewController` stays set, and the null checks below still pass.
        try {
            viewController = (JesusViewController) Class.forName(getIntent()
                    .getStringExtra("ViewControllerCls")).newInstance();
            setActionBarTitle(viewController.getTitle());
            addViewController(R.id.container, viewController);
            viewController.handleIntent(getIntent());
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (viewController != null) {
            viewController.handleIntent(intent);
        }
    }

    @Override
    public String getReportPageName() {
        if (viewController != null) {
            // The default controller returns a null page name here rather than falling back to the
            // superclass value.
            return viewController.getPageName();
        }
        return super.getReportPageName();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (viewController != null) {
            viewController.onConfigurationChanged(newConfig);
        }
    }
}

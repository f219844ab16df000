package com.tencent.bible.router.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every route name of the tables that the start registers opens its screen, for a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RouteTablesTest {

    @Test
    public void everyRouteOpensItsScreen() throws Exception {
        // The backend and a signed-in user are set up before the routers are initialised, so every
        // opened screen runs as that user.
        TestApp.pointAtBackend();
        TestApp.signIn("10002");
        Routers.initIfNeed();
        // The mapping list is read by reflection from a static field and copied before iterating.
        List<Mapping> mappings = new ArrayList<Mapping>(ReflectionHelpers.<List<Mapping>>getStaticField(Routers.class, "mappings"));
        // Fails at once if the tables were not registered at all.
        assertTrue(mappings.size() > 40);
        List<String> failed = new ArrayList<String>();
        for (Mapping mapping : mappings) {
            // A mapping with no activity has no component name to compare, so it is skipped.
            if (mapping.getActivity() == null) {
                continue;
            }
            // A fresh host for each route keeps each route's started Intent apart from the others.
            Activity host = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
            Uri uri = Uri.parse("tgpmobile://" + mapping.getFormat());
            try {
                assertTrue(Routers.open(host, uri, null));
                Intent started = shadowOf(host).getNextStartedActivity();
                assertEquals(mapping.getActivity().getName(), started.getComponent().getClassName());
                TestApp.open(started);
            } catch (Throwable e) {
                failed.add(mapping + ": " + e);
                e.printStackTrace();
            }
        }
        assertTrue(failed.toString(), failed.isEmpty());
    }
}

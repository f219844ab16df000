/*
 * Tests the shared EventCenter on five paths: observers picked by source name and optional what
 * codes, an Observable posting under its own source, interceptors that can swallow events,
 * subscribers picked by event class, and delivery on the main thread. The observer and subscriber
 * fields collect what they receive. tearDown removes both after each test because the center is a
 * singleton that outlives each test. Posts from the test thread arrive before post returns, so the
 * assertions follow them directly.
 */
package com.tencent.bible.event;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EventCenterTest {

    private final List<Event> received = new ArrayList<Event>();
    private final Observer observer = new Observer() {
        @Override
        public void onNotify(Event event) {
            received.add(event);
        }
    };

    private final List<Object> subscribed = new ArrayList<Object>();
    private final Subscriber<String> subscriber = new Subscriber<String>() {
        @Override
        public void onEvent(String event) {
            subscribed.add(event);
        }
    };

    @After
    public void tearDown() {
        EventCenter.getInstance().removeObserver(observer);
        EventCenter.getInstance().unregister(subscriber);
    }

    @Test
    public void observerGetsOnlyItsSourceAndWhats() {
        EventCenter center = EventCenter.getInstance();
        // Listens to login_manager for what 1 and 3 only; a post with what 2, or from another
        // source, is dropped.
        center.addObserver(observer, "login_manager", 1, 3);

        center.post("login_manager", 1, "user");
        center.post("login_manager", 2);
        center.post("other_source", 1);
        center.post("login_manager", 3);

        assertEquals(2, received.size());
        assertEquals("login_manager", received.get(0).source.name);
        assertEquals(1, received.get(0).what);
        // Extra arguments to post arrive in the event's params, in order.
        assertEquals("user", received.get(0).params[0]);
        assertEquals(3, received.get(1).what);
    }

    @Test
    public void removedObserverGetsNothing() {
        EventCenter center = EventCenter.getInstance();
        center.addObserver(observer, "GameFollow", 1, 2);
        center.addObserver(observer, "choose_game");
        // One removeObserver call drops this observer from both sources it was added to.
        center.removeObserver(observer);

        center.post("GameFollow", 1, 42L);
        center.post("choose_game", 5);

        assertTrue(received.isEmpty());
    }

    @Test
    public void observableSendsWithItsOwnSource() {
        Observable observable = new Observable("wxlogin");
        EventCenter.getInstance().addObserver(observer, "wxlogin");

        observable.postEvent(2, "code");

        assertEquals(1, received.size());
        // The event's source carries the Observable itself as its owner.
        assertSame(observable, received.get(0).source.owner);
    }

    @Test
    public void interceptorStopsDeliveryWhenItConsumes() {
        EventCenter center = EventCenter.getInstance();
        center.addObserver(observer, "intercepted");
        center.addInterceptor(new EventInterceptor() {
            @Override
            public boolean intercept(Event event) {
                // Returning true consumes the event: what 9 on this source never reaches the
                // observer, while what 1 passes through.
                return "intercepted".equals(event.source.name) && event.what == 9;
            }
        });

        center.post("intercepted", 9);
        center.post("intercepted", 1);

        assertEquals(1, received.size());
        assertEquals(1, received.get(0).what);
    }

    @Test
    public void subscriberGetsEventsOfItsClassUntilUnregistered() {
        EventCenter center = EventCenter.getInstance();
        center.register(subscriber, String.class);

        center.post("first");
        // The Integer is not a String, so it skips this subscriber. After unregister, the second
        // string is not delivered either.
        center.post(Integer.valueOf(7));
        center.unregister(subscriber);
        center.post("second");

        assertEquals(1, subscribed.size());
        assertEquals("first", subscribed.get(0));
    }

    @Test
    public void eventPostedOffMainThreadIsDeliveredOnMainThread() throws Exception {
        final List<Thread> threads = new ArrayList<Thread>();
        Observer threadObserver = new Observer() {
            @Override
            public void onNotify(Event event) {
                threads.add(Thread.currentThread());
            }
        };
        EventCenter.getInstance().addObserver(threadObserver, "background");
        try {
            Thread poster = new Thread(new Runnable() {
                @Override
                public void run() {
                    EventCenter.getInstance().post("background", 1);
                }
            });
            poster.start();
            poster.join();
            // Posted from another thread, the event is queued, so nothing has arrived by the time
            // the poster thread ends.
            assertTrue(threads.isEmpty());

            // Running the main looper's queued work delivers the event exactly once, on the main
            // looper's thread.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, threads.size());
            assertSame(Looper.getMainLooper().getThread(), threads.get(0));
        } finally {
            // Removed in finally because tearDown removes only the two field listeners.
            EventCenter.getInstance().removeObserver(threadObserver);
        }
    }
}

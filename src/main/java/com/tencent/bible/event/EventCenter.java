/*
 * Process-wide singleton that delivers two kinds of traffic on the main thread. Event objects go
 * to observers chosen by source name and what code, and arbitrary objects go to subscribers chosen
 * by class. All lists are copy-on-write, so any thread may add or remove entries while a dispatch
 * iterates a snapshot. Each post wraps delivery in a Runnable that runs at once on the main thread
 * and is queued on a main-looper Handler from any other thread. Interceptors see every Event
 * before any observer does.
 */
package com.tencent.bible.event;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 事件中心：观察者按事件源名字和事件类型订阅，订阅者按事件类订阅。
 * 事件在主线程分发，主线程投递的事件立即分发。
 */
public class EventCenter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile EventCenter instance;

    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }
        return instance;
    }

    private static class ObserverEntry {
        final Observer observer;
        final String sourceName;
        final int[] whats;

        ObserverEntry(Observer observer, String sourceName, int[] whats) {
            this.observer = observer;
            this.sourceName = sourceName;
            this.whats = whats;
        }

        boolean accept(Event event) {
            // Source names are compared with equals, and an event without a source reaches no
            // observer.
            if (event.source == null || !sourceName.equals(event.source.name)) {
                return false;
            }
            // Null or empty whats means every event from the source. addObserver(o, "forum") takes
            // everything, while addObserver(o, "forum", 1, 2) takes only what 1 and 2.
            if (whats == null || whats.length == 0) {
                return true;
            }
            for (int what : whats) {
                if (what == event.what) {
                    return true;
                }
            }
            return false;
        }
    }

    private static class SubscriberEntry {
        final Subscriber subscriber;
        final Class<?> eventClass;

        SubscriberEntry(Subscriber subscriber, Class<?> eventClass) {
            this.subscriber = subscriber;
            this.eventClass = eventClass;
        }
    }

    private final List<ObserverEntry> observers = new CopyOnWriteArrayList<ObserverEntry>();
    private final List<SubscriberEntry> subscribers = new CopyOnWriteArrayList<SubscriberEntry>();
    private final List<EventInterceptor> interceptors = new CopyOnWriteArrayList<EventInterceptor>();
    /**
     * Bound to the main looper, so queued deliveries run on the main thread whichever thread
     * posted them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventCenter() {
    }

    /**
     * 订阅事件源sourceName的事件；whats为空时订阅其全部事件类型。
     */
    public void addObserver(Observer observer, String sourceName, int... whats) {
        if (observer == null || sourceName == null) {
            return;
        }
        // No duplicate check here, so adding the same observer twice notifies it twice per
        // matching event.
        observers.add(new ObserverEntry(observer, sourceName, whats));
    }

    /**
     * 移除该观察者的全部订阅。
     */
    public void removeObserver(Observer observer) {
        List<ObserverEntry> removed = new ArrayList<ObserverEntry>();
        for (ObserverEntry entry : observers) {
            if (entry.observer == observer) {
                removed.add(entry);
            }
        }
        // Entries are matched by identity and collected first, then removed in one call, because
        // copy-on-write iterators cannot remove.
        observers.removeAll(removed);
    }

    public <T> void register(Subscriber<T> subscriber, Class<T> eventClass) {
        if (subscriber == null || eventClass == null) {
            return;
        }
        for (SubscriberEntry entry : subscribers) {
            // A repeat registration of the same subscriber and class is ignored, while one
            // subscriber may hold several classes.
            if (entry.subscriber == subscriber && entry.eventClass == eventClass) {
                return;
            }
        }
        subscribers.add(new SubscriberEntry(subscriber, eventClass));
    }

    public void unregister(Subscriber<?> subscriber) {
        List<SubscriberEntry> removed = new ArrayList<SubscriberEntry>();
        for (SubscriberEntry entry : subscribers) {
            if (entry.subscriber == subscriber) {
                removed.add(entry);
            }
        }
        subscribers.removeAll(removed);
    }

    public void addInterceptor(EventInterceptor interceptor) {
        // Kept in insertion order, each interceptor at most once.
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    /**
     * 以名为sourceName的事件源发送事件。
     */
    public void post(String sourceName, int what, Object... params) {
        post(new EventSource(sourceName), what, Event.EventRank.NORMAL, params);
    }

    public void post(EventSource source, int what, Event.EventRank rank, Object... params) {
        final Event event = new Event(source, what, rank, params);
        // A post from the main thread notifies observers before post returns. From any other
        // thread, post returns at once and delivery happens later.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyObservers(event);
            }
        });
    }

    /**
     * 把事件对象投递给订阅了其类（或父类）的订阅者。
     */
    public void post(final Object event) {
        if (event == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifySubscribers(event);
            }
        });
    }

    private void notifyObservers(Event event) {
        for (EventInterceptor interceptor : interceptors) {
            // The first interceptor that returns true consumes the event, so no later interceptor
            // or observer sees it.
            if (interceptor.intercept(event)) {
                return;
            }
        }
        // The loop walks the snapshot taken when it started, so only the contains check on the
        // live list reflects removals made meanwhile.
        for (ObserverEntry entry : observers) {
            // 分发过程中被移除的观察者不再收到事件
            if (entry.accept(event) && observers.contains(entry)) {
                entry.observer.onNotify(event);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void notifySubscribers(Object event) {
        for (SubscriberEntry entry : subscribers) {
            // isInstance also matches subclasses, so a subscriber registered for Object receives
            // every posted object. The contains check skips subscribers unregistered during this
            // dispatch.
            if (entry.eventClass.isInstance(event) && subscribers.contains(entry)) {
                entry.subscriber.onEvent(event);
            }
        }
    }

    private void runOnMainThread(Runnable runnable) {
        // Comparing the current looper with the main looper decides between running inline and
        // queueing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

/*
 * Exercises LinkedTask and TaskManager with small Task subclasses that deliver a result, fail, or
 * wait until the test acts. The chain tests assert right after start, so they rely on start
 * running subtasks in order on the calling thread. There, each result goes to the next ChainTask's
 * onPreviousResult, only the last result reaches the callbacks, and a failure stops the chain. The
 * TaskManager tests run tasks in the background and poll with TestApp.waitFor. One checks that a
 * task queued behind one still preparing starts exactly once. The other checks that a task saved
 * by a persisting manager comes back failed in a new manager.
 */
package com.tencent.bible.task;

import com.tencent.tgpmobile.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkedTaskTest {

    /**
     * These lists are unsynchronized. Only the chain tests use this class, and they read it on the
     * thread that called start.
     */
    private static class RecordingCallback implements ITaskCallback<Object> {
        final List<Object> results = new ArrayList<Object>();
        final List<Integer> errors = new ArrayList<Integer>();

        @Override
        public void onProgress(Task task, float progress) {
        }

        @Override
        public void onStateChanged(Task task, int newState) {
        }

        @Override
        public void onError(Task task, int errorCode, String msg) {
            errors.add(errorCode);
        }

        @Override
        public void onResult(Task task, Object result) {
            results.add(result);
        }
    }

    /** Produces a fixed number when started. */
    private static class NumberTask extends Task<Integer> {
        private final int value;

        NumberTask(int value) {
            this.value = value;
        }

        @Override
        protected void onStart() {
            // The result is delivered from inside onStart, so it is ready before the chain's start
            // returns.
            deliverResult(value);
        }
    }

    /** Doubles what the previous task in the chain produced. */
    private static class DoubleTask extends Task<Integer> implements LinkedTask.ChainTask<Integer> {
        /**
         * This field is set by onPreviousResult before the chain starts the task; if no result
         * arrives, it stays 0 and the task delivers 0.
         */
        private int input;

        @Override
        public void onPreviousResult(Task lastTask, Integer result) {
            input = result;
        }

        @Override
        protected void onStart() {
            deliverResult(input * 2);
        }
    }

    /** Produces its number only when told to, as an upload that answers later. */
    private static class LaterTask extends Task<Integer> {
        private final int value;
        /**
         * This counter is a plain int because it is only used in a chain test, on the test thread.
         */
        int starts;

        LaterTask(int value) {
            this.value = value;
        }

        @Override
        protected void onStart() {
            starts++;
        }

        /**
         * Lets the test deliver the result after start has returned, to imitate a response that
         * arrives late.
         */
        void answer() {
            deliverResult(value);
        }
    }

    /** Counts its starts; its preparation waits until the test lets it go. */
    private static class CountingTask extends Task<Integer> {
        private final CountDownLatch release;
        /**
         * The counter is atomic because TaskManager starts tasks off the test thread while the
         * test polls it.
         */
        final AtomicInteger starts = new AtomicInteger();

        CountingTask(CountDownLatch release) {
            this.release = release;
        }

        /**
         * The task stays in preparation until released, so a second task can be added meanwhile.
         * The 5-second cap lets the test end even if the latch is never counted down.
         */
        @Override
        protected void onPrepare() {
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        protected void onStart() {
            starts.incrementAndGet();
        }
    }

    private static class FailingTask extends Task<Integer> {
        @Override
        protected void onStart() {
            // Fails at once with the code that the chain test later expects to be reported as a
            // network error.
            setError(-30001, "network");
        }
    }

    /** An upload that fails only when told to, as when the network drops it; public, so a saved copy can be made again. */
    public static class DroppedTask extends Task<Integer> {
        public DroppedTask() {
        }

        void drop() {
            setError(-30001, "network");
        }
    }

    @Test
    public void chainPassesEachResultToTheNextAndDeliversTheLast() {
        LinkedTask<Integer> chain = new LinkedTask<Integer>();
        chain.addTask(new NumberTask(21));
        chain.addTask(new DoubleTask());
        RecordingCallback callback = new RecordingCallback();
        chain.addCallback(callback);

        chain.start();

        // 21 doubled gives 42. Only one result is recorded, so the first task's 21 goes to
        // DoubleTask and never reaches the callback.
        assertEquals(1, callback.results.size());
        assertEquals(42, callback.results.get(0));
        assertTrue(chain.isCompleted());
    }

    @Test
    public void failingSubtaskFailsTheChainAndStopsIt() {
        LinkedTask<Integer> chain = new LinkedTask<Integer>();
        DoubleTask notRun = new DoubleTask();
        chain.addTask(new FailingTask());
        chain.addTask(notRun);
        RecordingCallback callback = new RecordingCallback();
        chain.addCallback(callback);

        chain.start();

        assertEquals(1, callback.errors.size());
        assertEquals(-30001, (int) callback.errors.get(0));
        assertTrue(chain.isFailed());
        assertTrue(chain.isNetworkError());
        // The second task is neither running nor completed, so the chain stopped before starting
        // it.
        assertFalse(notRun.isRunning() || notRun.isCompleted());
        assertTrue(callback.results.isEmpty());
    }

    @Test
    public void emptyChainFails() {
        LinkedTask<Integer> chain = new LinkedTask<Integer>();
        RecordingCallback callback = new RecordingCallback();
        chain.addCallback(callback);

        chain.start();

        // An empty chain reports an error instead of completing with no result; the code is
        // asserted as it stands.
        assertEquals(-3000, (int) callback.errors.get(0));
    }

    @Test
    public void chainHeldForWifiGoesOnWithTheNextTaskWhenStartedAgain() {
        LinkedTask<Integer> chain = new LinkedTask<Integer>();
        LaterTask upload = new LaterTask(21);
        chain.addTask(upload);
        chain.addTask(new DoubleTask());
        RecordingCallback callback = new RecordingCallback();
        chain.addCallback(callback);

        chain.start();
        // the network turns to mobile while the upload runs, and the upload still answers
        chain.waitWifi();
        upload.answer();
        // The late answer arrives after waitWifi, and no result is reported, so the chain holds
        // the answer instead of moving on.
        assertTrue(callback.results.isEmpty());

        // wifi is back: the chain is started again and goes on from the next task
        chain.start();
        // The upload was started only once and the callback gets 42. So the second start skips the
        // finished task and passes its held 21 on to DoubleTask.
        assertEquals(1, upload.starts);
        assertEquals(Arrays.<Object>asList(42), callback.results);
        assertTrue(chain.isCompleted());
    }

    @Test
    public void taskStillQueuedWhenAnotherIsAddedStartsOnce() throws Exception {
        TaskManager manager = new TaskManager(RuntimeEnvironment.getApplication(), false, null);
        CountDownLatch release = new CountDownLatch(1);
        CountingTask first = new CountingTask(release);
        // A latch with count 0 is already open, so this task's preparation returns at once.
        final CountingTask second = new CountingTask(new CountDownLatch(0));

        // the second task comes while the first is still being prepared, so still queued
        manager.addTask(first);
        manager.addTask(second);
        // Released only after both tasks are added, so the second one is queued while the first is
        // still preparing.
        release.countDown();

        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return second.starts.get() > 0;
            }
        });
        // The short sleep gives a duplicate start time to show up before the counts are checked.
        Thread.sleep(100);
        assertEquals(1, first.starts.get());
        assertEquals(1, second.starts.get());
    }

    @Test
    public void failedTaskWithoutListenersIsFoundFailedByTheManagerMadeAgain() throws Exception {
        // Built with true and a name. The second manager below is built the same way and is
        // expected to read back what this one saved.
        TaskManager manager = new TaskManager(RuntimeEnvironment.getApplication(), true, "uploads");
        final DroppedTask upload = new DroppedTask();
        manager.addTask(upload);
        // Waiting until the task runs ensures the manager has taken it before it is dropped.
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return upload.isRunning();
            }
        });
        // the manager has saved its list; then the network drops the upload
        TestApp.settle();
        upload.drop();
        // Settling again after the drop lets the failed state be handled before a new manager
        // reads the saved tasks; no listener is attached to the task.
        TestApp.settle();

        // the app starts again: the manager reads its saved tasks back
        final TaskManager again = new TaskManager(RuntimeEnvironment.getApplication(), true, "uploads");
        TestApp.waitFor(new TestApp.Condition() {
            public boolean met() {
                return again.findTaskById(upload.getTaskId()) != null;
            }
        });
        Task saved = again.findTaskById(upload.getTaskId());
        // The message carries the status that was read back, so a failure shows what state the
        // task came back in.
        assertTrue("came back with status " + saved.getStatus(), saved.isFailed());
    }
}

package com.tencent.bible.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LinkedTaskTest {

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
            deliverResult(value);
        }
    }

    /** Doubles what the previous task in the chain produced. */
    private static class DoubleTask extends Task<Integer> implements LinkedTask.ChainTask<Integer> {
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

    private static class FailingTask extends Task<Integer> {
        @Override
        protected void onStart() {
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
        assertFalse(notRun.isRunning() || notRun.isCompleted());
        assertTrue(callback.results.isEmpty());
    }

    @Test
    public void emptyChainFails() {
        LinkedTask<Integer> chain = new LinkedTask<Integer>();
        RecordingCallback callback = new RecordingCallback();
        chain.addCallback(callback);

        chain.start();

        assertEquals(-3000, (int) callback.errors.get(0));
    }
}

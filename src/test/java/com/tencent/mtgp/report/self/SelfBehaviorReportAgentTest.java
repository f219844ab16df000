/*
 * Checks that the agent added in setUp batches behaviour events and hands them to the network
 * engine under CMD_OSS_REPORT. FalconPeer sits on the far side of the engine. setUp tells it to
 * answer that command with code 0 before the engine starts, and sent() pulls out the request it
 * captured and decodes the payload. One test fills a batch through ReportManager's shared agent.
 * The other calls the agent directly and lets the flush delay send a short batch.
 */
package com.tencent.mtgp.report.self;

import android.app.Application;
import android.os.Looper;

import com.google.protobuf.nano.MessageNano;
import com.tencent.mtgp.network.FalconPeer;
import com.tencent.mtgp.network.NetworkEngine;
import com.tencent.mtgp.network.NetworkEngineTest;
import com.tencent.mtgp.proto.access_client_proto.TPackageReq;
import com.tencent.mtgp.proto.tgpmobile_proto.OssReportInfo;
import com.tencent.mtgp.proto.tgpmobile_proto.TOssReportLogicReq;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;
import com.tencent.mtgp.statistics.report.agent.MergeUserBehaviorReportAgent;
import com.tencent.mtgp.statistics.report.agent.UserBehaviorReportAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own behaviour reports: the agent LazyStartup adds to ReportManager's user-behaviour
 * agent batches the events and sends them to the backend (command 1801).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelfBehaviorReportAgentTest {

    /**
     * Records each request the engine sends, and is the same instance that sent() reads back from.
     */
    private FalconPeer peer;
    private SelfBehaviorReportAgent agent;

    /**
     * Both ids are the same string, which the first test expects back as each report's pageName.
     */
    private final IExposureableUI page = new IExposureableUI() {
        @Override
        public String getPageId() {
            return "LOGIN_PAGE";
        }

        @Override
        public String getExposureId() {
            return "LOGIN_PAGE";
        }
    };

    @Before
    public void setUp() throws Exception {
        NetworkEngineTest.setUpApp();
        peer = FalconPeer.start();
        peer.answer(SelfBehaviorReportAgent.CMD_OSS_REPORT, 0, null);
        NetworkEngine.getInstance().start(RuntimeEnvironment.getApplication());
        agent = new SelfBehaviorReportAgent();
        // As LazyStartup does; the agents that earlier starts in this process added are let go.
        List<UserBehaviorReportAgent> agents = ((MergeUserBehaviorReportAgent) ReportManager.getUserBehaviorReportAgent()).agents;
        // Entries are removed through the iterator, the legal way to drop items from a list while
        // walking it. The agent list belongs to the static ReportManager, so it outlives a single
        // test.
        for (Iterator<UserBehaviorReportAgent> it = agents.iterator(); it.hasNext(); ) {
            if (it.next() instanceof SelfBehaviorReportAgent) {
                it.remove();
            }
        }
        ((MergeUserBehaviorReportAgent) ReportManager.getUserBehaviorReportAgent()).addAgent(agent);
    }

    /**
     * Takes the next captured request for the report command, fails the test if none came, and
     * decodes its data bytes as a TOssReportLogicReq.
     */
    private TOssReportLogicReq sent() throws Exception {
        TPackageReq req = peer.next(SelfBehaviorReportAgent.CMD_OSS_REPORT);
        assertNotNull(req);
        return MessageNano.mergeFrom(new TOssReportLogicReq(), req.data);
    }

    @Test
    public void eventsGoToTheBackendInABatch() throws Exception {
        // Exactly BATCH_SIZE events are reported with no looper idling, so only the count can have
        // set off the send.
        for (int i = 0; i < SelfBehaviorReportAgent.BATCH_SIZE; i++) {
            ReportManager.getUserBehaviorReportAgent().startExposure(page, "LOGIN_BTN_CLICK_QQ");
        }

        TOssReportLogicReq batch = sent();
        assertEquals(SelfBehaviorReportAgent.BATCH_SIZE, batch.reports.length);
        OssReportInfo first = batch.reports[0];
        assertEquals("LOGIN_PAGE", first.pageName);
        assertEquals("LOGIN_BTN_CLICK_QQ", first.eventName);
        // Each event gets a larger sequence than the one before it.
        assertTrue(batch.reports[1].sequence > first.sequence);
    }

    @Test
    public void timedEventsCarryTheirDurationAndAreSentLater() throws Exception {
        agent.startExposureEvent(RuntimeEnvironment.getApplication(), page, "READ", "feed", null);
        // This 50 ms gap between start and end is what the duration assertion at the end checks
        // against.
        Thread.sleep(50);
        agent.endExposureEvent(RuntimeEnvironment.getApplication(), page, "READ", "feed",
                ReportManager.PropertiesBuilder.create().put("topic_id", "12").build());
        // An end without a start is not reported.
        agent.endEvent(RuntimeEnvironment.getApplication(), "NEVER_STARTED");

        // One report is below BATCH_SIZE, which the first test shows is at least two, so only the
        // flush timer can send it. Idling the main looper for FLUSH_DELAY_MILLIS lets that timer
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SelfBehaviorReportAgent.FLUSH_DELAY_MILLIS));
        TOssReportLogicReq batch = sent();
        // There is a single report because ending NEVER_STARTED added nothing. The properties map
        // arrives as the extra string topic_id=12.
        assertEquals(1, batch.reports.length);
        assertEquals("feed", batch.reports[0].action);
        assertEquals("topic_id=12", batch.reports[0].extra);
        assertTrue(batch.reports[0].duration >= 50);
    }
}

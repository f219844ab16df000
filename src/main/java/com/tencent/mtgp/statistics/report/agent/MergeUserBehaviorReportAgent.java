/*
 * Sends every user behavior call on to a list of child agents, so callers report once and each
 * registered agent gets the same arguments. Children are called in the order they were added, and
 * null entries are skipped. Nothing catches exceptions here, so an exception from one child
 * propagates and the children after it are not called for that event.
 */
package com.tencent.mtgp.statistics.report.agent;

import android.content.Context;

import com.tencent.mtgp.statistics.report.IExposureableUI;

import java.util.ArrayList;
import java.util.Properties;

/**
 *
 * 合并上报的UserBehaviorAgent
 */
public class MergeUserBehaviorReportAgent implements UserBehaviorReportAgent {

    /**
     * Children in call order. ReportManager adds one MTA agent before handing this instance out.
     * Duplicates are allowed, and each copy is called.
     */
    public ArrayList<UserBehaviorReportAgent> agents = new ArrayList<UserBehaviorReportAgent>();

    /**
     * 结合其他的agent
     * @param agent 其他的agent
     */
    public void addAgent(UserBehaviorReportAgent agent) {
        // Null is accepted here and skipped on every call.
        agents.add(agent);
    }

    @Override
    public void startEvent(Context context, String event) {
        // Each method below repeats this loop and passes its arguments unchanged to each non-null
        // child.
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startEvent(context,event);
            }
        }
    }

    /**
     * endEvent and endEventWithProperties mirror their start counterparts and take the same
     * arguments.
     */
    @Override
    public void endEvent(Context context, String event) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.endEvent(context,event);
            }
        }
    }

    @Override
    public void startEventWithProperties(Context context, String event, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startEventWithProperties(context,event,props);
            }
        }
    }

    @Override
    public void endEventWithProperties(Context context, String event, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.endEventWithProperties(context,event,props);
            }
        }
    }

    @Override
    public void startExposureEvent(Context context, IExposureableUI exposureableUI, String event, String action, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startExposureEvent(context,exposureableUI,event,action,props);
            }
        }
    }

    @Override
    public void endExposureEvent(Context context, IExposureableUI exposureableUI, String event, String action, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.endExposureEvent(context,exposureableUI,event,action,props);
            }
        }
    }

    /**
     * The exposure methods from here on take no Context; children receive only the UI object, ids
     * and properties.
     */
    @Override
    public void startExposure(IExposureableUI exposureableUI, String item_id) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startExposure(exposureableUI,item_id);
            }
        }
    }

    @Override
    public void startExposureWithProperties(IExposureableUI exposureableUI, String action, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startExposureWithProperties(exposureableUI,action,props);
            }
        }
    }

    /**
     * The parameter named event_type fills the interface's action parameter and is passed through
     * unchanged.
     */
    @Override
    public void startExposureWithParam(IExposureableUI exposureableUI, String item_id, String event_type, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startExposureWithParam(exposureableUI,item_id,event_type,props);
            }
        }
    }

    /**
     * Named events identify the page by a plain id string instead of an IExposureableUI.
     */
    @Override
    public void startNamedEvent(String pageId, String eventName) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startNamedEvent(pageId,eventName);
            }
        }
    }

    @Override
    public void startNamedEventWithProperties(String pageId, String eventName, Properties props) {
        for (UserBehaviorReportAgent agent : agents) {
            if (agent != null) {
                agent.startNamedEventWithProperties(pageId,eventName,props);
            }
        }
    }
}

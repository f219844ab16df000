/*
 * Reports a click as an exposure event on the given UI element, with the game id attached as a
 * "gameId" property through the user-behaviour report agent.
 */
package com.tencent.game.publish;

import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.ReportManager;

public final class PublishReport {

    private PublishReport() {
    }

    public static void reportClick(IExposureableUI ui, String element, long gameId) {
        ReportManager.getUserBehaviorReportAgent().startExposureWithProperties(ui, element,
                ReportManager.PropertiesBuilder.create().putLong("gameId", gameId).build());
    }

}

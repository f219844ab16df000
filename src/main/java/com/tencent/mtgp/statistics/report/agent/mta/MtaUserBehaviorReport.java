/*
 * Reports page views and custom key-value events to the MTA StatService SDK. Page start and end
 * calls go straight to trackBeginPage and trackEndPage. Exposure and named events all funnel into
 * reportModuleEvent: buildProperties turns module ids into properties, then sendKVEvent adds
 * account, login type and server environment and sends one trackCustomKVEvent. The timed begin/end
 * KV methods add the same common properties but call the SDK without catching its exceptions.
 * Where no sub-module is given, "-1" is used.
 */
package com.tencent.mtgp.statistics.report.agent.mta;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.bible.ComponentContext;
import com.tencent.bible.utils.log.RLog;
import com.tencent.mtgp.statistics.dependence.IEnviromentManager;
import com.tencent.mtgp.statistics.dependence.ILoginManager;
import com.tencent.mtgp.statistics.dependence.StatisticsDependence;
import com.tencent.mtgp.statistics.report.IExposureableUI;
import com.tencent.mtgp.statistics.report.agent.UserBehaviorReportAgent;
import com.tencent.stat.StatService;

import java.util.Map;
import java.util.Properties;

public class MtaUserBehaviorReport implements UserBehaviorReportAgent {
	@Override
	public void startEvent(Context context, String pageId) {
		// A null or empty page id is ignored without calling the SDK. SDK exceptions are logged
		// and not passed on.
		if(TextUtils.isEmpty(pageId))
			return;
		try {
			StatService.trackBeginPage(context, pageId);
			RLog.info("MTAReport", "trackBeginPage :" + pageId);
		} catch (Exception e) {
			RLog.errorWithThrowable("MTAReport", e.getMessage(), e);
		}
	}

	@Override
	public void endEvent(Context context, String pageId) {
		// Nothing checks that startEvent was called first for this page id.
		if(TextUtils.isEmpty(pageId))
			return;
		try {
			StatService.trackEndPage(context, pageId);
			RLog.info("MTAReport", "trackEndPage :" + pageId);
		} catch (Exception e) {
			RLog.errorWithThrowable("MTAReport", e.getMessage(), e);
		}
	}

	@Override
	public void startExposureEvent(Context context, IExposureableUI UI, String eventId, String subModuleId, Properties params) {
		// The UI's page id becomes module_id and its exposure id becomes last_module_id. UI must
		// be non-null, since no catch surrounds this call.
		startEventWithProperties(context, eventId, buildProperties(UI.getPageId(), UI.getExposureId(), subModuleId, params));
	}

	@Override
	public void endExposureEvent(Context context, IExposureableUI UI, String eventId, String subModuleId, Properties params) {
		endEventWithProperties(context, eventId, buildProperties(UI.getPageId(), UI.getExposureId(), subModuleId, params));
	}
	@Override

	public void startEventWithProperties(Context context, String eventId, Properties params) {
		// appendCommonProperties adds keys to the Properties object it is given, so a caller's own
		// params object comes back holding account and the other common keys.
		Properties result = appendCommonProperties(params);

		RLog.info("MTAReport", "start track event :" + eventId);
		StatService.trackCustomBeginKVEvent(context, eventId, result);

	}

	@Override
	public void endEventWithProperties(Context context, String eventId, Properties params) {
		Properties result = appendCommonProperties(params);

		RLog.info("MTAReport", "end track event :" + eventId);
		StatService.trackCustomEndKVEvent(context, eventId, result);
	}

	@Override
    public void startExposure(IExposureableUI UI, String eventId) {
        // The chain goes startExposureWithProperties with null params, then startExposureWithParam
        // with sub-module "-1", then reportModuleEvent, which catches and logs any failure.
        startExposureWithProperties(UI, eventId, null);
    }

    private void sendKVEvent(Context context, String eventId, Properties params) {
		// The params here are always the fresh object from buildProperties, so no caller-owned
		// Properties is changed on this path.
		Properties result = appendCommonProperties(params);

		StatService.trackCustomKVEvent(context, eventId, result);

		RLog.info("MTAReport", String.format("report event [eventId:%s,params:{%s}]", eventId, formatProperties(result)));
	}

	/**
	 * Each pair is written as "key:value," with a trailing comma, so {a=1} logs as "a:1,". Null or
	 * empty properties give "".
	 */
	private static String formatProperties(Properties properties) {
		String log = "";
		if(properties != null && properties.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<Object, Object> each : properties.entrySet()) {
				sb.append(String.format("%s:%s,", each.getKey().toString(), each.getValue().toString()));
			}
			return sb.toString();
		}
		return log;
	}

    @Override
    public void startExposureWithProperties(IExposureableUI UI, String eventid, Properties params) {
        startExposureWithParam(UI, "-1", eventid, params);
    }
	/**
	 * Properties is a Hashtable, so a null user id, login type or environment makes put throw
	 * NullPointerException. When there is no login manager, account is reported as 0 and
	 * login_type is left out.
	 */
	private Properties appendCommonProperties(Properties params) {
		if(params == null) {
			params = new Properties();
		}
		ILoginManager loginManager = StatisticsDependence.getInstance().getLoginManager();
		if(loginManager != null) {
			params.put("account", loginManager.getUserId());
			params.put("login_type", loginManager.getLoginType());
		} else {
			params.put("account", 0);
		}
		IEnviromentManager enviromentManager = StatisticsDependence.getInstance().getEnviromentManager();
		if(enviromentManager != null) {
			params.put("server_env", enviromentManager.getEnvironment());
		}

		return params;
	}

	/**
	 * Caller args are copied first, with values turned into strings, so module_id, last_module_id
	 * or sub_module_id overwrite any caller entries of the same name. Empty ids are left out;
	 * reportSubModuleEvent passes "" as the last module id, so its events carry no last_module_id.
	 */
	private Properties buildProperties(String moduleId, String lastModuleId, String subModuleId, Properties reportArgs) {
		Properties properties = new Properties();

		if(reportArgs != null) {
			for(Map.Entry<Object, Object> each : reportArgs.entrySet()){
				properties.put(each.getKey().toString(), each.getValue().toString());
			}
		}
		if(!TextUtils.isEmpty(moduleId)) {
			properties.put("module_id", moduleId);
		}
		if(!TextUtils.isEmpty(lastModuleId)) {
			properties.put("last_module_id", lastModuleId);
		}
		if(!TextUtils.isEmpty(subModuleId)) {
			properties.put("sub_module_id", subModuleId);
		}

		return properties;
	}

	@Override
	public void startExposureWithParam(IExposureableUI UI, String subModuleId, String eventId, Properties params) {
		reportModuleEvent(UI.getPageId(), UI.getExposureId(), subModuleId, eventId, params);
	}

	@Override
	public void startNamedEvent(String moduleId, String eventId) {
		startNamedEventWithProperties(moduleId, eventId, null);
	}

	@Override
	public void startNamedEventWithProperties(String moduleId, String eventId, Properties args) {
		// Named events have no previous module and use "-1" as their sub-module.
		reportSubModuleEvent(moduleId, "-1", eventId, args);
	}

	public void reportSubModuleEvent(String moduleId, String subModuleId, String eventId, Properties params) {
		reportModuleEvent(moduleId, "", subModuleId, eventId, params);
	}

	public void reportModuleEvent(String moduleId, String lastModuleId, String subModuleId, String eventId, Properties params) {
		// Errors from building the properties or from the SDK are logged and swallowed here.
		try {
			Properties properties = buildProperties(moduleId, lastModuleId, subModuleId, params);
			sendKVEvent(ComponentContext.getAppContext(), eventId, properties);
		} catch (Exception e) {
			RLog.errorWithThrowable("MTAReport", e.getMessage(), e);
		}
	}

}

/*
 * Sends each analytics event to both Umeng (MobclickAgent) and Lotuseed, using the same id,
 * optional attribute map and duration.
 */
package com.braberel.manager.uitls;

import android.content.Context;

import com.lotuseed.android.Lotuseed;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BuriedPointUtils {

	/**
	 * Uses the application-wide context held by LMmanagerApplicaotion, so it can be called without
	 * an Activity.
	 */
	public static void onEvent(String eventID) {
		MobclickAgent.onEvent(LMmanagerApplicaotion.context, eventID);
		Lotuseed.onEvent(eventID);
	}

	public static void onEvent(Context context, String eventId) {
		MobclickAgent.onEvent(context, eventId);
		Lotuseed.onEvent(eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		MobclickAgent.onEvent(context, eventId, map);
		Lotuseed.onEvent(eventId, map);
	}

	public static void onEventDuration(Context context, String eventId, int duration) {
		// Umeng receives the duration as a numeric event value with a null attribute map, while
		// Lotuseed gets it through its own duration call.
		MobclickAgent.onEventValue(context, eventId, null, duration);
		Lotuseed.onEventDuration(eventId, duration);
	}

	public static void onEventDuration(Context context, String eventId, Map<String, String> map, int duration) {
		MobclickAgent.onEventValue(context, eventId, map, duration);
		Lotuseed.onEventDuration(eventId, map, duration);
	}

}

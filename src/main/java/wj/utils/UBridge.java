/*
 * Static bridge that forwards analytics calls to the Facebook app events logger and the AppsFlyer
 * SDK. init must run first: it stores the activity and creates the logger in static fields that
 * the other methods read. Event parameters arrive as one comma-separated string of alternating
 * keys and values.
 */
package wj.utils;

import android.app.Activity;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.weltarix.bounceup.R;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public class UBridge {
	static public void init(Activity context)
	{
		sMainActivity = context;
		
		//Facebook
		AppEventsLogger.activateApp(sMainActivity.getApplication());
		sFacebookLogger = AppEventsLogger.newLogger(sMainActivity);
		// AppsFlyer
		AppsFlyerLib.getInstance().init(context.getResources().getString(R.string.appsFlyerDevKey), null, sMainActivity.getApplicationContext());
		AppsFlyerLib.getInstance().startTracking(sMainActivity.getApplication());
	}

	static public void logFacebookEvent(final String eventName, final String paramPairs)
	{
		// An empty string logs the bare event name with no Bundle.
		if( paramPairs.length() == 0 )
		{
			sFacebookLogger.logEvent(eventName);
			WJLog.LOGD("Facebook Event : " + eventName);
		}
		else
		{
			// For example, "level,3,mode,hard" yields level="3" and mode="hard"; an odd item count
			// makes paramList[i+1] throw.
			final String[] paramList = paramPairs.split(",");
			final Bundle params = new Bundle();
			for(int i = 0; i < paramList.length ; i += 2 )
				params.putString(paramList[i], paramList[i+1]);
			sFacebookLogger.logEvent(eventName, params);
			
			WJLog.LOGD("Facebook Event : " + eventName + " with Params : " + paramPairs);
		}
	}
	
	static public void logFacebookPurchaseEvent(final String revenue, final String currencyCode)
	{
		// A non-numeric revenue or a currencyCode that is not ISO 4217 throws here, before
		// anything is logged.
		Double dblRevenue = Double.parseDouble(revenue);
		Currency purchaseCurrency = Currency.getInstance(currencyCode);
		sFacebookLogger.logPurchase(BigDecimal.valueOf(dblRevenue), purchaseCurrency);
		
		WJLog.LOGD("Facebook Purchase Event : " + purchaseCurrency.toString() + " - " + dblRevenue.toString());
	}

	static public void trackAppsFlyerEvent(final String paramPairs)
	{
		final Map<String, Object> eventValue = new HashMap<String, Object>();

		// First entry is the event name, the rest are key/value pairs
		final String[] paramList = paramPairs.split(",");
		// Starts at 1 to skip the event name, so "win,score,10" sends event win with score="10".
		for(int i = 1, l = paramList.length; i < l ; i += 2 )
			eventValue.put(paramList[i], paramList[i+1]);
		AppsFlyerLib.getInstance().trackEvent(sMainActivity.getApplicationContext(), paramList[0], eventValue);

		WJLog.LOGD("AppsFlyer Event : " + paramPairs);
	}
	
	static public void stopAppsFlyerTracking()
	{
		WJLog.LOGD("AppsFlyer Stop Tacking with GDPR Settings.");
		AppsFlyerLib.getInstance().stopTracking(true, sMainActivity);
	}

	static Activity sMainActivity = null;
	static AppEventsLogger sFacebookLogger = null;
}

/*
 * Broadcast receiver that, for live broadcasts only, clears the saved VPN preference on device
 * shutdown and, on connectivity changes, singles out Wi-Fi disconnections for a billing readiness
 * check.
 */
package com.fennonor.firesword.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennonor.firesword.FireswordApp;
import com.fennonor.firesword.model.FiresswordUtils;

public class NetworkReceiver extends BroadcastReceiver {
	public NetworkReceiver(final CountryActivity activity)
	{
		this.activity = activity;
	}
	final CountryActivity activity;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String action = intent.getAction();
		// Sticky broadcasts replayed at registration are skipped, so only events that occur while
		// registered are acted on.
		if (!isInitialStickyBroadcast()) {
			if (action.equals(Intent.ACTION_SHUTDOWN)) {
				FiresswordUtils.clearVpnPref(context);
			} else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				// The extra describes the network whose state changed; its type decides whether
				// the Wi-Fi branch runs.
				final NetworkInfo networkInfo = intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					if (!networkInfo.isConnected()) {
						// Wi-Fi lost: the readiness check runs, but nothing is done with its result
						if (FireswordApp.getAppModel().isBillingReady()) {
						}
					}
				}
			}

		}
	}
}

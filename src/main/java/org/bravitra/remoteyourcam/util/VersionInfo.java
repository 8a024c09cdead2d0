/*
 * Both getters look up this package's own PackageInfo through the PackageManager and read one
 * field from it.
 */
package org.bravitra.remoteyourcam.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Reads the version code and name that the manifest gives the app.
 */
public final class VersionInfo {

	public static int getVersionCode(final Context context) {
		final PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	public static String getVersionName(final Context context) {
		final PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	/**
	 * Returns null when the lookup throws NameNotFoundException. The getters turn that null into
	 * version code 0 or an empty name.
	 */
	private static PackageInfo getPackageInfo(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}

/*
 * Part of the host stand-in: the package manager answers the SDK sandbox's package name, which
 * the activity thread asks when LocalActivityManager (the main frame's tabs) launches a child.
 */
package com.miriren.stubs;

import android.app.ApplicationPackageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

	@Implementation
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}
}

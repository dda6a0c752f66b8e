/*
 * Part of the host stand-in: the package manager answers the SDK sandbox's package name, which
 * the activity thread asks when LocalActivityManager (the main frame's tabs) launches a child,
 * and reads a package archive's name from its AndroidManifest.xml entry (the backend stand-in's
 * APKs hold it as plain XML; the phone's parser reads the compiled one).
 */
package com.miriren.stubs;

import android.app.ApplicationPackageManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class HostPackageManager extends ShadowApplicationPackageManager {

	@Implementation
	protected String getSdkSandboxPackageName() {
		return "com.android.sdksandbox";
	}

	@Implementation
	protected PackageInfo getPackageArchiveInfo(String archiveFilePath, int flags) {
		try (ZipFile zip = new ZipFile(archiveFilePath)) {
			ZipEntry entry = zip.getEntry("AndroidManifest.xml");
			if (entry != null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try (InputStream in = zip.getInputStream(entry)) {
					in.transferTo(out);
				}
				Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(out.toString("UTF-8"));
				if (m.find()) {
					PackageInfo info = new PackageInfo();
					info.packageName = m.group(1);
					info.applicationInfo = new ApplicationInfo();
					info.applicationInfo.packageName = info.packageName;
					info.applicationInfo.sourceDir = archiveFilePath;
					return info;
				}
			}
		} catch (java.io.IOException e) {
			// not a zip: the phone's parser answers null as well
		}
		return super.getPackageArchiveInfo(archiveFilePath, flags);
	}
}

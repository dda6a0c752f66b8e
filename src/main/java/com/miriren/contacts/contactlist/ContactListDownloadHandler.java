package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.miriren.contacts.R;

import java.io.File;

/**
 * APK download result: 4 installs apkPath, 5 download failed.
 */
final class ContactListDownloadHandler extends Handler
{
	private HContactListACT activity;

	ContactListDownloadHandler(HContactListACT activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(final Message msg)
	{
		switch (msg.what)
		{
		case 4:
			activity.downloadDialog.dismiss();
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(activity.apkPath)), "application/vnd.android.package-archive");
			activity.startActivity(intent);
			break;
		case 5:
			activity.downloadDialog.dismiss();
			Toast.makeText(activity, R.string.err_download, Toast.LENGTH_LONG).show();
			break;
		}
	}
}

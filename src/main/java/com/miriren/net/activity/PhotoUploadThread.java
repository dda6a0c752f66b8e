/*
 * Uploads the cropped photo saved at activity.tempName, parses the server's XML reply and updates
 * the user's own contact entry. A failed post sends saveHandler message 0; otherwise cropHandler
 * gets message 1 when the header was stored and downloadSmallIcon succeeds, and message 2 in every
 * other case. PhotoUploadHandler fills tempUrl, iconUrl and iconFileName during parsing, and this
 * thread reads them afterwards.
 */
package com.miriren.net.activity;

import android.content.ContentValues;
import android.util.Log;

import java.io.File;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.location.UploadUtils;
import com.miriren.android.model.FileData;
import com.miriren.android.provider.ContactsTotalUri;

final class PhotoUploadThread extends Thread {
	final HCutPhotoACT activity;

	PhotoUploadThread(final HCutPhotoACT activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		FileData dataPurePic = null;
		final File file = new File(activity.tempName);
		try {
			dataPurePic = new FileData(activity.tempName, ContactUtils
					.readFileBytes(file), activity.tempName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		InputStream is = null;
		try {
			is = UploadUtils.postSinglePart(activity.baseUrl
					+ "CustomHeadService?act=customup&m=" + activity.mobile3
					+ "&ext=jpg", dataPurePic, activity.context);
		} catch (Exception e) {
			// Any exception from the post ends the thread here, before parsing and before any
			// cropHandler message.
			FileLogger.logInfo("HCutPhotoACT","trans server photo failed!");
			activity.saveHandler.sendEmptyMessage(0);
			e.printStackTrace();
			return;
		}

		final SAXParserFactory spf = SAXParserFactory.newInstance();
		// the reply comes from the network, so external entities are not resolved
		try {
			// A parser that rejects these features throws; the exception is only printed and
			// parsing proceeds with default settings.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SAXParser sp = null;
		try {
			sp = spf.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		final PhotoUploadHandler customHandler = new PhotoUploadHandler(this);

		try {
			// parse calls the handler synchronously, so tempUrl and the icon fields are set before
			// the check below; a parse error is printed and then handled like a reply without OK.
			sp.parse(is, customHandler);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.tempUrl != null && activity.tempUrl.equals("OK")) {
			final ContentValues values = new ContentValues();
			// The stored header is iconUrl followed directly by iconFileName, with no separator.
			values.put("header", activity.iconUrl
					+ activity.iconFileName);
			try {
				activity.getContentResolver().update(
						ContactsTotalUri.selfUri, values, null, null);
				if (activity.downloadSmallIcon()) {
					activity.cropHandler.sendEmptyMessage(1);
				} else {
					activity.cropHandler.sendEmptyMessage(2);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.cropHandler.sendEmptyMessage(2);
			} finally {
				// backDialog is dismissed whether the update succeeded or threw.
				if (activity.backDialog != null) {
					activity.backDialog.dismiss();
					activity.backDialog = null;
				}
			}
		} else {
			Log.i("dawn", "result is not OK~!!!!");
			activity.cropHandler.sendEmptyMessage(2);
			if (activity.backDialog != null) {
				activity.backDialog.dismiss();
				activity.backDialog = null;
			}
			// Only this path closes the activity.
			activity.finish();
		}

	}
}

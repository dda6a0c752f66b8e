package com.miriren.net.activity;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.FileLogger;

final class PhotoUploadHandler extends DefaultHandler {
	private PhotoUploadThread uploadThread;

	PhotoUploadHandler(final PhotoUploadThread uploadThread) {
		this.uploadThread = uploadThread;
	}

	@Override
	public final void characters(final char[] ch, final int start,
			final int length) {
		final String errMsg = new String(ch, start, length);
		// Text that is not exactly OK leaves tempUrl unchanged.
		if (errMsg.equals("OK")) {
			uploadThread.activity.tempUrl = errMsg;
		}
	}

	@Override
	public final void startElement(final String uri, final String localName,
			final String qName, final Attributes attributes) {
		if ("I".equals(localName)) {
			uploadThread.activity.iconUrl = attributes.getValue("ID");
			uploadThread.activity.iconFileName = attributes.getValue("F");
			FileLogger.logInfo("HCutPhotoACT", " photoID = "
					+ uploadThread.activity.iconUrl);

			// Attribute H goes to SendIconXmlThread with the account's user id; getValue yields
			// null when the attribute is absent.
			final String ext = attributes.getValue("H");
			final HCutPhotoACT context = uploadThread.activity;
			final String mobile3 = uploadThread.activity.startUpService.getAccount()
					.getUserId();
			final Thread sendIconXmlThread = new SendIconXmlThread(context,
					ext, mobile3);
			sendIconXmlThread.start();
		}
	}

}

package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.FileLogger;

final class UpdateResponseHandler extends DefaultHandler {
	public final void characters(char[] ch, int start,
			int length) {
		FileLogger.logInfo("hll", "characters   preTag = "
				+ ResourceSession.pendingId);
		if (ResourceSession.pendingId == null)
			return;

		String str = new String(ch, start, length);

		if ("p".equals(ResourceSession.pendingId)) {
			FileLogger.logInfo("hll", "3333333   ");
			FileLogger.logInfo("hll", "p = " + str);
			ResourceSession.result.setContent(str);
		}

	}

	public final void endElement(String uri, String localName,
			String qName) {
		FileLogger.logInfo("hll", "endElement   ");
		ResourceSession.pendingId = null;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		FileLogger.logInfo("hll", "endElement   ");

		FileLogger.logInfo("hll", "localName = " + localName);
		if ("re".equals(localName)) {
			String isupdate = attributes.getValue("b");
			FileLogger.logInfo("hll", "isupdate = " + isupdate);
			if (isupdate.equals("thereisnonewversion")) {
				ResourceSession.result.setBody("1");
				FileLogger.logInfo("hll", "1111111 isupdate = " + isupdate);
			} else if (isupdate.equals("thereisnothisproduct")) {
				ResourceSession.result.setBody("0");
				FileLogger.logInfo("hll", "2222222  isupdate = " + isupdate);
			}
		} else if ("p".equals(localName))
			FileLogger.logInfo("hll", "3333333   ");
		else if ("v".equals(localName)) {
			ResourceSession.result.setBody("2");
			FileLogger.logInfo("hll", "444444");
			String n = attributes.getValue("n");
			String ver = attributes.getValue("ver");
			String desc = attributes.getValue("desc");
			String URL = attributes.getValue("url");
			String fs = attributes.getValue("fs");
			ResourceSession.result.setVersion(ver);
			ResourceSession.result.setDescription(desc);
			ResourceSession.result.setUrl(URL);
			ResourceSession.result.setFileSize(fs);
			ResourceSession.result.setName(n);
			FileLogger.logInfo("hll", "n = " + n + " ver = " + ver + " desc = "
					+ desc + " url = " + URL + " fs = " + fs);
		}
		ResourceSession.pendingId = localName;
	}
}

package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.AppHelper;

final class RecontentHandler extends DefaultHandler {
	private ServerClient session;
	private boolean inRecontent;

	RecontentHandler(ServerClient client) {
		inRecontent = false;
		session = client;
	}

	public final void characters(char[] ch, int start,
			int length) {
		if (!inRecontent)
			return;
		String str = new String(ch, start, length);
		if ((!str.equals("")) && (session.pendingSms != null)) {
			AppHelper helper = new AppHelper();
			String str_ = helper.orDefault(str, "");
			session.pendingSms.desc = str_;
		}
		inRecontent = false;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("I".equals(localName)) {
			String rnumber = attributes.getValue("R");
			int rint = new Integer(rnumber);
			if (rint > 0) {
				session.pendingSms = new Info();
				session.pendingSms.id = attributes.getValue("C");
				session.pendingSms.title = attributes.getValue("SP");
				session.pendingSms.count = rint;
			}
		}
		if ("N".equals(localName)) {
			String str = attributes.getValue("P");
			if ((str != null) && (str.equals("RECONTENT")))
				inRecontent = true;
		}
	}
}

package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ResultCodeHandler extends DefaultHandler {
	private ServerClient session;
	private int charCount;

	ResultCodeHandler(ServerClient client) {
		session = client;
	}

	public final void characters(char[] ch, int start,
			int length) {
		charCount += 1;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equals("F1")) {
			String str = attributes.getValue("C");
			if (str != null)
				session.contactCount = Integer.parseInt(str);
		}
	}
}

package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ResponseHandler extends DefaultHandler {
	private ResourceSession owner;
	public String result;

	ResponseHandler(ResourceSession resourceSession) {
		result = "";
		owner = resourceSession;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if (localName.equals("re")) {
			result = attributes.getValue("b");
		}
	}
}

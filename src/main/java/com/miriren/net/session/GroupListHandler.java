package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class GroupListHandler extends DefaultHandler {
	private ResourceSession session;

	GroupListHandler(ResourceSession resourceSession) {
		session = resourceSession;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("I".equals(localName)) {
			Element categoryRef = new CategoryRef(session);
			categoryRef.id = attributes.getValue("ID");
			categoryRef.name = attributes.getValue("N");
			categoryRef.cnName = attributes.getValue("CN");
			session.resCategories.add(categoryRef);
		}
	}
}

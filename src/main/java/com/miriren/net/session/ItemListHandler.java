package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ItemListHandler extends DefaultHandler {
	private ResourceSession session;

	ItemListHandler(ResourceSession resourceSession) {
		session = resourceSession;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("I".equals(localName)) {
			Element channel = new Channel(session);
			channel.id = attributes.getValue("ID");
			channel.name = attributes.getValue("N");
			channel.cnName = attributes.getValue("CN");
			ResourceSession.cachedCategories.add(channel);
		}
	}
}

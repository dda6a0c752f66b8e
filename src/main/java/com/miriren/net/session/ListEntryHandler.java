package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ListEntryHandler extends DefaultHandler {
	private ResourceSession session;
	private String str = null;

	ListEntryHandler(ResourceSession resourceSession) {
		session = resourceSession;
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("I".equals(localName)) {
			ContactItem contactItem = new ContactItem(session);
			contactItem.id = attributes.getValue("ID");
			contactItem.label = attributes.getValue("F");
			contactItem.name = attributes.getValue("T");
			contactItem.path = str;
			((Category) session.picCatalog.items
					.get(session.pendingCount)).add(contactItem);
		} else if ("R".endsWith(localName)) {
			((Category) session.picCatalog.items
					.get(session.pendingCount)).displayName = attributes
					.getValue("CN");
			((Category) session.picCatalog.items
					.get(session.pendingCount)).path = attributes
					.getValue("P");
			str = attributes.getValue("P");
		}
	}
}

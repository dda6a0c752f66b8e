package com.miriren.net.session;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.FileLogger;

final class ServerInfoHandler extends DefaultHandler {
	private ResourceSession session;

	ServerInfoHandler(ResourceSession resourceSession) {
		session = resourceSession;
	}

	public final void startDocument() {
		ResourceSession.payList.items = new ArrayList();
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		if ("S".equals(localName)) {
			ResourceSession.payList.name = attributes.getValue("V");
			ResourceSession.payList.items.add(attributes.getValue("SID"));
			FileLogger.logInfo("mn", "======" + ResourceSession.payList.name + "======"
					+ attributes.getValue("SID"));
		}

	}
}

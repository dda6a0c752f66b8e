package com.miriren.net.session;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import com.miriren.android.location.FileLogger;

final class AddressHandler extends DefaultHandler {
	private ServerClient session;
	
	AddressHandler(ServerClient client) {
		session = client;
	}

	public final void characters(char[] ch, int start,
			int length) {
	}

	public final void startElement(String uri, String localName,
			String qName, Attributes attributes) {
		
		if ("U1".equals(localName) && attributes.getValue("A")!= null) {
			ResourceSession.serverUrl = attributes.getValue("A");
			FileLogger.logInfo("miriren", "WEBSERVICE address : "+ResourceSession.serverUrl);
		}
	}
}

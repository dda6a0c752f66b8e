/*
 * SAX handler that keeps the text of the element named ver in version, for ModuleClient to compare
 * with the stored version.
 */
package com.miriren.net.session.module;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * xml版本信息解析
 */
final class VersionHandler extends DefaultHandler {
	
	/**
	 * xml中ver节点的值
	 */
	String version = null;
	
	private ModuleClient owner;

	VersionHandler(ModuleClient d) {
		owner = d;
	}
	private String cTag = null;

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (cTag != null && cTag.equals("ver"))
			version = new String(ch, start, length);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		// Clearing the tag at every end element stops text after the ver element from overwriting
		// the value.
		cTag = null;
	}

	@Override
	public final void startElement(String uri, String localName, String qName, Attributes attributes) {
		cTag = localName;
	}
}

package com.miriren.net.session.module;

import android.content.ContentResolver;
import android.content.ContentValues;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ModuleInsertHandler extends DefaultHandler {

	private String currentTag = null;
	private String packagePath = null;
	private ModuleClient contextHolder;
	private ContentResolver resolver = null;
	private ContentValues moduleValues = null;
	private ContentValues versionValues = null;

	ModuleInsertHandler(ModuleClient holder) {
		super();
		contextHolder = holder;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentTag != null) {
			String value;
			if ("ver".equals(currentTag)) {
				value = new String(ch, start, length);
				moduleValues.put("ver", value);
			}
			if ("p".equals(currentTag)) {
				packagePath = new String(ch, start, length);
				moduleValues.put("p", packagePath);
			}
		}
	}

	@Override
	public final void endDocument() {
		resolver.insert(HModulesProvider.CONTENT_URI, moduleValues);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (currentTag != null) {
			if (localName.equals("v"))
				resolver.insert(HModulesProvider.CONTENT_URI, versionValues);
			currentTag = null;
			versionValues.clear();
		}

	}

	@Override
	public final void startDocument() {
		resolver = contextHolder.context.getContentResolver();
		moduleValues = new ContentValues();
		moduleValues.put("flag", "0");
		versionValues = new ContentValues();
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if ("v".equals(localName)) {
			versionValues.put("mi", attributes.getValue("mi"));
			versionValues.put("ci", attributes.getValue("ci"));
			moduleValues.put("ci", attributes.getValue("ci"));
			versionValues.put("pn", attributes.getValue("pn"));
			versionValues.put("pv", attributes.getValue("pv"));
			versionValues.put("pt", attributes.getValue("pt"));
			versionValues.put("io", attributes.getValue("io"));
			versionValues.put("ul", attributes.getValue("ul"));
			versionValues.put("uh", attributes.getValue("uh"));
			versionValues.put("ft", attributes.getValue("ft"));
			versionValues.put("fs", attributes.getValue("fs"));
			versionValues.put("et", attributes.getValue("et"));
			versionValues.put("po", attributes.getValue("po"));
			versionValues.put("_in", attributes.getValue("in"));
			versionValues.put("pu", attributes.getValue("pu"));
			versionValues.put("uid", attributes.getValue("uid"));
			versionValues.put("downpath", packagePath + "/"
					+ attributes.getValue("pu"));

		}
		currentTag = localName;
	}
}

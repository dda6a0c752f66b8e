package com.miriren.net.session.module;

import android.content.ContentResolver;
import android.content.ContentValues;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class ModuleUpdateHandler extends DefaultHandler {
	private ModuleClient contextHolder;
	private String currentTag = null;
	private ContentResolver resolver = null;
	private ContentValues typeValues = null;
	private ContentValues currentTypeValues = null;

	ModuleUpdateHandler(ModuleClient holder) {
		super();
		contextHolder = holder;
	}

	@Override
	public final void characters(char[] ch, int start, int length) {
		if (currentTag != null) {
			String value = new String(ch, start, length);
			if (currentTag.equals("ver")) {
				typeValues.put("ver", value);
			}
			if (currentTag.equals("p")) {
				typeValues.put("p", value);
			}
		}
	}

	@Override
	public final void endDocument() {
		resolver.insert(HModuleTypeProvider.CONTENT_URI, typeValues);
	}

	@Override
	public final void endElement(String uri, String localName, String qName) {
		if (localName.equals("cv")) {
			resolver.insert(HModuleTypeProvider.CONTENT_URI, currentTypeValues);
		}
		currentTag = null;
		currentTypeValues = null;

	}

	@Override
	public final void startDocument() {
		resolver = contextHolder.context.getContentResolver();
		typeValues = new ContentValues();
		typeValues.put("flag", "0");
	}

	@Override
	public final void startElement(String uri, String localName, String qName,
			Attributes attrs) {
		if (localName.equals("cv")) {
			currentTypeValues = new ContentValues();
			currentTypeValues.put("l1", attrs.getValue("l1"));
			currentTypeValues.put("pi", attrs.getValue("pi"));
			currentTypeValues.put("ci", attrs.getValue("ci"));
			currentTypeValues.put("cn", attrs.getValue("cn"));
			currentTypeValues.put("de", attrs.getValue("de"));
			currentTypeValues.put("ic", attrs.getValue("ic"));
		}
		currentTag = localName;

	}
}

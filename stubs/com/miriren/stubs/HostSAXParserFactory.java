/*
 * Part of the host stand-in: the phone's default SAX parser (SAXParserFactory.newInstance())
 * processes namespaces, so handlers get each element's local name; the JDK's default parser
 * does not (local names come empty). Host.start() makes this the default factory: the JDK's
 * parser, namespace aware unless the caller says otherwise.
 */
package com.miriren.stubs;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class HostSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory real = SAXParserFactory.newDefaultInstance();

	public HostSAXParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		real.setNamespaceAware(isNamespaceAware());
		real.setValidating(isValidating());
		return real.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		real.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return real.getFeature(name);
	}
}

/*
 * Builds request packets as XML text with Android's pull serializer writing into a StringWriter.
 * Each packet has a root c holding an srqh header block and then a k element; writeHeader fills
 * the header for the two skin requests, and writeBody a different header plus a t element for the
 * tik and pid requests. Each public builder calls one helper first, since the helpers bind the
 * output and start the document, then appends its own elements, closes c and the document, and
 * returns the buffer's text.
 */
package com.miriren.contacts.xml;

import android.util.Xml;

import com.miriren.android.location.FileLogger;

import java.io.IOException;
import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public final class XmlBuilder {
	/**
	 * Category request: only the shared header and k, with no further elements.
	 */
	public static String buildSkinCategoryXML(String e1,String a1,String b1,String k) throws IOException{
		FileLogger.logDebug("PullXML", "buildSkinCategoryXML e1:"+e1+", a1:"+a1+", b1:"+b1+", k:"+k);
		StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
		writeHeader(e1, a1, b1, k, writer, serializer);
		serializer.endTag(null, "c");
        serializer.endDocument();
        String packet = writer.toString();
        // Closing a StringWriter has no effect, so the text read just before stays valid.
        writer.close();
        return packet;
				
	}
	
	/**
	 * Skin request: header and k, then w, f and g holding the three integers as decimal text.
	 */
	public static String buildSkinXML(String e1,String a1,String b1,String k,int w,int f,int g) throws IOException{
		FileLogger.logDebug("PullXML", "buildSkinXML e1:"+e1+", a1:"+a1+", b1:"+b1+", k:"+k+", w:"+w+", f:"+f+", g:"+g);
		StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
		writeHeader(e1, a1, b1, k, writer, serializer);
		serializer.startTag(null, "w");
		serializer.text(w+"");
		serializer.endTag(null, "w");
		
		serializer.startTag(null, "f");
		serializer.text(f+"");
		serializer.endTag(null, "f");
		
		serializer.startTag(null, "g");
		serializer.text(g+"");
		serializer.endTag(null, "g");
		
		serializer.endTag(null, "c");
        serializer.endDocument();
        String packet = writer.toString();
        writer.close();
        return packet;
				
	}
	/**
	 * Tik request: writeBody with k set to clst, then f fixed at 0, g at 100, and the tik value.
	 */
	public static String buildTikXML(String c1,String c2,String k1, String e1, 
			String u1, String t1, String ac, String t,String tik) throws IOException{
		StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
		writeBody(c1, c2, k1, e1, u1, t1, ac, t, writer, serializer,false);
		
		serializer.startTag(null, "f");
		serializer.text(0+"");
		serializer.endTag(null, "f");
		
		serializer.startTag(null, "g");
		serializer.text(100+"");
		serializer.endTag(null, "g");
		
		serializer.startTag(null, "tik");
		serializer.text(tik);
		serializer.endTag(null, "tik");
		
		serializer.endTag(null, "c");
        serializer.endDocument();
        String packet = writer.toString();
        writer.close();
        return packet;
	}

	/**
	 * Pid request: writeBody with k set to lst, then v1, pid, and f fixed at 1 and g at 100.
	 */
	public static String buildPidXML(String c1,String c2,String k1, String e1, 
			String u1, String t1, String ac, String t,String v1,String pid) throws IOException{
		StringWriter writer = new StringWriter();
        XmlSerializer serializer = Xml.newSerializer();
        writeBody(c1, c2, k1, e1, u1, t1, ac, t, writer, serializer,true);
		serializer.startTag(null, "v1");
		serializer.text(v1);
		serializer.endTag(null, "v1");
		
		serializer.startTag(null, "pid");
		serializer.text(pid);
		serializer.endTag(null, "pid");
		
		serializer.startTag(null, "f");
		serializer.text(1+"");
		serializer.endTag(null, "f");
		
		serializer.startTag(null, "g");
		serializer.text(100+"");
		serializer.endTag(null, "g");
		serializer.endTag(null, "c");
        serializer.endDocument();
        // Only this builder strips the standalone text; replace matches just this exact spacing
        // and quoting, and returns the text unchanged when it is absent.
        String packet = writer.toString().replace(" standalone='yes' ", "");
        writer.close();
        return packet;
	}
	private static void writeHeader(String e1,String a1,String b1,String k,StringWriter writer, XmlSerializer serializer)throws IOException {
		// Must run first: it binds the serializer to the writer and starts the document, and it
		// returns with c still open for the caller.
		serializer.setOutput(writer);
		serializer.startDocument("UTF-8", true);
		
		serializer.startTag(null, "c");
		
		// Skin header: fixed r1 5, r2 7, c2 android and q1 10000 around the caller's e1, a1 and
		// b1.
		serializer.startTag(null, "srqh");
		serializer.startTag(null, "r1");
		serializer.text("5");
		serializer.endTag(null, "r1");
		
		serializer.startTag(null, "r2");
		serializer.text("7");
		serializer.endTag(null, "r2");
		
		serializer.startTag(null, "c2");
		serializer.text("android");
		serializer.endTag(null, "c2");
		
		
		serializer.startTag(null, "e1");
		serializer.text(e1);
		serializer.endTag(null, "e1");
		
		
		serializer.startTag(null, "a1");
		serializer.text(a1);
		serializer.endTag(null, "a1");
		
		
		serializer.startTag(null, "b1");
		serializer.text(b1);
		serializer.endTag(null, "b1");
		
		
		serializer.startTag(null, "q1");
		serializer.text("10000");
		serializer.endTag(null, "q1");
		
		
		serializer.endTag(null, "srqh");
		
		
		
		serializer.startTag(null, "k");
		serializer.text(k);
		serializer.endTag(null, "k");
	}
	
	// isPid selects the "k" value: "lst" when true, "clst" when false
	private static void writeBody(String c1,String c2,String k1, String e1, 
			String u1, String t1, String ac, String t,StringWriter writer, XmlSerializer serializer,boolean isPid) throws IOException{
		// Like writeHeader, this leaves c open so the caller appends its elements and closes it.
		serializer.setOutput(writer);
		
		serializer.startDocument("UTF-8", true);
		
		serializer.startTag(null, "c");
		
		// This header differs from writeHeader: r2 is 5, c2 comes from the caller, there is no r1,
		// a1, b1 or q1, and n is fixed.
		serializer.startTag(null, "srqh");
		
		serializer.startTag(null, "c1");
		serializer.text(c1);
		serializer.endTag(null, "c1");
		
		serializer.startTag(null, "r2");
		serializer.text("5");
		serializer.endTag(null, "r2");
		
		serializer.startTag(null, "c2");
		serializer.text(c2);
		serializer.endTag(null, "c2");
		
		serializer.startTag(null, "k1");
		serializer.text(k1);
		serializer.endTag(null, "k1");
		
		serializer.startTag(null, "e1");
		serializer.text(e1);
		serializer.endTag(null, "e1");
		
		serializer.startTag(null, "u1");
		serializer.text(u1);
		serializer.endTag(null, "u1");
		
		serializer.startTag(null, "t1");
		serializer.text(t1);
		serializer.endTag(null, "t1");
		
		serializer.startTag(null, "ac");
		serializer.text(ac);
		serializer.endTag(null, "ac");
		
		serializer.startTag(null, "n");
		serializer.text("miriren");
		serializer.endTag(null, "n");
		
		serializer.endTag(null, "srqh");
		
		serializer.startTag(null, "k");
		serializer.text(isPid ? "lst":"clst");
		serializer.endTag(null, "k");
		
		// t follows k, so both body packets carry it ahead of their own elements.
		serializer.startTag(null, "t");
		serializer.text(t);
		serializer.endTag(null, "t");
	}
}

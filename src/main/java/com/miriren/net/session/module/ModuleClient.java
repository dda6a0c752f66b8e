/*
 * Talks to the module service over HTTP POST with hand-built XML and mirrors the replies into the
 * two module content providers. fetchModuleTypes and fetchModuleList build a request, post it
 * through ResourceDownloader and pass the stream to a sync method. That method buffers the reply
 * as a string, reads its version with VersionHandler and compares it with the ver stored under
 * flag 0. It reparses the same string with an insert handler only when the store is empty or the
 * versions differ. sendFeedback posts to a separate feedback service and keeps the reply in
 * lastResponse.
 */
package com.miriren.net.session.module;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.net.download.ResourceDownloader;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * 模块功能服务
 */
public final class ModuleClient {
	
	private URL url;
	
	private String clientId;
	
	/**
	 * Reply text of the last sendFeedback call, or null if that call failed.
	 */
	private String lastResponse;
	
	Context context;
	
	public ModuleClient(Context __context) {
		context = __context;
	}
	
	private void syncModuleTypes(InputStream is) throws IOException, ParserConfigurationException, SAXException{
		// The whole reply is read into a string because it is parsed twice, and each parse needs a
		// fresh stream made from it.
		String responseXML = ResourceDownloader.readStreamToString(is);
		FileLogger.logInfo("modulelog", "response xml = "+responseXML);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = spf.newSAXParser();
		ModuleUpdateHandler typehandler = new ModuleUpdateHandler(this);
		VersionHandler versionhandler=new VersionHandler(this);
		InputStream byteArrayInputStream = ResourceDownloader.stringToStream(responseXML);
		parser.parse(byteArrayInputStream, versionhandler );
		String xmlversion = versionhandler.version;
		
       //获取数据库版本号
		Cursor cursor=context.getContentResolver().query(HModuleTypeProvider.CONTENT_URI, new String[]{"ver"},"flag=?", new String[]{"0"}, null);
		String  dbversion=null;
		// Keeps the ver of the last matching row; no matching row leaves null.
		while(cursor.moveToNext())
			dbversion=cursor.getString(0);
		
		//添加数据	
		if(dbversion==null){//如果数据库为空，获取xml数据并进行数据添加
			FileLogger.logInfo("modulelog", "^^ dbVer is null~~");
			// Empty store: the types are parsed straight from the buffered reply.
			byteArrayInputStream=ResourceDownloader.stringToStream(responseXML);
			parser.parse(byteArrayInputStream, typehandler);
		}else{//版本判断,是否需要更新数据库
			
			if(!xmlversion.equals(dbversion)){//版本不相同，删掉数据库全部数据 并更新
				FileLogger.logInfo("modulelog", "^^ ver have change~~");
				// A version change deletes every type row before the reply is parsed again, so old
				// and new types never mix.
				context.getContentResolver().delete(HModuleTypeProvider.CONTENT_URI, null, null);
				byteArrayInputStream=ResourceDownloader.stringToStream(responseXML);
				parser.parse(byteArrayInputStream, typehandler);
			}else{
				FileLogger.logInfo("modulelog", "^^ xmlVer and dbVer is save ~~");
			}
			cursor.close();
			// The statistic is recorded only when a stored version existed, whether or not the
			// data changed.
			StatisticsHelper.recordStatistic("z29", "", "", "", context);
		}
	}
	
	private void syncModules(InputStream is,String ci) throws IOException, ParserConfigurationException, SAXException{
		String responseXML = ResourceDownloader.readStreamToString(is);
		FileLogger.logInfo("modulelog", " module response xml = "+responseXML);
		SAXParserFactory spf = SAXParserFactory.newInstance();
		SAXParser parser = spf.newSAXParser();
		
		VersionHandler versionhandler=new VersionHandler(this);
		
		ModuleInsertHandler insertHandler = new ModuleInsertHandler(this);
		
		// Versions are stored per page: only rows with flag 0 and this ci are compared.
		Cursor cursor =context.getContentResolver().query(HModulesProvider.CONTENT_URI, new String[]{"ver"}, "flag=? and ci=?", new String[]{"0",ci}, null);
		String dbVer = null;
		while(cursor.moveToNext()){
			dbVer=cursor.getString(0);
		}
		cursor.close();
		InputStream byteArrayInputStream = ResourceDownloader.stringToStream(responseXML);
		parser.parse(byteArrayInputStream, versionhandler);
		String xmlVer=versionhandler.version;
		if(dbVer==null){//本地数据库没有数据，直接进行插入更新
			FileLogger.logInfo("modulelog", "^^ db nothing~  insert ");
			byteArrayInputStream=ResourceDownloader.stringToStream(responseXML);
			parser.parse(byteArrayInputStream,insertHandler );
		}else if(!dbVer.equals(xmlVer)){
			FileLogger.logInfo("modulelog", "^^ dbVer and xmlVer is dif ");
			// On a mismatch only this page's rows are removed before reinserting.
			context.getContentResolver().delete(HModulesProvider.CONTENT_URI, "ci=?", new String[]{ci});
			byteArrayInputStream=ResourceDownloader.stringToStream(responseXML);
			parser.parse(byteArrayInputStream,insertHandler );
		}else{
			FileLogger.logInfo("modulelog", "^^ dbVer and xmlVer is save ");
		}
	}
	

	
	/**
	 * Element 0 is the subscriber id (IMSI), element 1 the device id (IMEI); TelephonyManager
	 * returns null for either when it is unavailable.
	 */
	private  String[] getSimInfo(){
		TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		String imei = tm.getDeviceId();
		return new String []{imsi,imei};
	}
	
	/**
	 * 反馈接口
	 */
	public final String sendFeedback(String type,String content){
	  String urlStr ="http://" + context.getString(R.string.server_host) + "/wap/FeedbackService";
	  // Reset first, so any exception leaves the method returning null.
	  lastResponse = null;
	  try {
	      url = new URL(urlStr);
		  StringBuffer posStr = new StringBuffer();
		  // type and content are put into the XML as given, without escaping.
		  posStr.append("<b>")
		  .append("<p>1001</p>")
		  .append("<m>"+clientId+"</m>")
		  .append("<im>"+getSimInfo()[0]+"</im>")//IMSI
		  .append("<v> </v>")
		  .append("<o>1</o>")
		  .append("<ua> </ua>")
		  .append("<uid> </uid>")
		  .append("<t>"+type+"</t>")
		  .append("<c>"+content+"</c>");
		  posStr.append("</b>");
		  InputStream  postResponse = ResourceDownloader.postRequest(url, posStr.toString(),context);
		  String responseStr = ResourceDownloader.readStreamToString(postResponse);
		  lastResponse = responseStr;
		  FileLogger.logInfo("HModuleInfoParse", "SendFeedback = " + responseStr);
	    } catch (MalformedURLException e) {
	      e.printStackTrace();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }
		  return lastResponse;
	  }
	
	public final void fetchModuleTypes() throws IOException, ParserConfigurationException, SAXException{
		String urlStr = "http://" + context.getString(R.string.server_host) + "/wap/ModuleService";
		url = new URL(urlStr);
		StringBuffer posStr = new StringBuffer();
		// The k element selects the request kind, here clst, with f 0 and g 200; IMSI and IMEI
		// fill a1 and b1.
		posStr.append("<c>")
		.append("<srqh>")
		.append("<c1>2.0</c1>")
		.append("<r1>5</r1>")
		.append("<r2>7</r2>")
		.append("<c2>7</c2>")
		.append("<e1>"+clientId+"</e1>")//clientid
		.append("<a1>"+getSimInfo()[0]+"</a1>")//IMSI
		.append("<b1>"+getSimInfo()[1]+"</b1>")//IMEI
		.append("<q1> </q1>")
		.append("<v1> </v1>")
		.append("</srqh>")
		.append("<k>clst</k>")
		.append("<f>0</f>")
		.append("<g>200</g>");
		posStr.append("</c>");
		InputStream is = ResourceDownloader.postRequest(url, posStr.toString(),context);
		// Any network or parse failure reaches the caller as a checked exception.
		syncModuleTypes(is);
	}
	
	public final void fetchModuleList(String ciid, String type, String defNum) throws IOException, ParserConfigurationException, SAXException{
		String urlStr = "http://" + context.getString(R.string.server_host) + "/wap/ModuleService";
		String pageId = "0";
		// An empty or null ciid becomes page 0, and a missing defNum becomes 100; for example
		// fetchModuleList(null, "3", "") sends w 0, f 3 and g 100.
		if(!"".equals(ciid) && ciid != null)pageId = ciid;
		String pageDefNum = "100";
		if(defNum != null && !"".equals(defNum))pageDefNum = defNum;
		
		if(url == null){
			url = new URL(urlStr);
		}
		StringBuffer posStr = new StringBuffer();
		posStr.append("<c>")
		.append("<srqh>")
		.append("<c1>2.0</c1>")
		.append("<r1>5</r1>")
		.append("<r2>7</r2>")
		.append("<c2>7</c2>")
		.append("<e1>"+clientId+"</e1>")//clientid
		.append("<a1>"+getSimInfo()[0]+"</a1>")//IMSI
		.append("<b1>"+getSimInfo()[1]+"</b1>")//IMEI
		.append("<q1> </q1>")
		.append("<v1> </v1>")
		.append("</srqh>")
		.append("<k>lst</k>")
		.append("<w>"+pageId+"</w>")
		.append("<f>"+type+"</f>")
		.append("<g>"+pageDefNum+"</g>");
		posStr.append("</c>");
		InputStream is = ResourceDownloader.postRequest(url, posStr.toString(),context);
		// The resolved page id is also the ci key for the stored rows.
		syncModules(is, pageId);
	}
}

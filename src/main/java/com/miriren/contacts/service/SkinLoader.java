/*
 * Fetches skin categories and skin lists from the server's SkinService by HTTP POST, parses the
 * XML replies with a pull parser, and publishes them in static fields. run() collects the phone's
 * identifiers and, for an online registered account, loads the category list. loadSkinPictures
 * takes a category list and gathers each category's skins into one list that starts with a default
 * skin. Each outcome goes to the static resultCode and to the handler as the message's what value,
 * so the handler reads skinCategories or skins for the data.
 */
package com.miriren.contacts.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.skin.Skin;
import com.miriren.contacts.skin.SkinCategory;
import com.miriren.contacts.xml.NumberUtils;
import com.miriren.contacts.xml.XmlBuilder;
import com.miriren.net.download.ResourceDownloader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SkinLoader implements Runnable {
	public static ArrayList skinCategories;

	/**
	 * Because this is static, notifyHandler sends whatever the last load wrote: 10 or 11 for
	 * categories, 20 or 21 for skins, 30 for an offline or unregistered account.
	 */
	private static int resultCode = 0;

	private static String subscriberId;

	public static ArrayList skins;

	private Context context;

	private Handler handler;

	private ToolsHandler toolsHandler;

	private boolean initialized = false;

	/**
	 * Set to the SIM line number by run(), then replaced by the account's user id for online
	 * accounts; it is sent as the first field of every request.
	 */
	private static String lineNumber = "";

	private ContactsService config;

	private XmlBuilder requestBuilder = new XmlBuilder();

	private static String deviceId;

	private String requestType = "clst";

	public SkinLoader(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.config = HStartUpACT.boundService;
		this.initialized = true;
	}

	private String requestServer(String request) throws IOException {
		InputStream response = ResourceDownloader.postRequest(
				new URL("http://" + this.context.getString(R.string.server_host) + "/wap/SkinService"),
				request, this.context);
		return ResourceDownloader.readStreamToString(response);
	}

	private void notifyHandler() {
		if (this.handler != null) {
			Message message = this.handler.obtainMessage(resultCode);
			this.handler.sendMessage(message);
		}
	}

	public final void cancel() {
		this.toolsHandler = null;
	}

	/**
	 * Asks for up to count skins of category typeId from position start and replaces the static
	 * skins list with the parsed result. IO and parse errors propagate to the caller.
	 */
	public final void loadSkinList(int typeId, int start, int count) throws IOException,
			XmlPullParserException {

		String requestXml = XmlBuilder.buildSkinXML(lineNumber,
				subscriberId, deviceId, "sklst", typeId, start, count);
		String responseXml = requestServer(requestXml);
		ByteArrayInputStream input = new ByteArrayInputStream(
				responseXml.getBytes());
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(input, "UTF-8");
        ArrayList skinList = null;
        
		String id = "";

		String type = "";

		int event = parser.getEventType();
		
		while (event != XmlPullParser.END_DOCUMENT) {
			FileLogger.logDebug("PullXML", "parseSkinXML");

			switch (event) {
			case XmlPullParser.START_DOCUMENT:
				skinList = new ArrayList();
				break;

			case XmlPullParser.START_TAG:
				String tag = parser.getName();
				NumberUtils.equalsTrimmed("c", tag);
				// The text of the latest "i" and "p" tags carries into every following "v" tag, so
				// several skins can share one path and type.
				if (NumberUtils.equalsTrimmed("i", tag)) {
					id = parser.nextText();
				} else if (NumberUtils.equalsTrimmed("p", tag)) {
					type = parser.nextText();
				} else if (NumberUtils.equalsTrimmed("v", tag)) {
					Skin skin = new Skin();
					skin.path = id;
					skin.type = type;
					// Attributes are read by position, not by name: 0 skin id, 1 et, 2 name, 3
					// intro, 4 size, 5 category id, 6 icon, 7 url. A non-numeric value at 0, 1, 4
					// or 5 throws.
					skin.skinId = Integer.valueOf(parser.getAttributeValue(0));
					skin.et = Integer.valueOf(parser.getAttributeValue(1));
					skin.name = parser.getAttributeValue(2);
					skin.intro = parser.getAttributeValue(3);
					skin.size = Integer.valueOf(parser.getAttributeValue(4));
					skin.categoryId = Integer.valueOf(parser.getAttributeValue(5));
					skin.icon = parser.getAttributeValue(6);
					skin.url = parser.getAttributeValue(7);

					FileLogger.logDebug("PullXML", "skin:" + skin);
					skinList.add(skin);
				} else if (NumberUtils.equalsTrimmed("re", tag)) {
				}

				break;

			case XmlPullParser.END_TAG:
				NumberUtils.equalsTrimmed("c", parser.getName());
				break;
			}
			event = parser.next();
		}

		skins = skinList;
	}

	/**
	 * Each loadSkinList call overwrites skins, so its list is copied into skinAll right away. Each
	 * category asks for at most 6 skins: num 10 asks for 6, num 3 for 3.
	 */
	public final void loadSkinPictures(ArrayList categoryList) {
		try {
			ArrayList skinAll = new ArrayList();
			Skin skin = new Skin("default");
			skinAll.add(skin);
			if (categoryList != null) {
				int categoryCount = categoryList.size();
				if (categoryCount > 0) {
					Iterator iterator = categoryList.iterator();
				
					while (iterator.hasNext()) {
						SkinCategory skinCategory = (SkinCategory) iterator.next();
						loadSkinList(skinCategory.selfId,0,Math.min(skinCategory.num, 6));
						if(skins!=null){
							int size = skins.size();
							if(size>0){
								skinAll.addAll(skins);
							}
						}
					}
				}
			}
			// The combined list is published only when every category loaded. After an exception,
			// resultCode is 21 and skins keeps what the last successful call left; the handler is
			// notified either way.
			skins = skinAll;
			resultCode = 20;
		} catch (Exception exception) {
			FileLogger.logError("HSkinServiceThread",
					"getSkinPicture Error:" + exception.getMessage());
			resultCode = 21;
		} finally {
			notifyHandler();
		}
	}

	@Override
	public final void run() {
		TelephonyManager telephonyManager = (TelephonyManager) this.context
				.getSystemService("phone");

		// The SIM and device identifiers go into static fields and are sent with every later
		// request, loadSkinList included.
		subscriberId = telephonyManager.getSubscriberId();
		deviceId = telephonyManager.getDeviceId();
																		//返回当前移动终端的唯一标识.如果是GSM网络,
																		//返回的是IMEI;如果是CDMA网络,返回的是MEID或ESN
		lineNumber = telephonyManager.getLine1Number();
		// Only an account that is neither offline nor unregistered loads categories; otherwise
		// skinCategories is cleared and code 30 is sent.
		if (!this.config.getAccount().isOffline()
				&& !this.config.getAccount().isUnregistered()) {
			String requestXml;
			String responseXml;
			lineNumber = this.config.getAccount().getUserId();
			try {
				requestXml = XmlBuilder.buildSkinCategoryXML(	lineNumber,
														subscriberId, 
														deviceId,
														this.requestType);
				responseXml = requestServer(requestXml);
				ByteArrayInputStream input = new ByteArrayInputStream(
						responseXml.getBytes());
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(input, "UTF-8");
				
				 ArrayList categories = null; 
				SkinCategory skinCategory = null;

				int event = parser.getEventType();
				while (event != XmlPullParser.END_DOCUMENT) {

					switch (event) {
					case XmlPullParser.START_DOCUMENT:
						categories = new ArrayList();
						break;

					case XmlPullParser.START_TAG:
						String tag = parser.getName();
						// A "c" tag opens a category. The "i" text and the positional "cv"
						// attributes fill it (0 num, 1 parent id, 2 own id, 3 name, 4 memo), a
						// "re" tag discards it, and the closing "c" adds it. Tags outside an open
						// category are ignored.
						if (NumberUtils.equalsTrimmed("c", tag)) {
							skinCategory = new SkinCategory();
						} else {
							if (skinCategory != null) {
								if (NumberUtils.equalsTrimmed("i", tag)) {
									skinCategory.type = parser.nextText();
								} else if (NumberUtils.equalsTrimmed("cv", tag)) {
									skinCategory.num = Integer.valueOf(parser
											.getAttributeValue(0));
									skinCategory.parentId = Integer.valueOf(parser
											.getAttributeValue(1));
									skinCategory.selfId = Integer.valueOf(parser
											.getAttributeValue(2));
									skinCategory.name = parser.getAttributeValue(3);
									skinCategory.memo = parser.getAttributeValue(4);
								} else if (NumberUtils.equalsTrimmed("re", tag)) {
									skinCategory = null;
								}
							}
						}

						break;

					case XmlPullParser.END_TAG:
						tag = parser.getName();
						if (NumberUtils.equalsTrimmed("c", tag)) {
							if (skinCategory != null) {
								categories.add(skinCategory);
								FileLogger.logDebug("PullXML", "skinCategory:"
										+ skinCategory);
								skinCategory = null;
							}
						}
						break;
					}
					event = parser.next();
				}

				skinCategories = categories;
				resultCode = 10;

			} catch (Exception exception) {
				FileLogger.logError("HSkinServiceThread", "getSkinCategory Error:"
						+ exception.getMessage());
				resultCode = 11;
			} finally {
				notifyHandler();
			}
		} else {
				resultCode = 30;
		if (!this.initialized) {
			resultCode = 10;
		}
			skinCategories =null;
		notifyHandler();
		}
			
	}
}

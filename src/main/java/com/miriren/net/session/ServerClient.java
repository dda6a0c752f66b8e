package com.miriren.net.session;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.SmsManager;

import com.miriren.android.location.AppHelper;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.android.provider.MessageStore;
import com.miriren.contacts.R;
import com.miriren.contacts.setting.SettingsStore;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.HdcServiceBinder;
import com.miriren.net.service.Hdcservice;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Client of the backend used by the net service: the lai3g-Cmd command channel for login,
 * contacts and heartbeat, POSTed JSON for the account calls, the wap server for pay texts.
 */
public final class ServerClient {

	// command host "host:port" from the 10005 reply
	public static String serverHost;

	// entry host "host:port" asked before login; the server_host setting
	public static String sourceUrl;

	int resultCode;
	boolean inProgress;
	int contactCount;
	Info pendingSms;
	Context context;
	MessageStore contactDb;
	Hdcservice service;
	private HdcServiceBinder binder;

	public ServerClient(HdcServiceBinder binder, Hdcservice service) {
		this.binder = binder;
		this.service = service;
		this.context = service;
		this.contactDb = new MessageStore(service);
	}

	// entry host: the server_host setting, unless set before
	private String entryHost() {
		if (sourceUrl == null || sourceUrl.equals("")) {
			sourceUrl = context.getString(R.string.server_host);
		}
		return sourceUrl;
	}

	private String commandHost() throws IOException {
		if (serverHost == null || serverHost.equals("")) {
			throw new IOException("no server host, login first");
		}
		return serverHost;
	}

	// sends <M1 V="code">body</M1> in the lai3g-Cmd header, returns the reply header
	private String command(String host, String code, String body) throws IOException {
		String req = "<M1 V=\"" + code + "\">" + body + "</M1>";
		String reply = ResourceDownloader.sendCommand(context, "http://" + host, req);
		FileLogger.logInfo("miriren", "cmd " + code + " reply : " + reply);
		return reply;
	}

	private static boolean parse(String xml, DefaultHandler handler) {
		InputStream in = ResourceDownloader.stringToStream(xml);
		if (in == null) {
			return false;
		}
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, handler);
			in.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	private static String attr(String name, String value) {
		return " " + name + "=\"" + AppHelper.escapeXml(value, "") + "\"";
	}

	/**
	 * Login on the entry host (10005); the reply names the command host.
	 * @return 0 ok, -1 no such user, -2 reset password, -3 wrong password, -4 no host
	 */
	public final int getAppServerInfo(String mobile, String password) throws IOException {
		// LoginHandler expects a non-zero code before the M1
		resultCode = -4;
		String body = "<U" + attr("V", mobile) + attr("P", AppHelper.encode(password, ""))
				+ attr("O", "5") + attr("I", Hdcservice.hllText) + "/>";
		String reply = command(entryHost(), "10005", body);
		String oldHost = serverHost;
		serverHost = null;
		boolean ok = parse(reply, new LoginHandler(this));
		if (resultCode == 0 && (!ok || serverHost == null)) {
			resultCode = -4;
		}
		if (resultCode != 0) {
			serverHost = oldHost;
		}
		if (resultCode == 0) {
			Hdcservice.phoneNumber = mobile;
			SettingsStore.saveMobileNumber(mobile, context);
			SettingsStore.savePassword(password, context);
			// the own row's number: the account's user id, read back after login (transact 13)
			ContentValues self = new ContentValues();
			self.put("number", mobile);
			context.getContentResolver().update(ContactsTotalUri.selfUri, self, null, null);
		}
		return resultCode;
	}

	/**
	 * Asks the command host for the wap server url (reply <U1 A="http://.../wap/"/>).
	 */
	public final void initServerUrl() throws IOException {
		parse(command(commandHost(), "10007", "<U" + attr("V", Hdcservice.phoneNumber) + "/>"),
				new AddressHandler(this));
		if (ResourceSession.serverUrl != null && !ResourceSession.serverUrl.endsWith("/")) {
			ResourceSession.serverUrl = ResourceSession.serverUrl + "/";
		}
	}

	/**
	 * Own attributes (10008 reply <U .../>) into the self row.
	 */
	public final void getLastInfo() throws IOException {
		UserProfile profile = binder.getConfig();
		if (profile.getUserId() == null || profile.getUserId().equals("")) {
			profile.setUserId(Hdcservice.phoneNumber);
		}
		inProgress = false;
		parse(command(commandHost(), "10008", "<U" + attr("V", profile.getUserId()) + "/>"),
				new UpdateHandler(this, profile));
		inProgress = false;
	}

	/**
	 * States of all contacts (10003 reply <F S CS M S2>number</F>... <F1 C="n"/>).
	 */
	public final boolean getContactsInfos() {
		String reply;
		try {
			reply = command(commandHost(), "10003", "");
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		inProgress = false;
		boolean ok = parse(reply, new StatusHandler(this));
		inProgress = false;
		parse(reply, new ResultCodeHandler(this));
		FileLogger.logInfo("miriren", "contacts on server : " + contactCount);
		return ok;
	}

	/**
	 * State of one contact, the same 10003 exchange with the number in the request.
	 */
	public final void setAccount(String number) {
		try {
			String reply = command(commandHost(), "10003",
					"<F>" + AppHelper.formatText(number, "") + "</F>");
			inProgress = false;
			parse(reply, new StateUpdateHandler(this));
			inProgress = false;
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Heartbeat (10067): contact attributes, system messages, cards and ring notices.
	 */
	public final void refresh(Hdcservice hdcservice) throws IOException {
		List cqdmList = new ArrayList();
		List ringList = new ArrayList();
		parse(command(commandHost(), "10067", "<U" + attr("V", Hdcservice.phoneNumber) + "/>"),
				new MessageHandler(this, cqdmList, ringList));
		if (!cqdmList.isEmpty()) {
			binder.replaceList(cqdmList);
		}
		if (!ringList.isEmpty()) {
			binder.saveList(ringList);
		}
	}

	/**
	 * Contact changes: 10035 add, 10037 delete, 10039 update (body is the F list).
	 */
	public final String sendCommand(String code, String body) throws IOException {
		return command(commandHost(), code, body);
	}

	/**
	 * Applies the attributes of a U element: kind 0 to the self row, 1 to the contact number.
	 */
	final void applyContactAttributes(int kind, String number, Attributes attributes) {
		ContentValues cv = new ContentValues();
		String s = attributes.getValue("S");
		if (s != null) {
			try {
				ResultStatus status = new ResultStatus(Integer.parseInt(s),
						AppHelper.orDefault(attributes.getValue("CS"), ""));
				cv.put("state_state", String.valueOf(status.getCode()));
				cv.put("state_string", status.toString());
			} catch (NumberFormatException ex) {
				FileLogger.logInfo("miriren", "bad state : " + s);
			}
		}
		String m = attributes.getValue("M");
		if (m != null) {
			// M is the 18 character header id followed by its path; the profile splits it
			cv.put("header", m);
		}
		if (attributes.getValue("S2") != null) {
			cv.put("label", AppHelper.orDefault(attributes.getValue("S2"), ""));
		}
		if (cv.size() == 0) {
			return;
		}
		if (kind == 0) {
			if (number != null && !number.equals("")) {
				cv.put("number", number);
			}
			context.getContentResolver().update(ContactsTotalUri.selfUri, cv, null, null);
		} else if (number != null) {
			context.getContentResolver().update(ContactsTotalUri.totalUri, cv, "number = ?",
					new String[] { number });
		}
	}

	/**
	 * Pay text of an item (page 1 price, 2 account) from PayFeeService; the reply
	 * <I R C SP/><N P="RECONTENT">text</N> also keeps the sms to send in pendingSms.
	 */
	public final String fetchPage(String item, int page) throws IOException {
		if (ResourceSession.serverUrl == null) {
			throw new IOException("no server url");
		}
		URL url = new URL(ResourceSession.serverUrl + "PayFeeService?act=info&id="
				+ AppHelper.encode(item, "") + "&p=" + page + "&m=" + Hdcservice.phoneNumber
				+ "&os=5&pid=" + Hdcservice.hllText);
		pendingSms = null;
		String reply = ResourceDownloader.readStreamToString(
				ResourceDownloader.postRequest(url, "", context));
		parse(reply, new RecontentHandler(this));
		return pendingSms == null ? "" : pendingSms.desc;
	}

	/**
	 * Purchase check: true when nothing is left to pay; an unpaid item sends its pay sms and is
	 * refused until the billing server has the purchase.
	 */
	public final boolean isReady() {
		Info sms = pendingSms;
		if (sms == null) {
			return true;
		}
		try {
			SmsManager smsManager = SmsManager.getDefault();
			for (int i = 0; i < sms.count; i++) {
				smsManager.sendTextMessage(sms.title, null, sms.id, null, null);
			}
			pendingSms = null;
			// bought only once the billing server has it: not yet
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Asks PayFeeService to confirm an item with a verification code; reply <S V="OK"/>.
	 */
	public final boolean checkItem(String id, String title, String vcode) {
		try {
			if (ResourceSession.serverUrl == null) {
				return false;
			}
			URL url = new URL(ResourceSession.serverUrl + "PayFeeService?act=check&id="
					+ AppHelper.encode(id, "") + "&t=" + AppHelper.encode(title, "")
					+ "&v=" + AppHelper.encode(vcode, "") + "&m=" + Hdcservice.phoneNumber
					+ "&os=5&pid=" + Hdcservice.hllText);
			String reply = ResourceDownloader.readStreamToString(
					ResourceDownloader.postRequest(url, "", context));
			return reply.indexOf("\"OK\"") != -1;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Sets a call ring for the numbers (comma separated): each gets a
	 * <T U="number">sp-cmd-sound:file</T> over 10066; the ring name goes into contacts_ex.
	 */
	public final void uploadRecord(String tels, String file, String name, String cids)
			throws IOException {
		StringBuilder body = new StringBuilder();
		String[] numbers = tels.split(",");
		for (int i = 0; i < numbers.length; i++) {
			if (!numbers[i].trim().equals("")) {
				body.append("<T" + attr("U", numbers[i].trim()) + ">sp-cmd-sound:"
						+ AppHelper.formatText(file, "") + "</T>");
			}
		}
		command(commandHost(), "10066", body.toString());
		if (cids == null) {
			return;
		}
		String[] ids = cids.split(",");
		ContentValues cv = new ContentValues();
		for (int i = 0; i < ids.length; i++) {
			cv.clear();
			cv.put("outring", name);
			if (context.getContentResolver().update(ContactsUri.uri, cv, "contactid=?",
					new String[] { ids[i] }) == 0) {
				cv.put("contactid", ids[i]);
				context.getContentResolver().insert(ContactsUri.uri, cv);
			}
		}
	}

	/**
	 * Removes items from the server, the 10037 delete with one F per item.
	 */
	public final void removeItems(String[] items) {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			body.append("<F>" + AppHelper.formatText(items[i], "") + "</F>");
		}
		try {
			command(commandHost(), "10037", body.toString());
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Number the register sms goes to: 10001 on the entry host, reply <I R="1" SP="number"/>.
	 */
	public final String getSystemNumber() {
		pendingSms = null;
		try {
			parse(command(entryHost(), "10001", "<U" + attr("I", Hdcservice.hllText) + "/>"),
					new RecontentHandler(this));
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		String number = pendingSms == null || pendingSms.title == null ? "" : pendingSms.title;
		pendingSms = null;
		return number;
	}

	// account calls: JSON posted to the entry host, reply {"tp","code","msg"}
	private Map account(JSONObject req) throws IOException, JSONException {
		req.put("os", "5");
		req.put("pid", Hdcservice.hllText);
		URL url = new URL("http://" + entryHost() + "/AccountService");
		String reply = ResourceDownloader.readStreamToString(
				ResourceDownloader.postRequest(url, req.toString(), context));
		JSONObject json = new JSONObject(reply);
		Map result = new HashMap();
		result.put("tp", json.optString("tp", req.optString("tp")));
		result.put("code", json.optString("code", "2"));
		result.put("msg", json.optString("msg", ""));
		return result;
	}

	// for the calls whose callers only catch IOException
	private Map accountIO(JSONObject req) throws IOException {
		try {
			return account(req);
		} catch (JSONException ex) {
			throw new IOException("bad reply : " + ex);
		}
	}

	public final Map getVerifyCode(String mobile, String type) throws IOException {
		try {
			return accountIO(new JSONObject().put("tp", "100002").put("m", mobile)
					.put("type", type));
		} catch (JSONException ex) {
			throw new IOException(ex.toString());
		}
	}

	public final Map newRegister(String mobile, String password, String imsi, String code)
			throws IOException, JSONException {
		return account(new JSONObject().put("tp", "100004").put("m", mobile)
				.put("p", password).put("imsi", imsi).put("code", code));
	}

	public final Map resetPassword(String mobile, String password, String code)
			throws IOException {
		try {
			return accountIO(new JSONObject().put("tp", "100006").put("m", mobile)
					.put("p", password).put("code", code));
		} catch (JSONException ex) {
			throw new IOException(ex.toString());
		}
	}

	public final Map updatePassword(String mobile, String oldPassword, String newPassword)
			throws IOException {
		try {
			return accountIO(new JSONObject().put("tp", "100008").put("m", mobile)
					.put("p", oldPassword).put("np", newPassword));
		} catch (JSONException ex) {
			throw new IOException(ex.toString());
		}
	}

	public final Map reportInstall(String imsi) throws IOException, JSONException {
		return account(new JSONObject().put("tp", "100042").put("imsi", imsi)
				.put("m", Hdcservice.phoneNumber == null ? "" : Hdcservice.phoneNumber));
	}
}

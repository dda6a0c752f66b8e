/*
 * Stand-in for the app's backend, which can't be had: one small HTTP server on this machine
 * (JDK com.sun.net.httpserver). Sign-in and accounts are a plain stand-in that lets the code run
 * (register with a verify code, log in, reset and change the password); the command channel
 * (lai3g-Cmd header, <M1 V="code">...</M1>) keeps accounts, contact states, signatures, headers,
 * contact changes and queued heartbeat messages, and computes each answer from the request.
 */
package com.miriren.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class Backend {

	/** One account: password, online state (0 offline, 1..7 online, 10 custom text) and card data. */
	public static class Account {
		public String password;
		public boolean mustReset;
		public int state = 0;
		public String stateText = "";
		public String header = "";
		public String signature = "";
		public final Set<String> contacts = new LinkedHashSet<String>();
		/** Heartbeat elements queued for this account (system messages, cards, ring notices). */
		public final List<String> messages = new ArrayList<String>();
	}

	private static Backend running;

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	public final Map<String, String> verifyCodes = new LinkedHashMap<String, String>();
	public final List<String> installs = new ArrayList<String>();
	/** The account last logged in: the command channel's requests name no caller. */
	public String current;
	private final Random random = new Random();
	private final HttpServer server;
	public final int port;

	private Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = server.getAddress().getPort();
		server.createContext("/", this::command);
		server.createContext("/AccountService", this::account);
		server.start();
	}

	/** The server on this machine at the given port, started once and emptied for each caller. */
	public static synchronized Backend start(int port) throws IOException {
		if (running == null) {
			running = new Backend(port);
		}
		running.reset();
		return running;
	}

	public synchronized void reset() {
		accounts.clear();
		verifyCodes.clear();
		installs.clear();
		current = null;
	}

	public synchronized Account addAccount(String mobile, String password) {
		Account a = new Account();
		a.password = password;
		accounts.put(mobile, a);
		return a;
	}

	// ---- account calls: JSON in, {"tp","code","msg"} out ----

	private void account(HttpExchange ex) throws IOException {
		String reply;
		try {
			reply = accountReply(new JSONObject(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8))).toString();
		} catch (Exception e) {
			reply = "{}";
		}
		send(ex, reply.getBytes(StandardCharsets.UTF_8), null);
	}

	synchronized JSONObject accountReply(JSONObject req) throws Exception {
		String tp = req.optString("tp");
		String m = req.optString("m");
		String code = "0";
		String msg = "";
		Account a = accounts.get(m);
		switch (tp) {
		case "100002": // verify code for register (type 0) or password reset (type 1)
			if ("0".equals(req.optString("type")) == (a != null)) {
				code = "1";
				msg = a != null ? "该号码已注册" : "该号码未注册";
			} else {
				String v = String.valueOf(100000 + random.nextInt(900000));
				verifyCodes.put(m, v);
				msg = "验证码已发送";
			}
			break;
		case "100004": // register
			if (a != null) {
				code = "1";
				msg = "该号码已注册";
			} else if (!req.optString("code").equals(verifyCodes.get(m))) {
				code = "1";
				msg = "验证码错误";
			} else {
				verifyCodes.remove(m);
				addAccount(m, req.optString("p"));
				msg = "注册成功";
			}
			break;
		case "100006": // reset password with a verify code
			if (a == null || !req.optString("code").equals(verifyCodes.get(m))) {
				code = "1";
				msg = a == null ? "该号码未注册" : "验证码错误";
			} else {
				verifyCodes.remove(m);
				a.password = req.optString("p");
				a.mustReset = false;
				msg = "密码已重置";
			}
			break;
		case "100008": // change password: p the old one, np the new one
			if (a == null || !a.password.equals(req.optString("p"))) {
				code = "1";
				msg = "原密码错误";
			} else {
				a.password = req.optString("np");
				msg = "密码已修改";
			}
			break;
		case "100042": // install report
			installs.add(req.optString("imsi") + "," + m);
			break;
		default:
			code = "2";
			msg = "unknown request";
		}
		return new JSONObject().put("tp", tp).put("code", code).put("msg", msg);
	}

	// ---- the command channel ----

	private void command(HttpExchange ex) throws IOException {
		String req = ex.getRequestHeaders().getFirst("lai3g-Cmd");
		if (req == null) {
			send(ex, new byte[0], null);
			return;
		}
		String reply;
		try {
			reply = commandReply(current, req);
		} catch (Exception e) {
			reply = "<M1 V=\"0\" E=\"-1\"/>";
		}
		send(ex, new byte[0], reply);
	}

	synchronized String commandReply(String m, String req) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(req))).getDocumentElement();
		String v = root.getAttribute("V");
		Element u = first(root, "U");
		Account self = accounts.get(m);
		StringBuilder out = new StringBuilder("<M1 V=\"" + v + "\">");
		switch (v) {
		case "10005": { // log in on the entry host; the reply names the command host
			String mobile = u.getAttribute("V");
			Account a = accounts.get(mobile);
			String password = URLDecoder.decode(u.getAttribute("P"), "UTF-8");
			int e = a == null ? -1 : a.mustReset ? -2 : a.password.equals(password) ? 0 : -3;
			if (e == 0) {
				current = mobile;
				if (a.state == 0) {
					a.state = 1;
				}
			}
			out.append("<S1 A=\"127.0.0.1\" P=\"" + port + "\" E=\"" + e + "\"/>");
			break;
		}
		case "10007": // web-service address
			out.append("<U1 A=\"http://127.0.0.1:" + port + "/wap/\"/>");
			break;
		case "10008": // own attributes
			if (self != null) {
				out.append("<U" + attributes(self) + "/>");
			}
			break;
		case "10003": { // states of the known accounts, or of the one number asked
			List<String> numbers = new ArrayList<String>();
			NodeList asked = root.getElementsByTagName("F");
			for (int i = 0; i < asked.getLength(); i++) {
				numbers.add(asked.item(i).getTextContent().trim());
			}
			if (numbers.isEmpty()) {
				numbers.addAll(accounts.keySet());
				numbers.remove(m);
			}
			int n = 0;
			for (String number : numbers) {
				Account a = accounts.get(number);
				if (a != null) {
					out.append("<F" + attributes(a) + ">" + number + "</F>");
					n++;
				}
			}
			out.append("<F1 C=\"" + n + "\"/>");
			break;
		}
		case "10035": // contacts added: <F N="name">number</F>
		case "10037": // contacts deleted: <F>number</F>
		case "10039": { // contact changed: <F O="old" C="new" N="name"/>
			NodeList fs = root.getElementsByTagName("F");
			for (int i = 0; self != null && i < fs.getLength(); i++) {
				Element f = (Element) fs.item(i);
				if (v.equals("10039")) {
					self.contacts.remove(f.getAttribute("O"));
					self.contacts.add(f.getAttribute("C"));
				} else if (v.equals("10035")) {
					self.contacts.add(f.getTextContent().trim());
				} else {
					self.contacts.remove(f.getTextContent().trim());
				}
			}
			out.append("<R E=\"0\"/>");
			break;
		}
		case "10062": // signature: <U V="encoded signature">label</U>
			if (self != null) {
				self.signature = URLDecoder.decode(u.getAttribute("V"), "UTF-8");
			}
			out.append("<R E=\"0\"/>");
			break;
		case "10064": { // own header icon: <U V="user">icon</U>
			Account a = accounts.get(u.getAttribute("V"));
			if (a != null) {
				a.header = u.getTextContent().trim();
			}
			out.append("<R E=\"0\"/>");
			break;
		}
		case "10066": { // call rings sent to numbers: <T U="number">sp-cmd-sound:file</T>
			NodeList ts = root.getElementsByTagName("T");
			for (int i = 0; i < ts.getLength(); i++) {
				Element t = (Element) ts.item(i);
				Account to = accounts.get(t.getAttribute("U"));
				if (to != null) {
					to.messages.add("<T U=\"" + m + "\" M=\"\" D=\"" + System.currentTimeMillis() + "\">"
							+ t.getTextContent() + "</T>");
				}
			}
			out.append("<R E=\"0\"/>");
			break;
		}
		case "10067": // heartbeat: the states of the accounts, then what is queued for this one
			for (Map.Entry<String, Account> e : accounts.entrySet()) {
				if (!e.getKey().equals(m)) {
					out.append("<U I=\"" + e.getKey() + "\"" + attributes(e.getValue()) + "/>");
				}
			}
			if (self != null) {
				for (String message : self.messages) {
					out.append(message);
				}
				self.messages.clear();
			}
			break;
		case "10001": // the number the register sms goes to
			out.append("<I R=\"1\" SP=\"10658000\"/>");
			break;
		default:
			out.append("<R E=\"-1\"/>");
		}
		return out.append("</M1>").toString();
	}

	private static String attributes(Account a) throws IOException {
		return " S=\"" + a.state + "\" CS=\"" + java.net.URLEncoder.encode(a.stateText, "UTF-8") + "\" M=\""
				+ a.header + "\" S2=\"" + java.net.URLEncoder.encode(a.signature, "UTF-8") + "\"";
	}

	private static Element first(Element root, String tag) {
		Node n = root.getElementsByTagName(tag).item(0);
		return n == null ? root : (Element) n;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, byte[] body, String cmd) throws IOException {
		read(ex.getRequestBody());
		if (cmd != null) {
			ex.getResponseHeaders().add("lai3g-Cmd", cmd);
		}
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
		ex.close();
	}
}

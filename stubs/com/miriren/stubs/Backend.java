/*
 * Stand-in for the app's backend, which can't be had: one small HTTP server on this machine
 * (JDK com.sun.net.httpserver). Sign-in and accounts are a plain stand-in that lets the code run
 * (register with a verify code, log in, reset and change the password); the command channel
 * (lai3g-Cmd header, <M1 V="code">...</M1>) keeps accounts, contact states, signatures, headers,
 * contact changes and queued heartbeat messages, and computes each answer from the request.
 * Online resources: picture catalogs (header images, cartoon cards), the music server's channels,
 * songs and rings, their files, uploaded headers, the install report; billing answers unpaid for
 * anything a test has not marked bought with pay().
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
	/** Install reports received (ClientSetupService): m,imei,imsi,pid. */
	public final List<String> setups = new ArrayList<String>();
	/** The command codes received, in order. */
	public final List<String> commands = java.util.Collections.synchronizedList(new ArrayList<String>());
	/** Command codes left unanswered (HTTP 503), as when the server is down. */
	public final Set<String> refused = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
	/** The account last logged in: the command channel's requests name no caller. */
	public String current;

	/** A module category (ModuleService clst): id, parent ("0" at the top), name, description, icon file. */
	public static class ModuleType {
		public String ci, pi, cn, de, ic;
	}

	/** A module (ModuleService lst): category, name, version, info, size in KB, rating, icon, APK file, package. */
	public static class Module {
		public String mi, ci, pn, pv = "1.0", io, et = "4", in, pu, uid;
		public int fs;
	}

	/** The module catalog; its version goes up with every change. */
	public final List<ModuleType> moduleTypes = new ArrayList<ModuleType>();
	public final List<Module> modules = new ArrayList<Module>();
	public int moduleVersion;
	/** Files under /module/ (icons and APKs), by name. */
	public final Map<String, byte[]> moduleFiles = new LinkedHashMap<String, byte[]>();
	/** Module file requests in order: "name" or "name bytes=from-to". */
	public final List<String> moduleRequests = java.util.Collections.synchronizedList(new ArrayList<String>());
	/** Ranged module file requests from an offset fail (HTTP 500) as many more times as mapped. */
	public final Map<Integer, Integer> failures = new java.util.HashMap<Integer, Integer>();
	/** The next ranged module file request from an offset gets the mapped number of bytes, then the connection drops. */
	public final Map<Integer, Integer> cuts = new java.util.HashMap<Integer, Integer>();
	/** ModuleService answers HTTP 500, as when the server is down. */
	public boolean modulesDown;
	/** Feedback received, {type, text}, and the reply FeedbackService gives. */
	public final List<String[]> feedback = java.util.Collections.synchronizedList(new ArrayList<String[]>());
	public String feedbackReply = "OK";
	/** Usage statistics reports received (TjService), the XML posted. */
	public final List<String> statistics = java.util.Collections.synchronizedList(new ArrayList<String>());
	private final Random random = new Random();
	private final HttpServer server;
	public final int port;

	private Backend(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		this.port = server.getAddress().getPort();
		server.createContext("/", this::command);
		server.createContext("/AccountService", this::account);
		server.createContext("/wap/ClientService", this::clientService);
		server.createContext("/wap/SkinService", this::skinService);
		server.createContext("/apk/", this::ownFile);
		server.createContext("/skin/", this::ownFile);
		server.createContext("/wap/ResCatService", this::online);
		server.createContext("/wap/ResourcesService", this::online);
		server.createContext("/wap/PayFeeService", this::online);
		server.createContext("/wap/CustomHeadService", this::online);
		server.createContext("/varia/ClientSetupService", this::online);
		server.createContext("/music/real/musichll", this::music);
		server.createContext("/header/", this::file);
		server.createContext("/preview/", this::file);
		server.createContext("/ring/", this::file);
		server.createContext("/cartoon/", this::file);
		server.createContext("/wap/ModuleService", this::moduleService);
		server.createContext("/wap/FeedbackService", this::feedbackService);
		server.createContext("/module/", this::moduleFile);
		server.createContext("/wap/TjService", this::statisticsService);
		server.start();
	}

	/** The server on this machine at the given port, started once and emptied for each caller. */
	public static synchronized Backend start(int port) throws IOException {
		// another test run on this machine may hold the port for a while: wait for it
		for (int tries = 0; running == null; tries++) {
			try {
				running = new Backend(port);
			} catch (java.net.BindException e) {
				if (tries == 600) {
					throw e;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException i) {
					throw e;
				}
			}
		}
		running.reset();
		return running;
	}

	public synchronized void reset() {
		accounts.clear();
		verifyCodes.clear();
		installs.clear();
		setups.clear();
		commands.clear();
		refused.clear();
		current = null;
		latestVersion = null;
		latestName = "miriren";
		clientDown = false;
		apks.clear();
		skinTypes.clear();
		shelves.get("h").clear();
		shelves.get("c").clear();
		channels.clear();
		paid.clear();
		payRecords.clear();
		missing.clear();
		uploads.clear();
		moduleTypes.clear();
		modules.clear();
		moduleFiles.clear();
		moduleRequests.clear();
		failures.clear();
		cuts.clear();
		modulesDown = false;
		feedback.clear();
		feedbackReply = "OK";
		statistics.clear();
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

	// ---- usage statistics: the report is kept, the answer <re b="RecodeOK"/> ----

	private void statisticsService(HttpExchange ex) throws IOException {
		statistics.add(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
		send(ex, "<?xml version=\"1.0\" encoding=\"UTF-8\"?><re b=\"RecodeOK\"/>".getBytes(StandardCharsets.UTF_8), null);
	}

	// ---- the command channel ----

	private void command(HttpExchange ex) throws IOException {
		String req = ex.getRequestHeaders().getFirst("lai3g-Cmd");
		if (req == null) {
			send(ex, new byte[0], null);
			return;
		}
		String v = req.replaceFirst("(?s)^\\s*<M1 V=\"([^\"]*)\".*$", "$1");
		commands.add(v);
		if (refused.contains(v)) {
			read(ex.getRequestBody());
			ex.sendResponseHeaders(503, -1);
			ex.close();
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
		case "10064": { // own header icon: <U V="icon">user</U>, as both senders in the app write it
			Account a = accounts.get(u.getTextContent().trim());
			if (a != null) {
				a.header = u.getAttribute("V");
			}
			out.append("<R E=\"0\"/>");
			break;
		}
		case "10066": { // call rings (<T U="number">sp-cmd-sound:file</T>) or cards (<T U="number" M="card">greeting</T>)
			NodeList ts = root.getElementsByTagName("T");
			for (int i = 0; i < ts.getLength(); i++) {
				Element t = (Element) ts.item(i);
				Account to = accounts.get(t.getAttribute("U"));
				if (to != null) {
					to.messages.add("<T U=\"" + m + "\" M=\"" + t.getAttribute("M") + "\" D=\""
							+ new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()) + "\">"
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

	// ---- online resources: picture catalogs (ResCatService, ResourcesService), the music server,
	// billing (PayFeeService), uploaded headers (CustomHeadService) and their files ----

	/** A picture: 18-character id (a leading P marks a paid one), title and folder (its F). */
	public static class Picture {
		public final String id, title, folder;
		/** The price the pay text names, in yuan. */
		public int price = 2;

		Picture(String id, String title, String folder) {
			this.id = id;
			this.title = title;
			this.folder = folder;
		}
	}

	/** A picture category; a cartoon category's series (ids shorter than 6 characters) hold its cards. */
	public static class Shelf {
		public final String id, name;
		public final List<Picture> pictures = new ArrayList<Picture>();
		public final List<Shelf> series = new ArrayList<Shelf>();

		Shelf(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** The picture catalogs by kind (the s parameter): "h" header images, "c" cartoon cards. */
	public final Map<String, List<Shelf>> shelves = new LinkedHashMap<String, List<Shelf>>();
	{
		shelves.put("h", new ArrayList<Shelf>());
		shelves.put("c", new ArrayList<Shelf>());
	}

	/** A ring: 18-character id (P at index 4 marks a member ring), label and file extension. */
	public static class Ring {
		public final String id, label, ext;

		Ring(String id, String label, String ext) {
			this.id = id;
			this.label = label;
			this.ext = ext;
		}
	}

	/** A ring channel: its rings, or its songs (sub-channels) that hold the rings. */
	public static class Channel {
		public final String id, name;
		public final List<Ring> rings = new ArrayList<Ring>();
		public final List<Channel> songs = new ArrayList<Channel>();

		Channel(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	public final List<Channel> channels = new ArrayList<Channel>();
	/** Items bought, by account: PayFeeService answers unpaid for everything else. */
	public final Map<String, Set<String>> paid = new LinkedHashMap<String, Set<String>>();
	/** Uses recorded by PayFeeService act=recode, as "account:id". */
	public final List<String> payRecords = java.util.Collections.synchronizedList(new ArrayList<String>());
	/** File paths answered 404, as when a file is gone from the server. */
	public final Set<String> missing = java.util.Collections.synchronizedSet(new LinkedHashSet<String>());
	/** Headers uploaded through CustomHeadService, by id: the jpg received. */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();

	public synchronized Shelf addShelf(String kind, String id, String name) {
		Shelf s = new Shelf(id, name);
		shelves.get(kind).add(s);
		return s;
	}

	public synchronized Shelf addSeries(Shelf shelf, String id, String name) {
		Shelf s = new Shelf(id, name);
		shelf.series.add(s);
		return s;
	}

	public synchronized Picture addPicture(Shelf shelf, String id, String title, String folder) {
		Picture p = new Picture(id, title, folder);
		shelf.pictures.add(p);
		return p;
	}

	public synchronized Channel addChannel(String id, String name) {
		Channel c = new Channel(id, name);
		channels.add(c);
		return c;
	}

	public synchronized Channel addSong(Channel channel, String id, String name) {
		Channel c = new Channel(id, name);
		channel.songs.add(c);
		return c;
	}

	public synchronized Ring addRing(Channel channel, String id, String label) {
		Ring r = new Ring(id, label, "mp3");
		channel.rings.add(r);
		return r;
	}

	/** The account has bought the item (a test's own call; no request of the app does this). */
	public synchronized void pay(String account, String id) {
		paid.computeIfAbsent(account, k -> new LinkedHashSet<String>()).add(id);
	}

	/** The address of a path on this server. */
	public String url(String path) {
		return "http://127.0.0.1:" + port + path;
	}

	private void online(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				q.put(pair.substring(0, eq).trim(), URLDecoder.decode(pair.substring(eq + 1).trim(), "UTF-8"));
			}
		}
		byte[] body = read(ex.getRequestBody());
		String reply = onlineReply(path.substring(path.lastIndexOf('/') + 1), q, body);
		send(ex, reply.getBytes(StandardCharsets.UTF_8), null);
	}

	synchronized String onlineReply(String service, Map<String, String> q, byte[] body) {
		String kind = "h".equals(q.get("s")) ? "h" : "c";
		String base = url(kind.equals("h") ? "/preview" : "/cartoon");
		// the caller's number, or the account logged in when the request names none
		String account = q.getOrDefault("m", "").isEmpty() ? String.valueOf(current) : q.get("m");
		Set<String> bought = paid.getOrDefault(account, new LinkedHashSet<String>());
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		switch (service) {
		case "ResCatService": { // the categories, or with cid the series of one
			out.append("<R P=\"" + base + "\">");
			List<Shelf> list = shelves.get(kind);
			if (q.containsKey("cid")) {
				Shelf s = shelf(kind, q.get("cid"));
				list = s == null ? new ArrayList<Shelf>() : s.series;
			}
			for (Shelf s : list) {
				out.append("<I ID=\"" + s.id + "\" N=\"" + xml(s.name) + "\" CN=\"" + xml(s.name) + "\"/>");
			}
			return out.append("</R>").toString();
		}
		case "ResourcesService": { // the pictures of a category or series
			Shelf s = shelf(kind, q.getOrDefault("cat", ""));
			out.append("<R CN=\"" + (s == null ? "" : xml(s.name)) + "\" P=\"" + base + "\">");
			for (Picture p : s == null ? new ArrayList<Picture>() : s.pictures) {
				out.append("<I ID=\"" + p.id + "\" F=\"" + p.folder + "\" T=\"" + xml(p.title) + "\"/>");
			}
			return out.append("</R>").toString();
		}
		case "PayFeeService": {
			String act = q.getOrDefault("act", "");
			out.append("<R>");
			if (act.equals("paylist")) { // NOTHAS, or one S per item bought
				if (bought.isEmpty()) {
					out.append("<S V=\"NOTHAS\" SID=\"\"/>");
				}
				for (String id : bought) {
					out.append("<S SID=\"" + id + "\"/>");
				}
			} else if (act.equals("recode")) { // a use of an item, recorded
				payRecords.add(account + ":" + q.get("sid"));
				out.append("<S V=\"OK\"/>");
			} else if (act.equals("check")) {
				out.append("<S V=\"" + (bought.contains(q.get("id")) ? "OK" : "NOTHAS") + "\"/>");
			} else if (act.equals("info")) { // the pay text (p=1 price, p=2 account) and the sms that buys
				String id = q.getOrDefault("id", "");
				String name = itemName(id);
				if (bought.contains(id) || name == null) {
					out.append("<I R=\"0\"/>");
				} else {
					String text = "1".equals(q.get("p")) ? "《" + name + "》为收费图片，资费2元，确定后发送短信购买。"
							: "《" + name + "》为会员铃声，资费2元，确定后发送短信购买。";
					out.append("<I R=\"1\" C=\"DG" + id + "\" SP=\"10658008\"/><N P=\"RECONTENT\">" + xml(text) + "</N>");
				}
			}
			return out.append("</R>").toString();
		}
		case "CustomHeadService": { // the jpg, then CRLF; a new header id and folder
			int n = body.length;
			while (n > 0 && (body[n - 1] == '\n' || body[n - 1] == '\r')) {
				n--;
			}
			byte[] jpg = java.util.Arrays.copyOf(body, n);
			java.awt.image.BufferedImage image = null;
			try {
				image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(jpg));
			} catch (IOException e) {
				// not an image
			}
			if (!"customup".equals(q.get("act")) || image == null) {
				return out.append("<R><S>ERROR</S></R>").toString();
			}
			String id = String.format("C%017d", uploads.size() + 1);
			uploads.put(id, jpg);
			return out.append("<R><S>OK</S><I ID=\"" + id + "\" F=\"custom\" H=\"" + id + "custom\"/></R>").toString();
		}
		case "ClientSetupService": // the install report, kept
			setups.add(q.get("m") + "," + q.get("imei") + "," + q.get("imsi") + "," + q.get("pid"));
			return out.append("<S V=\"OK\"/>").toString();
		default:
			return out.append("<R/>").toString();
		}
	}

	private Shelf shelf(String kind, String id) {
		for (Shelf s : shelves.get(kind)) {
			if (s.id.equals(id)) {
				return s;
			}
			for (Shelf series : s.series) {
				if (series.id.equals(id)) {
					return series;
				}
			}
		}
		return null;
	}

	// the title of a picture or the label of a ring
	private String itemName(String id) {
		Picture p = picture(id);
		Ring r = ring(id);
		return p != null ? p.title : r != null ? r.label : null;
	}

	private Picture picture(String id) {
		for (List<Shelf> list : shelves.values()) {
			for (Shelf s : list) {
				List<Shelf> all = new ArrayList<Shelf>(s.series);
				all.add(s);
				for (Shelf t : all) {
					for (Picture p : t.pictures) {
						if (p.id.equals(id)) {
							return p;
						}
					}
				}
			}
		}
		return null;
	}

	private Ring ring(String id) {
		for (Channel c : channels) {
			List<Channel> all = new ArrayList<Channel>(c.songs);
			all.add(c);
			for (Channel d : all) {
				for (Ring r : d.rings) {
					if (r.id.equals(id)) {
						return r;
					}
				}
			}
		}
		return null;
	}

	// the music server: clst the channels (songs as o1, rings as v2), lst the rings of song v1;
	// the reply zlib-compressed
	private void music(HttpExchange ex) throws IOException {
		String req = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(zipped)) {
			z.write(musicReply(req).getBytes(StandardCharsets.UTF_8));
		}
		send(ex, zipped.toByteArray(), null);
	}

	synchronized String musicReply(String req) {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><r>");
		if ("clst".equals(tag(req, "k"))) {
			for (Channel c : channels) {
				out.append("<v><w>" + c.id + "</w><x>" + xml(c.name) + "</x><n1>" + url("/ring/cover/" + c.id + ".png") + "</n1>");
				for (Channel s : c.songs) {
					out.append("<o1><w>" + s.id + "</w><x>" + xml(s.name) + "</x><n1>" + url("/ring/cover/" + s.id + ".png") + "</n1></o1>");
				}
				for (Ring r : c.rings) {
					out.append("<v2>" + ringXml(r) + "</v2>");
				}
				out.append("</v>");
			}
		} else {
			Channel song = null;
			for (Channel c : channels) {
				for (Channel s : c.songs) {
					if (s.id.equals(tag(req, "v1").trim())) {
						song = s;
					}
				}
			}
			out.append("<l1>" + (song == null ? 0 : song.rings.size()) + "</l1>");
			for (Ring r : song == null ? new ArrayList<Ring>() : song.rings) {
				out.append("<v>" + ringXml(r) + "</v>");
			}
		}
		return out.append("</r>").toString();
	}

	private String ringXml(Ring r) {
		return "<w>" + url("/ring/" + r.id + "." + r.ext) + "</w><x>" + xml(r.label) + "</x><n0>" + r.id + "." + r.ext + "</n0>";
	}

	// files: pictures <id>_<w>x<h>.jpg and series icons <id>.png of the catalogs, uploaded headers,
	// ring covers, rings <id>.<ext>; computed from the catalogs, missing ones 404
	private void file(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		read(ex.getRequestBody());
		byte[] data = missing.contains(path) ? null : fileData(path);
		if (data == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		send(ex, data, null);
	}

	synchronized byte[] fileData(String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1);
		java.util.regex.Matcher jpg = java.util.regex.Pattern.compile("(.+)_(\\d+)x(\\d+)\\.jpg").matcher(name);
		if (jpg.matches()) {
			String id = jpg.group(1);
			String folder = path.substring(0, path.lastIndexOf('/'));
			folder = folder.substring(folder.lastIndexOf('/') + 1);
			java.awt.image.BufferedImage from = uploads.containsKey(id) && folder.equals("custom")
					? javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(uploads.get(id))) : null;
			Picture p = picture(id);
			if (from == null && (p == null || !p.folder.equals(folder))) {
				return null;
			}
			return image(Integer.parseInt(jpg.group(2)), Integer.parseInt(jpg.group(3)), from, "jpg");
		}
		if (name.endsWith(".png")) {
			String id = name.substring(0, name.length() - 4);
			boolean known = path.startsWith("/ring/cover/") ? channelIds().contains(id) : shelf("c", id) != null;
			return known ? image(48, 48, null, "png") : null;
		}
		Ring r = ring(name.substring(0, Math.max(0, name.lastIndexOf('.'))));
		if (path.startsWith("/ring/") && r != null && name.equals(r.id + "." + r.ext)) {
			return ("ID3" + r.id + r.label).getBytes(StandardCharsets.UTF_8);
		}
		return null;
	}

	private List<String> channelIds() {
		List<String> ids = new ArrayList<String>();
		for (Channel c : channels) {
			ids.add(c.id);
			for (Channel s : c.songs) {
				ids.add(s.id);
			}
		}
		return ids;
	}

	// an image of the size, scaled from the given one or plain
	private static byte[] image(int w, int h, java.awt.image.BufferedImage from, String format) throws IOException {
		java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		if (from != null) {
			g.drawImage(from, 0, 0, w, h, null);
		} else {
			g.setColor(new java.awt.Color(0x3366cc));
			g.fillRect(0, 0, w, h);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(img, format, out);
		return out.toByteArray();
	}

	// ---- modules (ModuleService, /module/ files) and feedback ----

	// a 1x1 PNG
	private static final byte[] ICON = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

	public synchronized ModuleType addModuleType(String ci, String pi, String name, String description) {
		ModuleType t = new ModuleType();
		t.ci = ci;
		t.pi = pi;
		t.cn = name;
		t.de = description;
		t.ic = "type" + ci + ".png";
		moduleTypes.add(t);
		moduleFiles.put(t.ic, ICON);
		moduleVersion++;
		return t;
	}

	/** A module with its icon and an APK of about the given size naming the package in its manifest. */
	public synchronized Module addModule(String ci, String name, String info, String packageName, int size) throws IOException {
		Module m = new Module();
		m.mi = String.valueOf(modules.size() + 1);
		m.ci = ci;
		m.pn = name;
		m.io = info;
		m.uid = packageName;
		m.in = packageName + ".png";
		m.pu = packageName + ".apk";
		ByteArrayOutputStream apk = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(apk)) {
			zip.putNextEntry(new java.util.zip.ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"" + packageName + "\"/>").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new java.util.zip.ZipEntry("classes.dex"));
			byte[] code = new byte[size];
			new Random(size).nextBytes(code);
			zip.write(code);
		}
		moduleFiles.put(m.pu, apk.toByteArray());
		moduleFiles.put(m.in, ICON);
		m.fs = apk.size() / 1024;
		modules.add(m);
		moduleVersion++;
		return m;
	}

	private void moduleService(HttpExchange ex) throws IOException {
		String req = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		if (modulesDown) {
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		send(ex, moduleReply(req).getBytes(StandardCharsets.UTF_8), null);
	}

	// clst: the categories; lst: the modules of category <w>, at most <g>
	synchronized String moduleReply(String req) {
		StringBuilder out = new StringBuilder("<c><ver>" + moduleVersion + "</ver><p>http://127.0.0.1:" + port + "/module</p>");
		if ("clst".equals(tag(req, "k"))) {
			for (ModuleType t : moduleTypes) {
				int n = 0;
				for (Module m : modules) {
					if (m.ci.equals(t.ci)) {
						n++;
					}
				}
				out.append("<cv l1=\"" + n + "\" pi=\"" + t.pi + "\" ci=\"" + t.ci + "\" cn=\"" + xml(t.cn) + "\" de=\"" + xml(t.de)
						+ "\" ic=\"" + t.ic + "\"/>");
			}
		} else {
			String w = tag(req, "w");
			int g = tag(req, "g").matches("\\d+") ? Integer.parseInt(tag(req, "g")) : 0;
			int n = 0;
			for (Module m : modules) {
				if (m.ci.equals(w) && (g == 0 || n < g)) {
					n++;
					out.append("<v mi=\"" + m.mi + "\" ci=\"" + m.ci + "\" pn=\"" + xml(m.pn) + "\" pv=\"" + m.pv + "\" pt=\"apk\" io=\""
							+ xml(m.io) + "\" ul=\"\" uh=\"\" ft=\"apk\" fs=\"" + m.fs + "\" et=\"" + m.et + "\" po=\"0\" in=\"" + m.in
							+ "\" pu=\"" + m.pu + "\" uid=\"" + m.uid + "\"/>");
				}
			}
		}
		return out.append("</c>").toString();
	}

	// icons and APKs; a Range gets 206 (416 past the end)
	private void moduleFile(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/module/".length());
		String range = ex.getRequestHeaders().getFirst("Range");
		read(ex.getRequestBody());
		moduleRequests.add(range == null ? name : name + " " + range);
		byte[] file;
		int from = 0, cut = -1;
		boolean fail = false;
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range == null ? "" : range);
		boolean ranged = m.matches();
		synchronized (this) {
			file = moduleFiles.get(name);
			if (ranged) {
				from = Integer.parseInt(m.group(1));
				Integer left = failures.get(from);
				if (left != null && left > 0) {
					failures.put(from, left - 1);
					fail = true;
				} else if (cuts.containsKey(from)) {
					cut = cuts.remove(from);
				}
			}
		}
		if (file == null || fail) {
			ex.sendResponseHeaders(file == null ? 404 : 500, -1);
			ex.close();
			return;
		}
		int to = file.length - 1;
		if (ranged) {
			if (from >= file.length) {
				ex.getResponseHeaders().add("Content-Range", "bytes */" + file.length);
				ex.sendResponseHeaders(416, -1);
				ex.close();
				return;
			}
			if (!m.group(2).isEmpty()) {
				to = Math.min(to, Integer.parseInt(m.group(2)));
			}
			ex.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
		}
		ex.sendResponseHeaders(ranged ? 206 : 200, to - from + 1);
		try {
			OutputStream os = ex.getResponseBody();
			os.write(file, from, cut >= 0 ? Math.min(cut, to - from + 1) : to - from + 1);
			os.flush();
		} catch (IOException e) {
			// the client hung up
		}
		ex.close();
	}

	private void feedbackService(HttpExchange ex) throws IOException {
		String req = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		feedback.add(new String[] { tag(req, "t"), tag(req, "c").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&") });
		send(ex, feedbackReply.getBytes(StandardCharsets.UTF_8), null);
	}

	// ---- the client's version check (ClientService), its APKs (/apk/), skins (SkinService, /skin/) ----

	/** The newest client: no new version while latestVersion is null or the version the client sends. */
	public String latestVersion, latestName = "miriren";
	/** ClientService answers HTTP 500, as when the server is down. */
	public boolean clientDown;
	/** Files under /apk/, by name. */
	public final Map<String, byte[]> apks = new LinkedHashMap<String, byte[]>();

	/** A skin: id, name, its preview (icon) and picture (url) files under /skin/. */
	public static class Skin {
		public int id;
		public String name, icon, url;
	}

	/** A skin category (SkinService clst) and its skins (sklst). */
	public static class SkinType {
		public int id;
		public String name;
		public final List<Skin> skins = new ArrayList<Skin>();
	}

	public final List<SkinType> skinTypes = new ArrayList<SkinType>();

	public synchronized SkinType addSkinType(int id, String name) {
		SkinType t = new SkinType();
		t.id = id;
		t.name = name;
		skinTypes.add(t);
		return t;
	}

	public synchronized Skin addSkin(SkinType type, int id, String name) {
		Skin k = new Skin();
		k.id = id;
		k.name = name;
		k.icon = "s" + id + "_icon.png";
		k.url = "s" + id + ".png";
		type.skins.add(k);
		return k;
	}

	private void clientService(HttpExchange ex) throws IOException {
		String req = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		if (clientDown) {
			ex.sendResponseHeaders(500, -1);
			ex.close();
			return;
		}
		send(ex, clientReply(tag(req, "v")).getBytes(StandardCharsets.UTF_8), null);
	}

	// <re b="thereisnonewversion"/>, or the download base (p) and the new version (v)
	synchronized String clientReply(String version) {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><c>");
		if (latestVersion == null || latestVersion.equals(version.trim())) {
			out.append("<re b=\"thereisnonewversion\"/>");
		} else {
			byte[] apk = apks.get(latestName + ".apk");
			out.append("<p>" + url("/apk/") + "</p><v n=\"" + xml(latestName) + "\" ver=\"" + xml(latestVersion)
					+ "\" desc=\"\" url=\"" + xml(latestName) + ".apk\" fs=\"" + (apk == null ? 0 : apk.length) + "\"/>");
		}
		return out.append("</c>").toString();
	}

	private void skinService(HttpExchange ex) throws IOException {
		String req = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
		send(ex, skinReply(req).getBytes(StandardCharsets.UTF_8), null);
	}

	// clst: <c><i>type</i><cv num pid id name memo/></c> per category; sklst (w category, f first,
	// g count): <i>base</i><p>type</p><v id et name intro size category icon url/> per skin
	synchronized String skinReply(String req) {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><r>");
		if ("clst".equals(tag(req, "k").trim())) {
			for (SkinType t : skinTypes) {
				out.append("<c><i>skin</i><cv num=\"" + t.skins.size() + "\" pid=\"0\" id=\"" + t.id + "\" name=\""
						+ xml(t.name) + "\" memo=\"\"/></c>");
			}
		} else {
			int w = Integer.parseInt(tag(req, "w").trim());
			int f = Integer.parseInt(tag(req, "f").trim());
			int g = Integer.parseInt(tag(req, "g").trim());
			out.append("<i>" + url("/skin/") + "</i><p>skin</p>");
			for (SkinType t : skinTypes) {
				for (int i = f; t.id == w && i < Math.min(f + g, t.skins.size()); i++) {
					Skin k = t.skins.get(i);
					out.append("<v id=\"" + k.id + "\" et=\"0\" name=\"" + xml(k.name) + "\" intro=\"\" size=\"1\" cid=\"" + t.id
							+ "\" icon=\"" + k.icon + "\" url=\"" + k.url + "\"/>");
				}
			}
		}
		return out.append("</r>").toString();
	}

	// an APK under /apk/, or a skin's preview (120x160) or picture (240x400) under /skin/
	private void ownFile(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String name = path.substring(path.lastIndexOf('/') + 1);
		read(ex.getRequestBody());
		byte[] data = null;
		synchronized (this) {
			if (path.startsWith("/apk/")) {
				data = apks.get(name);
			}
			for (SkinType t : path.startsWith("/skin/") ? skinTypes : new ArrayList<SkinType>()) {
				for (Skin k : t.skins) {
					data = name.equals(k.icon) ? image(120, 160, null, "png") : name.equals(k.url) ? image(240, 400, null, "png") : data;
				}
			}
		}
		if (data == null || missing.contains(path)) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		send(ex, data, null);
	}

	private static String tag(String xml, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?s)<" + name + ">(.*?)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static String xml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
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

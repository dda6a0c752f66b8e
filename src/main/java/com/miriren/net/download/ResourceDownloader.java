/*
 * Static helpers that fetch icons, contact header images, ringtones and command replies over
 * HttpURLConnection and store them in a fixed files directory or on external storage. Most
 * download paths go through fetchBytes, which reads a whole GET response into memory; callers skip
 * the fetch when the target file already exists. When ContactUtils reports proxy mode and no
 * Wi-Fi, every method that opens a connection rewrites the URL to a fixed proxy host and passes
 * the real host in an X-Online-Host header. The suffixes and base locations are shared static
 * state, so initIconSuffixes and the base fields must be set before any icon download.
 */
package com.miriren.net.download;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.net.session.DownloadItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

@SuppressWarnings("unused")
public final class ResourceDownloader {

	/**
	 * Joined with a path segment and an icon id to form download URLs: iconBaseDir feeds the
	 * contact header downloads, iconBaseUrl feeds downloadSmallIcon. Nothing in this class assigns
	 * them, so callers must set them first.
	 */
	public static String iconBaseUrl, iconBaseDir, thumbnailBaseDir;// logo图标基地址

	/**
	 * Null until initIconSuffixes runs; string concatenation would then put the text null into
	 * names and URLs.
	 */
	private static String largeIconSuffix = null;

	/**
	 * Also null until initIconSuffixes runs; it is used by every small icon and header download.
	 */
	public static String smallIconSuffix = null;

	/**
	 * Counts missing small header images that downloadSmallHeader tried to fetch; it is never
	 * reset, so the value that downloadContactHeaders logs is cumulative for the process.
	 */
	private static int downloadCount = 0;

	public static File downloadRingtone(DownloadItem item, Context ctx) {
		// Writes under the ringtones/ subfolder of external storage, which is the folder
		// saveRingtone creates.
		return saveRingtone(item, "ringtones/", ctx);
	}

	/**
	 * Saves the file at path + label + "." + format under the storage root and returns it. Any
	 * checked failure, such as a network error, storage not mounted or a rejected name, is
	 * rethrown unchecked through sneakyThrow, so callers get the original exception without a
	 * throws clause.
	 */
	public static File saveRingtone(DownloadItem item, String path, Context context) {
		File file = null;
		URL url = null;
		try {
			url = new URL(item.url);
			// The download happens before the storage check, so network errors surface even when
			// no card is mounted.
			byte[] data = fetchBytes(url, context);
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				File rootFile = Environment.getExternalStorageDirectory();
				File _file = new File(rootFile, "ringtones");
				if (!_file.exists()) {
					_file.mkdirs();
				}

				String name = path + item.getLabel() + "." + item.getFormat();
				file = new File(name);
				if (file.exists()) {
					FileLogger.logInfo("contacts_net", "repetition---");
					return file;
				}
			}
			FileLogger.logInfo("contacts_net", "=====> name is " + item.getLabel() + ", mat:" + item.getFormat());
			String strFile = new String(path + item.getLabel() + "." + item.getFormat());
			FileLogger.logInfo("contacts_net", "down ring and writer SDCard " + "   ----  path is " + strFile);
			if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				File rootFile = Environment.getExternalStorageDirectory();

				file = new File(rootFile, strFile);
				// Example: with path ringtones/ and the label ../x, the canonical path leaves the
				// ringtones folder, so IOException is thrown before any file is opened.
				if (!isInsideDirectory(new File(rootFile, path), file)) {
					throw new IOException("Invalid ringtone file name: " + strFile);
				}
				FileOutputStream outStream = new FileOutputStream(file);
				outStream.write(data);
				outStream.close();
				return file;
			} else {
				throw new Exception("SDCard not exist");
			}
		} catch (Exception e) {
			// The declared return type lets this be written as a throw, so the compiler accepts
			// that the method never falls off the end.
			throw ResourceDownloader.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * Returns null, not an empty stream, for null or whitespace-only input; the bytes use the
	 * platform default charset.
	 */
	public static InputStream stringToStream(String str) {
		if (str == null || str.trim().equals("")) {
			return null;
		}
		return new ByteArrayInputStream(str.getBytes());
	}

	/**
	 * Sends msg as a UTF-8 XML body by POST and returns the response stream; the caller reads and
	 * closes it, for example with readStreamToString. Any status other than 200 raises
	 * RuntimeException.
	 */
	public static InputStream postRequest(URL url, String msg, Context context) throws IOException {
		HttpURLConnection urlConn = null;
		// Encoded first because Content-Length must be the byte count, not the character count; a
		// Chinese character counts as three bytes.
		byte[] headerData = msg.getBytes("UTF-8");
		URL newUrl = null;
		String testhost = null;
		if (ContactUtils.isCmwapProxy(context) && !ContactUtils.isWifiConnected(context)) {
			testhost = "http://10.0.0.172";
			int hostindex = 0;
			String url1 = url.toString();
			url1 = url1.replace("http://", "");

			if (url1.indexOf("/") == -1) {
				hostindex = url1.length();
			} else {
				hostindex = url1.indexOf("/");
			}

			testhost += url1.substring(hostindex);
			String host = url1.substring(0, hostindex);

			newUrl = new URL(testhost);
			FileLogger.logInfo("contacts_net", "url : " + testhost + "     " + host);
			newUrl.openConnection();
			urlConn = (HttpURLConnection) newUrl.openConnection();

			urlConn.setRequestProperty("X-Online-Host", host);
			urlConn.setConnectTimeout(100000);
		} else {
			urlConn = (HttpURLConnection) url.openConnection();
			// Direct connections give up connecting after 6 s, the proxy route after 100 s;
			// neither route sets a read timeout.
			urlConn.setConnectTimeout(6 * 1000);
		}

		urlConn.setDoOutput(true);
		urlConn.setUseCaches(false);
		urlConn.setRequestMethod("POST");
		urlConn.setRequestProperty("Connection", "Keep-Alive");
		urlConn.setRequestProperty("Charset", "UTF-8");
		urlConn.setRequestProperty("Content-Length", String.valueOf(headerData.length));
		urlConn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
		// The body must be fully written here, before getResponseCode sends the request and waits
		// for the status.
		DataOutputStream dataOutputStream = new DataOutputStream(urlConn.getOutputStream());
		dataOutputStream.write(headerData);
		dataOutputStream.flush();

		if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			try {
				dataOutputStream.close();
			} catch (Exception e) {
				e.printStackTrace();
				FileLogger.logInfo("contacts_net", "dataOutputStream is close !!! ");
			}
		} else {
			throw new RuntimeException("url request is fail~~");
		}
		return urlConn.getInputStream();
	}

	/**
	 * Reads 1 KB chunks into memory, closes the stream and decodes all bytes as UTF-8 at once, so
	 * a multi-byte character split across chunks stays intact.
	 */
	public static String readStreamToString(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int read = -1;
		while ((read = is.read(buf)) > 0) {
			bos.write(buf, 0, read);
		}
		bos.close();
		is.close();
		return new String(bos.toByteArray(), "UTF-8");
	}

	/**
	 * Small icons are 50x50 JPEGs and large ones 240x320; this must run before any download builds
	 * a name.
	 */
	public static void initIconSuffixes() {
		smallIconSuffix = "_50x50.jpg";
		largeIconSuffix = "_240x320.jpg";
	}

	/**
	 * Walks each header/path row of the total contacts URI and fetches the missing small image. A
	 * failure on one row is printed and the loop goes on, so one bad image does not stop the rest.
	 */
	public static void downloadContactHeaders(Context ctx) {
		FileLogger.logDebug("contacts_net", "download image .....");
		Cursor cts = ctx.getContentResolver().query(ContactsTotalUri.totalUri, new String[] { "header",
				"path" }, null, null, null);
		while (cts.moveToNext()) {
			String header = cts.getString(0);

			String path = cts.getString(1);
			try {
				downloadSmallHeader(ctx, header, path);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		cts.close();

		FileLogger.logDebug("contacts_net", "download image .....over -- count : " + downloadCount);
	}

	/**
	 * 下载联系人头像
	 * 
	 * @param header
	 * @param path
	 * @throws IOException
	 */
	public static void downloadContactHeader(Context context, String header, String path) throws IOException {
		// Example: base B, path p and header 42 give B/p/42_50x50.jpg for the small image, stored
		// as 42_50x50.jpg; a null or empty part returns early because it would break that URL.
		String baseUrl = ResourceDownloader.iconBaseDir;
		if (header == null || path == null || "".equals(header) || "".equals(path)) {
			FileLogger.logInfo("contacts_net", "not have header!");
			return;
		}
		String bicon = baseUrl + "/" + path + "/" + header + largeIconSuffix;
		String sicon = baseUrl + "/" + path + "/" + header + smallIconSuffix;
		FileLogger.logInfo("contacts_net", "sicon = " + sicon);
		String bIconName = header + largeIconSuffix;
		String sIconName = header + smallIconSuffix;
		new File("data/data/com.miriren.contacts/files").exists();
		String big = "data/data/com.miriren.contacts/files/" + bIconName;
		String small = "data/data/com.miriren.contacts/files/" + sIconName;

		File fBig = new File(big);
		File fSmall = new File(small);

		// Both images present means nothing is fetched, and a large one alone means only the small
		// one is fetched. Otherwise both are fetched before either is written, so if the second
		// fetch fails this call writes no file.
		if (fBig.exists() && fSmall.exists()) {
			FileLogger.logInfo("contacts_net", "this contact header is exists, do not download");
		} else if (new File("data/data/com.miriren.contacts/files/" + header + largeIconSuffix).exists()) {
			// 下载小图
			URL surl = new URL(sicon);
			byte[] sdata = fetchBytes(surl, context);
			ContactUtils.writeBytesToFile(context, sdata, new File(small));
		} else {
			// 下载小图
			URL surl = new URL(sicon);
			byte[] sdata = fetchBytes(surl, context);

			URL burl = new URL(bicon);
			byte[] bdata = fetchBytes(burl, context);
			ContactUtils.writeBytesToFile(context, bdata, new File(big));
			ContactUtils.writeBytesToFile(context, sdata, new File(small));

		}

	}

	/**
	 * @param context
	 * @param url
	 * @param iconId
	 * @param path
	 * @param size
	 *            1 = png 图标，其他 = 小图标
	 * @throws IOException
	 */
	public static void downloadIconById(Context context, String url, String iconId, String path, int size) throws IOException {

		
		if ("".equals(iconId)) {
			FileLogger.logInfo("contacts_net", "IconID is error!!!!!!!!!!");
			return;
		}
		String url3 = "";
		String bIconName = "";
		// Size 1 gives url/iconId.png with no path segment; any other size gives url/path/iconId
		// plus the small suffix. The local name leaves out url and path, so equal ids from
		// different paths share one file, and the second icon is never fetched.
		if (size == 1) {
			url3 = url + "/" + iconId + ".png";
			bIconName = iconId + ".png";
		} else {
			url3 = url + "/" + path + "/" + iconId + smallIconSuffix;
			bIconName = iconId + smallIconSuffix;
		}
		FileLogger.logInfo("mnmn", "----SIcon------" + url3);
		new File("data/data/com.miriren.contacts/files").exists();
		String small = "data/data/com.miriren.contacts/files/" + bIconName;
		File file = new File(small);
		// An icon is fetched only when no file of that name exists, so each name is downloaded
		// once.
		if (!file.exists()) {
			URL sUrl = new URL(url3);
			byte[] sData = fetchBytes(sUrl, context);
			file = new File(small);
			ContactUtils.writeBytesToFile(context, sData, file);
		}

	}

	public static void downloadJpgIcon(Context context, String url, String iconId, String path, String size) throws IOException {

		if ("".equals(iconId) || "".equals(path)) {
			FileLogger.logInfo("contacts_net", "IconID is error!!!!!!!!!!");
			return;
		}
		// No slash is added between url and path, so url must end with one: url U/, path p, id 7
		// and size 100x100 give U/p/7_100x100.jpg, saved as 7_100x100.jpg.
		String url3 = url + path + "/" + iconId + "_" + size + ".jpg";
		String bIconName = iconId + "_" + size + ".jpg";

		new File("data/data/com.miriren.contacts/files").exists();
		String small = "data/data/com.miriren.contacts/files/" + bIconName;
		File file = new File(small);
		FileLogger.logInfo("mn", "------bIconName------" + bIconName);
		if (!file.exists()) {
			FileLogger.logInfo("mn", "------bIconName------" + url3);
			URL sUrl = new URL(url3);
			byte[] sData = fetchBytes(sUrl, context);
			file = new File(small);
			ContactUtils.writeBytesToFile(context, sData, file);
		}

	}

	/**
	 * Streams a GET response straight to filename in 8 KB chunks instead of buffering it. It
	 * returns false for a malformed URL, a failed response stream, an unopenable file or a write
	 * error, and true after a full copy. Errors from connect still propagate as IOException.
	 */
	public static boolean downloadFile(String strUrl, String filename, Context context) throws IOException {
		FileLogger.logInfo("contacts_net", "strUrl >> " + strUrl);
		URL url = null;
		try {
			url = new URL(strUrl);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
			return false;
		}
		String testhost = null;
		HttpURLConnection conn = null;

		if (ContactUtils.isCmwapProxy(context) && !ContactUtils.isWifiConnected(context)) {
			testhost = "http://10.0.0.172";
			int hostindex = 0;
			String url1 = url.toString();
			url1 = url1.replace("http://", "");

			if (url1.indexOf("/") == -1) {
				hostindex = url1.length();
			} else {
				hostindex = url1.indexOf("/");
			}

			testhost += url1.substring(hostindex);
			String host = url1.substring(0, hostindex);

			url = new URL(testhost);
			FileLogger.logInfo("contacts_net", "url : " + testhost + "     " + host);
			url.openConnection();
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty("X-Online-Host", host);
			// The proxy route allows 60 s to connect and 10 s per read; the direct route allows 30
			// s and 5 s.
			conn.setConnectTimeout(3 * 20 * 1000);
			conn.setReadTimeout(2 * 5 * 1000);
		} else {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3 * 10 * 1000);
			conn.setReadTimeout(5 * 1000);
		}

		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("GET");
		// 设置通用的请求属性
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.connect();
		InputStream is = null;
		try {
			is = conn.getInputStream();
		} catch (IOException ex) {
			ex.printStackTrace();
			return false;
		}
		FileOutputStream fileOut = null;
		try {

			fileOut = new FileOutputStream(filename);
			byte[] buffer = new byte[1024 * 8];
			int len = 0;
			try {
				while ((len = is.read(buffer, 0, buffer.length)) != -1) {
					fileOut.write(buffer, 0, len);
				}
				fileOut.flush();
				FileLogger.logInfo("contacts_net", "writeing....");
			} catch (IOException ex) {
				ex.printStackTrace();
				return false;
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			if (fileOut != null) {
				fileOut.close();
			}
			is.close();
		}
		return true;
	}

	/**
	 * Checks the status before reading and throws RuntimeException for anything but 200, then
	 * collects the whole body into a byte array. getResponseCode has already opened the
	 * connection, so the later connect call is ignored.
	 */
	private static byte[] fetchBytes(URL url, Context context) throws IOException {
		HttpURLConnection conn = null;
		String testhost = null;
		if (ContactUtils.isCmwapProxy(context) && !ContactUtils.isWifiConnected(context)) {
			testhost = "http://10.0.0.172";
			int hostindex = 0;
			String url1 = url.toString();
			url1 = url1.replace("http://", "");

			if (url1.indexOf("/") == -1) {
				hostindex = url1.length();
			} else {
				hostindex = url1.indexOf("/");
			}

			testhost += url1.substring(hostindex);
			String host = url1.substring(0, hostindex);

			URL newUrl = new URL(testhost);
			FileLogger.logInfo("contacts_net", "url : " + testhost + "     " + host);
			newUrl.openConnection();
			conn = (HttpURLConnection) newUrl.openConnection();

			conn.setRequestProperty("X-Online-Host", host);
			// The proxy route allows 100 s to connect and 60 s per read; the direct route allows
			// 30 s for each.
			conn.setConnectTimeout(100000);
			conn.setReadTimeout(60000);
		} else {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(1000 * 30);
			conn.setReadTimeout(1000 * 30);
		}

		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("GET");
		// 设置通用的请求属性
		conn.setRequestProperty("Connection", "Keep-Alive");
		conn.setRequestProperty("Charset", "UTF-8");
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			FileLogger.logInfo("contacts_net", url.toString());
			throw new RuntimeException("URL response code != 200");

		}
		conn.connect();
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];

		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		conn.disconnect();

		return out.toByteArray();

	}

	/**
	 * The small-only version of downloadContactHeader, called for each row by
	 * downloadContactHeaders. downloadCount rises before the fetch, so failed fetches are counted
	 * too.
	 */
	public static void downloadSmallHeader(Context context, String header, String path) throws IOException {
		String baseUrl = ResourceDownloader.iconBaseDir;
		if (header == null || path == null || "".equals(header) || "".equals(path)) {
			return;
		}
		String sicon = baseUrl + "/" + path + "/" + header + smallIconSuffix;
		FileLogger.logInfo("contacts_net", "sicon = " + sicon);
		String sIconName = header + smallIconSuffix;
		new File("data/data/com.miriren.contacts/files").exists();
		String small = "data/data/com.miriren.contacts/files/" + sIconName;

		File fSmall = new File(small);

		if (fSmall.exists()) {
			FileLogger.logInfo("contacts_net", "this contact header is exists, do not download");
			return;
		} else {
			downloadCount++;
		}
		// 下载小图
		URL surl = new URL(sicon);
		byte[] sdata = fetchBytes(surl, context);
		ContactUtils.writeBytesToFile(context, sdata, new File(small));
	}

	/**
	 * Here baseUrl is the icon id: it names the file, while the server location comes from the
	 * static iconBaseUrl, giving iconBaseUrl/path/baseUrl plus the small suffix.
	 */
	public static void downloadSmallIcon(Context context, String baseUrl, String path) throws IOException {

		if ("".equals(baseUrl) || "".equals(path)) {
			FileLogger.logInfo("contacts_net", "IconID is error!!!!!!!!!!");
			return;
		}
		String url3 = ResourceDownloader.iconBaseUrl + "/" + path + "/" + baseUrl + smallIconSuffix;
		String bIconName = baseUrl + smallIconSuffix;
		new File("data/data/com.miriren.contacts/files").exists();
		String small = "data/data/com.miriren.contacts/files/" + bIconName;
		File file = new File(small);
		if (!file.exists()) {
			URL sUrl = new URL(url3);
			byte[] sData = fetchBytes(sUrl, context);
			file = new File(small);
			ContactUtils.writeBytesToFile(context, sData, file);
		}

	}

	/**
	 * Sends the command in the lai3g-Cmd request header of a GET and returns the response header
	 * of the same name; the body is never read. A status other than 200, or a missing reply
	 * header, raises IOException.
	 */
	public static String sendCommand(Context context, String urlStr, String req) throws IOException {
		HttpURLConnection conn = null;

		String testhost = null;

		if (ContactUtils.isCmwapProxy(context) && !ContactUtils.isWifiConnected(context)) {
			FileLogger.logInfo("contacts_net", "connection : cmwap");
			testhost = "http://10.0.0.172";
			URL url = null;

			int hostindex = 0;
			String url1 = urlStr;
			url1 = url1.replace("http://", "");

			if (url1.indexOf("/") == -1) {
				hostindex = url1.length();
			} else {
				hostindex = url1.indexOf("/");
			}

			testhost += url1.substring(hostindex);
			String host = url1.substring(0, hostindex);

			url = new URL(testhost);

			FileLogger.logInfo("contacts_net", "url : " + testhost + "     " + host);
			url.openConnection();
			conn = (HttpURLConnection) url.openConnection();

			conn.setRequestProperty("X-Online-Host", host);
			// The proxy route allows 100 s to connect and 500 s per read; the direct route allows
			// 30 s for each.
			conn.setConnectTimeout(100000);
			conn.setReadTimeout(500000);
		} else {
			FileLogger.logInfo("contacts_net", "connection : cmnet");
			URL url = null;
			url = new URL(urlStr);

			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(3 * 10 * 1000);
			conn.setReadTimeout(3 * 10 * 1000);
		}

		conn.setDoInput(true);
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Charset", "UTF-8");
		FileLogger.logInfo("contacts_net", "url : " + urlStr + "  req : " + req);
		// The command is trimmed, so leading or trailing blanks never reach the server.
		conn.setRequestProperty("lai3g-Cmd", req.toString().trim());
		conn.connect();
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			FileLogger.logInfo("contacts_net", "url : " + urlStr + "  req : " + req);
			throw new IOException("Get response exception!!!!!");
		}
		// The header is read before disconnect releases the connection.
		String response = conn.getHeaderField("lai3g-Cmd");
		conn.disconnect();
		if (response == null) {
			FileLogger.logInfo("contacts_net", "request null");
			throw new IOException("Get response exception!!!!!");
		} else {
			return response;
		}

	}

	/**
	 * Canonical paths resolve .. and symbolic links, so the comparison sees the real location. The
	 * added separator stops a sibling such as ringtones2 from matching the base ringtones.
	 */
	private static boolean isInsideDirectory(File baseDir, File file) throws IOException {
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return filePath.startsWith(prefix);
	}

	// rethrows a checked exception unchanged without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original exception is thrown as it is,
		// while the compiler treats it as whatever T the caller names.
		throw (T) thrown;
	}

}

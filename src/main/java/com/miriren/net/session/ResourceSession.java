package com.miriren.net.session;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Xml;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.ContactRecord;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.xml.NumberUtils;
import com.miriren.contacts.xml.XmlBuilder;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.Hdcservice;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceSession {
    ContactItem pendingItem;
    Context context;
    List resCategories;
    private DefaultHandler resCatHandler;
    private DefaultHandler resourceHandler;
    private DefaultHandler picHandler;
    static Listener callback;
    public static Group payList;
    private DefaultHandler menuHandler;
    private DefaultHandler resourceListHandler;
    public static String serverUrl;
    static List cachedCategories;
    private DefaultHandler catalogHandler;
    static ContactRecord result;
    private static DefaultHandler resultHandler;
    Category currentCategory;
    boolean updating;
    public static boolean fetching;
    Catalog picCatalog;
    private DefaultHandler categoryHandler;
    private DefaultHandler itemListHandler;
    static String pendingId;
    static String musicUrl;
    int loadCount;
    private DefaultHandler payHandler;
    boolean initialized;
    int retryCount;
    int pendingCount;
    int categoryIndex;
    
    static {
		ResourceSession.resultHandler = new UpdateResponseHandler();
		ResourceSession.pendingId = null;
		ResourceSession.fetching = false;
	}
    
    public ResourceSession(final Context context) {
        this.loadCount = 0;
        this.retryCount = 0;
        this.pendingCount = 0;
        this.categoryIndex = 0;
        this.catalogHandler = new IndexHandler(this);
        this.categoryHandler = new SearchHandler(this);
        this.resourceHandler = new DetailHandler(this);
        this.itemListHandler = new ListEntryHandler(this);
        this.resCatHandler = new GroupListHandler(this);
        this.resourceListHandler = new ItemHandler(this);
        this.payHandler = new ServerInfoHandler(this);
        this.picHandler = new RingHandler(this);
        this.menuHandler = new ItemListHandler(this);
        this.updating = false;
        this.initialized = false;
        this.context = context;
        ResourceSession.musicUrl = "http://" + context.getString(R.string.server_host) + "/music/real/musichll";
    }
    
    private ArrayList parseCategories(final String s, final Channel channel) throws IOException, XmlPullParserException {
        final ByteArrayInputStream in = new ByteArrayInputStream(s.getBytes());
        final XmlPullParser pullParser = Xml.newPullParser();
        pullParser.setInput(in, "UTF-8");
        ArrayList<DownloadItem> list = null;
        DownloadItem downloadItem = null;
        for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT: {
                    list = new ArrayList<DownloadItem>();
                    break;
                }
                case XmlPullParser.START_TAG: {
                    final String name = pullParser.getName();
                    if (NumberUtils.equalsTrimmed("l1", name)) {
                        channel.level = Integer.valueOf(pullParser.nextText());
                    }
                    if (NumberUtils.equalsTrimmed("v", name)) {
                        downloadItem = new DownloadItem(this);
                        break;
                    }
                    if (NumberUtils.equalsTrimmed("w", name)) {
                        downloadItem.url = pullParser.nextText();
                        break;
                    }
                    if (NumberUtils.equalsTrimmed("x", name)) {
                        downloadItem.label = pullParser.nextText();
                        break;
                    }
                    if (NumberUtils.equalsTrimmed("n0", name)) {
                        downloadItem.fileName = pullParser.nextText();
                    }
                    break;
                }
                case XmlPullParser.END_TAG: {
                    if (NumberUtils.equalsTrimmed("v", pullParser.getName()) && downloadItem != null) {
                        // the format is the file name's extension, the id the name before it
                        downloadItem.format = downloadItem.fileName.substring(downloadItem.fileName.lastIndexOf(".") + 1);
                        downloadItem.id = downloadItem.fileName.substring(0, downloadItem.fileName.lastIndexOf("."));
                        list.add(downloadItem);
                        downloadItem = null;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return list;
    }
    
    public static void setCallback(final Listener callback) {
        ResourceSession.callback = callback;
    }
    
    private static boolean parseStream(final InputStream inputStream, final DefaultHandler defaultHandler) {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(inputStream, defaultHandler);
            inputStream.close();
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }
    
    public static boolean needToPay(final String s, final String s2) {
        FileLogger.logInfo("hll", "---needToPay---" + s + "--" + s2);
        if (ResourceSession.payList == null) {
            FileLogger.logInfo("hll", "---PAYLIST == null---");
            FileLogger.logInfo("hll", "Hdcservice.PAYLIST " + " is " + " null");
            return true;
        }
        FileLogger.logInfo("hll", new StringBuilder(String.valueOf(ResourceSession.payList.name)).toString());
        if ("HAS".equals(ResourceSession.payList.name)) {
            FileLogger.logInfo("hll", "v -->" + ResourceSession.payList.name);
            FileLogger.logInfo("hll", "---HAS---");
            return false;
        }
        if ("NOTHAS".equals(ResourceSession.payList.name)) {
            FileLogger.logInfo("hll", "v -->" + ResourceSession.payList.name);
            FileLogger.logInfo("hll", "---NOTHAS---");
            return true;
        }
        if (ResourceSession.payList.name == null) {
            FileLogger.logInfo("hll", "v -->" + ResourceSession.payList.name);
            // no global state: the id must be in the paid list
            final Iterator iterator = ResourceSession.payList.items.iterator();
            while (iterator.hasNext()) {
                final String s3 = (String) iterator.next();
                FileLogger.logInfo("hll", s3);
                FileLogger.logInfo("hll", "---" + s3 + "id=" + s);
                if (s.equals(s3)) {
                    FileLogger.logInfo("hll", "-id.equals(str)--");
                    return false;
                }
            }
            FileLogger.logInfo("hll", "BUG----!!!");
            return true;
        }
        return true;
    }
    
    private InputStream openStream(final String s) throws IOException {
        final URL url = new URL(s);
        HttpURLConnection httpURLConnection = null;
        if (ContactUtils.isCmwapProxy(this.context) && !ContactUtils.isWifiConnected(this.context)) {
            // go through the WAP gateway and pass the real host in X-Online-Host
            final String string = url.toString().replace("http://", "");
            int length;
            if (string.indexOf("/") == -1) {
                length = string.length();
            }
            else {
                length = string.indexOf("/");
            }
            final String string2 = "http://10.0.0.172" + string.substring(length);
            final String substring2 = string.substring(0, length);
            final URL url2 = new URL(string2);
            FileLogger.logInfo("appnet", "url : " + string2 + "     " + substring2);
            url2.openConnection();
            httpURLConnection = (HttpURLConnection)url2.openConnection();
            httpURLConnection.setRequestProperty("X-Online-Host", substring2);
            httpURLConnection.setConnectTimeout(100000);
            httpURLConnection.setReadTimeout(500000);
        }
        else {
            httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setReadTimeout(60000);
        }
        httpURLConnection.setDoInput(true);
        httpURLConnection.setDoOutput(true);
        httpURLConnection.setUseCaches(false);
        httpURLConnection.setRequestMethod("GET");
        httpURLConnection.setRequestProperty("Charset", "UTF-8");
        httpURLConnection.connect();
        if (httpURLConnection.getResponseCode() != 200) {
            throw new RuntimeException("request exception");
        }
        return httpURLConnection.getInputStream();
    }
    
    public final ContactRecord requestResult(final ContactRecord result) throws IOException {
        try {
            final StringBuilder string = new StringBuilder();
            string.append("<?xml version=\"1.0\" encoding=\"utf-8\" ?>");
            string.append("<c>");
            string.append("<p1>1</p1>");
            string.append("<r1>5</r1>");
            string.append("<r2>" + result.getTitle() + "</r2>");
            string.append("<v>" + result.getBody() + "</v>");
            string.append("<c2>" + result.getSender() + "</c2>");
            string.append("<e1>" + result.getTimestamp() + "</e1>");
            string.append("<a1>" + result.getCategory() + "</a1>");
            string.append("<q1>" + result.getDetail() + "</q1>");
            string.append("</c>");
            final URL url = new URL("http://" + this.context.getString(R.string.server_host) + "/wap/ClientService");
            ResourceSession.result = new ContactRecord();
            try {
                parseStream(ResourceDownloader.postRequest(url, string.toString(), this.context), ResourceSession.resultHandler);
            }
            catch (Exception ex) {
                ex.printStackTrace();
                ResourceSession.result.setBody("3");
            }
            return ResourceSession.result;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final Catalog getPicCatalog() {
    	
        try {
            if (this.picCatalog == null) {
                final SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                
                saxParser.parse(this.openStream("http://" + this.context.getString(R.string.server_host) + "/wap/ResCatService?act=pic&s=c&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000&pid=" + Hdcservice.hllText), this.catalogHandler);
                
                for (int i = 0; i < this.picCatalog.items.size(); ++i) {
                    FileLogger.logInfo("appnet", ">>>" + ((Category)this.picCatalog.items.get(i)).id);
                    FileLogger.logInfo("mn", ">>>" + ((Category)this.picCatalog.items.get(i)).id);
                }
                
                FileLogger.logInfo("appnet", "--request-->>http://" + this.context.getString(R.string.server_host) + "/wap/ResCatService?act=pic&cid=" + ((Category)this.picCatalog.items.get(0)).id + "&s=c&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000");
                FileLogger.logInfo("mn", "--request-->>http://" + this.context.getString(R.string.server_host) + "/wap/ResCatService?act=pic&cid=" + ((Category)this.picCatalog.items.get(0)).id + "&s=c&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000");
               
                saxParser.parse(this.openStream("http://" + this.context.getString(R.string.server_host) + "/wap/ResCatService?act=pic&cid=" + ((Category)this.picCatalog.items.get(0)).id + "&s=c&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000" + "&pid=" + Hdcservice.hllText), this.categoryHandler);
                
                for (int j = 0; j < ((Category)this.picCatalog.items.get(0)).children.size(); ++j) {
                    
                	this.categoryIndex = j;
                    
                    FileLogger.logInfo("appnet", 
                    		"--h--request-->>http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" +
                    		((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).id + 
                    			"&cur=" + 
                    			((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).cursor + 
                    				"&offset=0&m=" + Hdcservice.phoneNumber + 
                    					"&os=" + 5 + "&ua=android&ver=1000  --n-->" + 
                    					((ContactItem)((Category)this.picCatalog.items.get(0)).items.get(j)).name + "  holiday icon -->>" + this.picCatalog.path);
                    
                    FileLogger.logInfo("mn", "--h--request-->>http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" + ((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).id + "&cur=" + ((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).cursor + "&offset=0&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000");
                    
                    saxParser.parse(this.openStream("http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" + ((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).id + "&cur=" + ((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).cursor + "&offset=0&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000" + "&pid=" + Hdcservice.hllText), this.resourceHandler);
                    
                    for (int k = 0; k < ((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.size(); ++k) {
                    	
                        FileLogger.logInfo("appnet", 
                        		"--F-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).label +
                        			" --id-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).id + 
                        				"  --t-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).name + 
                        					" --p-->" + ((Category)this.picCatalog.items.get(0)).path + 
                        						" --cn-->" + ((Category)this.picCatalog.items.get(0)).displayName);
                       
                        FileLogger.logInfo("mn", "--F-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).label + " --id-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).id + "  --t-->" + ((ContactItem)((Category)((Category)this.picCatalog.items.get(0)).children.get(j)).items.get(k)).name + " --p-->" + ((Category)this.picCatalog.items.get(0)).path + " --cn-->" + ((Category)this.picCatalog.items.get(0)).displayName);
                    }
                }
                
                this.pendingCount = 0;
                // the first category was loaded above; load the items of the others
                final Iterator iterator = this.picCatalog.items.iterator();
                while (iterator.hasNext()) {
                    final Element entry = (Category) iterator.next();
                    
                    FileLogger.logInfo("mn", "----dmhNum----" + this.pendingCount);
                    
                    if (this.pendingCount > 0) {
                        
                    	FileLogger.logInfo("appnet", "--cql--request-->http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" + entry.id + "&cur=" + entry.url + "&offset=0&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000" + "  ----id--->" + entry.id);
                        
                        FileLogger.logInfo("mn", "--cql--request-->http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" + entry.id + "&cur=" + entry.url + "&offset=0&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000" + "  ----id--->" + entry.id);
                        
                        saxParser.parse(this.openStream("http://" + this.context.getString(R.string.server_host) + "/wap/ResourcesService?act=pic&s=c&cat=" + entry.id + "&cur=" + entry.url + "&m=" + Hdcservice.phoneNumber + "&os=" + 5 + "&ua=android&ver=1000" + "&pid=" + Hdcservice.hllText), this.itemListHandler);
                      
                        for (int j = 0; j < ((Category)this.picCatalog.items.get(this.pendingCount)).items.size(); ++j) {
                           
                        	FileLogger.logInfo("appnet", "---f--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).label + " ---id--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).id + " ---name--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).name + "  ---path--->>>" + ((Category)this.picCatalog.items.get(this.pendingCount)).path + "  ---cn--->>>" + ((Category)this.picCatalog.items.get(this.pendingCount)).displayName);
                            
                            FileLogger.logInfo("mn", "---f--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).label + " ---id--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).id + " ---name--->>>" + ((ContactItem)((Category)this.picCatalog.items.get(this.pendingCount)).items.get(j)).name + "  ---path--->>>" + ((Category)this.picCatalog.items.get(this.pendingCount)).path + "  ---cn--->>>" + ((Category)this.picCatalog.items.get(this.pendingCount)).displayName);
                        }
                    }
                    
                    ++this.pendingCount;
                }
                this.pendingCount = 0;
            }
            return this.picCatalog;
        }
        catch (Exception ex) {
            FileLogger.logInfo("appnet", "Get picture cateory exception: " + ex.toString());
            ex.printStackTrace();
            this.picCatalog = null;
            return null;
        }
    }
    
    public final void loadChannelItems(final Channel channel) {
        try {
            new XmlBuilder();
            final String model = Build.MODEL;
            final String release = Build.VERSION.RELEASE;
            final String edition = HStartUpACT.boundService.getAccount().getUserId();
            if (!NumberUtils.isBlank(channel.id)) {
                final ArrayList items = (ArrayList) (channel.items = this.parseCategories(NumberUtils.readCompressedString(ResourceDownloader.postRequest(new URL(ResourceSession.musicUrl), XmlBuilder.buildPidXML(model, release, "", edition, "", "", "", "b", "" + channel.id, ""), this.context)), channel));
                if (!this.updating) {
                    // share the loaded items with the matching sub-channels
                    final Iterator iterator = ResourceSession.cachedCategories.iterator();
                    while (iterator.hasNext()) {
                        final Channel channel2 = (Channel) iterator.next();
                        if (channel2.songs.size() > 0) {
                            final Iterator iterator2 = channel2.songs.iterator();
                            while (iterator2.hasNext()) {
                                final Channel channel3 = (Channel) iterator2.next();
                                if (NumberUtils.equalsTrimmed(channel3.id, channel.id)) {
                                    channel3.items = items;
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final boolean queryPayRecord(final String s) {
        try {
            final StringBuilder sb = new StringBuilder(String.valueOf(ResourceSession.serverUrl));
            final StringBuilder sb2 = new StringBuilder("PayFeeService?act=recode");
            final StringBuilder sb3 = new StringBuilder("&id=1");
            final StringBuilder sb4 = new StringBuilder(String.valueOf(sb2.append("&m=").append(Hdcservice.phoneNumber).toString()));
            final String toString = sb.append(sb4.append(sb3.append("&sid=").append(s).toString()).append("&os=").append(5).append("&pid=" + Hdcservice.hllText).toString()).toString();
            
            FileLogger.logInfo("hll", "Hdcservice.HLL " + Hdcservice.hllText);
            FileLogger.logInfo("hll", "inputStream = " + toString);
            final SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
            final Boolean paid = false;
            final ResultHandler result = new ResultHandler(this);
            saxParser.parse(this.openStream(toString), result);
            FileLogger.logInfo("appnet", "~~~~~request pay info url---->>>>>" + toString + "  t.getv" + paid);
            return true;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final ArrayList parseResourceList(final String s) {
        try {
            final ByteArrayInputStream in = new ByteArrayInputStream(s.getBytes());
            final XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "UTF-8");
            int inItem = 0;
            DownloadItem downloadItem = null;
            Element element = null;
            Channel channel = null;
            ArrayList<Channel> list = null;
            int inElement = 0;
            for (int eventType = pullParser.getEventType(); eventType != 1; eventType = pullParser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        list = new ArrayList<Channel>();
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        final String name = pullParser.getName();
                        if (NumberUtils.equalsTrimmed("v", name)) {
                            channel = new Channel(this);
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("v2", name)) {
                            downloadItem = new DownloadItem(this);
                            inItem = 1;
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("w", name)) {
                            final String nextText = pullParser.nextText();
                            if (inItem != 0) {
                                downloadItem.url = nextText;
                                break;
                            }
                            if (inElement != 0) {
                                element.id = nextText;
                                break;
                            }
                            channel.id = nextText;
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("x", name)) {
                            final String nextText2 = pullParser.nextText();
                            if (inItem != 0) {
                                downloadItem.label = nextText2;
                                break;
                            }
                            if (inElement != 0) {
                                element.name = nextText2;
                                break;
                            }
                            channel.name = nextText2;
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("n1", name)) {
                            final String nextText3 = pullParser.nextText();
                            if (inElement != 0) {
                                element.url = nextText3;
                                break;
                            }
                            if (inItem == 0) {
                                channel.url = nextText3;
                            }
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("n0", name)) {
                            downloadItem.fileName = pullParser.nextText();
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("url", name)) {
                            channel.url = pullParser.nextText();
                            break;
                        }
                        if (NumberUtils.equalsTrimmed("o1", name)) {
                            element = new Channel(this);
                            inElement = 1;
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        final String name = pullParser.getName();
                        if (channel != null) {
                            if (NumberUtils.equalsTrimmed("v", name)) {
                                list.add(channel);
                                channel = null;
                                break;
                            }
                            if (NumberUtils.equalsTrimmed("v2", name) && downloadItem != null) {
                                downloadItem.format = downloadItem.fileName.substring(downloadItem.fileName.lastIndexOf(".") + 1);
                                downloadItem.id = downloadItem.fileName.substring(0, downloadItem.fileName.lastIndexOf("."));
                                channel.add(downloadItem);
                                inItem = 0;
                                downloadItem = null;
                                break;
                            }
                            if (NumberUtils.equalsTrimmed("o1", name) && element != null) {
                                channel.songs.add(element);
                                inElement = 0;
                                element = null;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            return list;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final List loadCategories() {
        try {
            final XmlBuilder skinXmlBuilder = new XmlBuilder();
            final String model = Build.MODEL;
            final String release = Build.VERSION.RELEASE;
            final String edition = HStartUpACT.boundService.getAccount().getUserId();
            try {
                if (ResourceSession.cachedCategories == null) {
                    ResourceSession.cachedCategories = new ArrayList();
                    ResourceSession.cachedCategories.clear();
                    ResourceSession.cachedCategories = this.parseResourceList(NumberUtils.readCompressedString(ResourceDownloader.postRequest(new URL(ResourceSession.musicUrl), XmlBuilder.buildTikXML(model, release, "", edition, "", "", "", "r", ""), this.context)));
                    new CategoryLoader(this).start();
                }
                else if (!ResourceSession.fetching) {
                    new MusicFetcher(this, skinXmlBuilder, model, release, edition).start();
                }
            }
            catch (Exception ex) {
                ResourceSession.cachedCategories = null;
                throw ex;
            }
            return ResourceSession.cachedCategories;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
	public final void reportDevice(final String s, final String s2) {
        FileLogger.logDebug("HResSession", "install myIMEI:" + s + ", myIMSI:" + s2);
        final File file = new File("data/data/com.miriren.contacts/install");
        // reported only once, the marker file records it
        if (!file.exists()) {
            try {
                file.createNewFile();
                final String s3 = "http://" + this.context.getString(R.string.server_host) + "/varia/ClientSetupService?m=" + Hdcservice.phoneNumber + "&imei=" + s + "&imsi=" + s2 + "&pid=" + Hdcservice.hllText + "&ver=1000&ostype=5&phonetype=" + "android";
                SAXParserFactory.newInstance().newSAXParser().parse(this.openStream(s3), new InstallHandler(this));
            }
            catch (Exception ex) {
                FileLogger.logInfo("appnet", "!!!! ---->" + ex.toString());
                ex.printStackTrace();
            }
        }
    }
	
    public final Group getPayList() {
        try {
            FileLogger.logInfo("mn", "------PAYLIST------" + ResourceSession.payList);
            final StringBuilder sb = new StringBuilder(String.valueOf(ResourceSession.serverUrl));
            final StringBuilder sb2 = new StringBuilder("PayFeeService?act=paylist");
            final StringBuilder sb3 = new StringBuilder(String.valueOf(sb2.append("&m=").append(Hdcservice.phoneNumber).toString()));
            final StringBuilder sb4 = new StringBuilder("&id=1");
            final InputStream openStream = this.openStream(sb.append(sb3.append(sb4.append("&p=").append(0).append("&os=").append(5).append("&pid=" + Hdcservice.hllText).toString()).toString()).toString());
            FileLogger.logInfo("hll", "URL= " + ResourceSession.serverUrl + "PayFeeService?act=paylist&m=" + Hdcservice.phoneNumber + "&id=1&p=0&os=5&pid=" + Hdcservice.hllText);
            FileLogger.logInfo("hll", "Hdcservice.NUM = " + Hdcservice.phoneNumber);
            FileLogger.logInfo("hll", "inputStream = " + openStream);
            ResourceSession.payList = new Group(this);
            SAXParserFactory.newInstance().newSAXParser().parse(openStream, this.payHandler);
            FileLogger.logInfo("mn", "------inputStream------" + openStream.toString());
            FileLogger.logInfo("hll", "PAYLIST.getLists().size() = " + ResourceSession.payList.items.size());
            if (ResourceSession.payList.items.size() > 0) {
                FileLogger.logInfo("hll", "PAYLIST.getLists().get(0) = " + (String) ResourceSession.payList.items.get(0));
            }
            return ResourceSession.payList;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final List refreshCategories() {
        try {
            try {
                if (this.resCategories == null) {
                    this.resCategories = new ArrayList();
                    this.resCategories.clear();
                    final SAXParser saxParser = SAXParserFactory.newInstance().newSAXParser();
                    saxParser.parse(this.openStream(new StringBuilder(String.valueOf(ResourceSession.serverUrl)).append("ResCatService?act=pic&s=h&m=").append(Hdcservice.phoneNumber).append("&os=5&ua=android&ver=1000&pid=").append(Hdcservice.hllText).toString()), this.resCatHandler);
                    for (int i = 0; i < this.resCategories.size(); ++i) {
                        final String id = ((CategoryRef) this.resCategories.get(i)).id;
                        final String cursor = ((CategoryRef) this.resCategories.get(i)).cursor;
                        saxParser.parse(this.openStream(new StringBuilder(String.valueOf(ResourceSession.serverUrl)).append("ResourcesService?act=pic&s=h&cat=").append(id).append("&cur=").append(cursor).append("&offset=0&m=").append(Hdcservice.phoneNumber).append("&os=5&ua=android&ver=1000&pid=").append(Hdcservice.hllText).toString()), this.resourceListHandler);
                        ++this.loadCount;
                    }
                    return this.resCategories;
                }
                final List resCategories = this.resCategories;
                this.resCategories = new ArrayList();
                this.resCategories.clear();
                final SAXParser saxParser2 = SAXParserFactory.newInstance().newSAXParser();
                saxParser2.parse(this.openStream(new StringBuilder(String.valueOf(ResourceSession.serverUrl)).append("ResCatService?act=pic&s=h&m=").append(Hdcservice.phoneNumber).append("&os=5&ua=android&ver=1000&pid=").append(Hdcservice.hllText).toString()), this.resCatHandler);
                if (this.resCategories.size() == resCategories.size()) {
                    // reload only the categories whose cursor changed
                    for (int i = 0; i < this.resCategories.size(); ++i) {
                        final String id2 = ((CategoryRef) this.resCategories.get(i)).id;
                        final String cursor2 = ((CategoryRef) this.resCategories.get(i)).cursor;
                        if (!String.valueOf(((CategoryRef) this.resCategories.get(i)).cursor).equals(String.valueOf(((CategoryRef) resCategories.get(i)).cursor))) {
                            FileLogger.logInfo("appnet", "1111111111");
                            saxParser2.parse(this.openStream(new StringBuilder(String.valueOf(ResourceSession.serverUrl)).append("ResourcesService?act=pic&s=h&cat=").append(id2).append("&cur=").append(cursor2).append("&offset=0&m=").append(Hdcservice.phoneNumber).append("&os=5&ua=android&ver=1000&pid=").append(Hdcservice.hllText).toString()), this.resourceListHandler);
                            ++this.loadCount;
                        }
                        else {
                            FileLogger.logInfo("appnet", "2222222222");
                            this.resCategories.set(i, (CategoryRef) resCategories.get(i));
                            ++this.loadCount;
                        }
                    }
                }
                else {
                    FileLogger.logInfo("appnet", "0000000000000000");
                    for (int i = 0; i < this.resCategories.size(); ++i) {
                        final String id3 = ((CategoryRef) this.resCategories.get(i)).id;
                        final String cursor3 = ((CategoryRef) this.resCategories.get(i)).cursor;
                        saxParser2.parse(this.openStream(new StringBuilder(String.valueOf(ResourceSession.serverUrl)).append("ResourcesService?act=pic&s=h&cat=").append(id3).append("&cur=").append(cursor3).append("&offset=0&m=").append(Hdcservice.phoneNumber).append("&os=5&ua=android&ver=1000&pid=").append(Hdcservice.hllText).toString()), this.resourceListHandler);
                        ++this.loadCount;
                    }
                }
                return this.resCategories;
            }
            catch (Exception ex) {
                this.resCategories = null;
                throw ex;
            }
            finally {
                this.loadCount = 0;
            }
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public final String sendStatistics() {
        try {
            final ResponseHandler responseHandler = new ResponseHandler(this);
            try {
                final StringBuffer sb = new StringBuffer();
                sb.append("<c>");
                sb.append("<srqh>");
                sb.append("<r1>" + 5 + "</r1>");
                sb.append("<r2>" + Build.VERSION.SDK + "</r2>");
                sb.append("<c2>" + Build.MODEL + "</c2>");
                sb.append("<e1>" + HStartUpACT.boundService.getAccount().getUserId() + "</e1>");
                sb.append("<a1>" + ((TelephonyManager)this.context.getSystemService("phone")).getDeviceId() + "</a1>");
                sb.append("<v1>" + ContactUtils.getVersionResource(this.context).trim() + "</v1>");
                sb.append("<p1>1</p1>");
                sb.append("<u1>" + Hdcservice.hllText + "</u1>");
                sb.append("<k1> </k1>");
                sb.append("<t1> </t1>");
                sb.append("<ac> </ac>");
                sb.append("</srqh>");
                sb.append("<k>report</k>");
                sb.append("<r>");
                final StatisticsHelper statisticsHelper = new StatisticsHelper(this.context);
                final String[] distinctDates = statisticsHelper.getDistinctDates();
                sb.append("<t>" + statisticsHelper.getStatistic("t", null) + "</t>");
                final String[] array = distinctDates;
                final int length = array.length;
                int i = 0;
                // one "|" separated row of counters per date
                while (i < length) {
                    final String s = array[i];
                    sb.append("<z>");
                    sb.append(statisticsHelper.getStatistic("z0", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z1", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z2", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z3", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z4", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z5", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z6", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z7", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z8", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z9", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z10", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z11", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z12", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z13", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z14", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z15", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z16", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z17", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z18", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z19", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z20", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z21", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z22", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z23", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z24", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z25", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z26", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z27", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z28", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z29", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z30", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z31", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z32", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z33", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z34", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z35", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z36", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z37", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z38", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z39", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z40", s));
                    sb.append("|");
                    sb.append(statisticsHelper.getStatistic("z41", s));
                    sb.append("</z>");
                    ++i;
                }
                sb.append("</r>");
                sb.append("</c>");
                FileLogger.logInfo("appnet", " xml : " + sb.toString());
                final String string = sb.toString();
                FileLogger.logInfo("statistics", "Send statistics Request = " + string.toString());
                FileLogger.logInfo("statistics", "Send statistics Response = " + "".toString());
                final InputStream postRequest = ResourceDownloader.postRequest(new URL("http://" + this.context.getString(R.string.server_host) + "/wap/TjService"), string, this.context);
                FileLogger.logInfo("statistics", "Send statistics Response = " + postRequest.toString());
                parseStream(postRequest, responseHandler);
            }
            catch (Exception ex) {
                FileLogger.logInfo("statistics", "Send statistics failed!!!");
                ex.printStackTrace();
                throw new IOException();
            }
            return responseHandler.result;
        }
        catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

package com.miriren.net.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Parcel;
import android.telephony.SmsManager;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.ContactsTotalUri;
import com.miriren.android.provider.ContactsUri;
import com.miriren.contacts.R;
import com.miriren.net.activity.HRingtoneListActivity;
import com.miriren.net.download.ResourceDownloader;
import com.miriren.net.service.sync.Pacemaker;
import com.miriren.net.session.Catalog;
import com.miriren.net.session.Channel;
import com.miriren.net.session.DownloadItem;
import com.miriren.net.session.ResourceSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class HdcServiceBinder extends Binder implements NetServiceApi {
	
	private Hdcservice service;	
	
	public HdcServiceBinder(Hdcservice service){
		super();
		this.service = service;
	}
	
	@Override
	public final synchronized List listEntries() {
		long currentTimeMillis = System.currentTimeMillis();
		if (service.session == null) {
			service.session = new ResourceSession(service);
		}
		List catalog = null;
		try {
			catalog = service.session.refreshCategories();
		} catch (Exception ex) {
			FileLogger.logInfo("Hdcservice", "Get picture cateory exception: " + ex.toString());
			ex.printStackTrace();
		}
		FileLogger.logInfo("hubnet_time", "get img mLabels time : " + (System.currentTimeMillis() - currentTimeMillis));
		return catalog;
	}
	
	@Override
	public final synchronized List listPending() {
		if(service.session == null){
			service.session = new ResourceSession(service);
		}
		List categories = null;
			try{
				categories = service.session.loadCategories();
			} catch (Exception ex) {
				FileLogger.logInfo("Hdcservice", "Get Ring cateory exception: " + ex.toString());
				ex.printStackTrace();
			}
		return categories;
	}

	@Override
	public final void removeEntry(String key) {
		Hdcservice.showResultNotification(service, 4, key);
	}

	@Override
	public final void loadRecord(String categ) throws IOException {
		service.sessionCallback.sendCommand("10035", categ);
	}

	@Override
	public final void submitRecord(String taskId) throws IOException {
		service.sessionCallback.sendCommand("10039", taskId);
	}

	@Override
	public final void clearItem(String item) {
		ContactUtils.getRingtoneUri(item, service);
	}
	
	@Override
	public final void setCallback(Channel category) {
		if(service.session== null){
			service.session = new ResourceSession(service);
		}
		try{
			service.session.loadChannelItems(category);
		} catch (Exception ex) {
			FileLogger.logInfo("Hdcservice", "Get RingPOJO exception: " + ex.toString());
			ex.printStackTrace();
		}
	}
	
	@Override
	public final synchronized Catalog getState() {
		long currentTimeMillis = System.currentTimeMillis();
		if(service.session == null){
			service.session = new ResourceSession(service);
		}
		Catalog cat = null;
			cat = service.session.getPicCatalog();
		FileLogger.logInfo("hubnet_time", "get img mLabels time : " + (System.currentTimeMillis() - currentTimeMillis));
		return cat;
	}

	@Override
	public final synchronized void saveValues(ContentValues values) {
		service.getContentResolver().update(ContactsTotalUri.selfUri,values, null, null);
	}

	@Override
	public final synchronized UserProfile getConfig() {
		UserProfile profile = new UserProfile();
		Cursor cursor = service.getContentResolver().query(ContactsTotalUri.selfUri,
				new String[] { "number", "state_state", "state_string", "label", "header", "path" }, null, null, null);
		while (cursor.moveToNext()) {
			profile.setUserId(cursor.getString(0));
			profile.setStatus(new ResultStatus(Integer.parseInt(cursor.getString(1)), cursor.getString(2)));
			profile.setLabel(cursor.getString(3));
			profile.setHeadPicture(cursor.getString(4)+cursor.getString(5));
		}
		cursor.close();
		FileLogger.logDebug("Hdcservice", "getHc number:" + profile.getUserId() + ", state:" + profile.getStatus() + ", label:"
				+ profile.getLabel() + ", header:" + profile.getHeadPicture());
		return profile;
	}
	
	@Override
	public final void refresh() throws IOException {
		service.sessionCallback.refresh(service);
	}

	@Override
	public final String fetchPage(String item, int page) throws IOException {
		return service.sessionCallback.fetchPage(item, page);
	}

	@Override
	public final void uploadRecord(String str2, String str3, String str4, String str) throws IOException {
		service.sessionCallback.uploadRecord(str2, str3, str4, str);
	}

	
	@Override
	public final void replaceList(List list) {
		FileLogger.logInfo("Hdcservice", "TODO : ^^ on responseCQDM....");
		ResourceDownloader downloader = new ResourceDownloader();
		Iterator it = list.iterator();
		
		while (it.hasNext()) {
			String[] str = (String[]) it.next();
			
			try {
				FileLogger.logInfo("hubnet", "^^ " + str[0]);
				downloader.downloadContactHeader(service, str[0].substring(0, 18), str[0].substring(18));
			} catch (Exception ex) {
				FileLogger.logInfo("Hdcservice", "!!!! getCQDM is exception~!!!" + ex.toString());
				ex.printStackTrace();
			}
			
			StringBuffer tmpName = new StringBuffer("");
			Cursor ct = service.getContentResolver().query(ContactsTotalUri.totalUri, new String[] { "name" },
					"number = ?", new String[] { str[2] }, null);
			if (ct.moveToNext()) {
				tmpName.append(ct.getString(0));
			}
			ct.close();
			service.notifyDmCard(tmpName.toString().equals("") ? str[2] : tmpName.toString(), str[2],
					new StringBuilder(String.valueOf(str[0])).append("_240x320.jpg").toString(), str[1], str[3]);
		}
		
	}

	@Override
	public final void downloadFile(String itemId) throws IOException {
		service.sessionCallback.sendCommand("10037", itemId);
	}

	@Override
	public final void saveList(List it3) {
		FileLogger.logInfo("Hdcservice", "TODO : on RingtoneChanged....");
		Map changeMap = new HashMap();
		try {
			// Map each number to the ringtone whose id was sent with it
			Iterator it = it3.iterator();
			List ringList = service.session.loadCategories();
			int checked = 0;
			search:
			while (it.hasNext()) {
				String[] tmp = (String[]) it.next();
				Iterator chIt = ringList.iterator();
				while (chIt.hasNext()) {
					Channel ch = (Channel) chIt.next();
					List ringDown = ch.getItems();
					Iterator ringIt = ringDown.iterator();
					while (ringIt.hasNext()) {
						DownloadItem ring = (DownloadItem) ringIt.next();
						if(ring.id.equals(tmp[1])) {
							changeMap.put(tmp[0],ring);
							checked ++;
						}
						if(checked == it3.size()) {
							break search;
						}
					}
				}
			}
		} catch (Exception ex) {
			return;
		}
		StringBuffer ringname = new StringBuffer("");
		ResourceDownloader downloader = new ResourceDownloader();
		
		Iterator it = it3.iterator();
		while (it.hasNext()) {
			String[] hc = (String[]) it.next();
			DownloadItem changeRing = (DownloadItem) changeMap.get(hc[0]);
			try {
				downloader.downloadRingtone(changeRing, service);
				final Cursor cursor = service.getContentResolver().query(ContactsTotalUri.totalUri, new String[] { "contacts_id","name" }, "number = ?", new String[] { hc[0] }, null);
				if(cursor.moveToNext()){
					ringname.append(cursor.getString(1)+",");
					String realPath = "/sdcard/ringtones/" + changeRing.getLabel()+ "." + changeRing.getFormat();
					clearItem(realPath);
					service.cacheManager.insertMessage(3, hc[2], "",
						cursor.getString(1),realPath,cursor.getString(0));
					putRecord(new StringBuilder(String.valueOf(cursor.getString(0))).toString(), changeRing);
				}

			} catch (Exception t9) {
				t9.printStackTrace();
			}
		}
		if (ringname.length() > 0) {
			Hdcservice.showResultNotification(service, 1, ringname.toString().substring(0, ringname.toString().length() - 1));
		}
	}

	@Override
	public final void removeItems(String[] items) {
		if (!getConfig().isOffline()) {
			service.sessionCallback.removeItems(items);
		}
	}

	@Override
	public final boolean checkItem(String str, String item, String test2) {
		return service.sessionCallback.checkItem(str, item, test2);
	}

	@Override
	public final boolean isReady() {
		return service.sessionCallback.isReady();
	}
	
	  @Override
	  public final void putRecord(String str, DownloadItem download) {
		  final String[] ringtoneItems = str.split(",");
		  String ringFormat = download.getFormat();
		  String ringName = download.getLabel();

		  FileLogger.logInfo("hubnet", "content://media/external/audio/media_id  _data = '/sdcard/ringtones/"
				+ ringName + "." + ringFormat + "'");
		  
		  Cursor c = service.getContentResolver().query(Uri.parse("content://media/external/audio/media"),
				new String[] { "_id" }, "_data = ?",
				  new String[] { "/sdcard/ringtones/" + ringName + "." + ringFormat }, null );
		  int ringtoneID = -1;
		  if(c == null) {
			  FileLogger.logInfo("hubnet", "cursor is null !!!!");
		  } else 
			while(c.moveToNext()) {
				ringtoneID = c.getInt(0);
				FileLogger.logInfo("hubnet", "get find _id is" + ringtoneID);
				break;
			}
		  
		  FileLogger.logInfo("hubnet","ringID is " + ringtoneID + " , Mat is "+ringFormat);
		  
		  if (!HRingtoneListActivity.settingDefaultRing) {
			  	// Set the ringtone for each of the given contacts
				ContentValues contentvalues = new ContentValues();
				for(int i = 0 ; i< ringtoneItems.length; i++) {
					FileLogger.logInfo("hubnet", "friendId = "+ringtoneItems[i]);
					contentvalues.clear();
					contentvalues.put("custom_ringtone", "content://media/external/audio/media/" + ringtoneID);
					service.getContentResolver().update(
							Uri.parse("content://com.android.contacts/contacts/" + ringtoneItems[i]), 
							contentvalues, null, null);
				}
				FileLogger.logInfo("hubnet", "Set a group of PersonalityRing OK!");

			  
			} else {
				// Record and set the default ringtone
				ContentValues cv = new ContentValues();
				cv.put("inring", download.getLabel());
				  ContentResolver cr = service.getContentResolver();
				int o = cr.update(ContactsUri.uri, cv, "contactid=?", new String[]{"0"});
				FileLogger.logInfo("hubnet", "update o = " + o + " ringName = " + download.getLabel());
				if (o == 0) {
					cv.clear();
					cv.put("contactid", "0");
					cv.put("inring", download.getLabel());
					Uri uri = cr.insert(ContactsUri.uri, cv);
					FileLogger.logInfo("hubnet", "^^ resolver.insert uri = " + uri);
				} 
				RingtoneManager.setActualDefaultRingtoneUri(service, RingtoneManager.TYPE_RINGTONE, Uri.parse("content://media/external/audio/media/" + ringtoneID));
				
			}
		}


	@Override
	protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags)  {
			FileLogger.logDebug("Hdcservice", 
					"onTransact code:" + code + ", flags:" + flags);
			if (code == 3) {
				FileLogger.logInfo("Hdcservice", "inv");
				Object[] values = data.readArray(service.classLoader);
				String[] items = values == null ? null : Arrays.copyOf(values, values.length, String[].class);
				if (items != null) {
					service.serviceBinder.removeItems(items);
				}

			}	else if (code == 11) {
				FileLogger.logWarn("Hdcservice", "hubnet : register ................");
				if (!sendRegisterSms(service.subscriberId, service.sessionCallback.getSystemNumber())) {
					reply.writeInt(0);
				} else {
					reply.writeInt(1);
				}
			} else if(code == 12) {
				FileLogger.logWarn("Hdcservice", "hubnet : LOGIN ................");
				ArrayList ll = new ArrayList();
				data.readStringList(ll);
				int denp = 0;
				// Up to three attempts while the connection fails
				while (denp < 3) {
					try{
						final String Mobile = ll.get(0).toString();
						final String Password = ll.get(1).toString();
						FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read StringList size= " + ll.size() + ", Mobile = "
								+ Mobile + " ,Password = ***");
						FileLogger.logInfo("Hdcservice", "net.service Gona implement mCtrlSession.getAppServerInfo("
								+ Mobile + ", ***);");

						final int index = service.sessionCallback.getAppServerInfo(Mobile,
								Password);
						FileLogger.logInfo("Hdcservice", "net.service getAppServerInfo result = " + index);
						if (index == 0) {
							reply.writeInt(1);
						} else if (index == -1) {
							reply.writeInt(111);
						} else if (index == -2) {
							reply.writeInt(112);
						} else if (index ==-3) {
							reply.writeInt(113);
						} else if (index == -4) {
							reply.writeInt(11);
						}
						break;
					} catch (IOException ioEx) {
						if(++denp == 3){
							reply.writeInt(0);	
						}
						ioEx.printStackTrace();
					}
				}

			} else if (code == 13) {
				//get Phone number from db

				String ClearNx = getConfig().getUserId();
				Hdcservice.phoneNumber = ClearNx;
				FileLogger.logInfo("Hdcservice", "get RES IMSI: " + service.subscriberId + "; Phone number: " + ClearNx);
				if(ResourceSession.serverUrl == null || ResourceSession.serverUrl.equals("")){
					try{
						service.sessionCallback.initServerUrl();
						reply.writeInt(1);
					} catch (IOException ioEx) {
						reply.writeInt(0);
						ioEx.printStackTrace();
					}
				}
					if(service.session == null) {
						service.session = new ResourceSession(service);
					}
					service.session.reportDevice(service.deviceId, service.subscriberId);
					try {
						FileLogger.logInfo("Hdcservice", "Gona implement: mCtrlSession.getLastInfo");
						service.sessionCallback.getLastInfo();
						reply.writeInt(1);
					} catch (IOException ioEx) {
						reply.writeInt(0);
						ioEx.printStackTrace();
					}
				} else if (code == 14) {
					// Fetch the contacts from the server
					FileLogger.logWarn("Hdcservice", "hubnet : get contacts ................");
					if (!service.sessionCallback.getContactsInfos()) {
						reply.writeInt(0);
						FileLogger.logInfo("Hdcservice", "net.service mCtrlSession.getContactsInfos() = false, reply.writeInt(0)");
					} else {
						reply.writeInt(1);
						FileLogger.logInfo("Hdcservice", "net.service mCtrlSession.getContactsInfos() = true, reply.writeInt(1) ");
					}
					downloadAll();
					service.serviceBinder.startKeepalive();
				}	else if (code == 15) {
					ArrayList ll = data.createStringArrayList();
					String mobile = ll.get(0).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Mobile = " + mobile);
					String password = ll.get(1).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Password = ***");
					String verifyCode = ll.get(2).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read VerifyCode = " + verifyCode);
					
					Map result = new HashMap();
					try {
						result = service.sessionCallback.newRegister(mobile, password, service.subscriberId,
								verifyCode);
					} catch (JSONException jsonEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.newRegister JSONException");
						result.put("tp", "100004");
						result.put("code", "2");
						result.put("msg", service.getString(R.string.regist_failure));
						jsonEx.printStackTrace();
					} catch (IOException ioEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.newRegister IOException");
						result.put("tp", "100004");
						result.put("code", "3");
						result.put("msg", service.getString(R.string.regist_failure));
						ioEx.printStackTrace();
					}
					reply.writeMap(result);
				}	else if (code == 16) {
					ArrayList ll = data.createStringArrayList();
					String mobile = ll.get(0).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Mobile = " + mobile);
					String sType = ll.get(1).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read sType = " + sType);
					
					Map result = new HashMap();
					try {
						result = service.sessionCallback.getVerifyCode(mobile, sType);
					} catch (IOException ioEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.getVerifyCode IOException");
						result.put("tp", "100002");
						result.put("code", "3");
						result.put("msg", service.getString(R.string.get_authcode_failure));
						ioEx.printStackTrace();
					}
					reply.writeMap(result);
				} else if (code == 17) {
					ArrayList ll = data.createStringArrayList();
					String Mobile = ll.get(0).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Mobile = " + Mobile);
					String Password = ll.get(1).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Password = ***");
					String VerifyCode = ll.get(2).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read VerifyCode = " + VerifyCode);
					
					Map result = new HashMap();
					try {
						result = service.sessionCallback.resetPassword(Mobile, Password,
								VerifyCode);
					} catch (IOException ioEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.resetPassword IOException");
						result.put("tp", "100006");
						result.put("code", "3");
						result.put("msg", service.getString(R.string.reset_pswd_failure));
						ioEx.printStackTrace();
					}
					reply.writeMap(result);
				} else if (code == 18) {
					ArrayList ll = data.createStringArrayList();
					String Mobile = ll.get(0).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read Mobile = " + Mobile);
					String OldPassword = ll.get(1).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read OldPassword = ***");
					String VerifyCode = ll.get(2).toString();
					FileLogger.logInfo("Hdcservice", "net.service.Hdcservice read VerifyCode = " + VerifyCode);
					Map result = new HashMap();
					try {
						result = service.sessionCallback.updatePassword(Mobile,
								OldPassword, VerifyCode);
					} catch (IOException ioEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.updatePassword IOException");
						result.put("tp", "100008");
						result.put("code", "3");
						result.put("msg", service.getString(R.string.update_pswd_failure));
						ioEx.printStackTrace();
					}
					reply.writeMap(result);
				} else if (code == 19) {
					
					Map result = new HashMap();
					try {
						result = service.sessionCallback.reportInstall(service.subscriberId);
					} catch (JSONException jsonEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.updatePassword JSONException");
						result.put("tp", "100042");
						result.put("code", "2");
						result.put("msg", service.getString(R.string.install_failure));
						jsonEx.printStackTrace();
					} catch (IOException ioEx) {
						FileLogger.logInfo("Hdcservice", "mCtrlSession.updatePassword IOException");
						result.put("tp", "100042");
						result.put("code", "3");
						result.put("msg", service.getString(R.string.install_failure));
						ioEx.printStackTrace();
					}
					reply.writeMap(result);
					
				} else if (code == 20) {
					String account = data.readString();
					service.sessionCallback.setAccount(account);
					reply.writeInt(0);
					downloadAll();
				} 
				return true;
			}
	
	private void startKeepalive() {
		if (service.notifier == null) {
			FileLogger.logInfo("Hdcservice", "Login >>> Start pacemaker...");
			service.notifier = new Pacemaker(this, service);
			service.notifier.start();
		}
	}
	
	  private static boolean sendRegisterSms(String imsi, String systemNumber) {
		    boolean flag = false;
	  		FileLogger.logInfo("hubnet", "hao ma : " + systemNumber + " IMSI : " + imsi);
			String str = "ID=" + imsi;
			SmsManager smsMgr= SmsManager.getDefault();
			smsMgr.sendTextMessage(systemNumber.trim(), null, str, null, null);

			try {
				Thread.sleep(30000);
				flag = true;
			} catch (InterruptedException e) {
				FileLogger.logError("Hdcservice", "Register >>> Sleep exception: "+e.toString());
				e.printStackTrace();
			}
			return flag;
		}

	private void downloadAll() {
			final long l = System.currentTimeMillis();
			ResourceDownloader d = new ResourceDownloader();
			d.downloadContactHeaders(service);
			FileLogger.logInfo("hubnet_time","download time :"+(System.currentTimeMillis() - l));
	        
	}
}

/*
 * Binder stub in front of the contacts service. Outgoing methods put strings into a Parcel, call
 * service.remote.transact with a fixed code, and turn the reply into callbacks on the registered
 * ServiceCallback. onTransact answers incoming codes 1 to 3 by serving head pictures, replacing
 * the shared contact list and resetting the account status. Login is a staged run of up to three
 * transactions and can be entered at any stage. Login and logout callbacks reach the listener only
 * while the caller's request time still equals HStartUpACT.startTime, and the service's contact
 * list is guarded by locking on the list object itself.
 */
package com.miriren.contacts.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.android.model.ResultStatus;
import com.miriren.android.model.UserProfile;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.ServiceCallback;
import com.miriren.contacts.setting.SettingsStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class HdcserviceStub extends Binder implements
		ContactsService {
	private Hdcservice service;

	/**
	 * Null until setListener runs. The notify helpers and logout skip a null listener, but
	 * fetchContactInfo and the result-map methods call it directly, so they need setListener
	 * first.
	 */
	private ServiceCallback listener;

	public HdcserviceStub(Hdcservice service) {
		this.listener = null;
		this.service = service;
	}

	/**
	 * Forwards a login state only for the current request. If the request time no longer matches
	 * HStartUpACT.startTime, or there is no listener, the state is only logged, so results of an
	 * older request are dropped.
	 */
	private void notifyStatus(int state, long requestTime) {
		if ((this.listener != null) && (requestTime == HStartUpACT.startTime))
			this.listener.mapState(state);
		else
			FileLogger.logInfo("Hdcservice2", "mc is error - error");
	}

	/**
	 * Uses the same guard as notifyStatus, but reports which stage (1, 2 or 3) login has entered
	 * through mapCode.
	 */
	private void notifyProgress(int step, long requestTime) {
		if ((this.listener != null) && (requestTime == HStartUpACT.startTime))
			this.listener.mapCode(step);
		else
			FileLogger.logInfo("Hdcservice2", "mc is error");
	}

	/**
	 * Step 1 starts at transaction 12, step 2 at transaction 13 and step 3 goes straight to
	 * transaction 14; any other step returns at once. Every stage reuses the same data parcel, and
	 * every path ends by returning service.uc.
	 */
	@Override
	public final synchronized UserProfile login(int step, long requestTime,
			String mobile, String password) {
		int result;
		FileLogger.logInfo("Hdcservice2",
				"gaga  begin login for online  " +
				service.uc.getStatus()
				.getCode());
		// Waits until service.remote is set, logging on every pass without sleeping. The method is
		// synchronized, so other synchronized calls on this stub wait too.
		do {
			FileLogger.logInfo("Hdcservice2", "gaga  begin login for online");
		} while (service.remote == null);
		
		FileLogger.logInfo("Hdcservice2", "gaga  begin login for online111" + service.uc.getStatus()
				.getCode());

		// Mobile goes at index 0 and password at index 1 of the string list.
		Parcel data = Parcel.obtain();
		ArrayList<String> args = new ArrayList<String>();
		args.add(0, mobile);
		args.add(1, password);
		data.writeStringList(args);
		FileLogger.logInfo("Hdcservice2",
				"contacts.service.Hdcservice add parcle sMobile and sPassword!");

		Parcel reply = Parcel.obtain();

		 FileLogger.logDebug("Hdcservice2", "i:" + step);
		// The labelled blocks act as a state machine. break finished ends the whole login, and
		// break syncContacts skips the info stage and jumps to the contact sync.
		finished: {
			syncContacts: {
				// 认证
				switch (step) {
				case 1:
					try {
						notifyProgress(1, requestTime);
						
						service.remote.transact(12, data,
								reply, 0);
						result = reply.readInt();
						
						FileLogger.logInfo("Hdcservice2", " getappinfo return :" + result);
						FileLogger.logInfo("Hdcservice2",
								" contacts.service.Hdcservice transact(12, data, reply, 0) reply.readInt() == "
										+ result);
						// Replies 0 and 11 both report state 11, while 111, 112 and 113 are
						// reported as they are; each of these ends the login. Example: reply 112
						// sends mapState(112) and no further transaction is made.
						if (result == 0) {
							notifyStatus(11, requestTime);
							break finished;
						} else if (result == 111) {
							notifyStatus(111, requestTime);
							FileLogger
									.logInfo("Hdcservice2",
											"login error!!!---ERR_LOGIN_USER_NOT_EXIST");
							break finished;
						} else if (result == 112) {
							notifyStatus(112, requestTime);
							FileLogger.logInfo("Hdcservice2",
									"login error!!!---ERR_LOGIN_NEADS_PASSWORD");
							break finished;
						} else if (result == 113) {
							notifyStatus(113, requestTime);
							FileLogger.logInfo("Hdcservice2",
									"login error!!!---ERR_LOGIN_WRONG_PASSWORD");
							break finished;
						} else if (result == 11) {
							notifyStatus(11, requestTime);
							FileLogger
									.logInfo("Hdcservice2", "login error!!!---ERR_LOGIN");
							break finished;
						}
					} catch (RemoteException e) {
						// A broken connection is reported like a reply of 11.
						notifyStatus(11, requestTime);
						FileLogger.logError("Hdcservice2",
								"service connection error!!!");
						e.printStackTrace();
						break finished;
					}
					// any other reply goes on with fetching the resources
					break;
				case 2:
					break;
				// Step 3 skips transactions 12 and 13 and starts at the sync.
				case 3:
					break syncContacts;
				// An unknown step makes no transaction and returns service.uc untouched.
				default:
					break finished;
				}
				// 获取信息
				try
				{
					notifyProgress(2, requestTime);
					// a fresh reply: the same-process binder appends to it
					reply = Parcel.obtain();
					service.remote.transact(13, data,
							reply, 0);
					result = reply.readInt();
					FileLogger.logInfo("Hdcservice2",
							" getres return :"
									+ service.uc.getStatus().getCode()
									+ result);
					FileLogger.logInfo("Hdcservice2",
							" contacts.service.Hdcservice transact(13, data, reply, 0) reply.readInt() == "
									+ result);
					// A reply of 0 reports state 12 and stops; any other reply goes on to the
					// sync.
					if (result == 0) {
						notifyStatus(12, requestTime);
						break finished;
					}
					// Stops without a callback if HStartUpACT.startTime changed while transaction
					// 13 ran, so an outdated request never reaches the sync.
					if (requestTime != HStartUpACT.startTime)
						break finished;
				} catch (RemoteException e) {
					FileLogger.logError("contactsapp", "service connection error!!!");
					e.printStackTrace();
					notifyStatus(12, requestTime);
					break finished;
				}
			}

			FileLogger.logDebug("Hdcservice2", "sync contacts begin123");

			// Holding the list lock for the whole sync keeps onTransact code 2 and
			// getSortedIndexes from touching the list meanwhile. The stub lock is already held, so
			// the lock order is stub first, then list.
			synchronized (service.contacts) {
				FileLogger.logDebug("Hdcservice2", "sync contacts begin456");
				notifyProgress(3, requestTime);

				FileLogger.logInfo("Hdcservice2",
						" sync contacts "
								+ service.uc
										.getStatus().getCode());
				try {
					reply = Parcel.obtain();
					service.remote.transact(14, data,
							reply, 0);
					result = reply.readInt();
				} catch (RemoteException e) {
					result = 0;
					FileLogger.logError("Hdcservice2",
							"service connection error!!!");
					e.printStackTrace();
				}

				FileLogger
						.logInfo("Hdcservice2",
								" contacts.service.Hdcservice transact(14, data, reply, 0) reply.readInt() = "
										+ result);
				// Only a non-zero reply on a still-current request completes login. The bound
				// service's account gets ResultStatus(1, ""), onConnected fires, and statistic
				// "z0" records the current time in milliseconds.
				if (result == 0)
					notifyStatus(13, requestTime);
				else if (requestTime == HStartUpACT.startTime) {
					if ((this.listener != null)
							&& (requestTime == HStartUpACT.startTime)) {
						HStartUpACT.boundService.getAccount().setStatus(
								new ResultStatus(1, ""));
						listener.onConnected();
						StatisticsHelper.recordStatistic("z0", String.valueOf(Calendar.getInstance().getTimeInMillis()), "", "", service);
					} else {
						FileLogger.logError("Hdcservice2",
								"mHiUpdateListener = null");
					}
				}
			}
		}
		return service.uc;

	}

	/**
	 * Makes no remote call. It resets the account status to ResultStatus(0, "") and, if the
	 * request is current, fires the same onConnected callback that a completed login uses.
	 */
	@Override
	public final synchronized UserProfile logout(long requestTime) {
		service.uc.setStatus(new ResultStatus(0, ""));
		FileLogger.logInfo("Hdcservice2",
				"o ...offline " );
		if (this.listener != null && requestTime == HStartUpACT.startTime)
			this.listener.onConnected();
		else
			FileLogger.logError("Hdcservice2",
					"mHiUpdateListener = null");
		return service.uc;

	}

	/**
	 * Picks the path by the static Hdcservice.serviceBound: when it is set, a full login from step
	 * 1; otherwise a logout.
	 */
	@Override
	public final synchronized UserProfile loginOrLogout(long requestTime,
			String mobile, String password) {
		if (Hdcservice.serviceBound)
			login(1,  requestTime,
					mobile,  password);
		else
			logout(requestTime);
		return service.uc;
	}

	@Override
	public final synchronized void markInstallInfoTransed(Context context) {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			this.service.remote.transact(19,
					data, reply, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// The reply map holds "code" as a decimal string. Only a value that parses to 0 stores the
		// install-info flag through SettingsStore.
		Map response = new HashMap();
		reply.readMap(response, service.classload);
		response.get("tp");
		String code = (String) response.get("code");
		response.get("msg");
		if (Integer.valueOf(code).intValue() == 0) {
			SettingsStore.markInstallInfoTransed(context);
			FileLogger.logInfo("Hdcservice2", "Have setInstallInfoTransed!");
		}
	}

	@Override
	public final void setListener(ServiceCallback listener) {
		this.listener = listener;
	}

	/**
	 * Sends the contact id with transaction 20 and reads back an int. A reply of 0 fires
	 * onDisconnected, and a failed call counts as 1, so no callback is made. This path has no
	 * request-time guard.
	 */
	@Override
	public final synchronized void fetchContactInfo(String contactId) {

		Parcel data = Parcel.obtain();
		data.writeString(contactId);
		Parcel reply = Parcel.obtain();
		int result;
		try {
			this.service.remote.transact(20, data, reply, 0);
			result = reply.readInt();
		} catch (RemoteException e) {
			FileLogger.logInfo("Hdcservice2", "get one contact info failed!");
			e.printStackTrace();
			result = 1;
		}
		FileLogger.logInfo("Hdcservice2", "a==" + result);
		if (result == 0) {
			this.listener.onDisconnected();
		}

	}

	/**
	 * Returns the same static flag that loginOrLogout uses to choose between login and logout.
	 */
	@Override
	public final boolean isRunning() {

		return Hdcservice.serviceBound;
	}

	/**
	 * Sends the mobile and the code type, as a decimal string, with transaction 16. The reply's
	 * code and message go to onResult: type 0 as kind 1, type 1 as kind 4, and any other type gets
	 * no callback. It returns true in every case, so the outcome is known only from the callback.
	 */
	@Override
	public final synchronized boolean sendVerifyCode(String mobile,
			int codeType) {

		Parcel data = Parcel.obtain();
		ArrayList<String> args = new ArrayList<String>();
		args.add(0, mobile);
		args.add(1, String.valueOf(codeType));
		data.writeStringList(args);
		FileLogger.logInfo("Hdcservice2",
				"contacts.service.Hdcservice add parcle sMobile and sVerifyCode!");
		Parcel reply = Parcel.obtain();
		try {
			this.service.remote.transact(16, data, reply, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map response = new HashMap();
		reply.readMap(response, service.classload);
		response.get("tp");
		String code = (String) response.get("code");
		String message = (String) response.get("msg");
		int resultCode = Integer.valueOf(code).intValue();
		if (codeType == 0) {
			this.listener.onResult(1, resultCode, message);
		} else if (codeType == 1) {
			this.listener.onResult(4, resultCode, message);
		}

		return true;

	}

	/**
	 * Follows the sendVerifyCode pattern with mobile, password and verify code in that order,
	 * transaction 17, and onResult kind 5.
	 */
	@Override
	public final synchronized boolean registerAccount(String mobile,
			String password, String verifyCode) {

		Parcel data = Parcel.obtain();
		ArrayList<String> args = new ArrayList<String>();
		args.add(0, mobile);
		args.add(1, password);
		args.add(2, verifyCode);
		data.writeStringList(args);
		FileLogger
				.logInfo("Hdcservice2",
						"contacts.service.Hdcservice add parcle sMobile,sPassword and sVerifyCode!");
		Parcel reply = Parcel.obtain();
		try {
			this.service.remote.transact(17, data, reply, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map response = new HashMap();
		reply.readMap(response, service.classload);
		response.get("tp");
		String code = (String) response.get("code");
		String message = (String) response.get("msg");
		int resultCode = Integer.valueOf(code).intValue();
		this.listener.onResult(5, resultCode, message);
		return true;

	}

	@Override
	public final UserProfile getAccount() {

		return this.service.uc;
	}

	/**
	 * Sends mobile, old password and new password with transaction 18 and reports the result as
	 * onResult kind 3.
	 */
	@Override
	public final synchronized boolean changePassword(String mobile,
			String oldPassword, String newPassword) {

		Parcel data = Parcel.obtain();
		ArrayList<String> args = new ArrayList<String>();
		args.add(0, mobile);
		args.add(1, oldPassword);
		args.add(2, newPassword);
		data.writeStringList(args);
		// Only the mobile is logged; both passwords appear as ***.
		FileLogger
				.logInfo("Hdcservice2",
						"contacts.service.Hdcservice add parcle sMobile="
								+ mobile + " ,sOldPassword=***"
								+ " , and sNewPassword=***"
								+ " !");
		Parcel reply = Parcel.obtain();
		try {
			this.service.remote.transact(18, data, reply, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map response = new HashMap();
		reply.readMap(response, service.classload);
		response.get("tp");
		String code = (String) response.get("code");
		String message = (String) response.get("msg");
		int resultCode = Integer.valueOf(code).intValue();
		this.listener.onResult(3, resultCode, message);

		return true;
	}

	/**
	 * Uses the same three-string layout as registerAccount, but with transaction 15, and reports
	 * as onResult kind 2.
	 */
	@Override
	public final synchronized boolean register(String mobile,
			String password, String verifyCode) {

		Parcel data = Parcel.obtain();
		ArrayList<String> args = new ArrayList<String>();
		args.add(0, mobile);
		args.add(1, password);
		args.add(2, verifyCode);
		data.writeStringList(args);
		FileLogger
				.logInfo("Hdcservice2",
						"contacts.service.Hdcservice add parcle sMobile,sPassword and sVerifyCode!");
		Parcel reply = Parcel.obtain();
		try {
			this.service.remote.transact(15, data, reply, 0);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		Map response = new HashMap();
		reply.readMap(response, service.classload);
		response.get("tp");
		String code = (String) response.get("code");
		String message = (String) response.get("msg");
		int resultCode = Integer.valueOf(code).intValue();
		this.listener.onResult(2, resultCode, message);

		return true;
	}

	/**
	 * Returns a permutation of list positions and leaves the list in its order. Indexes 0..n-1 are
	 * sorted with the ModeSelectedListener comparator. For 3 contacts, 0, 1, 2 may come back as 2,
	 * 0, 1, meaning contact 2 is shown first. The list lock keeps the size stable while the
	 * comparator reads.
	 */
	@Override
	public final int[] getSortedIndexes() {

		synchronized (this.service.contacts) {
			int[] indexes = new int[this.service.contacts.size()];
			List<Integer> order = new ArrayList<Integer>();
			for (int i = 0; i < indexes.length; i++)
				order.add(i);
			Collections.sort(order, new ModeSelectedListener(this.service));
			for (int i = 0; i < order.size(); i++) {
				indexes[i] = order.get(i);
			}

			return indexes;
		}
	}

	@Override
	public final int[] getIndexes() {

		return getSortedIndexes();
	}

	/**
	 * Returns the service's own list object, which onTransact code 2 refills in place under its
	 * lock. Readers that iterate it should lock it the same way.
	 */
	@Override
	public final List getContacts() {

		return this.service.contacts;
	}

	@Override
	public final List getFavorites() {

		return this.service.onServiceList;
	}

	@Override
	public final List getRecents() {

		return this.service.otherServiceList;
	}

	/**
	 * Drops only the service's notifyInterface reference; the contact lists are left as they are.
	 */
	@Override
	public final void clearCache() {

		this.service.notifyInterface =null;
	}

	@Override
	public final List getItems() {

		return this.service.loadContacts();
	}

	@Override
	public final ServiceCallback getListener() {

		return this.listener;
	}

	/**
	 * Handles incoming calls: code 1 returns head pictures, 2 replaces the contact list and 3
	 * resets the account status. Every code, unknown ones included, returns true.
	 */
	@Override
	protected final boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) {

		if (code == 1) {
			String userId = data.readString();
			// For an unregistered account the method returns true with nothing written to the
			// reply.
			if (!service.uc.getStatus().isUnregistered()) {
				// head picture of the requested contact, empty when not found
				String headPicture = "";
				for (int i = 0; i < service.contacts.size(); i++)
					if (((UserProfile) this.service.contacts.get(i)).getUserId()
							.equals(userId)) {
						headPicture = ((UserProfile) this.service.contacts.get(i)).getHeadPicture();
						break;
					}
				Bitmap contactBitmap = null;
				// The contact's picture loads at size 2 and the user's own at size 1; a blank path
				// skips loading.
				if ((headPicture != null) && (!headPicture.equals("")))
					contactBitmap = ContactUtils.loadPhotoBySize(headPicture, 2);
				Bitmap ownBitmap = null;
				if ((this.service.uc != null)&& (!this.service.uc.getHeadPicture().equals("")))
					ownBitmap = ContactUtils.loadPhotoBySize(this.service.uc.getHeadPicture(), 1);
				// Keys "1" (contact) and "2" (own) are always written. A picture that could not be
				// loaded is stored as null, not left out.
				Map photos = new HashMap();
				if (contactBitmap != null) {
					photos.put("1", Hdcservice.bitmapToBytes(contactBitmap));
				} else {
					photos.put("1", null);
				}
				if (ownBitmap != null) {
					photos.put("2", Hdcservice.bitmapToBytes(ownBitmap));
				} else {
					photos.put("2", null);
				}
				reply.writeMap(photos);
				return true;
			}
		} else if (code == 2) {
			ArrayList contactList = data.readArrayList(service.classload);
			if (contactList != null) {
				if (this.service.contacts == null) {
					this.service.contacts = new ArrayList<UserProfile>();
				}
				// The list is cleared and refilled in place, so references handed out by
				// getContacts stay current. A null list from the parcel leaves the old contacts
				// intact.
				synchronized (this.service.contacts) {
					this.service.contacts.clear();
					this.service.contacts.addAll(contactList);
				}
				if (this.service.notifyInterface != null) {
				}
			} else {
				FileLogger.logInfo("Hdcservice2",
						" o ... list == null");
			}
		} else if (code == 3) {
			// Sets the same ResultStatus(0, "") that logout sets.
			service.uc.setStatus(new ResultStatus(0, ""));
			FileLogger.logInfo("Hdcservice2",
					"Hcontact  xintiao" + service.uc.isOffline());
		}
		return true;

	}
}

package com.miriren.contacts.service;

import android.content.Context;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.main.ServiceCallback;

import java.util.List;

/**
 * What the screens reach of the contacts service (HdcserviceStub).
 */
public interface ContactsService {
	/** step 1 login, 2 server info, 3 contact sync */
	public UserProfile login(int step, long requestTime, String mobile, String password);

	public UserProfile logout(long requestTime);

	public UserProfile loginOrLogout(long requestTime, String mobile, String password);

	public void markInstallInfoTransed(Context context);

	public void setListener(ServiceCallback listener);

	public void fetchContactInfo(String contactId);

	public boolean isRunning();

	public boolean sendVerifyCode(String mobile, int codeType);

	public boolean registerAccount(String mobile, String password, String verifyCode);

	public UserProfile getAccount();

	public boolean changePassword(String mobile, String oldPassword, String newPassword);

	public boolean register(String mobile, String password, String verifyCode);

	public int[] getSortedIndexes();

	public int[] getIndexes();

	public List getContacts();

	public List getFavorites();

	public List getRecents();

	public void clearCache();

	public List getItems();

	public ServiceCallback getListener();
}

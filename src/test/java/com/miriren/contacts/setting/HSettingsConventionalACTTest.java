package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.miriren.android.group.ContactGroupStore;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HCallLogACT;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Backend;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HSettingsConventionalACTTest
{

	private static HSettingsConventionalACT open(ActivityController<HSettingsACT> settings) throws Exception
	{
		settings.get().findViewById(R.id.setting_conventional).performClick();
		return (HSettingsConventionalACT) SettingsFlow.next(settings.get()).get();
	}

	private static int selected(HSettingsConventionalACT c, int id)
	{
		return ((Spinner) c.findViewById(id)).getSelectedItemPosition();
	}

	private static void select(HSettingsConventionalACT c, int id, int position)
	{
		((Spinner) c.findViewById(id)).setSelection(position);
		Host.settle();
	}

	@Test
	public void eachSettingShowsItsStoredValueAndSavesAChange() throws Exception
	{
		SettingsFlow.fresh();
		Context app = RuntimeEnvironment.getApplication();
		SettingsStore.saveStartMode(1, app);
		SettingsStore.saveShowMode(1, app);
		SettingsStore.saveContactsListMode(1, app);
		SettingsStore.saveSmsMode(1, app);
		SettingsStore.saveDialSound(0, app);
		SettingsStore.saveStartPageMode(4, app);
		SettingsStore.saveSortMode(2, app);
		SettingsStore.savePeoplesState(50, app);
		SettingsStore.saveSmsTimeState(10, app);
		SettingsStore.saveLoginState(0, app);
		SettingsStore.saveBackMode(0, app);
		HSettingsConventionalACT c = open(SettingsFlow.toSettings());

		assertTrue(c.optionECheck.isChecked());
		assertTrue(c.optionFCheck.isChecked());
		assertTrue(c.optionGCheck.isChecked());
		assertTrue(c.optionHCheck.isChecked());
		assertFalse(c.dialSoundCheck.isChecked());
		assertEquals(4, selected(c, R.id.conventional_start_page));
		assertEquals(2, selected(c, R.id.conventional_sort_mode));
		assertEquals(3, selected(c, R.id.conventional_page_size));
		assertEquals(4, selected(c, R.id.conventional_sms_interval));
		assertEquals(1, selected(c, R.id.conventional_login_state));
		assertEquals(0, selected(c, R.id.conventional_back_mode));

		c.optionECheck.performClick();
		c.optionFCheck.performClick();
		c.optionGCheck.performClick();
		c.optionHCheck.performClick();
		c.dialSoundCheck.performClick();
		select(c, R.id.conventional_start_page, 2);
		select(c, R.id.conventional_sort_mode, 1);
		select(c, R.id.conventional_page_size, 4);
		select(c, R.id.conventional_sms_interval, 3);
		select(c, R.id.conventional_login_state, 0);
		select(c, R.id.conventional_back_mode, 1);
		assertEquals(0, SettingsStore.getStartMode(c));
		assertEquals(0, SettingsStore.getShowMode(c));
		assertEquals(0, SettingsStore.getContactsListMode(c));
		assertEquals(0, SettingsStore.getSmsMode(c));
		assertEquals(1, SettingsStore.getDialSound(c));
		assertEquals(2, SettingsStore.getStartPageMode(c));
		assertEquals(1, SettingsStore.getSortMode(c));
		assertEquals(100, SettingsStore.getPeoplesState(c));
		assertEquals(5, SettingsStore.getSmsTimeState(c));
		assertEquals(1, SettingsStore.getLoginState(c));
		assertEquals(1, SettingsStore.getBackMode(c));

		c.findViewById(R.id.conventional_back).performClick();
		assertTrue(c.isFinishing());
	}

	@Test
	public void storedValuesTakeEffectOnTheTabsAndTheBackKey() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		backend.addAccount(SettingsFlow.MOBILE, "123456");
		Context app = RuntimeEnvironment.getApplication();
		long zhang = Host.addContact("张三", "13800138000");
		ContactGroupStore groups = new ContactGroupStore(app);
		groups.addGroup("家人");
		groups.addNumbers(new String[] { String.valueOf(zhang) }, "家人");
		SettingsStore.saveStartPageMode(2, app);
		SettingsStore.saveDialSound(0, app);
		SettingsStore.saveContactsListMode(1, app);
		SettingsStore.saveBackMode(1, app);
		HCallLogACT.keyToneMode = 1;

		// start tab and dial sound
		HMainACT main = SettingsFlow.toMain();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HCallLogACT);
		assertEquals(0, HCallLogACT.keyToneMode);

		// list marker: the group members' mark follows the contacts-list mode
		main.findViewById(R.id.b3).performClick();
		Host.settle();
		ExpandableListView list = (ExpandableListView) main.getLocalActivityManager().getActivity("groups")
				.findViewById(R.id.group_expand_list);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		int family = -1;
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (adapter.getChildrenCount(i) > 0)
				family = i;
		}
		View member = adapter.getChildView(family, 0, true, null, list);
		assertEquals(View.GONE, member.findViewById(R.id.img).getVisibility());
		SettingsStore.saveContactsListMode(0, app);
		member = adapter.getChildView(family, 0, true, null, list);
		assertEquals(View.VISIBLE, member.findViewById(R.id.img).getVisibility());

		// back key on the own-card tab: mode 1 keeps the login, mode 0 logs out
		main.findViewById(R.id.b1).performClick();
		Host.settle();
		main.getLocalActivityManager().getActivity("contacts").findViewById(R.id.contactlist_more).performClick();
		@SuppressWarnings("unchecked")
		ActivityController<HSettingsACT> settings = (ActivityController<HSettingsACT>) SettingsFlow.next(main);
		SettingsFlow.logIn(settings, "123456");
		settings.get().findViewById(R.id.setting_back).performClick();
		main.findViewById(R.id.b5).performClick();
		Host.settle();
		HBaseACT self = (HBaseACT) main.getLocalActivityManager().getActivity("self");
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
		assertTrue(self.isFinishing());
		assertFalse(self.hdcManager.getAccount().isOffline());

		SettingsStore.saveBackMode(0, app);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
		assertTrue(self.hdcManager.getAccount().isOffline());
	}

	@Test
	public void ipListAddsEditsAndDeletesAndCancelLoginAsksFirst() throws Exception
	{
		Backend backend = SettingsFlow.fresh();
		backend.addAccount(SettingsFlow.MOBILE, "123456");
		ActivityController<HSettingsACT> settings = SettingsFlow.toSettings();
		settings.get().findViewById(R.id.setting_conventional).performClick();
		ActivityController<HSettingsConventionalACT> cc = (ActivityController<HSettingsConventionalACT>) SettingsFlow.next(settings.get());
		HSettingsConventionalACT c = cc.get();
		ListView ips = (ListView) c.findViewById(R.id.conventional_ip_list);
		assertEquals(Arrays.asList("17951", "12593", "17910"), items(ips));

		// add (a new key after the largest), edit the second, cancel an edit, delete the first
		ipOption(c, ips, 0, 0);
		enterIp("11808", DialogInterface.BUTTON_POSITIVE);
		ipOption(c, ips, 1, 1);
		assertEquals("12593", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
		enterIp("10193", DialogInterface.BUTTON_POSITIVE);
		ipOption(c, ips, 2, 1);
		enterIp("99999", DialogInterface.BUTTON_NEGATIVE);
		ipOption(c, ips, 0, 2);
		assertEquals(Arrays.asList("10193", "17910", "11808"), items(ips));

		// logged in: the account shows with a cancel-login button that asks first
		c.loginButton.performClick();
		com.miriren.contacts.loading.HLoginACT login = (com.miriren.contacts.loading.HLoginACT) SettingsFlow.next(c).get();
		((EditText) login.findViewById(R.id.mobile_edt)).setText(SettingsFlow.MOBILE);
		((EditText) login.findViewById(R.id.password_edt)).setText("123456");
		login.findViewById(R.id.login_btn).performClick();
		Host.waitFor(login::isFinishing, 15000);
		SettingsFlow.back(login, cc);
		assertEquals(View.VISIBLE, c.loginStatus.getVisibility());
		assertEquals(View.GONE, c.loginPanel.getVisibility());
		assertEquals(SettingsFlow.MOBILE, c.loginNameText.getText().toString());
		c.loginStatus.performClick();
		AlertDialog confirm = (AlertDialog) SettingsFlow.dialogAfter(null, 1000);
		SettingsFlow.press(confirm, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(c.hdcManager.getAccount().isOffline());
		c.loginStatus.performClick();
		confirm = (AlertDialog) SettingsFlow.dialogAfter(confirm, 1000);
		SettingsFlow.press(confirm, DialogInterface.BUTTON_POSITIVE);
		assertTrue(c.hdcManager.getAccount().isOffline());
		assertEquals("", SettingsStore.getMobileNumber(c));
		assertEquals(View.VISIBLE, c.loginPanel.getVisibility());
		assertEquals(View.GONE, c.loginStatus.getVisibility());
		assertEquals(c.getString(R.string.cancel_hll_login), ShadowToast.getTextOfLatestToast());
	}

	private static java.util.List<String> items(ListView list)
	{
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add((String) list.getAdapter().getItem(i));
		return out;
	}

	// taps a row of the IP list and picks add (0), edit (1) or delete (2)
	private static void ipOption(HSettingsConventionalACT c, ListView ips, int row, int option)
	{
		ips.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		Host.settle();
	}

	private static void enterIp(String ip, int button)
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(ip);
		SettingsFlow.press(d, button);
	}
}

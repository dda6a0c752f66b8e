package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HContactDetailACT;
import com.miriren.contacts.contactlist.HContactListACT;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HSettingIPsACTTest
{

	@Test
	public void ipPrefixesAreAddedEditedDeletedAndDialledBefore() throws Exception
	{
		SettingsFlow.fresh();
		Host.addContact("张三", "13800138000");
		ActivityController<HSettingsACT> settings = SettingsFlow.toSettings();
		settings.get().findViewById(R.id.setting_ip).performClick();
		HSettingIPsACT ips = (HSettingIPsACT) SettingsFlow.next(settings.get()).get();
		ListView list = (ListView) ips.findViewById(R.id.setting_ip_list);
		assertEquals(Arrays.asList("17951", "12593", "17910"), items(list));

		// add after the largest key, edit the second row, cancel an edit, delete the first row
		option(list, 0, 0);
		enter("11808", DialogInterface.BUTTON_POSITIVE);
		option(list, 1, 1);
		assertEquals("12593", input().getText().toString());
		enter("10193", DialogInterface.BUTTON_POSITIVE);
		option(list, 2, 1);
		enter("99999", DialogInterface.BUTTON_NEGATIVE);
		option(list, 0, 2);
		assertEquals(Arrays.asList("10193", "17910", "11808"), items(list));
		// long-press offers the same choices
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Host.settle();
		assertEquals(Arrays.asList("10193", "11808"), items(list));

		// an IP call from a contact's detail dials the chosen prefix before the number
		HContactListACT contacts = (HContactListACT) SettingsFlow.main.getLocalActivityManager().getActivity("contacts");
		int row = -1;
		for (int i = 0; i < contacts.contacts.size(); i++) {
			if ("张三".equals(contacts.contacts.get(i).getNickname()))
				row = i;
		}
		ListView people = (ListView) contacts.findViewById(R.id.contactlist_list);
		people.performItemClick(null, row, row);
		HContactDetailACT detail = (HContactDetailACT) SettingsFlow.next(contacts).get();
		shadowOf(detail).clickMenuItem(9);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		Spinner prefixes = (Spinner) shadowOf(call).getView().findViewById(R.id.ipqz);
		int chosen = -1;
		for (int i = 0; i < prefixes.getAdapter().getCount(); i++) {
			if ("11808".equals(prefixes.getAdapter().getItem(i)))
				chosen = i;
		}
		prefixes.setSelection(chosen);
		shadowOf(call).clickOnItem(0);
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:1180813800138000", dial.getData().toString());
	}

	private static List<String> items(ListView list)
	{
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add((String) list.getAdapter().getItem(i));
		return out;
	}

	// taps a row and picks add (0), edit (1) or delete (2)
	private static void option(ListView list, int row, int option)
	{
		list.performItemClick(null, row, row);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		Host.settle();
	}

	private static EditText input()
	{
		return (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
	}

	private static void enter(String ip, int button)
	{
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		input().setText(ip);
		SettingsFlow.press(d, button);
	}
}

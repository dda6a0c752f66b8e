package com.miriren.contacts.contactlist;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;
import com.miriren.contacts.tabs.ContactListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索联系人 (搜索键): 按姓名、拼音、拼音首字母或号码过滤
 */
public class HSearchACT extends HListACT
{
	EditText searchInput;
	/**
	 * All contacts in pinyin order; contacts holds the ones matching the input.
	 */
	private List<UserProfile> allContacts = new ArrayList<UserProfile>();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
		searchInput = (EditText) findViewById(R.id.search_input);
		listView = (ListView) findViewById(R.id.search_list);

		contacts = new ArrayList<UserProfile>();
		getContacts();
		contactAdapter = new ContactListAdapter(this, contacts, 2, hdcManager.getAccount(), null);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new SearchItemClickListener(this));
		listView.setOnItemLongClickListener(new SearchItemLongClickListener(this));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		getContacts();
		contactAdapter.notifyDataSetChanged();
	}

	/**
	 * Reads the service's contacts again and applies the current input.
	 */
	@Override
	public final List getContacts()
	{
		List all = hdcManager.getContacts();
		synchronized (all) {
			int[] indexes = hdcManager.getSortedIndexes();
			allContacts.clear();
			for (int i = 0; i < indexes.length; i++) {
				allContacts.add((UserProfile) all.get(indexes[i]));
			}
		}
		filterContacts(searchInput.getText().toString());
		return contacts;
	}

	/**
	 * Keeps the contacts whose name, number, pinyin or pinyin initials contain text.
	 */
	final void filterContacts(String text)
	{
		String key = text.trim().toLowerCase();
		contacts.clear();
		for (int i = 0; i < allContacts.size(); i++) {
			UserProfile user = allContacts.get(i);
			if (key.length() == 0 || matches(user, key)) {
				contacts.add(user);
			}
		}
	}

	private static boolean matches(UserProfile user, String key)
	{
		if (user.getNickname() != null && user.getNickname().toLowerCase().contains(key)) {
			return true;
		}
		if (user.getUserId() != null && user.getUserId().contains(key)) {
			return true;
		}
		// pinyin is "zhang  san": whole syllables joined, or their first letters
		String[] syllables = user.getDisplayName().trim().toLowerCase().split("\\s+");
		StringBuilder pinyin = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		for (int i = 0; i < syllables.length; i++) {
			if (syllables[i].length() > 0) {
				pinyin.append(syllables[i]);
				initials.append(syllables[i].charAt(0));
			}
		}
		return pinyin.toString().contains(key) || initials.toString().contains(key);
	}
}

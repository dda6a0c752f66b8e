/*
 * Manages contact groups through two content-provider tables: a group table keyed by display name
 * with read and write flags, and a number table linking phone numbers to a group id. Most
 * membership methods first turn a group name into its row id with queryGroupId, then insert or
 * delete number rows under that id. queryGroupId returns null when no group has the name.
 * Creating, deleting and renaming a group also record a statistic. The class also deletes system
 * call-log entries and formats a seconds count into a localized day/hour/minute/second label.
 */
package com.miriren.android.group;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.miriren.android.location.FileLogger;
import com.miriren.android.provider.StatisticsHelper;
import com.miriren.contacts.R;

import java.util.ArrayList;
import java.util.List;

public final class ContactGroupStore {
	private Context context;
	/**
	 * Number table rows pair a number with a group_id. Queries here also select dis_name and
	 * count(number) from it.
	 */
	public static final Uri numberUri = Uri
			.parse("content://com.miriren.android.groups/pnumber");

	private static Uri groupUri = Uri
			.parse("content://com.miriren.android.groups/group");

	

	public ContactGroupStore(Context context) {
		this.context = context;
	}
	  
	 /**
	  * Returns the _id of the first group row whose dis_name equals the name, as a string, or null
	  * when no row matches. Callers store this value as group_id or splice it into delete clauses.
	  */
	 private String queryGroupId(String group) {
		    String str = null;
		    Cursor mCursor = context.getContentResolver().query(groupUri, new String[]{"_id"}, " dis_name = ? ", new String[]{group}, null);
		    if (mCursor != null && mCursor.getCount() != 0) {
		    	mCursor.moveToFirst();
		    	str = mCursor.getString(0);
		    	mCursor.close();
		    } else {
		    	mCursor.close();
		    	return null;
		    }
		    return str;
		  }
	/**
	 * Creates a group with w=1. addInactiveGroup uses w=0, and getFlaggedNames returns only w=1
	 * groups.
	 */
	public final void addGroup(String dis_name) {
		insertGroup(dis_name, 1);
	}

	public final void addInactiveGroup(String dis_name) {
		insertGroup(dis_name, 0);
	}

	/**
	 * Every new group is readable (r=1), and write_flag sets w. Returns the provider's Uri for the
	 * new row, which both public callers discard.
	 */
	private Uri insertGroup(String dis_name, int write_flag) {
		/**
		 * 创建
		 */
		StatisticsHelper.recordStatistic("z12", "", "", "", context);
		ContentValues mValues = new ContentValues();
		mValues.put("dis_name", dis_name);
		mValues.put("r",1);
		mValues.put("w", write_flag);
		return this.context.getContentResolver().insert(
				groupUri, mValues);
	}

	/**
	 * The always-true clause selects every group row.
	 */
	public final String[] getAllNames() {
		return getNamesByColumn(" 1=1 ");
	}
	
	/**
	 * Returns the named group's w flag as a string: "1" for a group made by addGroup, "0" for one
	 * made by addInactiveGroup, and null when no group has that name.
	 */
	public final String getGroupStatus(String gname){
		Cursor mCursor = context.getContentResolver().query(groupUri, new String[]{"w"}, " dis_name = ? ", new String[]{gname}, null);
		String str = null;
		if (mCursor != null && mCursor.getCount() != 0) {
			mCursor.moveToFirst();
			str = mCursor.getString(0);
			mCursor.close();
		} else {
			mCursor.close();
			return null;
		}
		return str;
	}
	
	public final String[] getFlaggedNames(){
		return getNamesByColumn(" w = 1");
	}
	/**
	 * Runs the raw where clause against the group table. It copies dis_name from each row, in
	 * cursor order, into an array sized to the row count. Returns null rather than an empty array
	 * when nothing matches.
	 */
	private String[] getNamesByColumn(String whereClause) {
		String[] names = null;
		/**
		 * 按条件查询名称
		 */
		Cursor c =  this.context.getContentResolver().query(groupUri,
						new String[] { "dis_name" },
						whereClause+" ", null, null);
		if (c != null&&c.getCount()>0) {
			names = new String[c.getCount()];

			int i = 0;
			while (c.moveToNext()) {
				names[i] = c.getString(0);
				i++;
			}
		}
		
		if (c != null) {
			c.close();
		}
		return names;
	}

	/**
	 * Lists the name of every group holding this exact number string, or null when the number is
	 * in none.
	 */
	public final String[] getNamesByNumber(String number) {
		String[] names = null;
		/**
		 * 名称*数字
		 */
		Cursor c = this.context.getContentResolver().query(
				numberUri,
				new String[] { "dis_name" }, " number = ? ", new String[] { number }, null);
		if (c != null&&c.getCount()>0) {
			names = new String[c.getCount()];

			int i = 0;
			while (c.moveToNext()) {
				names[i] = c.getString(0);
				i++;
			}
		}
		if (c != null) {
			c.close();
		}
		return names;
	}

	/**
	 * Collects the numbers stored under a group name. A null number in any row makes the whole
	 * call return null immediately.
	 */
	public final String[] getNumbersByGroup(String group) {
		String number[] = null;
		/**
		 * 名称*数字
		 */
		Cursor mCursor = context.getContentResolver().query(numberUri, new String[]{"number"} , "dis_name = ?", new String[]{group}, null);
		
		if (mCursor != null || mCursor.getCount() != 0) {
			number = new String[mCursor.getCount()];

			int i = 0;
			while (mCursor.moveToNext()) {
				number[i] = mCursor.getString(0);
				if(number[i]==null){
					return null;
				}
				i++;
			}
		}
		mCursor.close();
		return number;
	}

	/**
	 * 添加到组
	 * @param numbers
	 * @param group
	 */
	public final void addNumbers(String[] numbers,String group) {
		// Inserts one number row per array entry without a duplicate check, so adding a number
		// twice gives two rows. The group parameter is reused to hold the id.
		group = queryGroupId(group);
		for (int i = 0; i < numbers.length; i++) {
			ContentValues mValues = new ContentValues();
			FileLogger.logInfo("contactsapp", group+"numbers[i] :"+numbers[i]);
			mValues.put("number", numbers[i]);
			mValues.put("group_id", group);
			this.context.getContentResolver().insert(numberUri, mValues);
		}
	}

	/**
	 * Inserts only candidates not already in the group, compared by exact string equality. exsits
	 * is read once before the loop, so a repeat inside numbers is not caught: ["5","5"] on an
	 * empty group inserts two rows.
	 */
	public final void addMissingNumbers(String[] numbers,String group) {
		String groupId = queryGroupId(group);
		String[] exsits = getNumbersByGroup(group);
		for (int i = 0; i < numbers.length; i++) {
			boolean existed = false;
			if (exsits != null&&exsits.length>0){
				for (int j = 0; j < exsits.length; j++) {
					if (exsits[j] != null&&exsits[j].equals(numbers[i])) {
						existed = true;
					}
				}
			}
			if (!existed) {
				ContentValues mValues = new ContentValues();
				mValues.put("number", numbers[i]);
				mValues.put("group_id", groupId);
				this.context.getContentResolver().insert(numberUri, mValues);
			}
		}
	}

	/**
	 * Deletes rows whose number column equals the integer id within the group's id. Both values
	 * are concatenated into the clause as they are. Returns the provider's deleted-row count.
	 */
	public final int removeNumberFromGroup(int id,String group) {
		String groupId = queryGroupId(group);
		FileLogger.logInfo("contactsapp", "id : "+id + "  group : "+group);
		return this.context.getContentResolver().delete(
				numberUri, " number = " + id + " and " + "group_id"
						+ " = " + groupId, null);
	}

	/**
	 * numbers must already be a comma-separated list ready to sit inside IN (...). It is inserted
	 * verbatim.
	 */
	public final int removeNumbers(String numbers, String group) {
		group = queryGroupId(group);
		return this.context.getContentResolver().delete(
				numberUri, " number in (" + numbers + ") and "
						+ "group_id" + " = " + group, null);
	}

	/**
	 * Builds one GroupEntry per _id grouping of the number table, with count(number) as count and
	 * dis_name as name, all unselected. Returns an empty list, never null, when there are no rows.
	 */
	public final List listGroups() {
		List groups = new ArrayList();
		/**
		 * 所有分组
		 */
		Cursor c = this.context.getContentResolver().query(
				numberUri,
				new String[] { "count(number)", "dis_name",
						"_id" }," 1=1  group by _id ", null, null);
		if (c != null&&c.getCount()>0) {
				while (c.moveToNext()) {
					GroupEntry group = new GroupEntry(this);
					group.count = c.getInt(0);
					group.name = c.getString(1);
					FileLogger.logInfo("contactsapp", group.name);
					group.selected = false;
					groups.add(group);
				}
		}
		if (c != null) {
			c.close();
		}
		return groups;
	}

	/**
	 * The result sums the rows removed from the group table and the number table.
	 */
	public final int deleteGroup(String group) {
		int result = 0;
		StatisticsHelper.recordStatistic("z13", "", "", "", context);
		// 删除分组前先取得其ID
		String groupId = queryGroupId(group);
		result += this.context.getContentResolver().delete(
				groupUri, " dis_name = ?", new String[]{group});
		result += this.context.getContentResolver().delete(
				numberUri, " group_id = ?", new String[] {groupId});
		return result;
	}

	/**
	 * Takes seconds, converts them to milliseconds and splits them into days, hours, minutes and
	 * seconds. Leading zero units are dropped, but zero units after the first shown one are kept.
	 * For example, 3725 gives 1 h, 2 m, 5 s, so the label is 1, time_h, 2, time_m, 5, time_s. Zero
	 * or negative input gives "0" plus time_s.
	 */
	public final String formatDuration(long duration) {
		duration *= 1000;
		String label = null;
		long d = duration / (1000 * 60 * 60 * 24);
		long h = (duration % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long m = (duration % (1000 * 60 * 60)) / (1000 * 60);
		long s = (duration % (1000 * 60)) / 1000;
		if (d > 0) {
			label = d
					+ this.context.getString(R.string.time_d)
					+ h
					+ this.context.getString(R.string.time_h)
					+ m
					+ this.context.getString(R.string.time_m)
					+ s
					+ this.context.getString(R.string.time_s);
		} else if (h > 0) {
			label = h
					+ this.context.getString(R.string.time_h)
					+ m
					+ this.context.getString(R.string.time_m)
					+ s
					+ this.context.getString(R.string.time_s);
		} else if (m > 0) {
			label = m
					+ this.context.getString(R.string.time_m)
					+ s
					+ this.context.getString(R.string.time_s);
		} else if (s > 0) {
			label = s + this.context.getString(R.string.time_s);
		} else {
			label = "0" + this.context.getString(R.string.time_s);
		}
		return label;
	}

	/**
	 * Deletes one system call-log row by _id and returns how many rows were removed.
	 */
	public final int deleteCallLog(String id) {
		int result = 0;
		result += this.context.getContentResolver().delete(
				CallLog.Calls.CONTENT_URI, "_id= ?",
				new String[] { id });
		return result;
	}

	/**
	 * A null selection deletes every call-log entry.
	 */
	public final int deleteCallLogs() {
		int result = 0;
		result += this.context.getContentResolver().delete(
				CallLog.Calls.CONTENT_URI, null, null);
		return result;
	}

	/**
	 * Matches the number column exactly, so a differently formatted number, such as one with
	 * spaces, is not removed.
	 */
	public final int deleteCallLogByNumber(String number) {
		int result = 0;
		result += this.context.getContentResolver().delete(
				CallLog.Calls.CONTENT_URI, "number= ?",
				new String[] { number });
		return result;
	}

	/**
	 * Renames every group row with the old name. Number rows link by group_id, so memberships
	 * follow the renamed group. Returns the rows updated, which is 0 when no group is named
	 * oldGroup.
	 */
	public final int renameGroup(String oldGroup, String newGroup) {
		StatisticsHelper.recordStatistic("z14", "", "", "", context);
		ContentValues mValues = new ContentValues();
		mValues.put("dis_name", newGroup);
		return this.context.getContentResolver()
				.update(groupUri, mValues, " dis_name = ?", new String[]{oldGroup});
	}

	/**
	 * Removes all of the group's numbers but keeps the group row, unlike deleteGroup.
	 */
	public final void clearGroupNumbers(String group) {
		group = queryGroupId(group);
		this.context.getContentResolver().delete(
				numberUri, " group_id = " + group, null);
	}

	/**
	 * Only deletes. It builds one ? placeholder per number (three numbers give "?,?,?") and
	 * removes those numbers from the group, binding the array as arguments. An empty array leaves
	 * an empty buffer, and substring(0, -1) then throws.
	 */
	public final void replaceNumbers(String[] numbers, String group) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < numbers.length; i++) {
			sb.append("?,");
		}
		String ns = sb.toString().substring(0, sb.toString().length() - 1);
		String groupId = queryGroupId(group);
		this.context.getContentResolver().delete(
				numberUri, " number in (" + ns + ") and "
						+ "group_id" + " = " + groupId, numbers);
	}
}

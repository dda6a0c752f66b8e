package com.miriren.contacts.contactlist;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.miriren.contacts.R;
import com.miriren.contacts.main.HMainACT;
import com.miriren.stubs.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void searchKeyFiltersOnEachKeystrokeAndOpensTheContact() throws Exception {
		AppTour.phone();
		long zhang = Host.addContact("张三", "13800138000");
		Host.addContact("李四", "13700137000");
		Host.addContact("张飞", "13600136000");
		HMainACT main = AppTour.toMain();
		AppTour.contacts(main);

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SEARCH));
		HSearchACT search = (HSearchACT) AppTour.next(main);
		EditText input = (EditText) search.findViewById(R.id.search_input);
		ListView list = (ListView) search.findViewById(R.id.search_list);
		assertEquals(Arrays.asList("李四", "张飞", "张三"), AppTour.rowTexts(list, R.id.alllist_txt_name));

		// name, pinyin initials, whole pinyin or number, as typed
		input.setText("张");
		assertEquals(Arrays.asList("张飞", "张三"), AppTour.rowTexts(list, R.id.alllist_txt_name));
		input.append("s");
		assertEquals(Collections.emptyList(), AppTour.rowTexts(list, R.id.alllist_txt_name));
		input.setText("zs");
		assertEquals(Arrays.asList("张三"), AppTour.rowTexts(list, R.id.alllist_txt_name));
		input.setText("zhang");
		assertEquals(Arrays.asList("张飞", "张三"), AppTour.rowTexts(list, R.id.alllist_txt_name));
		input.setText("1370");
		assertEquals(Arrays.asList("李四"), AppTour.rowTexts(list, R.id.alllist_txt_name));
		input.setText("s");
		assertEquals(Arrays.asList("李四", "张三"), AppTour.rowTexts(list, R.id.alllist_txt_name));

		AppTour.tapRow(list, 1);
		ShadowActivity.IntentForResult detail = AppTour.startedForResult(search);
		assertEquals(HContactDetailACT.class.getName(), detail.intent.getComponent().getClassName());
		assertEquals(4, detail.requestCode);
		assertEquals(zhang, detail.intent.getIntExtra("contactid", -1));

		// the contacts tab's menu, for the contact pressed
		AppTour.longPressRow(list, 1);
		assertEquals(Arrays.asList("邀请开通", "拨打电话", "IP拨号", "发送短信", "添加到分组", "编辑联系人", "删除联系人", "设置铃音",
				"发送动漫贺卡", "发送名片"), AppTour.items());
		AppTour.choose("拨打电话");
		Intent call = AppTour.started();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800138000", call.getDataString());
	}
}

package com.miriren.contacts.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Spinner;

import com.miriren.contacts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HSettingGuideACTTest {

	@Test
	public void guideSavesEachChoiceAndEndsTheFirstRun() {
		HSettingGuideACT guide = Robolectric.buildActivity(HSettingGuideACT.class).setup().get();
		assertTrue(SettingsStore.isFirstRun(guide));
		guide.dialSoundBox.setChecked(false);
		guide.startModeBox.setChecked(true);
		Spinner startPage = (Spinner) guide.findViewById(R.id.guide_start_page);
		startPage.setSelection(2);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(0, SettingsStore.getDialSound(guide));
		assertEquals(1, SettingsStore.getStartMode(guide));
		assertEquals(2, SettingsStore.getStartPageMode(guide));

		guide.findViewById(R.id.guide_finish).performClick();
		assertEquals(1, shadowOf(guide).getResultCode());
		assertTrue(guide.isFinishing());
		assertFalse(SettingsStore.isFirstRun(guide));
	}
}

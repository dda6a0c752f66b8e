package com.miriren.contacts.contactlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miriren.android.view.HFileTreeImageGridView;
import com.miriren.contacts.R;

/**
 * Picks a picture from the SD card in a grid; the chosen file goes to HCutPhotoACT and its
 * result comes back to the caller.
 */
public class HFileImageGridACT extends Activity
{
	String mobile2;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_image_grid_picker);
		mobile2 = getIntent().getStringExtra("mobile");
		HFileTreeImageGridView grid = (HFileTreeImageGridView) findViewById(R.id.fileImageGrid);
		grid.setFileSelectListener(new FileGridPickerListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		setResult(resultCode, data);
		finish();
	}
}

package com.miriren.net.activity;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.contacts.R;
import com.miriren.net.session.UpdateItem;

/* Implements a click listener for the grid view on the Interface.
 * Opens a dialog which allows the user to select an image to set as Header for the "Me" page.
 */
 final class GridItemClickListener implements AdapterView.OnItemClickListener
	{
		GridItemClickListener(HimgGridActivity act){
			this.gridAct=act;
		}
		final HimgGridActivity gridAct;
		//------------------------------------------------------------------------------------------------
		/* This function creates the dialog box for selected picture and shows it to the user.
		 * Prompts user to select an image to set as Header.
		 */
		public final void onItemClick(AdapterView l, View v, int position, long id) 
		{
			// Scrolling is disabled even when offline; the paths shown here never turn it back on.
			HimgGridActivity.scrollingEnabled=false;
	        if (gridAct.serviceApi.getConfig().isOffline())
	        {
	            gridAct.showOfflineToast( );
	        }else 
	        {
	            gridAct.currentItem = (UpdateItem) gridAct.items.get(position); //Set selected picture.
	            String picName = gridAct.currentItem.name;
	            View previewLayout = LayoutInflater.from(gridAct).inflate(R.layout.self_see_large_catoon_potrait_dialog, null);
	            //Sets up picture view and pay status for selected picture.
	            gridAct.imageView = (ImageView) previewLayout.findViewById(R.id.self_signature_edt);
	            gridAct.titleView = (TextView) previewLayout.findViewById(R.id.self_signature_feetype);
	            // Ids starting with P or p are paid pictures; the same test in
	            // GridPicClickListener decides whether purchase is needed.
	            if (gridAct.currentItem.id.startsWith("P")||gridAct.currentItem.id.startsWith("p"))
	            {
	                gridAct.titleView.setText(R.string.pay_y);
	            }else 
	            {
	                gridAct.titleView.setText(R.string.pay_n);
	            }
	            // The preview bitmap is loaded at size 1 from the picture id.
	            Bitmap bm = ContactUtils.loadPhotoBySize(gridAct.currentItem.id, 1);
	            gridAct.imageView.setImageBitmap(bm);	            
	            //setup buttons
	            Button cancelBtn = (Button) previewLayout.findViewById(R.id.self_potrait_cancel_Btn);
	            Button submitBtn = (Button) previewLayout.findViewById(R.id.self_potrait_submit_Btn);
	            //call appropriate listeners for the buttons
	            cancelBtn.setOnClickListener(new NegativeClickListener(GridItemClickListener.this));
	            submitBtn.setOnClickListener(gridAct.clickListener);
	            gridAct.alertDialog = new AlertDialog.Builder(gridAct).setTitle(picName).setView(previewLayout).create();
	            gridAct.alertDialog.show();
	        }
	    }
	}

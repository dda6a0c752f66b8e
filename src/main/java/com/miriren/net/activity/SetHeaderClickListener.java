package com.miriren.net.activity;

import android.content.ContentValues;
import android.content.DialogInterface;

import com.miriren.android.provider.ContactsTotalUri;

/** 
 * Implements a click listener to the OK button on the shown dialogue.
 * This listener sends the selected image back to the "Me" activity to set as Header.
 */

 final class SetHeaderClickListener implements DialogInterface.OnClickListener
	{
		SetHeaderClickListener(HimgGridActivity act){
			this.gridAct=act;
		}
		private  HimgGridActivity gridAct;	//初始化外部类指针
		//-----------------------------------------------------
		/* Send picture Id name to the "Me" activity to set as the Header */
		public final void onClick( DialogInterface dialog, int which)
		{
	        ContentValues values = new ContentValues( );
	        values.put( "header", gridAct.currentItem.id+gridAct.currentItem.getLabel());
	        gridAct.getContentResolver( ).update( ContactsTotalUri.selfUri, values, null, null );
			gridAct.setResult( 2, gridAct.intent );
			gridAct.finish( );
		}
	}

/*
 * Handles the skin screen's previous, next and submit buttons. Previous and next shift the static
 * page number and reload that page. Submit applies the chosen skin in one of three ways: it clears
 * the stored background for the default skin, reuses a file already on the device, or starts
 * SkinDownloadThread, which then reports the result through the activity's handler.
 */
package com.miriren.contacts.setting;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.xml.NumberUtils;

import java.util.ArrayList;

final class SkinSubmitClickListener implements View.OnClickListener
{
/**
 * The field is package-private because SkinDownloadThread reads the activity through it.
 */
HSkinPictureACT activity; 
    
    SkinSubmitClickListener(HSkinPictureACT activity)
    {
      this.activity = activity;
    }
    
    public final void onClick(View view)
    {
      switch (view.getId()) {
      case R.id.beforPage:
        HSkinPictureACT.currentPage -= 1;
        break;
      case R.id.nextPage:
    	  HSkinPictureACT.currentPage += 1;
        break;
      case R.id.submit:
        if(NumberUtils.equalsTrimmed("default", activity.skinTemplate.type))
        {
        	// the default skin simply drops the stored background
        	try
        	{
        		// Preferences are opened in mode 0, the private mode, and the background key is
        		// removed rather than overwritten, so no background stays stored.
        		SharedPreferences.Editor editor = activity.getSharedPreferences("miriren_contacts", 0).edit();
        		editor.remove("miriren_background");
        		editor.commit();
        	}
        	catch (Exception e)
        	{
        		FileLogger.logDebug("HSettingUtils", e.getMessage());
        	}
        	// An exception while editing preferences is only logged, and the flow still closes the
        	// preview and reports success.
        	if(activity.largePicDialog != null)
        		activity.largePicDialog.dismiss();
        	activity.handler.sendEmptyMessage(1);
        	return;
        }
        else
        {
        	boolean exist = false;
        	if(null != activity.localPics && activity.localPics.size()>0)
        	{
        		for(String name : (ArrayList<String>) activity.localPics)
        		{
        			// A blank icon never matches, so exist stays false and the picture is
        			// downloaded.
        			if(!NumberUtils.isBlank(activity.skinTemplate.icon) 
        					&& name.contains(activity.skinTemplate.icon))
        				exist = true;
        		}
        	}
        	if(exist)
        	{
        		// A path already inside the skin folder is used as is. Otherwise the name is built
        		// the way SkinDownloadThread names its output, so url "sky.png" with icon "3"
        		// gives .../skin/sky_3.
        		if(activity.skinTemplate.path.contains("data/data/com.miriren.contacts/skin/"))
        		{
        			SettingsStore.saveBackground(activity.skinTemplate.path + activity.skinTemplate.icon, activity);
        		}
        		else
            		SettingsStore.saveBackground
            			("data/data/com.miriren.contacts/skin/" + activity.skinTemplate.url.substring(0, activity.skinTemplate.url.lastIndexOf("."))+"_"+activity.skinTemplate.icon, activity);
            	if(activity.largePicDialog != null)
            		activity.largePicDialog.dismiss();
            	activity.handler.sendEmptyMessage(1);
            	return;
        	}
        	else
        	{
        		// The dialog is created before the thread starts because the thread dismisses it
        		// when done.
        		activity.confirmDialog  = ProgressDialog.show(activity, "", activity.getString(R.string.downloading),  true);
	          	activity.confirmDialog.setOnKeyListener(activity.keyListener);
	          	(new SkinDownloadThread(this)).start();
	          	return;
        	}
        }
      // The page buttons break out of the switch and, like any other id, reach the paging code
      // below.
      default:
        break;
      }
     
      // Page n shows up to 6 items from (n-1)*6. For example, with 14 items, page 3 starts at 12
      // and shows 2.
      if((HSkinPictureACT.dataReady == true))
      {
          // page 1 is the opening list: the default skin and each category's first six
          if (HSkinPictureACT.currentPage == 1)
              activity.loadPictures();
          else
              HSkinPictureACT.loadPageSkins(activity,activity.pagingInfo, (HSkinPictureACT.currentPage - 1) * 6,
        		      (activity.pagingInfo.totalCount - (HSkinPictureACT.currentPage - 1) * 6) > 6 ? 6 : (activity.pagingInfo.totalCount - (HSkinPictureACT.currentPage - 1) * 6));
      }
    }
  }

package com.miriren.contacts.contactlist;

import android.widget.TextView;

/**
 * Holds the title and value views of a dynamic info row.
 */
final class DynamicInfoHolder {
	  private HSelfDynamicInfo info;
	  
	 /** 标题内容  */
	  TextView titleView;
	  
	 /** 值内容  */
	  TextView valueView;
	  
	  
	  /**
	   * Keeps the owning HSelfDynamicInfo; views are filled in later.
	   */
	  DynamicInfoHolder(HSelfDynamicInfo info) {
	    this.info = info;
	  }
	  
 
}

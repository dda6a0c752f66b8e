/*
 * Binds one tab's tag and intent to the view of its embedded activity in HMainACT. attachView
 * starts or resumes that activity through the host's LocalActivityManager and returns its window's
 * decor view, which switchTab adds to the container. hideView sets the view to GONE without
 * removing it, so switchTab can later show it again without adding it a second time.
 */
package com.miriren.contacts.main;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.miriren.android.location.FileLogger;

final class TabEntry {

	private HMainACT host;
	private final String tag;
	private final Intent intent;
	private View tabView;
	
	
	private TabEntry(HMainACT host,String tag, Intent intent, byte unused) {
		this.host = host;
		this.tag = tag;
		this.intent = intent;
	}
	
	TabEntry(HMainACT host,String tag, Intent intent) {
		this(host,tag, intent,(byte)0);
	}

	public final View attachView() {
		if (host.activityManager == null) {
			throw new IllegalStateException("Did you forget to call 'public void setup(LocalActivityManager activityGroup)'?");
		}
		
		Window w = host.activityManager.startActivity(tag, intent);
        
		View wd = w != null ? w.getDecorView() : null;
	    // If the manager returns a different decor view, the old one still in the container is
	    // removed so this tab does not leave two views behind.
	    if (tabView != wd && tabView != null) {
	        if (tabView.getParent() != null){
	        	FileLogger.logInfo("miriren","remove View");
	        	host.contentContainer.removeView(tabView);
	        }
	    }
	    tabView = wd;
		if (tabView != null) {
			tabView.setVisibility(View.VISIBLE);
			tabView.setFocusableInTouchMode(true);
			((ViewGroup) tabView).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}
		
		
		return tabView;
	}
	
	public final void hideView() {
		if (tabView != null) {
			tabView.setVisibility(View.GONE);
		}
	}
}

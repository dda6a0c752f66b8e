/*
 * Background thread that builds the tab data for the image-grid activity from the service state.
 * It fills categoryList, tabTitles and shownCards, with shownCards set to the first tab's items.
 * Then it requests the pay list. It sends message 1 only after the pay list request succeeds. A
 * null state, an empty or null category list, or an exception from the pay list sends message 2,
 * which closes the activity.
 */
package com.miriren.net.activity;

import com.miriren.android.location.FileLogger;
import com.miriren.net.session.Category;
import com.miriren.net.session.ResourceSession;

import java.util.List;

final class LoadDataThread extends Thread {
	private HanimeMdimgActivity activity;
	LoadDataThread(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void run() {
		
		if(activity.serviceBinder.getState()!=null){
			List<Category> tabitem=null;//解析的xml
			tabitem=(activity.serviceBinder.getState()).getItems();			
			// Assigned before the size check, so categoryList can be null or empty when message 2
			// follows.
			activity.categoryList=tabitem;	
			if(tabitem != null && tabitem.size()>0){//解析的XML 不空
				activity.tabTitles=new String[activity.categoryList.size()];//活动页面数目
				FileLogger.logInfo("HbaseActivity", ""+activity.categoryList.size());
				activity.shownCards=activity.categoryList.get(0).getItems();//传入第一页的内容
				int count=0;
				// Tab titles follow the category order one to one. For example, three categories
				// give three titles at indices 0 to 2.
				while(count<activity.tabTitles.length){
					activity.tabTitles[count]=activity.categoryList.get(count).name;
					count++;
				}
				ResourceSession resSession =new ResourceSession(activity);//进行检查
				try {
					resSession.getPayList();
					activity.cardHandler.sendEmptyMessage(1);
					return;
				} catch (Exception e) {
					activity.cardHandler.sendEmptyMessage(2);
					FileLogger.logInfo("miriren", e.toString());
					return;
				}
			}	
			activity.cardHandler.sendEmptyMessage(2);//解析的返回空
		}else{
			activity.cardHandler.sendEmptyMessage(2);
		} 
	}
}

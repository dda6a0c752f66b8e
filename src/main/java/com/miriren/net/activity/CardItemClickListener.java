/*
 * Handles a tap on a grid cell of the image-grid activity and picks one of four outcomes. When
 * offline, it shows a toast. If the list holds series, it drills into a sub-category. A paid
 * component starts a pay-text fetch behind a wait dialog. Any other card either opens
 * HanimeMdActivity at once, when its large image is already stored, or shows a loading screen
 * while StatusUpdateThread runs. Both ways of opening pass the extras Header (id followed by
 * label), tel and str.
 */
package com.miriren.net.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.session.Category;
import com.miriren.net.session.ResourceSession;

final class CardItemClickListener implements AdapterView.OnItemClickListener {
	final HanimeMdimgActivity activity;
	CardItemClickListener(HanimeMdimgActivity activity) {
		this.activity=activity;
	}
	public final void onItemClick(AdapterView  parent, View view,int position, long id) {
		// Reset on each tap so that message 6 or 7 for this tap does not see a stale value from an
		// earlier page load.
		HanimeMdimgActivity.pageLoaded = false;
		if(activity.serviceBinder.getConfig().isOffline()){
			activity.showOfflineToast();
		}else{
			activity.selectedCard=activity.shownCards.get(position);
			String seriesNum=activity.shownCards.get(0).id;
			// The length of the first shown card's id decides which kind of list is on screen, not
			// the tapped card's id. For example, an id such as "12345" (5 characters) means the
			// grid shows series, so the tap replaces shownCards with the items of child number
			// position of the first category.
			if(seriesNum.length()<6){//系列号为5位
				HanimeMdimgActivity.pageShown=false;//列表数据重新加载，正在加载中
				activity.shownCards=((Category) activity.categoryList.get(0).getChildren().get(position)).getItems();
				GridAdapter listadapter =new GridAdapter(activity,activity);
				//设置子页面的列表适配器
				activity.cardGrid.setAdapter(listadapter);
				
			}else{//系列号为6位
				if(activity.selectedCard.id.startsWith("P")||activity.selectedCard.id.startsWith("p")){
					//组件
					FileLogger.logInfo("miriren", "P--->iCon");
					FileLogger.logInfo("miriren", "b --->"+activity.payText+" "+ResourceSession.payList.getItems().size());
					ResourceSession payResSession=new ResourceSession(activity);//进行检查
					// For a card that must be paid for, the method returns here. The dialog and
					// thread are created only when none exist yet, so repeated taps do not stack
					// them.
					if(ResourceSession.needToPay(activity.selectedCard.id, activity.selectedCard.getLabel())){
								activity.fetchDropped=false;
								if(activity.waitDialog==null){
									activity.waitDialog= ProgressDialog.show(activity, "", activity.getString(R.string.loading),true);
									activity.waitDialog.setOnKeyListener(activity.cardDialogKeyListener);
								}
								if(activity.payTextThread==null){							//初始化回调线程
									activity.payTextThread=new FetchStringThread(this);
									activity.payTextThread.start();
								}
						return;
					}
				}	

				if(ContactUtils.avatarFileExists(activity.selectedCard.id, HanimeMdimgActivity.largeSize)){//判断SD卡是否已经存在加载图片
					Intent intent=new Intent(activity,HanimeMdActivity.class);
					intent.putExtra("Header",activity.selectedCard.id+activity.selectedCard.getLabel());
					intent.putExtra("tel",activity.telExtra);
					intent.putExtra("str", activity.strExtra);
					activity.startActivity(intent);
					activity.finish();
					
				}else{//正在加载动画
					// The extras go into nextIntent instead of a new intent, because
					// ActivityMessageHandler starts nextIntent once the login check ends with a
					// pass.
					activity.setContentView(R.layout.loading);
					activity.startFlipper();
					activity.nextIntent.putExtra("Header",activity.selectedCard.id+activity.selectedCard.getLabel());
					activity.nextIntent.putExtra("tel",activity.telExtra);
					activity.nextIntent.putExtra("str", activity.strExtra);
					StatusUpdateThread thread= new StatusUpdateThread(this);
					thread.start();
				}
			}
		}
	}
}

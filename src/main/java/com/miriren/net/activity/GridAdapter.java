/*
 * Grid adapter that renders activity.shownCards. Each cell shows a name, a picture and two badges.
 * The count is read live from the activity's list, so callers replace shownCards and then set a
 * new adapter. Ids shorter than 6 characters are series, whose PNG icons sit in the app's files
 * directory. Longer ids use stored thumbnails. When the picture is missing, the cell shows a
 * placeholder and starts a download task.
 */
package com.miriren.net.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.net.session.ContactItem;

import java.io.File;

public final class GridAdapter extends BaseAdapter {
	private Context context;
	private HanimeMdimgActivity activity;
	private LayoutInflater inflater;
	public GridAdapter(HanimeMdimgActivity activity,Context context) {
		this.activity=activity;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}
	@Override
	public final int getCount() {
		return activity.shownCards.size();
	}
	@Override
	public final Object getItem(int position) {
		// Returns the position rather than the card. Callers read the card from
		// activity.shownCards instead.
		return position;
	}
	@Override
	public final long getItemId(int position) {	
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) { 	//动态设置布局
		// A new view is inflated on every call and convertView is not reused, so each cell gets
		// its own holder and tasks.
		final View gridItemView = this.inflater.inflate(R.layout.grid, null);
		ImageViewHolder holder = new ImageViewHolder(activity); // 用于缓存的类
		holder.memberIcon = (ImageView) gridItemView.findViewById(R.id.grid_img);
		holder.nameText = (TextView) gridItemView.findViewById(R.id.grid_view);
		//用于减少findviewById的调用次数
		holder.dwIcon=(ImageView)gridItemView.findViewById(R.id.isdown);
		holder.ringIcon=(ImageView)gridItemView.findViewById(R.id.ismember);
		holder.context = activity;
		gridItemView.setTag(holder);
		
		// Both badges are cleared first, so only the checks below decide which badges appear.
		holder.ringIcon.setImageBitmap(null);
		holder.dwIcon.setImageBitmap(null);
		
		ContactItem ca=activity.shownCards.get(position);
		holder.nameText.setText(ca.name);
		// Tagging the image view with its card lets a download task find which item the cell
		// shows.
		holder.memberIcon.setTag(ca);
		//判断，是否是组件
		if(ca.id.startsWith("P")||ca.id.startsWith("p")){				
			holder.ringIcon.setImageResource(R.drawable.mm);	
		}
		//判断，是否下载专属
		if(ContactUtils.avatarFileExists(ca.id, activity.largeSize)){
			holder.dwIcon.setImageResource(R.drawable.dw);			
		}
		// For example, id "12345" has 5 characters, so the icon path becomes the files directory
		// plus "12345.png".
		if(ca.id.length()<6){
			String iConString=ca.id;
			StringBuilder fileName = new StringBuilder();
			fileName.append("data/data/com.miriren.contacts/files/");
			fileName.append(iConString);
			fileName.append(".png");
			File avatarFile = new File(fileName.toString());
			boolean iconExists = avatarFile.exists();
			if(iconExists == false){
				holder.memberIcon.setImageResource(R.drawable.not_login_icon);
				try{	
					// The task gets the cell view, so it can reach the holder through the view's
					// tag when it finishes.
					new HanimeStatusTask(this).execute(new View[] { gridItemView });//下载
				}catch(Exception e){
					FileLogger.logInfo("miriren", "Canvas mImage task call exception...");
					e.printStackTrace();
				}
			}else{
				holder.memberIcon.setImageBitmap(ContactUtils.loadPhotoWithSuffix(iConString, ".png"));//小图
			}
		}else{//图片仓库
			if(ContactUtils.thumbFileExists(ca.id)){
				holder.memberIcon.setImageBitmap(ContactUtils.loadPhotoBySize(ca.id, 1));//小图
			}else{
				holder.memberIcon.setImageResource(R.drawable.not_login_icon);
				try{	
					new  HanimeAccountTask(this).execute(new View[] { gridItemView });//下载
				}catch(Exception e){
					FileLogger.logInfo("miriren", "Canvas mImage task call exception...");
					e.printStackTrace();
				}
			}
		}
		return gridItemView;
	} 
	
	
}

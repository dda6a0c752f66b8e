/*
 * Grid adapter that fills recycled item views with each skin's thumbnail, title and a badge.
 * Default skins draw a bundled drawable at thumbnail size. Skins in the local skin directory are
 * decoded at once, and others start a SkinBitmapLoader and show a placeholder meanwhile. The badge
 * shows for default skins and for skins whose icon matches an entry in the selected list.
 */
package com.miriren.contacts.xml;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.skin.ItemViewHolder;
import com.miriren.contacts.skin.Skin;

import java.util.ArrayList;

/** Adapter for browsing Skin images in GridView. */
public final class SkinGridAdapter extends ArrayAdapter {

    /**
     * Per-call badge flag. It is a field, but every getView call resets it before use.
     */
    private boolean isDefault = false;

    private int itemLayout = R.layout.skin_picture_grid_item;

    private int placeholderRes = R.drawable.def_b_grey;

    private int imageViewId = R.id.item_image;

    private int textViewId = R.id.item_text;

    private ArrayList selectedList;

    public SkinGridAdapter(Activity context, ArrayList items,ArrayList itemsSelece) {
        super(context, 0, items);
        selectedList = itemsSelece;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        View view;
        Activity activity = (Activity)getContext();
        if (convertView == null) {
            // A new row gets an ItemViewHolder stored as the view's tag, and recycled rows read it
            // back.
            view = activity.getLayoutInflater().inflate(this.itemLayout, null);
            holder = new ItemViewHolder(view, imageViewId, textViewId, getContext());
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemViewHolder) view.getTag();
        }

        Skin skin = (Skin) getItem(position);
        String imageUrl = skin.path+skin.icon;

        ImageView imageView = holder.getImageView();
        ImageView checkIconView = holder.getBadgeView();

        // Set to the URL first. Remote skins replace it with the Skin object, which
        // SkinBitmapLoader compares on completion so a recycled row ignores a stale result.
        imageView.setTag(imageUrl);
        if(NumberUtils.equalsTrimmed("default", skin.type)){
        	// Overwrites the skin's name with the localized default label on every bind.
        	skin.name = getContext().getString(R.string.defaultBg);
        	new BitmapUtils();
  		    // For itemWidth 300 and itemHeight 186 this draws a 96x60 bitmap. An itemWidth of 12
  		    // or less gives width 0, and createBitmap then throws.
  		    Bitmap bmp = Bitmap.createBitmap((BitmapUtils.itemWidth-12)/3, (BitmapUtils.itemHeight-6)/3 , Bitmap.Config.ARGB_8888);
  		    Canvas c = new Canvas(bmp);
  		    Drawable _v = getContext().getResources().getDrawable(R.drawable.big_back_pic);
  		    _v.setBounds(0, 0, (BitmapUtils.itemWidth-12)/3, (BitmapUtils.itemHeight-6)/3);
  		    _v.draw(c);
  		    imageView.setImageBitmap(bmp);
            isDefault = true;
        }else{
        	 isDefault = false;
        	 if(skin.path.contains("data/data/com.miriren.contacts/skin/")){
        		 new BitmapUtils();
        		 // Decodes on the calling thread, downsampled toward 120 pixels wide. A file that
        		 // cannot be opened gives null and leaves the view empty.
        		 Bitmap image = BitmapUtils.decodeSampledFile(activity, imageUrl, 120);
        		 imageView.setImageBitmap(image);
        	 }else{
	        	try {
	                 // The tag must be the Skin before execute, because the loader reads it in the
	                 // background.
	                 holder.getImageView().setTag(skin);
	                 new SkinBitmapLoader().execute(new View[]{view});
	                 // The placeholder shows until the loader's onPostExecute, which runs later on
	                 // the UI thread, swaps in the thumbnail.
	                 imageView.setImageResource(placeholderRes);
	             } catch (Exception e) {
	                 FileLogger.logError("SkinImageAdapter", "getSkinImage Failure:" + e.getMessage());
	             }
        	 }
        	 // A skin counts as selected when any selected path contains its icon name as a
        	 // substring. A null icon counts as selected whenever the list is non-empty.
        	 if(selectedList != null && selectedList.size() > 0){
        		 for (Object obj : selectedList) {
        			 String p = (String)obj;
        			 if(skin.icon == null || 
        					 p.contains(skin.icon)){
        				 isDefault = true;
         				break;
         			 }
         		}
        	 }
        }

        TextView textView = holder.getTitleView();
        textView.setText(skin.name);
        // Every bind sets the badge visibility, so recycled rows never keep a stale badge.
        checkIconView.setVisibility(isDefault ? View.VISIBLE : View.GONE);

        return view;
    }
}

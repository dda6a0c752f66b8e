/*
 * Binds a list of UserProfile contacts to rows of the list2 layout for an Android list, reusing
 * each row's views through a ContactItemHolder kept in the view's tag. getView fills in the name,
 * user id, label, a rounded-corner photo, an optional first-letter group header and a checkbox.
 * The public flags checkMode, hideIndex, busy and showHeader are read on every bind, so a caller
 * changes them and then refreshes the list. Rounded photos are built once per contact id and kept
 * in photoCache. Checked state is held in checkedItems, which setAllChecked fills or empties and
 * getView reads back into each checkbox.
 */
package com.miriren.contacts.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.model.UserProfile;
import com.miriren.contacts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人列表适配器.
 */

public final class ContactListAdapter extends BaseAdapter {
	/**
	 * Holds UserProfile objects without a type parameter; getView casts each one. getCount treats
	 * a null list as empty, but getView indexes it directly.
	 */
	public List contacts; // 联系人列表
	private UserProfile sourceItem; // 要增加联系人的原始联系人
	private Context context;

	// 为true时显示选择框.
	public boolean checkMode = false;
	public boolean hideIndex = false;
	// While true (the list is flung), rows show only photos already in photoCache.
	public boolean busy = false;
	/**
	 * Keys are boxed contact ids and values are the rounded Bitmaps built in getView; the code
	 * shown never removes entries.
	 */
	public Map photoCache = new HashMap();
	public Boolean allChecked = false;
	List tempList;
	/**
	 * getView decides a box's state with contains, so matching follows UserProfile equality.
	 */
	public List checkedItems;

	// 全选和全不选
	public void setAllChecked(Boolean allCheck) {
		allChecked = allCheck;
		// allCheck is unboxed here, so passing null throws NullPointerException. True copies every
		// contact reference into checkedItems.
		if (allCheck) {
			checkedItems.clear();
			checkedItems.addAll(contacts);
		} else {
			checkedItems.clear();
		}
	}

	private boolean showHeader = true;

	public void setShowHeader(boolean showheader) {
		showHeader = showheader;
	}

	private CompoundButton.OnCheckedChangeListener checkListener = new TagCheckListener(this);
	private View.OnClickListener headerClickListener = null;
	private View.OnClickListener clickListener = null;

	private LayoutInflater inflater;
	private int mode;
	// Index text size in pixels as inflated from the layout.
	private float indexTextSize;

	/**
	 * Constructor.
	 * 
	 * @param context
	 *            - Context
	 * @param contacts
	 *            - 联系人列表
	 * @param mode
	 *            - 联系人列表模式，为1时按名称首字母分组显示
	 * @param sourceItem
	 *            - 要增加联系人的原始联系人
	 * @param clickListener
	 *            - 列表点击事件
	 */
	public ContactListAdapter(Context context, List contacts, int mode,
			UserProfile sourceItem, View.OnClickListener clickListener) {
		this.contacts = contacts;
		this.sourceItem = sourceItem;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.mode = mode;
		tempList = new ArrayList();
		checkedItems = new ArrayList();
		this.clickListener = clickListener;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return contacts == null ? 0 : contacts.size();
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(int position) {
		// Returns the boxed position, not the contact; callers must look the contact up in
		// contacts themselves.
		return position;
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ContactItemHolder holder = null;
		UserProfile user = (UserProfile) contacts.get(position);
		View view = null;
		final Object object = getItem(position);
		// A new row is inflated only when there is no recycled view; recycled rows reuse the
		// holder stored in their tag.
		if (convertView == null) {
			// 实例化list2布局以用于显示联系人信息
			view = inflater.inflate(R.layout.list2, null);
			// 创建一个ContactItemHolder,用于缓存界面上显示联系人信息的各个控件
			holder = new ContactItemHolder();
			// 根据id获取联系人名称显示控件
			holder.nameText = (TextView) view.findViewById(R.id.alllist_txt_name);
			// 根据id获取标签显示控件
			holder.labelText = (TextView) view.findViewById(R.id.alllist_txt_label);
			holder.nameText.setHorizontalFadingEdgeEnabled(true);
			// 根据id获取联系人头像控件
			holder.photoImage = (ImageView) view.findViewById(R.id.img_p);
			// 根据id获取区分联系人显示控件
			holder.indexLayout = view.findViewById(R.id.item_label);
			// 根据id获取选择标志显示控件
			holder.checkBox = (CheckBox) view.findViewById(R.id.myCheckBox1);
			holder.indexText = (TextView) view.findViewById(R.id.alllist_txt_lb);
			// Read from a freshly inflated row before any bind sets it to 0, so header rows can
			// later restore the layout's size.
			indexTextSize = holder.indexText.getTextSize();
			holder.numberText = (TextView) view.findViewById(R.id.alllist_txt_number);
			holder.dividerImage = (ImageView) view.findViewById(R.id.horizon_img);
			// 把创建的holder缓存起来，方便下次使用
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ContactItemHolder) view.getTag();
		}
		holder.checkBox.setTag(user);
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		// The checkbox carries its contact in the tag and the row position as its id, for the
		// shared checkListener.
		holder.checkBox.setId(position);
		holder.labelText.setVisibility(View.VISIBLE);
		if (showHeader) {
			view.findViewById(R.id.header_layout).setVisibility(View.VISIBLE);
			holder.numberText.setText(user.getUserId());
		} else {
			view.findViewById(R.id.header_layout).setVisibility(View.GONE);
			holder.labelText.setText(user.getUserId());
			holder.numberText.setText("");
		}
		// Rounded photos are kept per contact id until photoCache is cleared.
		Bitmap output = (Bitmap) photoCache.get(Integer.valueOf(user.getContactId()));
		// While busy, an uncached photo leaves output null, so the row shows no image until a
		// later bind after busy turns false.
		if (output == null && !busy) {
			// 获取联系人头像的Bitmap对象
			Bitmap bitmap = ContactUtils.loadContactPhoto(context, user);
		
			// 创建一张空白图片
			output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			// 创建一个以该空白图片为背景的画布
			Canvas canvas = new Canvas(output);
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			// Corner radius of 3 pixels for the rounded mask.
			final float roundPx = 3;
			paint.setAntiAlias(true);
			// 把创建的空白图片全部填充为透明
			canvas.drawARGB(0, 0, 0, 0);

			// 在画布上绘制一个深灰色的圆角区域
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			// 设置Xfer模式
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// 把头像绘制到设置绘制圆角区域层中
			canvas.drawBitmap(bitmap, rect, rect, paint);
			photoCache.put(Integer.valueOf(user.getContactId()), output);
		}
		holder.photoImage.setImageBitmap(output);
		// 设置联系人名称
		holder.nameText.setText(user.getNickname());
		if (!hideIndex) {
			
			if (this.mode == 1) {
				holder.labelText.setText(user.getLabel());
				// The group letter is the upper-cased first character; any code below 65 ('A')
				// becomes '#'. For example "alice" gives 'A' and "9lives" (57) gives '#'. An empty
				// display name would throw here.
				int c = user.getDisplayName().toUpperCase().charAt(0);
				int ch = c;
				if (c < 65) {
					ch = '#';
				}
				holder.indexLetter = String.valueOf((char) ch);
				// The first row always opens a group, so it shows the header and hides the
				// divider.
				if (position == 0) {
					holder.dividerImage.setVisibility(View.GONE);
					holder.indexLayout.setVisibility(View.VISIBLE);
					holder.indexText.setText(String.valueOf((char) ch).toUpperCase());
					holder.indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexTextSize);
				} else {
					// The header shows only when this row's letter differs from the previous
					// row's. For "Bob" followed by "Beth" both give 'B', so Beth gets a divider
					// instead. Groups stay together only if contacts are ordered by display name.
					UserProfile last = (UserProfile) contacts.get(position - 1);
					int lastIndex = last.getDisplayName().toUpperCase()
							.charAt(0);
					if (lastIndex < 65) {
						lastIndex = '#';
					}
					if (lastIndex == ch) {
						holder.dividerImage.setVisibility(View.VISIBLE);
						holder.indexLayout.setVisibility(View.GONE);
						// Text size 0 makes the index text take no space; a header row sets it back.
						holder.indexText.setTextSize(0);
					} else {
						holder.dividerImage.setVisibility(View.GONE);
						holder.indexLayout.setVisibility(View.VISIBLE);
						holder.indexText.setText(String.valueOf((char) ch));
						holder.indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX, indexTextSize);
					}
				}
			} else {
				// Outside mode 1 there is no grouping, so the index header is hidden.
				holder.labelText.setText(user.getLabel());
				holder.indexLayout.setVisibility(View.GONE);
				holder.indexText.setTextSize(0);
			}
		}
		// This repeats the header branch after the index block. When the header is hidden, the
		// user id replaces the label text just written into the label view.
		holder.labelText.setVisibility(View.VISIBLE);
		// 如果SHOWHEADER为ture
		if (showHeader) {
			// 设置联系人号码控件
			holder.numberText.setText(user.getUserId());
		} else {
			// 把号码显示在标签控件上
			holder.labelText.setText(user.getUserId());

			holder.numberText.setText("");
		}
		// 没有就为空
		if (user.getNickname() == null || user.getNickname().equals("")) {
			holder.nameText.setText("<"
					+ context.getResources().getString(R.string.non) + ">");
		} else {
			holder.nameText.setText(user.getNickname());
		}
		// 不在选择模式时隐藏选择框
		if (!checkMode) {
			// A hidden checkbox keeps whatever checked state it had; it is only reset when
			// checkMode is on.
			holder.checkBox.setVisibility(View.GONE);
			holder.checkBox.setFocusable(false);
		} else {
			// Recycled rows keep their previous checked state, so it is set from checkedItems on
			// every bind. The listener was attached above, so a changed state here also reaches
			// checkListener.
			if (object != null) {
				if (checkedItems.contains(user)) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
			}
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setFocusable(true);
		}

		return view;
	}
}

/*
 * Lets the user pick the part of a photo that lies under a crop window. onCreate reads the intent
 * extras and checks the size of the image at the static photoPath. It then points photoPath at the
 * camera-folder file named by the "PotoName" extra and calls setupCropImage. setupCropImage
 * decodes a screen-width copy, or takes the bitmap passed as "data", and shows a scaled copy.
 * Dragging the crop window moves the image view under it and stores edge offsets in fields, and
 * the crop and OK click listeners are built with this activity. The decoded bitmaps stay in fields
 * until the back key or releaseTempResources recycles them.
 */
package com.miriren.net.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.miriren.android.location.ContactUtils;
import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.loading.HStartUpACT;
import com.miriren.contacts.main.HBaseACT;
import com.miriren.contacts.service.ContactsService;
import com.miriren.contacts.xml.NumberUtils;
import com.miriren.net.download.ResourceDownloader;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;

public class HCutPhotoACT extends HBaseACT{
	/**
	 * cropOffsetA, B, E and D hold the left, top, right and bottom distances of the image view
	 * from the crop window. cropOffsetC and F hold how much wider and taller the display bitmap is
	 * than the window. The drag listener refreshes all six on every move.
	 */
	int cropOffsetA,cropOffsetB,cropOffsetC,
	  cropOffsetD,cropOffsetE,cropOffsetF,cropOffsetG,cropFieldQ;
	Dialog backDialog;
	Bitmap originalBitmap;
	ImageView originalImageView,croppedImageView;
	Button cropWindowButton;
	/**
	 * originalBitmap is the decoded source and displayBitmap its scaled copy shown in
	 * originalImageView. The back key and releaseTempResources recycle all four of these bitmaps
	 * together.
	 */
	Bitmap displayBitmap,cropBitmap,resultBitmap;
	String photoBaseName = "cutphoto", mobile3 = "", tempName;
	float density;
	private int minWidthPx = 50,minHeightPx = 50,modeOne=1,modeTwo=2,modeThree=3;
	private Button cropButton, okButton;
	public String iconUrl;
	String baseUrl;
	AlertDialog alertDialog = null;
	
	int offsetX = 0, offsetY = 0;
	int cropFieldF = 0, cropFieldG = 0, cropFieldH = 0, cropFieldI = 0;
	int cropFieldM = 0, cropFieldR = 0, cropFieldS = 0, cropFieldT = 0;
	int cropFieldU = 0, cropFieldV = 0, cropFieldW = 0, cropFieldX = 0, cropFieldY = 0, cropFieldZ = 0;
	int cropFieldAa = 0, cropFieldAb = 0, cropFieldAc = 0;
	
	/**
	 * cameraDir and photoFileName name the camera file that setupCropImage decodes and then
	 * deletes. onCreate replaces photoFileName with the "PotoName" extra.
	 */
	private String cameraDir = "/sdcard/DCIM/Camera", photoFileName = "cutphoto";
	private Bundle extras = null;
	Context context;
	/**
	 * The field is static, so its value outlives one instance. onCreate checks the path it holds
	 * on entry and then replaces it, and the back key sets it to null.
	 */
	public static String photoPath;
	String tempUrl = "",iconFileName = "";
	ContactsService startUpService;
	boolean cropped;
	int imageState;
	Handler cropHandler = new HeaderResultHandler(this);
	Handler saveHandler = new SetPhotoFailHandler(this);
	private Handler uiHandler = new CutPhotoHandler(this);
	
	/**
	 * Scales each axis on its own, so a target with another aspect ratio stretches the image.
	 * 816x612 to 720x540 gives 0.882 on both axes, while 816x2000 to 720x1280 gives 0.882 and
	 * 0.64. The new bitmap is filtered.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		Matrix m  = new Matrix();
		int bitmapWidth  = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();         
        float scaleWidth  = (float) width / bitmapWidth;
        float scaleHeight = (float) height / bitmapHeight;
         
        m.postScale(scaleWidth, scaleHeight);
        Bitmap bitmapScale =Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, m, true);
        return bitmapScale;
	}

	/**
	 * Decodes the file at path to roughly bitmapWidth pixels wide. It returns null when the file
	 * can't be opened, and shows the too-small dialog and returns null when decoding throws.
	 */
	private Bitmap decodeSampledBitmap(String path, int bitmapWidth) {
		String sUri = new File(path).toURI().toString();
		Uri uri = Uri.parse(sUri);
		ParcelFileDescriptor pfd = null;
		FileDescriptor fd = null;
		Bitmap bitmap = null;
		try {
			pfd = context.getContentResolver().openFileDescriptor(uri, "r");
			fd = pfd.getFileDescriptor();
		} catch (IOException e1) {
			return null;
		}
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = 1;
		op.inJustDecodeBounds = true;
		// first pass only reads the image bounds
		BitmapFactory.decodeFileDescriptor(fd, null, op);
		// Integer division picks the sampling step. A 3264 px wide photo on a 720 px screen gives
		// 4, so the decoded width is 816. An image narrower than bitmapWidth gives 0, which
		// BitmapFactory treats as 1, so it decodes at full size.
		int wRatio = op.outWidth/bitmapWidth;
		op.inSampleSize = wRatio;
		op.inJustDecodeBounds = false;
		op.inDither = false;
		op.inPreferredConfig = Bitmap.Config.ARGB_8888;
		try {
			bitmap = BitmapFactory.decodeFileDescriptor(fd, null, op);
		} catch (Exception e) {
			Log.e("HCutPhotoACT",
					"BitmapFactory.decodeFileDescriptor Failure:"
							+ e.getMessage());
			showImageTooSmallDialog();
			bitmap = null;
		}
		try {
			pfd.close();
		} catch (IOException e) {
			// Closing failed; the decoded bitmap is still returned.
		}

		return bitmap;
	}
	
	/**
	 * Writes bitmap as a quality-100 JPEG named name plus ".jpg" into the fixed photo_cut_temp
	 * folder, creating the folder when it is absent, and returns the file's path.
	 * releaseTempResources later deletes that folder.
	 */
	public static String saveBitmapToFile(String name, Bitmap bitmap) throws IOException {
		File filter = new File("/data/data/com.miriren.contacts/photo_cut_temp"); 
		if (!filter.exists()) {
			try{
				filter.mkdirs(); 
				filter.createNewFile();
			}catch(IOException ex){
				ex.printStackTrace();
			}
		}
	    File f = new File(filter, name + ".jpg");
	    FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		String tempPath = f.toString();
		return tempPath;
	}

	// deletes the temporary crop folder and recycles all bitmaps of the activity
	static void releaseTempResources(HCutPhotoACT act) {
		File tempDir = new File("/data/data/com.miriren.contacts/photo_cut_temp");
		try {
			// All steps share one try, so an exception in any step skips the steps after it.
			act.deleteFileRecursive(tempDir);
			ContactUtils.recycleBitmap(act.originalBitmap);
			ContactUtils.recycleBitmap(act.displayBitmap);
			ContactUtils.recycleBitmap(act.cropBitmap);
			ContactUtils.recycleBitmap(act.resultBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deletes depth first, children before their folder, because a folder can only be removed once
	 * it is empty. A path that doesn't exist is ignored.
	 */
	final void deleteFileRecursive(File f) {
		if (f.exists()) {
			if (f.isFile()) {
				f.delete();
			} else if (f.isDirectory()) {
				for (File child : f.listFiles()) {
					deleteFileRecursive(child);
				}
			}
			f.delete();
		}
	}
	
	/**
	 * Stores the dialog in alertDialog so that setupCropImage doesn't open a second one while one
	 * is showing. The OK button is given DismissFinishClickListener with this activity.
	 */
	private void showImageTooSmallDialog(){
		alertDialog = new AlertDialog.Builder(this)
		.setTitle(R.string.hll_tip)
		
		.setMessage(R.string.without_cutting_onditions_image)
		.setPositiveButton(getString(R.string.ok), new DismissFinishClickListener(this))
		.create();
		alertDialog.show();
	}
	
	/**
	 * Must run after onCreate has set extras and found the views, because it reads both.
	 */
	protected final void setupCropImage(){
		// Recycles any earlier source before replacing it, so a repeated call doesn't keep two
		// decoded photos alive.
		ContactUtils.recycleBitmap(originalBitmap);
		int imageWidth;
		int imageHeight;
		DisplayMetrics dm = new DisplayMetrics();   
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Without a "data" bitmap, the photo is decoded from photoPath at screen width. The camera
		// file is then deleted, which leaves the decoded bitmap as the only copy.
		if(extras.getParcelable("data") == null){
			originalBitmap = decodeSampledBitmap(photoPath,screenWidth);
			String temp = photoFileName;
			try {
				deleteFileRecursive(new File(cameraDir,temp));
			} catch (Exception e1) {}
		}else{
			originalBitmap = (Bitmap) extras.getParcelable("data");
		}
		// A null source shows the too-small dialog, unless one is already showing, and returns
		// before any view is touched.
		if(originalBitmap == null){
			if(alertDialog == null || !alertDialog.isShowing()){
				showImageTooSmallDialog();
			}
			return;
		}
		imageWidth = originalBitmap.getWidth();
		imageHeight = originalBitmap.getHeight();
		// Images under 50 px on either side get the dialog but are still shown below.
		if(imageWidth < 50 || imageHeight < 50){
			showImageTooSmallDialog();
		}
		// Under 200 px on either side, the crop window becomes a square the size of the shorter
		// side. For example, a 180x120 source gives a 120x120 window.
		if(imageWidth < 200 || imageHeight < 200){
			int a;
			if(imageWidth < imageHeight){
				a = imageWidth;
			}else{
				a = imageHeight;
			}
			FileLogger.logInfo("hll", "a == "+ a);
			cropWindowButton.setWidth(a);
			cropWindowButton.setHeight(a);
			FileLogger.logInfo("hll", "buttonCropingWindow.getWidth() == "+ cropWindowButton.getWidth() +
					                  "buttonCropingWindow.getHeight() == "+ cropWindowButton.getHeight());
		}
		// The display size starts at screen width with the source's proportions: a 720x1280 screen
		// and an 816x612 source give 720x540. Only the height is capped at screen height, so a
		// tall 816x2000 source becomes 720x1280 and is stretched. A source no wider than the
		// screen keeps its own size.
		int dispDesiredWidth = screenWidth;
		int dispDesiredWidth1 = dispDesiredWidth;
		int dispDesiredHeight1 = dispDesiredWidth1* originalBitmap.getHeight() / originalBitmap.getWidth();
		if (dispDesiredWidth1 < originalBitmap.getWidth()) {
			if(dispDesiredHeight1 > screenHeight){
				dispDesiredHeight1 = screenHeight;
			}
		}else{
			dispDesiredWidth1 = originalBitmap.getWidth();
			dispDesiredHeight1 = originalBitmap.getHeight();
		}
		// Example: a 120x90 result takes the else branch and becomes 200x150, and 100x400 becomes
		// 150x600.
		if(dispDesiredWidth1 < 150 || dispDesiredHeight1 < 150){
			// scale up so that the shorter side is 150 px
			if (dispDesiredWidth1 < dispDesiredHeight1) {
				dispDesiredHeight1 = dispDesiredHeight1 * 150/ dispDesiredWidth1;
				dispDesiredWidth1 = 150;
			}else{
				dispDesiredWidth1 = dispDesiredWidth1 * 150/ dispDesiredHeight1;
				dispDesiredHeight1 = 150;
			}
			displayBitmap = scaleBitmap(originalBitmap, dispDesiredWidth1,dispDesiredHeight1);
			originalImageView.setImageBitmap(displayBitmap);
		}else{
			displayBitmap = scaleBitmap(originalBitmap, dispDesiredWidth1 ,dispDesiredHeight1 );
			originalImageView.setImageBitmap(displayBitmap);
		}
		
	}

    /**
     * Fetches the icon at iconUrl into iconFileName through ResourceDownloader. It returns true
     * only when no exception is thrown; a malformed URL or any other failure is logged and gives
     * false.
     */
    final boolean downloadSmallIcon() {
		boolean result = false;
		try {
			ResourceDownloader rd = new ResourceDownloader();
			rd.downloadSmallIcon(context, iconUrl, iconFileName);
			result = true;
		} catch (MalformedURLException e) {
			FileLogger.logInfo("miriren",
					"Down small icon malformed URL exception...");
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			FileLogger.logInfo("miriren", "Down small icon exception...");
			e.printStackTrace();
			result = false;
		}

		return result;
	}
    private View.OnClickListener okClickListener;  
    private View.OnTouchListener cropTouchListener;
    private View.OnClickListener cropClickListener;
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_CAMERA:
		case KeyEvent.KEYCODE_FOCUS:	
			return true;
		default:
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startUpService = HStartUpACT.boundService;
		context = getApplicationContext();
		baseUrl = "http://" + getString(R.string.server_host) + "/wap/";
		extras = getIntent().getExtras();
		// A missing or empty "mobile" extra falls back to "000".
		mobile3 = extras.getString("mobile");
		if(mobile3 == null || mobile3.equals("")){
			mobile3 = "000";
		}
		photoFileName = extras.getString("PotoName");
		// The size check and the path switch run only when no bitmap came in the "data" extra.
		if(extras.getParcelable("data") == null){
		    String sUri = null;
		    try {
		    	// The URI is only built when isBlank returns false for photoPath. Otherwise
		    	// sUri stays null and the size check is skipped.
		    	if(!NumberUtils.isBlank(photoPath)){
		        	sUri = new File(photoPath).toURI().toString();
		        }
		    } catch (Exception e) {
		    	FileLogger.logInfo("HCutPhotoACT", "sUri = " + sUri);
		    }
		    if(sUri != null){
		    	Uri uri = Uri.parse(sUri);
		    	ParcelFileDescriptor pfd = null;
		    	FileDescriptor fd = null;
		    	try {
		    		pfd = context.getContentResolver().openFileDescriptor(uri, "r");
		    		fd = pfd.getFileDescriptor();
		    	} catch (IOException e1) {
		    		showImageTooSmallDialog();
		    	}
		    	
		    	try {
		    		BitmapFactory.Options op = new BitmapFactory.Options();
		    		op.inSampleSize = 1;
		    		op.inJustDecodeBounds = true;
		    		BitmapFactory.decodeFileDescriptor(fd, null, op);
		    		// Only the bounds are read here. Under 50 px on either side shows the dialog,
		    		// but onCreate carries on regardless.
		    		if (op.outWidth < 50 || op.outHeight < 50){
		    		    showImageTooSmallDialog();
		    		}
		    	} catch (Exception e) {
		    		FileLogger.logDebug("HCutPhotoACT", "BitmapFactory.decodeFileDescriptor Failure:" + e.getMessage());
		    		showImageTooSmallDialog();
		    	} finally {
		    		try {
		    			if (pfd != null) {
		    				pfd.close();
		    			}
		    		} catch (IOException e) {
		    			FileLogger.logDebug("HCutPhotoACT", "ParcelFileDescriptor close Failure:" + e.getMessage());
		    			showImageTooSmallDialog();
		    		}
		    	}
		    }
		    // From here photoPath names the camera file, for example cameraDir plus "/IMG_1.jpg".
		    // photoBaseName drops the last four characters to give "IMG_1", so photoFileName needs
		    // at least four characters or substring throws.
		    photoPath = cameraDir + "/" + photoFileName;
		    photoBaseName = photoFileName.substring(0, photoFileName.length()-4);
		}
		setContentView(R.layout.cutphoto);		
		density=getApplicationContext().getResources().getDisplayMetrics().density;
		cropButton=(Button)findViewById(R.id.ButtonCrop);
		okButton=(Button)findViewById(R.id.ButtonOK);
		cropWindowButton=(Button)findViewById(R.id.ButtonCropingWindow);
		originalImageView=(ImageView)findViewById(R.id.ImageViewOriginalPhoto);
		croppedImageView=(ImageView)findViewById(R.id.ImageViewCropedPhoto);
		okClickListener = new DefinePortraitClickListener(this); 
		// Touching the crop window button drags the image view under it, so the window stays where
		// it is and the photo slides beneath it.
		cropTouchListener = new View.OnTouchListener() {	
			// These shadow the activity's own offsetX and offsetY. They hold the last touch point
			// and, from ACTION_DOWN, the image view's bounds used as drag limits.
			int borderLeft, borderUp, borderRight, borderDwon;  
			int offsetX, offsetY;  
			@Override  
			public boolean onTouch(View v, MotionEvent event) {   
				int imageWidth = displayBitmap.getWidth();
				int imageHeight = displayBitmap.getHeight();
				switch (event.getAction()) {  
				case MotionEvent.ACTION_DOWN:   
					offsetX = (int)event.getX();  
					offsetY = (int)event.getY();   
					borderLeft = originalImageView.getLeft(); 
					borderUp = originalImageView.getTop();  
					borderRight = originalImageView.getRight();  
					borderDwon = originalImageView.getBottom();
					break; 
				case MotionEvent.ACTION_MOVE:   
					int moveX = (int)event.getX();   
					int moveY = (int)event.getY();   
					int deltaX = moveX - offsetX;   
					int deltaY = moveY - offsetY;  
					// Each of the four sign cases of the delta checks only the edges the move
					// heads toward. A move that would cross a limit is dropped whole, not clamped.
					if(deltaX >= 0 && deltaY >= 0){
						if(originalImageView.getRight() + deltaX  <= borderRight-borderLeft && 
						   originalImageView.getBottom() + deltaY <= borderDwon - borderUp){						
							originalImageView.layout(originalImageView.getLeft()+deltaX, 
								                     originalImageView.getTop()+deltaY, 
								                     originalImageView.getRight()+deltaX,
								                     originalImageView.getBottom()+deltaY);
						}
					}
					if(deltaX < 0 && deltaY < 0){
						if(originalImageView.getLeft() + deltaX >= borderLeft && 
						   originalImageView.getTop() +deltaY >= borderUp){
							originalImageView.layout(originalImageView.getLeft()+deltaX, 
								                     originalImageView.getTop()+deltaY,
								                     originalImageView.getRight()+deltaX,
								                     originalImageView.getBottom()+deltaY);
						}
					}
					if(deltaX < 0 && deltaY >= 0){
						if(originalImageView.getLeft() + deltaX >= borderLeft && 
							originalImageView.getBottom() + deltaY <= borderDwon - borderUp){
							originalImageView.layout(originalImageView.getLeft()+deltaX,
								                     originalImageView.getTop()+deltaY,
								                     originalImageView.getRight()+deltaX, 
								                     originalImageView.getBottom()+deltaY);
						}
					}
					if(deltaX >= 0 && deltaY < 0){
						if(originalImageView.getTop()+deltaY >= borderUp && 
							originalImageView.getRight() + deltaX  <= borderRight-borderLeft){	
							originalImageView.layout(originalImageView.getLeft()+deltaX,
								                     originalImageView.getTop()+deltaY,
								                     originalImageView.getRight()+deltaX,
								                     originalImageView.getBottom()+deltaY);
						}
					}
					 
					// Moving the reference point on every event makes each delta count only the
					// movement since the previous event.
					offsetX = moveX;  
					offsetY = moveY;  
					//这里计算四个边距与剪裁窗口的距离并给成员变量赋值(为了两个图片相对显示)  
					cropOffsetA = Math.round(originalImageView.getLeft()-cropWindowButton.getLeft()); // A 
					cropOffsetB = Math.round(originalImageView.getTop()-cropWindowButton.getTop()); // B  
					cropOffsetE = Math.round(originalImageView.getRight()-cropWindowButton.getRight()); // E    
					cropOffsetD = Math.round(originalImageView.getBottom()-cropWindowButton.getBottom()); // D   
					
					// With a 720 px wide display bitmap and a 200 px window, cropOffsetC is 520.
					cropOffsetC = Math.round(imageWidth-(cropWindowButton.getRight()-cropWindowButton.getLeft()));
				    cropOffsetF = Math.round(imageHeight-(cropWindowButton.getBottom()-cropWindowButton.getTop())); 
				    // cropFieldAa and cropFieldAb keep the display bitmap's size, and cropFieldAc
				    // keeps the crop window's width, next to the offsets.
				    cropFieldAa = imageWidth;  
				    cropFieldAb = imageHeight;
				    cropFieldAc = Math.round(cropWindowButton.getRight()-cropWindowButton.getLeft());		
					break;
				case MotionEvent.ACTION_UP:
					break;
				}						
				// Returning false leaves the event to the button's own handling as well.
				return false;
			} 	
		};	
		cropClickListener = new CropClickListener(this);
		okButton.setOnClickListener(okClickListener);
		cropButton.setOnClickListener(cropClickListener);
		cropWindowButton.setOnTouchListener(cropTouchListener);
		// setupCropImage comes last because it needs the views found above, cropWindowButton
		// included.
		setupCropImage();
		System.gc();
		
	}  
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search, centre and menu keys are swallowed, and back is swallowed too while
		// backDialog is set.
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		}
		else if ( keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			return true;
		}
		else if(keyCode ==  KeyEvent.KEYCODE_BACK && backDialog != null){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_MENU){
			return true;
		}else if(keyCode == KeyEvent.KEYCODE_BACK){    
	        // Any other back press recycles all four bitmaps before the default handling closes
	        // the activity.
	        ContactUtils.recycleBitmap(originalBitmap);
	        ContactUtils.recycleBitmap(displayBitmap);
	        ContactUtils.recycleBitmap(cropBitmap);
	        ContactUtils.recycleBitmap(resultBitmap);
	        // As OK does, so the next photo is not checked at this one's removed file.
	        photoPath = null;
			FileLogger.logInfo("HCutPhotoACT", "KEYCODE_BACK, bitmaps destroied!");
		}
		return super.onKeyDown(keyCode, event);
	}
	
}

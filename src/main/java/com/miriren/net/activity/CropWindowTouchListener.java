/*
 * Lets the user drag and resize the crop window over the image. On ACTION_DOWN it stores the image
 * view's size and edges, the window's bounds and the touch point in fields of HCutPhotoACT. It
 * then marks the touch as one of four corners (imageState 1 to 4 with cropped true) or as the
 * center (0). ACTION_MOVE reads those stored values, so it relies on a DOWN having run first. It
 * either drags the chosen corner while the opposite corner stays put, or shifts the whole window,
 * and clamps the result to the image. ACTION_UP resets the state and the orange background.
 */
package com.miriren.net.activity;

import android.view.MotionEvent;
import android.view.View;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;

/** Implements a touch listener for the cropping window button object. */
 final class CropWindowTouchListener implements View.OnTouchListener {
	/**
	 * Keeps the activity so every handler branch can read and write its shared crop fields.
	 */
	CropWindowTouchListener( HCutPhotoACT act)
	{
		this.cutPhotoAct=act;
	}
	/**
	 * Holds only the latest event action; nothing reads it outside onTouch.
	 */
	private int action;
	/**
	 * All crop geometry lives in this activity's fields, so values stored during one event are
	 * read by later events of the same gesture.
	 */
	private  HCutPhotoACT cutPhotoAct;	//初始化外部类指针
   //------------------------------------------------------------------------------------------------------
    /* This method detects touch events on the cropping window button and moves the window accordingly. */
	public final boolean onTouch( View view, MotionEvent event) 
    {
        // getAction without masking means only the plain single-pointer DOWN, UP and MOVE codes
        // match below; any other action falls through and returns false.
        action = event.getAction();
        switch( action) 
        {
            case MotionEvent.ACTION_DOWN:
                // Save parameters of the original image and cropping button.
            	cutPhotoAct.offsetX = cutPhotoAct.originalImageView.getWidth();
            	cutPhotoAct.offsetY = cutPhotoAct.originalImageView.getHeight();
            	// cropFieldH and cropFieldI are the image view's right and bottom edges; the
            	// corner resizes clamp against them.
            	cutPhotoAct.cropFieldH = cutPhotoAct.originalImageView.getRight();
            	cutPhotoAct.cropFieldI = cutPhotoAct.originalImageView.getBottom();
            	
            	// cropOffsetD to cropOffsetG freeze the window's left, top, right and bottom at
            	// touch-down, and every corner resize in MOVE starts from them.
            	cutPhotoAct.cropOffsetD = cutPhotoAct.cropWindowButton.getLeft();
            	cutPhotoAct.cropOffsetE = cutPhotoAct.cropWindowButton.getTop();
            	cutPhotoAct.cropOffsetF = cutPhotoAct.cropWindowButton.getRight();
            	cutPhotoAct.cropOffsetG = cutPhotoAct.cropWindowButton.getBottom();
            	// The window's width and height at touch-down; a whole-window move keeps exactly
            	// this size.
            	cutPhotoAct.cropFieldF = cutPhotoAct.cropWindowButton.getWidth();
            	cutPhotoAct.cropFieldG = cutPhotoAct.cropWindowButton.getHeight();
            	
            	FileLogger.logInfo("hll","cropingWindowTouch buttonCropingWindow.getWidth() == "+cutPhotoAct.cropWindowButton.getWidth()+" ;buttonCropingWindow.getHeight() == "+cutPhotoAct.cropWindowButton.getHeight());
                
            	// Local coordinates, relative to the window, are used to tell which corner or edge
            	// band was hit.
            	cutPhotoAct.cropFieldT = (int) event.getX();
            	cutPhotoAct.cropFieldU = (int) event.getY();
            	// Raw screen coordinates at touch-down; corner drags measure movement from these,
            	// because the window itself changes as it is resized.
            	cutPhotoAct.cropFieldX = (int) event.getRawX();
            	cutPhotoAct.cropFieldY = (int) event.getRawY();
                // Check for touches outside the borders of the cropping window.
            	int RESOLUTION=40;
            	// Half the window width is the split point on both axes in the edge-band tests
            	// below.
            	int x1=cutPhotoAct.cropFieldF/2;
            	// t1 to t4 are the straight-line distances from the touch to the corners (0,0),
            	// (width,0), (width,height) and (0,height). For example, in a 200x200 window a
            	// touch at (10,10) gives t1 = 14, which selects corner 1.
            	int t1=(int) Math.sqrt((cutPhotoAct.cropFieldU-0)*(cutPhotoAct.cropFieldU-0)+(cutPhotoAct.cropFieldT-0)*(cutPhotoAct.cropFieldT-0));//to corner1
            	int t2=(int) Math.sqrt((cutPhotoAct.cropFieldU-0)*(cutPhotoAct.cropFieldU-0)+(cutPhotoAct.cropFieldT-cutPhotoAct.cropFieldF)*(cutPhotoAct.cropFieldT-cutPhotoAct.cropFieldF));//to corner2
                int t3=(int) Math.sqrt((cutPhotoAct.cropFieldU-cutPhotoAct.cropFieldG)*(cutPhotoAct.cropFieldU-cutPhotoAct.cropFieldG)+(cutPhotoAct.cropFieldT-cutPhotoAct.cropFieldF)*(cutPhotoAct.cropFieldT-cutPhotoAct.cropFieldF));//to corner3
                int t4=(int) Math.sqrt((cutPhotoAct.cropFieldU-cutPhotoAct.cropFieldG)*(cutPhotoAct.cropFieldU-cutPhotoAct.cropFieldG)+(cutPhotoAct.cropFieldT-0)*(cutPhotoAct.cropFieldT-0));//to corner4
                // This branch runs only when no corner is within 40 pixels; the touch is then
                // classed by 25-pixel bands along the edges, each tied to the nearer half.
                if(t1>RESOLUTION&&t2>RESOLUTION&&t3>RESOLUTION&&t4>RESOLUTION){//if inside nearby area
                	// For example, in a 200x200 window a touch at (10,100) has t1 = 100, so it
                	// comes here: T < 25 and U <= 100, so it counts as corner 1. A touch at
                	// (100,100) fails all four tests and becomes the center.
                	if((cutPhotoAct.cropFieldT < 25)&&(cutPhotoAct.cropFieldU <= x1)||
                        (cutPhotoAct.cropFieldT <= x1)&&(cutPhotoAct.cropFieldU <= 25)) //if near corner 1
	                {
	                	//if nearby 1
	                	cutPhotoAct.cropped = true;
	                    // imageState tells ACTION_MOVE which corner to drag, and the red drawable
	                    // shows which corner is active.
	                    cutPhotoAct.imageState = 1;
	                    cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred1_bg));
        				FileLogger.logInfo("miriren", "Corner 1b!");
	                }else if((cutPhotoAct.cropFieldT > x1)&&(cutPhotoAct.cropFieldU < 25)||
	                		(cutPhotoAct.cropFieldT >= (cutPhotoAct.cropFieldF - 25))&&(cutPhotoAct.cropFieldU <= x1)) //if near corner 2
	                {
	                	//if nearby 2
	                	cutPhotoAct.cropped = true;
	                    // Corner 2 is the top-right corner: the band is along the top in the right
	                    // half, or along the right edge in the top half.
	                    cutPhotoAct.imageState = 2;
	            		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred2_bg));
	    				FileLogger.logInfo("miriren", "Corner 2b!");
	                }else if((cutPhotoAct.cropFieldT > (cutPhotoAct.cropFieldF - 25))&&(cutPhotoAct.cropFieldU >= x1)||
	                		(cutPhotoAct.cropFieldT >= x1)&&(cutPhotoAct.cropFieldU >= (cutPhotoAct.cropFieldG - 25))) //if near corner 3
	                {
	                	//if nearby 3
	                	cutPhotoAct.cropped = true;
	                    // Corner 3 is the bottom-right corner; it is reached only when the corner
	                    // 1 and corner 2 tests both failed.
	                    cutPhotoAct.imageState = 3;
	            		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred3_bg));
	    				FileLogger.logInfo("miriren", "Corner 3b!");
	                }else if((cutPhotoAct.cropFieldT <= x1)&&(cutPhotoAct.cropFieldU >= (cutPhotoAct.cropFieldG - 25))||
		                    (cutPhotoAct.cropFieldT <= 25)&&(cutPhotoAct.cropFieldU >= x1)) //if near corner 4
	                {
	                	//if nearby 4
	                	cutPhotoAct.cropped = true;
	                    // Corner 4 is the bottom-left corner: the band is along the bottom in the
	                    // left half, or along the left edge in the lower half.
	                    cutPhotoAct.imageState = 4;
	            		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred4_bg));
	    				FileLogger.logInfo("miriren", "Corner 4b!");
	                }else{
	                	// With cropped false, ACTION_MOVE drags the whole window instead of
	                	// resizing it.
	                	cutPhotoAct.cropped = false;
	                	cutPhotoAct.imageState = 0;
	                	FileLogger.logInfo("miriren","center !!!");
	                }
                }else{//if inside corner case
            		// At least one distance is 40 or less here, so a corner is always chosen.
            		cutPhotoAct.cropped = true;
                    // These checks run one after another, so if two corners lie within 40 pixels
                    // (only possible in a window 80 pixels or smaller), the later corner wins.
                    if(t1<=RESOLUTION){
                        cutPhotoAct.imageState = 1;
                		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred1_bg));
        				FileLogger.logInfo("miriren", "Corner1!");
                    }
                    if(t2<=RESOLUTION){
                        cutPhotoAct.imageState = 2;
                		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred2_bg));
        				FileLogger.logInfo("miriren", "Corner2!");
                    }
                    if(t3<=RESOLUTION){
                        cutPhotoAct.imageState = 3;
                		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred3_bg));
        				FileLogger.logInfo("miriren", "Corner3!");
                    }
                    if(t4<=RESOLUTION){
                        cutPhotoAct.imageState = 4;
                		cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindowred4_bg));
        				FileLogger.logInfo("miriren", "Corner4!");
                    }
                }
                FileLogger.logInfo("miriren", "ACTION_DOWN");
                break;  		
                
            //--------------------------------------------------------------------------------------------------
            // Set button color back to original
            case MotionEvent.ACTION_UP:
            	// Clearing cropped and imageState makes the next MOVE of a new gesture depend only
            	// on its own DOWN classification.
            	cutPhotoAct.cropped = false;
            	cutPhotoAct.imageState = 0;
    			cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindoworange_bg));
                break;
            //--------------------------------------------------------------------------------------------------
            // Handle movement of the cropping window  button
            // Allow the user to "push" the edges of the cropping window along to resize it.
            case MotionEvent.ACTION_MOVE:
            	// The window's current bounds are read on every move; only the whole-window drag
            	// uses them.
            	cutPhotoAct.cropOffsetA = cutPhotoAct.cropWindowButton.getLeft();
            	cutPhotoAct.cropOffsetB = cutPhotoAct.cropWindowButton.getTop();
            	cutPhotoAct.cropOffsetC = cutPhotoAct.cropWindowButton.getRight();
            	cutPhotoAct.cropFieldM = cutPhotoAct.cropWindowButton.getBottom();
            	// Local touch position in this move; the whole-window drag subtracts the DOWN
            	// local position to get the step since the last layout.
            	cutPhotoAct.cropFieldR = (int) event.getX();
            	cutPhotoAct.cropFieldS = (int) event.getY();
            	// Raw position in this move, compared with the raw DOWN position to give the total
            	// corner-drag distance.
            	cutPhotoAct.cropFieldV = (int) event.getRawX();
            	cutPhotoAct.cropFieldW = (int) event.getRawY();

                // In every corner branch the fixed opposite corner comes from the DOWN bounds. The
                // moving edges shift by one shared amount, so width and height change by the same
                // number of pixels.
                if(cutPhotoAct.cropped){//move according to corner being touched
    	            if (cutPhotoAct.imageState == 1){//touched corner 1
    	            	// Corner 1 moves left and top together by the smaller of the x and y
    	            	// movement. For example, dx = -30 and dy = -10 give left = D - 30 and top
    	            	// = E - 30.
    	            	if(cutPhotoAct.cropFieldV-cutPhotoAct.cropFieldX<cutPhotoAct.cropFieldW-cutPhotoAct.cropFieldY){
    	            		cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	                	cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            	}else{
    	            		cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD + (cutPhotoAct.cropFieldW - cutPhotoAct.cropFieldY);
    	                	cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE + (cutPhotoAct.cropFieldW - cutPhotoAct.cropFieldY);
    	            	}
    	            	// Right and bottom stay at their DOWN values, so the bottom-right corner
    	            	// is the anchor.
    	            	cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF;
    	            	cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG;
    	            	
    	            	// Check if cropping window exceeds boundaries
    	                if((cutPhotoAct.cropFieldZ < 0)||(cutPhotoAct.cropFieldAa < 0)){
    	                	// Past the left or top edge, the code pins one edge to 0 and sets the
    	                	// other to the difference between the current bottom and right. For
    	                	// example, right 300 and bottom 350 give left 0 and top 50.
    	                	if(cutPhotoAct.cropFieldM>cutPhotoAct.cropOffsetC){
    	            	    	cutPhotoAct.cropFieldZ =0;
    	            	    	cutPhotoAct.cropFieldAa = cutPhotoAct.cropFieldM-cutPhotoAct.cropOffsetC;
    	                	}else{
    	            	    	cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetC-cutPhotoAct.cropFieldM;
    	            	    	cutPhotoAct.cropFieldAa = 0;
    	                	}
    	                }
    	                // Below 90 pixels of width, the window becomes 90x90, anchored at the
    	                // fixed bottom-right corner.
    	                if((cutPhotoAct.cropFieldAb - cutPhotoAct.cropFieldZ) < 90){ //buttonCropingWindow.getWidth() in minimum 90 pixels.
    	                    cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetF -  90;
    	                    cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetG -  90;
    	                }
    	            }
    	            if (cutPhotoAct.imageState == 2){//touched corner 2
    	            	// Corner 2 uses the larger of the rightward move and the upward move (Y -
    	            	// W is positive when moving up). Right grows and top rises by that amount,
    	            	// with left and bottom fixed.
    	            	if(cutPhotoAct.cropFieldV-cutPhotoAct.cropFieldX>cutPhotoAct.cropFieldY-cutPhotoAct.cropFieldW){
    	            		cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            		cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE - (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            	}else{
    	            		cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF + (cutPhotoAct.cropFieldY - cutPhotoAct.cropFieldW);
    	            		cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE - (cutPhotoAct.cropFieldY - cutPhotoAct.cropFieldW);
    	            	}
    	            	cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD;
    	            	cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG;
    	            	
    	            	// Beyond the image's right edge or above the top, the code clamps either
    	            	// the top to 0 or the right edge to the image's right edge. The choice
    	            	// depends on whether the room right of the current window exceeds its
    	            	// current top.
    	            	if((cutPhotoAct.cropFieldAb > cutPhotoAct.cropFieldH)||(cutPhotoAct.cropFieldAa < 0)){//if over boundaries
    	                	// In this case right is set to the left edge plus the current bottom.
    	                	if(cutPhotoAct.cropFieldH-cutPhotoAct.cropOffsetC>cutPhotoAct.cropOffsetB){ //if left edge is longer
    	            	    	cutPhotoAct.cropFieldAa = 0;
    	            	    	cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetD+cutPhotoAct.cropFieldM;
    	                	}else{//if right edge is longer
    	            	    	cutPhotoAct.cropFieldAa =  cutPhotoAct.cropOffsetG-(cutPhotoAct.cropFieldH-cutPhotoAct.cropOffsetD);
    	            	    	cutPhotoAct.cropFieldAb = cutPhotoAct.cropFieldH;
    	                	}
    	            	}
    	                // The 90-pixel minimum keeps the bottom-left anchor: right = left + 90 and
    	                // top = bottom - 90.
    	                if((cutPhotoAct.cropFieldAb -cutPhotoAct.cropFieldZ) < 90){ //buttonCropingWindow.getWidth() in minimum 90 pixels.
    	                    cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetG - 90;
    	                    cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetD + 90;
    	                }
    	            }
    	            if (cutPhotoAct.imageState == 3){//touched corner 3
    	            	// Corner 3 grows right and bottom by the larger of dx and dy, with left
    	            	// and top fixed.
    	            	if(cutPhotoAct.cropFieldV-cutPhotoAct.cropFieldX>cutPhotoAct.cropFieldW-cutPhotoAct.cropFieldY){
    	            		cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            	}else{
    	            		cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF + (cutPhotoAct.cropFieldW - cutPhotoAct.cropFieldY);
    	            		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG + (cutPhotoAct.cropFieldW - cutPhotoAct.cropFieldY);
    	            	}
    	            	cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD;
    	            	cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE;
    	            	
    	            	if((cutPhotoAct.cropFieldAb > cutPhotoAct.cropFieldH)||(cutPhotoAct.cropFieldAc > cutPhotoAct.cropFieldI)){//greater than boundaries
    	                	// The code clamps on whichever side has less room. For example, with D
    	                	// = 0, E = 0, F = 200, G = 200, H = 400 and I = 300, the room below is
    	                	// 100 and the room right is 200, so bottom = 300 and right = 300.
    	                	if(cutPhotoAct.cropFieldI-cutPhotoAct.cropOffsetG<cutPhotoAct.cropFieldH-cutPhotoAct.cropOffsetF){ //if bottom edge is longer
    	                		cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetD + cutPhotoAct.cropFieldI-cutPhotoAct.cropOffsetE;
    	                		cutPhotoAct.cropFieldAc = cutPhotoAct.cropFieldI;
    	                	}else{//if right edge is longer
    	                		cutPhotoAct.cropFieldAb = cutPhotoAct.cropFieldH;
    	                		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetE + cutPhotoAct.cropFieldH - cutPhotoAct.cropOffsetD;
    	                	}
    	            	}
    	                // The 90-pixel minimum keeps the top-left anchor: right = left + 90 and
    	                // bottom = top + 90.
    	                if((cutPhotoAct.cropFieldAb -cutPhotoAct.cropFieldZ) < 90){ //buttonCropingWindow.getWidth() in minimum 90 pixels.
    	                    cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetD + 90;
    	                    cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetE + 90;
    	                }
    	            }
    	            if (cutPhotoAct.imageState == 4){//corner 4
    	            	// Corner 4 moves left by a shared amount and bottom by its negative. The
    	            	// amount is dx when dx < -dy, otherwise -dy. Top and right stay fixed.
    	            	if(cutPhotoAct.cropFieldV-cutPhotoAct.cropFieldX<cutPhotoAct.cropFieldY-cutPhotoAct.cropFieldW){
    	            		cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD + (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG - (cutPhotoAct.cropFieldV - cutPhotoAct.cropFieldX);
    	            	}else{
    	            		cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetD + (cutPhotoAct.cropFieldY - cutPhotoAct.cropFieldW);
    	            		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetG - (cutPhotoAct.cropFieldY - cutPhotoAct.cropFieldW);
    	            	}
    	            	cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetE;
    	            	cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetF;
    	            	
    	                if((cutPhotoAct.cropFieldZ < 0)||(cutPhotoAct.cropFieldAc > cutPhotoAct.cropFieldI)){//if out of border
    	                	// Past the left edge or the image bottom, the code compares the room
    	                	// below with the left offset. It pins either the bottom to the image
    	                	// bottom or the left to 0, and derives the other edge from the fixed
    	                	// top and right.
    	                	if(cutPhotoAct.cropFieldI-cutPhotoAct.cropOffsetG<cutPhotoAct.cropOffsetD){ //if bottom edge is longer
    	                		cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetF-cutPhotoAct.cropFieldI+cutPhotoAct.cropOffsetE;
    	                		cutPhotoAct.cropFieldAc = cutPhotoAct.cropFieldI;
    	                	}else{//if left edge is longer
    	                		cutPhotoAct.cropFieldZ = 0;
    	                		cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetE+cutPhotoAct.cropOffsetF;
    	                	}
    	                }
    	                // The 90-pixel minimum keeps the top-right anchor: left = right - 90 and
    	                // bottom = top + 90.
    	                if((cutPhotoAct.cropFieldAb -cutPhotoAct.cropFieldZ) < 90){ //buttonCropingWindow.getWidth() in minimum 90 pixels.
    	                    cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetF - 90;
    	                    cutPhotoAct.cropFieldAc = cutPhotoAct.cropOffsetE +  90;
    	                }
    	            }
                }else{//move as a whole
    		        // Restore the default button background.
    		        cutPhotoAct.cropWindowButton.setBackgroundDrawable(cutPhotoAct.context.getResources( ).getDrawable( R.drawable.cropwindoworange_bg));
    		        
                	// All four edges shift by the local step since the last layout. Because the
                	// view is re-laid out each move, this adds up to the full drag.
                	cutPhotoAct.cropFieldZ = cutPhotoAct.cropOffsetA + (cutPhotoAct.cropFieldR - cutPhotoAct.cropFieldT);
                	cutPhotoAct.cropFieldAa = cutPhotoAct.cropOffsetB + (cutPhotoAct.cropFieldS - cutPhotoAct.cropFieldU);
                	cutPhotoAct.cropFieldAb = cutPhotoAct.cropOffsetC + (cutPhotoAct.cropFieldR - cutPhotoAct.cropFieldT);
                	cutPhotoAct.cropFieldAc = cutPhotoAct.cropFieldM + (cutPhotoAct.cropFieldS - cutPhotoAct.cropFieldU);

                    // Check if cropping window exceeds boundaries
                    if(cutPhotoAct.cropFieldZ < 0){//if exceed left
                    	// Past both left and top, the window snaps to the top-left corner of the
                    	// image.
                    	if(cutPhotoAct.cropFieldAa < 0){ //if exceeded left and top sides
                	    	cutPhotoAct.cropFieldZ = 0;
                	    	cutPhotoAct.cropFieldAa = 0;
                    	}else{//if exceeded left side only
                    		// Past the left edge only: left goes to 0, and the top is pulled back
                    		// if the bottom would pass the image height.
                    		if(cutPhotoAct.cropFieldAc<=cutPhotoAct.offsetY){
                    			cutPhotoAct.cropFieldZ = 0;
                    		}else{
                    			cutPhotoAct.cropFieldZ = 0;
                                cutPhotoAct.cropFieldAa = cutPhotoAct.offsetY-cutPhotoAct.cropFieldG ;
                    		}
                    	}
                    }else if (cutPhotoAct.cropFieldAb <= cutPhotoAct.offsetX){//if not exceed right no matter bottom edge
                		if(cutPhotoAct.cropFieldAa < 0){//exceed top
                	    	cutPhotoAct.cropFieldAa = 0;
                		}else if(cutPhotoAct.cropFieldAc > cutPhotoAct.offsetY){//exceed bottom
                	    	cutPhotoAct.cropFieldAa = cutPhotoAct.offsetY-cutPhotoAct.cropFieldG;
                		}
                    }else if((cutPhotoAct.cropFieldAb > cutPhotoAct.offsetX)){//if exceed right
                    	// Past the right edge, left becomes image width minus window width. For
                    	// example, a 200-wide window on a 480-wide image with left 300 gets left
                    	// 280.
                    	if(cutPhotoAct.cropFieldAa < 0){//exceed left and top
                    		cutPhotoAct.cropFieldZ = cutPhotoAct.offsetX-cutPhotoAct.cropFieldF;
                	    	cutPhotoAct.cropFieldAa = 0;
                    	}else if(cutPhotoAct.cropFieldAc <= cutPhotoAct.offsetY){//exceed right side only
                    		cutPhotoAct.cropFieldZ = cutPhotoAct.offsetX-cutPhotoAct.cropFieldF;
                    	}else {//exceed right and bottom sides
                    		cutPhotoAct.cropFieldZ = cutPhotoAct.offsetX-cutPhotoAct.cropFieldF;
                    		cutPhotoAct.cropFieldAa = cutPhotoAct.offsetY-cutPhotoAct.cropFieldG ;
                    	}
                    }
                	// Right and bottom are rebuilt from the clamped left and top plus the DOWN
                	// size, so a move never changes the window's size.
                	cutPhotoAct.cropFieldAb = cutPhotoAct.cropFieldZ + cutPhotoAct.cropFieldF;
                	cutPhotoAct.cropFieldAc = cutPhotoAct.cropFieldAa + cutPhotoAct.cropFieldG;
    		    }
                // Both branches end here; the computed bounds are applied straight to the touched
                // view, and postInvalidate asks for a redraw.
                view.layout( cutPhotoAct.cropFieldZ, cutPhotoAct.cropFieldAa, cutPhotoAct.cropFieldAb, cutPhotoAct.cropFieldAc);
                view.postInvalidate( );

                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}

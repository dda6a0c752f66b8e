/*
 * A compound dial pad. The constructor inflates the dialview layout, finds the twelve key buttons,
 * the call and back buttons, the number bar, the keypad panel and the two side panels, and wires
 * each one to a package-private listener class. Those listener classes read and write this view's
 * package-private fields directly, so displayText, keypadShown and the callbacks are state shared
 * across the package. Callbacks are installed through the setters after construction. Text changes
 * go out through inputListener, dialing through dialListener, and mode switches through
 * panelController.
 */
package com.miriren.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miriren.android.location.FileLogger;
import com.miriren.contacts.R;
import com.miriren.contacts.contactlist.HCallLogACT;
import com.miriren.contacts.xml.DialHelper;

public class HDialView extends LinearLayout {

	Context context;
	
	/**
	 * Supplied by the host through the setters below. The listener classes read them directly, and
	 * only some of those reads check for null.
	 */
	InputListener inputListener;
	DialListener dialListener;
	ClearListener clearListener;
	ViewModeCallback panelController;
	InputValidator inputValidator;
	
	private LayoutInflater inflater;
	private View rootView;
	/**
	 * True while the keypad panel is visible. ToggleListener flips it, reset() restores it to
	 * true, and the side panel listeners pick their mode callback from it.
	 */
	boolean keypadShown;
	
	RelativeLayout numberBar;
	
	LinearLayout keyboardPanel;
	
	private Button key1;
	private Button key2;
	private Button key3;
	private Button key4;
	private Button key5;
	private Button key6;
	private Button key7;
	private Button key8;
	private Button key9;
	private Button key0;
	private Button keyStar;
	private Button keyHash;
	private Button callButton;
	private Button backButton;
	
	TextView displayText;
	
	ImageView leftButton;
	ImageView rightButton;
	
	private LinearLayout leftPanel;
	private LinearLayout rightPanel;
	
	private OnClickListener keyClickListener;
	
	/**
	 * Static, so constructing another HDialView replaces the helper that ToneRunnable uses for
	 * every instance.
	 */
	static DialHelper helper;
	
	public HDialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        helper = new DialHelper(context);
        inflater = LayoutInflater.from(context);
        // Inflated without a parent and attached by addView at the end of the constructor.
        rootView = inflater.inflate(R.layout.dialview, null);
        
        keypadShown = true;
        
        numberBar = (RelativeLayout) rootView.findViewById(R.id.bohao);
        
        keyboardPanel = (LinearLayout) rootView.findViewById(R.id.jianpan);
        
        key1 = (Button) rootView.findViewById(R.id.jp_1);
        key2 = (Button) rootView.findViewById(R.id.jp_2);
        key3 = (Button) rootView.findViewById(R.id.jp_3);
        key4 = (Button) rootView.findViewById(R.id.jp_4);
        key5 = (Button) rootView.findViewById(R.id.jp_5);
        key6 = (Button) rootView.findViewById(R.id.jp_6);
        key7 = (Button) rootView.findViewById(R.id.jp_7);
        key8 = (Button) rootView.findViewById(R.id.jp_8);
        key9 = (Button) rootView.findViewById(R.id.jp_9);
        key0 = (Button) rootView.findViewById(R.id.jp_0);
        keyStar = (Button) rootView.findViewById(R.id.jp_11);
        keyHash = (Button) rootView.findViewById(R.id.jp_12);
        callButton = (Button) rootView.findViewById(R.id.jp_call);
        backButton = (Button) rootView.findViewById(R.id.jp_back);
        
        displayText = (TextView) rootView.findViewById(R.id.jp_key);
        
        leftButton = (ImageView) rootView.findViewById(R.id.leftbtn);
        rightButton = (ImageView) rootView.findViewById(R.id.rightbtn);
        
        leftPanel = (LinearLayout) rootView.findViewById(R.id.leftl);
        rightPanel = (LinearLayout) rootView.findViewById(R.id.rightl);
        
        // One shared listener serves all twelve keys; getKeyText tells them apart by comparing the
        // clicked view with each key field.
        keyClickListener = new DigitClickListener(this);
        key1.setOnClickListener(keyClickListener);
        key2.setOnClickListener(keyClickListener);
        key3.setOnClickListener(keyClickListener);
        key4.setOnClickListener(keyClickListener);
        key5.setOnClickListener(keyClickListener);
        key6.setOnClickListener(keyClickListener);
        key7.setOnClickListener(keyClickListener);
        key8.setOnClickListener(keyClickListener);
        key9.setOnClickListener(keyClickListener);
        key0.setOnClickListener(keyClickListener);
        keyStar.setOnClickListener(keyClickListener);
        keyHash.setOnClickListener(keyClickListener);
        
        callButton.setOnClickListener(new CallClickListener(this));
        backButton.setOnClickListener(new BackspaceListener(this));
        // The back key has two actions: a tap removes one character, while a long press empties
        // the whole display.
        backButton.setOnLongClickListener(new LongClearListener(this));
        
        // A tap on the number bar collapses or expands the keypad. The side panels report mode
        // choices that depend on whether the keypad is shown.
        numberBar.setOnClickListener(new ToggleListener(this));
        leftPanel.setOnClickListener(new LeftPanelListener(this));
        rightPanel.setOnClickListener(new RightPanelListener(this));
        
		this.addView(rootView);
        leftButton.setBackgroundResource(R.drawable.jianpan_n_y);
        rightButton.setBackgroundResource(R.drawable.jianpan_s_n);
        // Starts with an empty display in the expanded state, matching keypadShown set to true
        // above.
        setDisplayText("");
        if (this.inputListener != null) {
            this.inputListener.onInputChanged("");
        }
    }
	
	/**
	 * Plays the key tone only when HCallLogACT.keyToneMode is 1. It starts a fresh thread for each
	 * press so the sound call does not run on the caller's thread.
	 */
	final void playTone() {
		if (HCallLogACT.keyToneMode == 1) {
			new Thread(new ToneRunnable(this)).start();
		}
	}

	/**
	 * Maps a key button to the text it appends using reference comparison. Any other view, such as
	 * the call button, yields an empty string.
	 */
	public final String getKeyText(View view) {
        return (view == key1) ?
                "1" : (view == key2) ?
                "2" : (view == key3) ?
                "3" : (view == key4) ?
                "4" : (view == key5) ?
                "5" : (view == key6) ?
                "6" : (view == key7) ?
                "7" : (view == key8) ?
                "8" : (view == key9) ?
                "9" : (view == key0) ?
                "0" : (view == keyStar) ?
                "*" : (view == keyHash) ?
                "#" : "";
    }
	
	/**
	 * Restores the expanded state that ToggleListener's collapse undoes: left mode highlighted,
	 * empty text, a 50 dp number bar, visible keypad and keypadShown true.
	 */
	public final void reset() {
        leftButton.setBackgroundResource(R.drawable.jianpan_n_y);
        rightButton.setBackgroundResource(R.drawable.jianpan_s_n);
        setDisplayText("");
        ViewGroup.LayoutParams layoutParams = this.numberBar.getLayoutParams();
		// Pins the width to the bar's current measured width, which is 0 if reset runs before the
		// first layout pass.
		layoutParams.width = this.numberBar.getWidth();
		// Converts dp to pixels with rounding; for example, density 2.0 gives 50 × 2.0 + 0.5 =
		// 100.5, which truncates to 100 px.
		layoutParams.height = (int)(50 * getResources().getDisplayMetrics().density +0.5f);
		this.numberBar.setBackgroundResource(R.drawable.jianpan_y);
		this.keyboardPanel.setVisibility(ViewGroup.VISIBLE);
		 FileLogger.logInfo("sampleco","---------------------");
		this.numberBar.setLayoutParams(layoutParams);
		this.keypadShown = true;
		if (this.inputListener != null) {
            this.inputListener.onInputChanged("");
        }
    }
	
	public final void setPanelController(ViewModeCallback panelController) {
		this.panelController = panelController;
	}
	
	public final void setDialListener(DialListener dialListener) {
		this.dialListener = dialListener;
	}

	public final void setInputListener(InputListener inputListener) {
		this.inputListener = inputListener;
	}

	public final void setClearListener(ClearListener clearListener) {
		this.clearListener = clearListener;
	}
	
	public final void setInputValidator(InputValidator inputValidator) {
		this.inputValidator = inputValidator;
	}
	
	/**
	 * Unlike the direct displayText.setText calls in the listener classes, this always notifies
	 * inputListener, even when the text is unchanged.
	 */
	public final void setDisplayText(String string) {
		displayText.setText(string);
		if (this.inputListener != null) {
			this.inputListener.onInputChanged(string);
		}
	}
	
	public final boolean isKeypadShown() {
		return this.keypadShown;
	}
	
	public final String getDisplayText() {
		return displayText.getText().toString();
	}
}

/*
 * Shows an input screen with a text field and an OK button, both sized from the main
 * VoyageActivity's width. Pressing OK hands the typed text to
 * VoyageActivity.mInstance.mView.appInputSucceed and closes the screen. mInstance points to the
 * most recently created instance, and pausing the screen finishes it without submitting.
 */
package com.game.voyage;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Edittext extends Activity{  
	  
    protected static Edittext mInstance;   
    private EditText  et;
    private TextView  tv;
    private Button     button_ok;
    private LinearLayout layout;
    public static Edittext GetInstance()
    {
    	return mInstance;
    }
	
    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        mInstance = this;
       
        setTitle("\u8bf7\u8f93\u5165\u60a8\u7684\u540d\u5b57");
        layout = new LinearLayout(this);
        
        tv = new TextView(this);
        
        et = new EditText(this);
        // The cast applies before dividing, so the field gets a third of the width in integer
        // pixels; VoyageActivity.mInstance must already exist.
        et.setWidth((int)VoyageActivity.mInstance.width/3);

        button_ok = new Button(this);
        button_ok.setWidth((int)VoyageActivity.mInstance.width/6);
        button_ok.setText("\u786e\u5b9a");
        
        button_ok.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				VoyageActivity.mInstance.mView.appInputSucceed(et.getText().toString());
				
				finish();
			}
		});
        
        layout.addView(tv);
        layout.addView(et);
        layout.addView(button_ok);
        setContentView(layout);  
        et.requestFocus();
        InputFilter[] filters = { new AdnNameLengthFilter() };
        et.setFilters(filters);
    }  

    @Override
	protected void onPause() {
		super.onPause();
		
		// Pausing closes this screen without passing any text back and forwards the pause to
		// VoyageActivity's own onPause.
		finish();
		
		VoyageActivity.mInstance.onPause();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    }

	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int ori = getRequestedOrientation();
		// With only a default case, any requested orientation is replaced by landscape.
		switch (ori) {
		
		default:
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0) {
				finish();
			}
			break;
		default:
			break;
		}
		// Returns false for every key, so no key press is reported as consumed, even after back
		// finishes the activity.
		return false;
	}
	
    
}

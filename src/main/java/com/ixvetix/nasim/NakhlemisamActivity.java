/*
 * Main menu screen where each tapped image starts another activity with a slide animation. The
 * back key is taken over to show an exit popup instead of closing the screen. The back field
 * records whether that popup is open, so onKeyDown, showExitPopup and the popup's two buttons must
 * keep it in step with popupWindow. Choosing exit in the popup runs exitApp, which brings up the
 * home screen and ends the process.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

public class NakhlemisamActivity extends Activity {
	ImageView personsImage,eventsImage,aboutImage,settingImage,loginImage;
	/**
	 * back is 1 only while the exit popup is showing and 0 otherwise; popupWindow holds the popup
	 * built by showExitPopup and stays null until it first runs.
	 */
	PopupWindow popupWindow;LinearLayout footerLayout;int back=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		personsImage = findViewById(R.id.imageView3);
		eventsImage = findViewById(R.id.imageView4);
		aboutImage = findViewById(R.id.imageView6);
		settingImage = findViewById(R.id.imageView5);
		loginImage = findViewById(R.id.imageView2);
		ImageView navImage1=findViewById(R.id.imageView2b);
		ImageView navImage2=findViewById(R.id.imageView7b);
		ImageView navImage3=findViewById(R.id.imageView8b);
		navImage1.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// Opens this same activity class again; no intent flags are set.
    			Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
 	            startActivity(nextScreen);
 	            // The transition override is called right after startActivity so it applies to
 	            // that launch.
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		navImage2.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// This image and settingImage both open setting, and navImage3 and loginImage both
    			// open login.
    			Intent nextScreen = new Intent(getApplicationContext(), setting.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		navImage3.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), login.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		personsImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), m1.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		eventsImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), m2.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		aboutImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), us.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		settingImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), setting.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
		loginImage.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			Intent nextScreen = new Intent(getApplicationContext(), login.class);
 	            startActivity(nextScreen);
 	            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    		}
    		});
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true consumes the back key, so the default back handling that would finish the
		// activity never runs. A first press opens the popup, and a second press while it is open
		// only dismisses it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
        if(back==1){
        back=0;
        popupWindow.dismiss();
        }else{
        showExitPopup();
        }
		} else
			result = super.onKeyDown(keyCode, event);
		return result;
	}

	public void showExitPopup() {
		back=1;
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
View popupView = layoutInflater.inflate(R.layout.popup3, null);
popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.FILL_PARENT,
LinearLayout.LayoutParams.FILL_PARENT);
// Placed relative to loginImage; the -100 y offset shifts the popup up 100 pixels from the
// anchor's bottom edge.
popupWindow.showAsDropDown(loginImage, 0,-100);
		ImageView exit=popupView.findViewById(R.id.imageView3);
		ImageView home=popupView.findViewById(R.id.imageView2);
		exit.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    	        // Both buttons reset back before dismissing, so the next back press opens the
    	        // popup again rather than dismissing one that is already closed.
    	        back=0;
    			popupWindow.dismiss();
    			exitApp();
    		}
    		});
		home.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    	        back=0;
    			popupWindow.dismiss();
    		}
    		});
	}
	public void exitApp(){
        // The home intent is started first so the launcher comes to the front; only then is the
        // activity finished and the process terminated.
        Intent home = new Intent(Intent.ACTION_MAIN);
home.addCategory(Intent.CATEGORY_HOME);
home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
startActivity(home);
finish();
System.exit(0);
android.os.Process.killProcess(android.os.Process.myPid()); 
	}
}

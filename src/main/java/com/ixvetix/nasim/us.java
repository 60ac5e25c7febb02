/*
 * Shows a static text screen in the BLOTUS font with three navigation icons. They lead to the
 * main, setting and login screens, each with the slide animation.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

public class us extends Activity{

	TextView titleView;
	Typeface face;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.us);


		titleView = findViewById(R.id.textView2);

		// The font is loaded from the app assets on every creation, and only textView2 uses it.
		face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");

		titleView.setTypeface(face);

		final ImageView navImage1 = findViewById(R.id.imageView2b);
		final  ImageView navImage2 = findViewById(R.id.imageView7b);
		final  ImageView navImage3 = findViewById(R.id.imageView8b);

		// Each icon starts a new activity without finishing this one, so back returns here.
		navImage1.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				// overridePendingTransition must follow startActivity to apply the slide animation
				// to that transition.
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});
		navImage2.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), setting.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});
		navImage3.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), login.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});

	}
}

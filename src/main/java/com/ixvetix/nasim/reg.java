/*
 * Intro step of registration that only routes taps to other activities. Its forward arrow opens
 * the registration form in reg2. Its back arrow and the header title return to
 * NakhlemisamActivity, and the other two header images open setting and login. Each tap starts a
 * new activity with the slide_in/slide_out transition and does not finish this one, so this screen
 * stays on the back stack.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class reg extends Activity{
	ImageView nextImage,backImage; 
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		// These ids must exist in R.layout.reg, or the listener calls below fail at startup.
		nextImage=findViewById(R.id.imageView5);
		backImage =findViewById(R.id.imageView4);
		nextImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				Intent nextScreen = new Intent(getApplicationContext(), reg2.class);
				startActivity(nextScreen);
				// overridePendingTransition has to come right after startActivity so that it
				// applies to the launch just made.
				overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
			}});
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
			}});
		// The same three header ids are wired the same way in reg2 and setting, so every one of
		// those layouts must supply them.
		ImageView  titleImage,appprops,loginImage;
		 titleImage =findViewById(R.id.imageView2b);
		 appprops =findViewById(R.id.imageView7b);
		 loginImage =findViewById(R.id.imageView8b);
		 titleImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie)
				{
					Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
					startActivity(nextScreen);
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
				}});
			
			appprops.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie)
				{
					Intent nextScreen = new Intent(getApplicationContext(), setting.class);
					startActivity(nextScreen);
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
				}});
			
			loginImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie)
				{
					Intent nextScreen = new Intent(getApplicationContext(), login.class);
					startActivity(nextScreen);
					
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
				}});
	}

}

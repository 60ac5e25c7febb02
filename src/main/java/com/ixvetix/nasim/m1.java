/*
 * Shows a menu of twenty image tiles, and each tile opens the same m11 screen with an "id" extra
 * that says which tile was chosen. The ids run "1" to "20" in the order the tiles are bound. Three
 * navigation images open the main, settings and login screens, with the same view ids and targets
 * as the login screen uses. The Back key is intercepted so that it opens the main screen. Every
 * listener builds a fresh Intent from the application context and plays the slide animation pair
 * after starting it.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

public class m1 extends Activity {

	/**
	 * Each menuImageN is bound to imageView(N+2): menuImage1 to imageView3 and menuImage20 to
	 * imageView22. This offset decides which tile in the layout sends which id.
	 */
	ImageView menuImage1, menuImage2, menuImage3, menuImage4, menuImage5,
			menuImage6, menuImage7, menuImage8, menuImage9, menuImage10,
			menuImage11, menuImage12, menuImage13, menuImage14, menuImage15,
			menuImage16, menuImage17, menuImage18, menuImage19, menuImage20;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m1);
		menuImage1 = findViewById(R.id.imageView3);
		menuImage2 = findViewById(R.id.imageView4);
		menuImage3 = findViewById(R.id.imageView5);
		menuImage4 = findViewById(R.id.imageView6);
		menuImage5 = findViewById(R.id.imageView7);
		menuImage6 = findViewById(R.id.imageView8);
		menuImage7 = findViewById(R.id.imageView9);
		menuImage8 = findViewById(R.id.imageView10);
		menuImage9 = findViewById(R.id.imageView11);
		menuImage10 = findViewById(R.id.imageView12);
		menuImage11 = findViewById(R.id.imageView13);
		menuImage12 = findViewById(R.id.imageView14);
		menuImage13 = findViewById(R.id.imageView15);
		menuImage14 = findViewById(R.id.imageView16);
		menuImage15 = findViewById(R.id.imageView17);
		menuImage16 = findViewById(R.id.imageView18);
		menuImage17 = findViewById(R.id.imageView19);
		menuImage18 = findViewById(R.id.imageView20);
		menuImage19 = findViewById(R.id.imageView21);
		menuImage20 = findViewById(R.id.imageView22);

		// Kept as locals because only their click listeners need them after onCreate.
		ImageView navImage1 = findViewById(R.id.imageView2b);
		ImageView navImage2 = findViewById(R.id.imageView7b);
		ImageView navImage3 = findViewById(R.id.imageView8b);

		// Opens the main screen with the slide animation.
		navImage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Opens the settings screen.
		navImage2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						setting.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Opens the login screen, whose own copy of this image reopens login itself.
		navImage3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						login.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Every tile opens m11 and differs only in the id extra. The id is put as a String, so
		// getIntExtra on the receiving side would not find it and only getStringExtra returns it.
		menuImage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "1");
				startActivity(nextScreen);
				// overridePendingTransition is called right after startActivity so the slide pair
				// applies to that transition, and not to a later one.
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView4 sends id "2".
		menuImage2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "2");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView5 sends id "3".
		menuImage3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "3");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView6 sends id "4".
		menuImage4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "4");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		// imageView7 sends id "5".
		menuImage5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "5");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView8 sends id "6".
		menuImage6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "6");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView9 sends id "7".
		menuImage7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "7");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView10 sends id "8".
		menuImage8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "8");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView11 sends id "9".
		menuImage9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "9");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView12 sends id "10"; from here the ids have two digits but are still plain
		// strings.
		menuImage10.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "10");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView13 sends id "11".
		menuImage11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "11");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView14 sends id "12".
		menuImage12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "12");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView15 sends id "13".
		menuImage13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "13");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView16 sends id "14".
		menuImage14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "14");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView17 sends id "15".
		menuImage15.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "15");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView18 sends id "16".
		menuImage16.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "16");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView19 sends id "17".
		menuImage17.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "17");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// imageView20 sends id "18".
		menuImage18.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "18");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		// imageView21 sends id "19".
		menuImage19.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "19");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		// imageView22, the last tile, sends id "20". Adding a tile means adding a field, a
		// findViewById binding and a listener with the next id.
		menuImage20.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						m11.class);
				nextScreen.putExtra("id", "20");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
	}
	/**
	 * Replaces the usual Back behaviour for this screen only, while every other key still reaches
	 * the Activity default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The Back key returns to the main screen
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			 // No intent flags are set and finish() is not called, so m1 is not closed here.
			 // Unlike the other transitions in this screen, no slide animation is applied.
			 Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
		        startActivity(nextScreen);
			// Returning true marks the key as handled, so the default Back handling does not also
			// close this screen.
			return true;
		}
		// Any other key gets the default handling
		return super.onKeyDown(keyCode, event);
	}
}

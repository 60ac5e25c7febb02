/*
 * Shows a grid screen of tappable images and turns each tap into navigation. onCreate inflates the
 * layout, looks up twenty-four grid views and three navigation views by resource id, then attaches
 * one anonymous click listener to each view. All grid listeners open m22 and differ only in the
 * "id" string extra they put on the Intent, numbered 2 to 25. The navigation listeners open
 * NakhlemisamActivity, setting or login with no extras. Each click plays the same
 * slide_in/slide_out transition, and the back key opens NakhlemisamActivity instead of closing
 * this screen.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The grid views are held in fields so onCreate can look them all up first and wire their
 * listeners afterwards; these fields are assigned only in onCreate, after setContentView.
 */
public class m2 extends Activity {


	ImageView gridImage1;
	/**
	 * From gridImage2 through gridImage25, a field's number matches the id string sent to m22 when
	 * its view is tapped, while the layout id it is bound to is two higher, as imageView4 for
	 * gridImage2.
	 */
	ImageView gridImage2;
	ImageView gridImage3;
	ImageView gridImage4;
	ImageView gridImage5;
	ImageView gridImage6;
	ImageView gridImage7;
	ImageView gridImage8;
	ImageView gridImage9;
	ImageView gridImage10;
	ImageView gridImage11;
	ImageView gridImage12;
	ImageView gridImage13;
	ImageView gridImage14;
	ImageView gridImage15;
	ImageView gridImage16;
	ImageView gridImage17;
	ImageView gridImage18;
	ImageView gridImage19;
	ImageView gridImage20;
	ImageView gridImage21;
	ImageView gridImage22;
	ImageView gridImage23;
	ImageView gridImage24;
	ImageView gridImage25;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any findViewById below. Without an inflated layout, or if the
		// layout lacks one of these ids, the lookup returns null and the matching
		// setOnClickListener call throws NullPointerException.
		setContentView(R.layout.m2);

		// Image 2
		gridImage2 = findViewById(R.id.imageView4);
		// The resource id number stays two above the field number all the way down, so gridImage3
		// reads imageView5 and gridImage25 reads imageView27. Keep that offset when adding a cell,
		// because the listener on field N sends id N.
		gridImage3 = findViewById(R.id.imageView5);
		gridImage4 = findViewById(R.id.imageView6);
		gridImage5 = findViewById(R.id.imageView7);
		gridImage6 = findViewById(R.id.imageView8);
        gridImage7 = findViewById(R.id.imageView9);
        gridImage8 = findViewById(R.id.imageView10);
        gridImage9 = findViewById(R.id.imageView11);
        gridImage10 = findViewById(R.id.imageView12);
        gridImage11 = findViewById(R.id.imageView13);
        gridImage12 = findViewById(R.id.imageView14);
        gridImage13 = findViewById(R.id.imageView15);
        gridImage14 = findViewById(R.id.imageView16);
        gridImage15 = findViewById(R.id.imageView17);
        gridImage16 = findViewById(R.id.imageView18);
        gridImage17 = findViewById(R.id.imageView19);
        gridImage18 = findViewById(R.id.imageView20);
        gridImage19 = findViewById(R.id.imageView21);
        gridImage20 = findViewById(R.id.imageView22);
        gridImage21 = findViewById(R.id.imageView23);
        gridImage22 = findViewById(R.id.imageView24);
        gridImage23 = findViewById(R.id.imageView25);
        gridImage24 = findViewById(R.id.imageView26);
        gridImage25= findViewById(R.id.imageView27);

        // The navigation views use ids with a b suffix and are kept as locals because nothing
        // outside onCreate needs them once their listeners are attached.
        ImageView navImage1 = findViewById(R.id.imageView2b);
        ImageView navImage2 = findViewById(R.id.imageView7b);
        ImageView navImage3 = findViewById(R.id.imageView8b);


        // Opens NakhlemisamActivity, the same screen the back key leads to.
        navImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The explicit target class is enough to build the Intent from the application
                // context. startActivity is still called on this Activity, so the new screen joins
                // the current task.
                Intent Grid_Intent = new Intent(getApplicationContext(),NakhlemisamActivity.class);
				startActivity(Grid_Intent);
                // overridePendingTransition only applies to a transition started just before it,
                // so it must stay directly after startActivity in every handler.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

        navImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the setting screen with no extras.
                Intent Grid_Intent = new Intent(getApplicationContext(),setting.class);
                startActivity(Grid_Intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        navImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen with no extras.
                Intent Grid_Intent = new Intent(getApplicationContext(),login.class);
                startActivity(Grid_Intent);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });
        // Image 2
        gridImage2.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                // Every grid listener has this shape; only the extra value changes, and that value
                // tells m22 which cell was tapped.
                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // The value is stored as a String extra, so the receiver has to read it with
                // getStringExtra; an int getter would not find it and would return its default.
                Grid_Intent.putExtra("id", "2");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
		// Image 3
		gridImage3.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
				// gridImage3, bound to imageView5, sends "3".
				Grid_Intent.putExtra("id", "3");
				startActivity(Grid_Intent);

				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});
		// Image 4
		gridImage4.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
				// gridImage4, bound to imageView6, sends "4".
				Grid_Intent.putExtra("id", "4");
				startActivity(Grid_Intent);

				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});
		// Image 5
		gridImage5.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
				Grid_Intent.putExtra("id", "5");
				startActivity(Grid_Intent);

				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});
		// Image 6
		gridImage6.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // gridImage6, bound to imageView8, sends "6".
                Grid_Intent.putExtra("id", "6");
                startActivity(Grid_Intent);

				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

			}

		});
        // Image 7
        gridImage7.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "7");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 8
        gridImage8.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "8");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 9
        gridImage9.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "9");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 10
        gridImage10.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // Two-digit ids are plain decimal strings, "10" here, with no padding, so a
                // receiver comparing strings must expect this form.
                Grid_Intent.putExtra("id", "10");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 11
        gridImage11.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "11");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 12
        gridImage12.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // gridImage12, bound to imageView14, sends "12".
                Grid_Intent.putExtra("id", "12");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 13
        gridImage13.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "13");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 14
        gridImage14.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "14");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 15
        gridImage15.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "15");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 16
        gridImage16.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // gridImage16, bound to imageView18, sends "16".
                Grid_Intent.putExtra("id", "16");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 17
        gridImage17.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "17");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 18
        gridImage18.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "18");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 19
        gridImage19.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "19");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 20
        gridImage20.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // gridImage20, bound to imageView22, sends "20".
                Grid_Intent.putExtra("id", "20");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 21
        gridImage21.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "21");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 22
        gridImage22.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "22");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 23
        gridImage23.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // gridImage23, bound to imageView25, sends "23".
                Grid_Intent.putExtra("id", "23");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 24
        gridImage24.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                Grid_Intent.putExtra("id", "24");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });
        // Image 25
        gridImage25.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                Intent Grid_Intent = new Intent(getApplicationContext(),m22.class);
                // This is the last cell: field 25, layout view imageView27, extra "25". A further
                // cell would need its own field, lookup and listener block like this one.
                Grid_Intent.putExtra("id", "25");
                startActivity(Grid_Intent);

                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            }

        });

    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is intercepted here; every other key code goes to the default Activity
		// handling in the else branch.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// This starts NakhlemisamActivity as a new activity instead of finishing this one.
			// Unlike the click handlers, it plays no custom transition.
			Intent nextScreen = new Intent(getApplicationContext(),NakhlemisamActivity.class);
			startActivity(nextScreen);
			
			// Returning true marks the event as consumed, so the default back handling, which
			// would finish this activity, does not run and this screen stays beneath the new one.
			return true;

		} else {

			// Passing other keys to the superclass keeps volume, menu and similar keys working as
			// usual.
			return super.onKeyDown(keyCode, event);
		}
	}
}

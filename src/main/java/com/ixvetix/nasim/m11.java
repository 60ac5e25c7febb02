/*
 * Shows a title screen for the person chosen by the "id" intent extra, styled with a font and text
 * size stored in the local "meysamn" SQLite database, and offers up to eight category images that
 * each open m111. onCreate first calls redfont and redsize, which each open the database through
 * open1 or open2, read the last stored a1 value and close the handle again. The font and size are
 * applied to the title, then showTitle fills in the title for the id. Some ids change which rows
 * of category images are visible. Three navigation images open other screens, and the Back key
 * opens m1.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class m11 extends Activity{
	/**
	 * Shared handle that open1 and open2 reassign on each call; every reader closes it before
	 * returning, so it is not open between calls.
	 */
	SQLiteDatabase db;
	String id="";
	/**
	 * Title text chosen by showTitle; it stays "" when the id matches none of "1" to "20", which
	 * leaves the title blank.
	 */
	String ferst="";
	/**
	 * Text size passed to setTextSize, which treats a plain number as scaled pixels; redsize sets
	 * it to 15 when nothing is stored.
	 */
	int ssiz=0;
	ImageView categoryImage1;
	ImageView categoryImage2;
	ImageView categoryImage3;	
	ImageView categoryImage4;
	ImageView categoryImage5;
	ImageView categoryImage6;
	ImageView categoryImage7;
	ImageView categoryImage8;
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout titleLayout;
	LinearLayout layout3;
	LinearLayout layout4;
	LinearLayout layout5;
	TextView titleView;
	private Animation animin;
	private Animation animout;
    /**
     * Font set by redfont, either from the asset named in the font table or from the default
     * asset.
     */
    Typeface face;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m11);

		// The id must be present. Every later equals() check is called on it, so a missing extra
		// fails on the first comparison in showTitle().
		id=getIntent().getStringExtra("id");
        titleLayout=findViewById(R.id.linearLayout8);
        animin= AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_in);
        titleView=findViewById(R.id.textView1);
        titleLayout.startAnimation(animin);
        // redfont and redsize must run before the two setters below, because they are what fill in
        // face and ssiz.
        redfont();
        redsize();
        titleView.setTypeface(face);
        titleView.setTextSize(ssiz);
        // This runs after redfont() has already opened the database and tried to create the font
        // table. A second attempt only throws and is swallowed, and the handle is closed again.
        open1();
        db.close();
        
		categoryImage1=findViewById(R.id.imageView3);
		categoryImage2=findViewById(R.id.imageView4);
		categoryImage3=findViewById(R.id.imageView6);
		categoryImage4=findViewById(R.id.imageView5);
		categoryImage5=findViewById(R.id.imageView66);
		categoryImage6=findViewById(R.id.imageView67);
		categoryImage7=findViewById(R.id.imageView68);
		categoryImage8=findViewById(R.id.imageView69);

		// Must run after titleView is bound, because showTitle() writes the title into it.
		showTitle();

		layout1=findViewById(R.id.linearLayout6);
		layout2=findViewById(R.id.linearLayout5);
		layout3=findViewById(R.id.linearLayout66);
		layout4=findViewById(R.id.linearLayout67);
		layout5=findViewById(R.id.linearLayout68);
		// Rows 4 and 5 start hidden; only id "2" shows layout5 and only id "3" shows layout4. For
		// id "14", rows 1 to 3 are also hidden, so all five rows end up gone.
		layout4.setVisibility(View.GONE);
		layout5.setVisibility(View.GONE);
		ImageView navImage1=findViewById(R.id.imageView2b);
		ImageView navImage2=findViewById(R.id.imageView7b);
		ImageView navImage3=findViewById(R.id.imageView8b);
		// The three navigation images open fixed screens with no extras, using the same slide
		// transition as the category images.
		navImage1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		navImage2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), setting.class);
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		navImage3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), login.class);
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});		
		// The id checks are separate ifs. Because the ids differ, at most one of them applies.
		if(id.equals("14")){
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			layout3.setVisibility(View.GONE);
		}
		
		if(id.equals("2")) {//Imam Ali
			layout5.setVisibility(View.VISIBLE);
		}

		if(id.equals("3")) {//Fatemeh
			layout4.setVisibility(View.VISIBLE);
		}	
		
		// Each category image forwards the same id plus its own category string. The view ids do
		// not follow the numbering: imageView6 sends "3" and imageView5 sends "4".
		categoryImage1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","1");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});
		categoryImage2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","2");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","3");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","4");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","5");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","6");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","7");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
		categoryImage8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(), m111.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","8");
				startActivity(nextScreen); 
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});	
	}

	
	public void showTitle(){
	
// The checks are independent ifs rather than else-if, but each compares against a different
// literal, so at most one assignment runs. For example, id "10" sets only the line with "10".
if(id.equals("1")) {ferst = "حضرت محمد (ص )"; }		
if(id.equals("2")) {ferst = "حضرت علی (ع )"; }		
if(id.equals("3")) {ferst = "حضرت زهرا ( س )"; }		
if(id.equals("4")) {ferst = "امام حسن ( ع )"; }		
if(id.equals("5")) {ferst = "امام حسین ( ع )"; }		
if(id.equals("6")) {ferst = "امام سجاد ( ع )"; }		
if(id.equals("7")) {ferst = "امام محمد باقر ( ع )"; }		
if(id.equals("8")) {ferst = "امام جعفر صادق ( ع )"; }		
if(id.equals("9")) {ferst = "امام موسی کاظم ( ع )"; }		
if(id.equals("10")) {ferst = "امام رضا ( ع )"; }		
if(id.equals("11")) {ferst = "امام جواد ( ع )"; }		
if(id.equals("12")) {ferst = "امام  هادی ( ع )"; }		
if(id.equals("13")) {ferst = "امام حسن عسگری ( ع )"; }		
if(id.equals("14")) {ferst = "امام زمان ( عج )"; }		
if(id.equals("15")) {ferst = "حضرت زینب ( س )"; }		
if(id.equals("16")) {ferst = "حضرت معصومه ( س )"; }		
if(id.equals("17")) {ferst = "حضرت ام البنین ( س )"; }		
if(id.equals("18")) {ferst = "حضرت حمزه ( ع )"; }		
if(id.equals("19")) {ferst = "حضرت سکینه ( س )"; }		
if(id.equals("20")) {ferst = "حضرت محسن ( ع )"; }	



		// A title is set even when no id matched, in which case ferst is still its initial "".
		titleView.setText(ferst);
	}

	// Opens the database and creates the font table; fails silently if it already exists
	public void open1(){
	
			try{  
			db=openOrCreateDatabase("meysamn",  SQLiteDatabase.CREATE_IF_NECESSARY  , null);
			String q = "Create Table font(id integer,a1 text,primary key (id))";
			db.execSQL(q);
			}
			catch(SQLException sqlex){}

	}

	
	public void redfont() {
		open1();
		String f="";
		// Reads every row and keeps overwriting f, so the value from the last row in cursor order
		// wins. Column 1 is a1. On an empty table, moveToFirst leaves the cursor after the last
		// row and f stays "".
		Cursor c = db.rawQuery("SELECT * FROM font", null);
		c.moveToFirst();
		while ( c.isAfterLast() == false ) {
			f=c.getString(1);
			c.moveToNext();
		}
		c.close(); 
		db.close();
		// A non-empty a1 is used as an asset path for the font. With an empty table, the bundled
		// "BLOTUS.TTF" asset is loaded instead.
		if(f.length()>0){
			face = Typeface.createFromAsset(getAssets(),f);
		}else{
			face = Typeface.createFromAsset(getAssets(),"BLOTUS.TTF");
		}
		
	}

	
	// Opens the database and creates the size table; fails silently if it already exists
	public void open2(){
		try{  
			db=openOrCreateDatabase("meysamn",  SQLiteDatabase.CREATE_IF_NECESSARY  , null);
			String q = "Create Table siz(id integer,a1 text,primary key (id))";
			db.execSQL(q);
		}
		catch(SQLException sqlex){}

	}


	public void redsize() {
		open2();
		String f="";
		// Works like redfont: the last row's a1 in the siz table wins, and an empty table leaves f
		// as "".
		Cursor c = db.rawQuery("SELECT * FROM siz", null);
		c.moveToFirst();
		while ( c.isAfterLast() == false ) {
			f=c.getString(1);
			c.moveToNext();
		}
		c.close(); 
		db.close();
		if(f.length()>0){
			// The stored text must be a decimal integer. A value such as "18" gives size 18, while
			// a non-numeric value makes parseInt throw NumberFormatException, which this method
			// does not catch.
			ssiz=Integer.parseInt(f);
		}else{
			ssiz=15;
		}
	}
	
	/**
	 * Back starts m1 as a new screen and returns true, which consumes the key. The default Back
	 * handling therefore does not run, and this activity is not finished here. All other keys go
	 * to the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	        Intent nextScreen = new Intent(getApplicationContext(), m1.class);
			startActivity(nextScreen); 
	        return true;
	  }
	    return super.onKeyDown(keyCode, event);
	}

	
}

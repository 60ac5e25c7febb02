/*
 * Shows one topic screen chosen by the "id" extra. onCreate reads a font name and a text size from
 * the font and siz tables of the meysamn SQLite database, styles the heading with them, and fills
 * it from a fixed id-to-text table. Three bottom buttons open fixed screens. Six section buttons
 * each open m222 with the same id plus a category string. The shared database field is opened by
 * open1 or open2 and closed again at the end of redfont or redsize, so each read must follow its
 * own open call.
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

public class m22 extends Activity {
	
	TextView titleView;
	Typeface typeface;
	/**
	 * Set from the "id" extra in onCreate. showTitle and the visibility check call equals on it,
	 * so the extra must be present or those calls throw NullPointerException.
	 */
	String id="";
	String title = "";
	/**
	 * Stays 0 until redsize runs. It is then passed to setTextSize, which reads the value in
	 * scaled pixels.
	 */
	int textSize = 0;
	/**
	 * Reassigned by every open method and closed by the matching read method, so between reads it
	 * refers to a closed database.
	 */
	SQLiteDatabase database;
	LinearLayout mainLayout, layout2, layout3, layout4, layout5, specialLayout;
	private Animation   inAnimation;
	private Animation   outAnimation;
	
	ImageView sectionImage1;
	ImageView sectionImage2;
	ImageView sectionImage3;
	ImageView sectionImage4;
	ImageView sectionImage5;
	ImageView sectionImage6;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m22);
        id=getIntent().getStringExtra("id");
        mainLayout = findViewById(R.id.linearLayout8);
        inAnimation = AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.slide_in);
        mainLayout.startAnimation(inAnimation);
        specialLayout= findViewById(R.id.linearLayout3);
        titleView=findViewById(R.id.textView1);
        // redfont and redsize fill typeface and textSize, so they must run before the two setters
        // below. Without them the heading would get a null typeface and a size of 0.
        redfont();
        redsize();
        titleView.setTypeface(typeface);
        titleView.setTextSize(textSize);
        // This runs after titleView is bound, because showTitle writes straight into it.
        showTitle();
        sectionImage1=findViewById(R.id.imageView3);
        sectionImage2=findViewById(R.id.imageView4);
        sectionImage3=findViewById(R.id.imageView66);
        sectionImage4=findViewById(R.id.imageView5);
        sectionImage5=findViewById(R.id.imageView6);
        sectionImage6=findViewById(R.id.imageView60);
        
        // The three bottom buttons only start a screen and pass no extras.
        ImageView navImage1=findViewById(R.id.imageView2b);
        ImageView navImage2=findViewById(R.id.imageView7b);
        ImageView navImage3=findViewById(R.id.imageView8b);
        navImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        navImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), setting.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        navImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), login.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        // The layout is hidden first, so only the four listed ids make it visible. The test is
        // exact string equality, so "010" keeps it hidden.
        specialLayout.setVisibility(View.GONE);
        if((id.equals("10"))||(id.equals("11"))||(id.equals("12"))||(id.equals("23"))){specialLayout.setVisibility(View.VISIBLE);}
        sectionImage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each section button passes the current id and a category string, which m222
				// reads back as "id" and "cat" to filter its rows. Buttons one to five send "1" to
				// "5".
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","1");
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        sectionImage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","2");
				  startActivity(nextScreen);
				  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        sectionImage3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","3");
				  startActivity(nextScreen);
				  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        sectionImage4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","4");
				  startActivity(nextScreen);
				  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        
        sectionImage5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","5");
				  startActivity(nextScreen);
				  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        // The sixth button sends cat "8", which m222's label() names as in m111.
        sectionImage6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent nextScreen = new Intent(getApplicationContext(), m222.class);
				nextScreen.putExtra("id",id);
				nextScreen.putExtra("cat","8");
				  startActivity(nextScreen);
				  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
        });
        
	}
	/**
	 * These are independent if statements, but the ids are distinct, so at most one branch
	 * matches. An unlisted id leaves title at its previous value, which is "" on the first call,
	 * so the heading is set empty.
	 */
	public void showTitle(){
		if(id.equals("1")){title="خروج از مدینه ";}
		if(id.equals("2")){title="خروج از مکه و مدینه";}
		if(id.equals("3")){title="حضرت مسلم";}
		if(id.equals("4")){title="هلال محرم";}
		if(id.equals("5")){title="ورود به کربلا";}
		if(id.equals("6")){title="حضرت حر";}
		if(id.equals("7")){title="حضرت حبیب";}
		if(id.equals("8")){title="طفلان زینب (س )";}
		if(id.equals("9")){title="حضرت عبد الله";}
		if(id.equals("10")){title="حضرت قاسم";}
		if(id.equals("11")){title="عطش و علی اصغر";}
		if(id.equals("12")){title="حضرت علی اکبر ";}
		if(id.equals("13")){title="حضرت عباس ";}
		if(id.equals("15")){title="شب عاشورا";}
		if(id.equals("14")){title="روز عاشورا";}
		if(id.equals("16")){title="وداع";}
		if(id.equals("17")){title="گودال";}
		if(id.equals("18")){title="شام غریبان";}
		if(id.equals("19")){title="بنی اسد و دفن شهدا";}
		if(id.equals("20")){title="اسارت و منازل";}
		if(id.equals("21")){title="مصائب کوفه";}
		if(id.equals("22")){title="مصائب شام";}
		if(id.equals("23")){title="حضرت رقیه";}
		if(id.equals("24")){title="اربعین";}
		if(id.equals("25")){title="ورود به مدینه";}
		titleView.setText(title);
	}
	public void open1() {
		try 

		{ 

		// Opens or creates meysamn, then tries to create the font table. Once the table exists,
		// the create throws SQLException, which is caught, so repeated calls just reopen the
		// database.
		database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 

		database.execSQL("Create Table font(id integer,a1 text,primary key (id))");
		
		} catch(SQLException e) {}
		} 	
		public void redfont() {
		open1();
		// SELECT * yields id then a1, so index 1 below is a1. The loop overwrites data on each
		// row, so with several rows the last one read wins; with no rows data stays empty.
		Cursor c=database.rawQuery("SELECT * FROM font", null); 
		c.moveToFirst();
		String data="";
		while ( c.isAfterLast() == false ) {	
		data =c.getString(1);
		c.moveToNext();
		}
		c.close();
		database.close();
		
		// A non-empty value is used as an asset path. An empty one falls back to the bundled
		// BLOTUS.TTF.
		if(data.length()>0){
			
			typeface = Typeface.createFromAsset(getAssets(),data);
		}
		else{
			typeface = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
		}
		
		}	
		
		public void open2() {
			try 

			{ 

			database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 

			// Same pattern as open1, but for the siz table, whose a1 holds the size as text.
			database.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
			
			} catch(SQLException e) {}
			} 	
			public void redsize() {
			open2();
			Cursor c=database.rawQuery("SELECT * FROM siz", null); 
			c.moveToFirst();
			String data="";
			while ( c.isAfterLast() == false ) {	
			data =c.getString(1);
			c.moveToNext();
			}
			c.close();
			database.close();
			
			// a1 must be a decimal integer: "18" gives size 18, while other text makes parseInt
			// throw NumberFormatException. An empty table gives 15.
			if(data.length()>0){
				
				textSize = Integer.parseInt(data);
			}
			else{
				textSize = 15;
			}
			
			}	
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
		        // Returning true consumes the back key, so the default handling that would finish
		        // this activity does not run. m2 is started on top and this screen stays in the
		        // back stack.
		        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
		        	Intent nextScreen = new Intent(getApplicationContext(), m2.class);
					startActivity(nextScreen);
		   				return true;
		            } else {
		            	 return super.onKeyDown(keyCode, event);
		            }
		    }
	}

/*
 * Lets the user pick a reading font or text size by tapping samples, and each font sample is drawn
 * in its own asset font. Font taps call saveFont and size taps call saveSize. Each of these opens
 * meysamn through open1 or open2, empties its single table, inserts the chosen value and closes
 * the database again. As a result, db is usable only during a save. The header images lead to the
 * main screen, to this screen again or to login.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Settings screen. Tapping a sample stores the chosen font file name or text size in the local
 * meysamn database that every reading screen reads.
 */
public class setting extends Activity{
	Typeface blotusFace,bnazaninFace,mshqFace,yekanFace;
	TextView fontView1,fontView2,fontView3,fontView4,size24View,
	size18View,size14View,sizeView4;
	/**
	 * open1 and open2 reassign this on every save, and each save closes it at the end, so saves
	 * must go through those methods.
	 */
	SQLiteDatabase db;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		
		fontView1 =findViewById(R.id.textView1);
		fontView2 =findViewById(R.id.textView2);
		fontView3 =findViewById(R.id.textView3);
		fontView4 =findViewById(R.id.textView4);
		// View ids and sizes run in opposite order: textView7 saves 24, textView6 saves 18 and
		// textView5 saves 14.
		size24View =findViewById(R.id.textView7);
		size18View =findViewById(R.id.textView6);
		size14View =findViewById(R.id.textView5);
		// These asset names must match the strings passed to saveFont() below, since the stored
		// value is the asset file name.
		blotusFace = Typeface.createFromAsset(getAssets(),"BLOTUS.TTF");
		bnazaninFace = Typeface.createFromAsset(getAssets(),"BNAZANIN.TTF");
		mshqFace = Typeface.createFromAsset(getAssets(),"mshq.ttf");
		yekanFace = Typeface.createFromAsset(getAssets(),"Yekan.ttf");
		fontView1.setTypeface(blotusFace);
		fontView2.setTypeface(bnazaninFace);
		fontView3.setTypeface(mshqFace);
		fontView4.setTypeface(yekanFace);
		fontView1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveFont("BLOTUS.TTF");
			}});
		fontView2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveFont("BNAZANIN.TTF");
			}});
		fontView3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveFont("mshq.ttf");
			}});	
		fontView4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveFont("Yekan.ttf");
			}});
		size24View.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveSize("24");
			}});
		size18View.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveSize("18");
			}});
		size14View.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				saveSize("14");
			}});
		
		
		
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
					// Tapping the settings image on this screen starts a fresh copy of this same
					// activity on top of the current one.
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

// Creating the table fails harmlessly once it already exists
public void open1()
{
	try{
	db=openOrCreateDatabase("meysamn",SQLiteDatabase.CREATE_IF_NECESSARY,null);
	// id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert when the ContentValues leave it
	// out.
	db.execSQL("Create Table font(id integer,a1 text,primary key (id))");
	}catch(SQLException e)
	{
		
	}
}
	public void saveFont(String x)
	{
		
		long ins=-1;
		open1();
		String sql = "DELETE FROM "+" font";
		// Emptying the table first keeps it at one row, so readers find only the latest choice.
		// For example, picking "Yekan.ttf" after "BLOTUS.TTF" leaves only the Yekan row.
		db.execSQL(sql);
		ContentValues cv=new ContentValues();
		
		cv.put("a1", x);
		// insert returns -1 on failure, and then no toast appears. The delete has already run, so
		// in that case the table is left empty.
		ins=db.insert("font", null, cv);
		db.close();
		if (ins!=-1)
		{
			Toast.makeText(getApplicationContext(), "نوع قلم تغییر یافت", Toast.LENGTH_LONG).show();
		}
	}
	
	// Creating the table fails harmlessly once it already exists
	public void open2()
	{
		try{
		db=openOrCreateDatabase("meysamn",SQLiteDatabase.CREATE_IF_NECESSARY,null);
		// Uses the same database file as open1, so the font and siz tables sit side by side in
		// meysamn.
		db.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
		}catch(SQLException e)
		{
			
		}
	}
		/**
		 * Same single-row scheme as saveFont(), but in the siz table.
		 */
		public void saveSize(String x)
		{
			
			long ins=-1;
			open2();
			String sql = "DELETE FROM "+" siz";
			db.execSQL(sql);
			ContentValues cv=new ContentValues();
			
			cv.put("a1", x);
			ins=db.insert("siz", null, cv);
			db.close();
			if (ins!=-1)
			{
				Toast.makeText(getApplicationContext(), "اندازه قلم تغییر یافت", Toast.LENGTH_LONG).show();
			}
			
		}


}

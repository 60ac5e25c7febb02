/*
 * Shows the splash layout for four seconds, then opens NakhlemisamActivity. Before that, read
 * seeds default font and size settings when the font table is empty, so later screens find a row
 * to read.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.TextView;

public class splash extends Activity{
	TextView  titleView;
	SQLiteDatabase db;
	String text="";
	String ham="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		// read runs on the UI thread before the timer thread starts, so the defaults are written
		// before the next screen can read them.
		read();
		Thread background = new Thread(new Runnable() {

			@Override
			public void run() {

				openMainMenu();

			}
		});
		background.start();

	}

	// Waits on the background thread, then opens the main screen
	public void openMainMenu() {
		try {
			Thread.sleep(4000);
			Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
			startActivity(nextScreen);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Only the font table is counted; saveSize runs in the same branch and replaces any existing
	 * siz row with the default.
	 */
	public void read(){ 
    	open1();
    	int hh=0;
    	Cursor c=db.rawQuery("SELECT * FROM font",null);
		c.moveToFirst();
			while (!c.isAfterLast()){
				hh=hh+1;
				c.moveToNext();
			}
			c.close();
			db.close();
    	if (hh==0){
    		saveFont("Yekan.ttf");
    		saveSize("18");
    	}
    }
	public void open1(){
		try{
		db=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
		db.execSQL("Create Table font(id integer,a1 text,primary key (id))");
		}catch(SQLException e){}
		
	}
// Stores the font file name
public void saveFont(String f){
	    
	    	open1();
	    	// Deleting before inserting keeps a single row; id is left unset so SQLite assigns it.
	    	String deleteSQL = "DELETE FROM font";
			 db.execSQL(deleteSQL);
			ContentValues values1=new ContentValues();
			values1.put("a1", f);
			db.insert("font", null, values1);
			db.close();

	    	
	    }
public void open2(){
	try{
	db=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
	db.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
	}catch(SQLException e){}
	
}
public void saveSize(String f){
    
    	open2();
    	String deleteSQL = "DELETE FROM siz";
		 db.execSQL(deleteSQL);
		ContentValues values1=new ContentValues();
		values1.put("a1", f);
		db.insert("siz", null, values1);
		db.close();

    	
    }
}

/*
 * An Android screen that shows a title in a font read from a local SQLite table, plus image
 * buttons. Three buttons open other screens with a slide animation, and a fourth places a phone
 * call to a fixed USSD string. The field back links the dial button to the Back key: after a dial,
 * the next Back press opens the login screen instead of leaving normally.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class addcredit extends Activity{
    TextView titleText;
    /**
     * Set to 1 only by the USSD click and reset to 0 by onKeyDown; while 0, Back behaves as usual.
     */
    int back=0;
    ImageView  ussdView,nakhlemisamView,settingView,loginView;
    SQLiteDatabase database;
    Typeface  face;
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcredit);
        titleText = findViewById(R.id.textView1);
        // redfont assigns face, so it has to run before any setTypeface call that uses it.
        redfont();
        titleText.setTypeface(face);
        nakhlemisamView = findViewById(R.id.imageView2b);
        settingView = findViewById(R.id.imageView7b);
        loginView = findViewById(R.id.imageView8b);
        ussdView = findViewById(R.id.imageView4);
        nakhlemisamView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {     
                Intent nextScreen = new Intent(getApplicationContext(),NakhlemisamActivity.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            } 
        });
        settingView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {     
                Intent nextScreen = new Intent(getApplicationContext(),setting.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            } 
        });
        loginView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {     
                Intent nextScreen = new Intent(getApplicationContext(),login.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            } 
        });
        ussdView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {  
                // dial the USSD code that adds credit
                String code  = Uri.encode("#");
                String code2  = Uri.encode("*");
                String ussd =code2+"720"+code2+"36111"+code2+"982137"+code;
            	startActivityForResult(new Intent("android.intent.action.CALL",
                        Uri.parse("tel:"+ ussd)), 1);
            	// Arms the Back-key redirect for the next Back press after the call screen
            	// returns.
            	back=1;  
            } 
        });
    }
    /**
     * Always returns true for the Back key, so the event is consumed here; every other key goes to
     * the superclass, which supplies the return value.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	 boolean out = true;
    	 if (keyCode == KeyEvent.KEYCODE_BACK) {
    		 // A Back press after a USSD dial clears the flag and opens login; a second Back press
    		 // then takes the normal onBackPressed path.
    		 if (back==1)
    		 {
    			 back=0;
    			 Intent nextScreen = new Intent(getApplicationContext(),login.class);
    			 startActivity(nextScreen);
    			 overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    		 }
    		 else{
    			 onBackPressed();
    		 }
    	 }else{
    		 out= super.onKeyDown(keyCode, event);
    	 }
    	 return out;
    	}
   

    /**
     * Opens or creates the local database and tries to create the font table; once the table
     * exists, execSQL throws SQLException, which is ignored, so repeated calls are harmless. The
     * database stays open for the caller to close.
     */
    public void open1(){
    	try{
		    database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,
		              null);
		      database.execSQL("Create Table font" + "(id integer,"
		              + "a1 text," + "primary key (id))");
    	} catch (SQLException e) {
    	}      
    }
    
    /**
     * Reads every row of font and keeps column 1 of the last row, so the newest stored value wins;
     * with an empty table data stays "" and the bundled default asset is used.
     */
    public void redfont(){
       	 open1();
	     String data="";
	     Cursor c = database.rawQuery("SELECT * FROM font", null);
	     c.moveToFirst();
	     while (c.isAfterLast() == false) {
	     	data = c.getString(1);
	        c.moveToNext();
	     }
	     c.close();
	     // Closed right after reading; open1 reopens it on the next call.
	     database.close();
	
	     if (data.length()>0)
	     {
	    	 // The stored text is used directly as an asset path, so it must name a font file
	    	 // shipped in assets.
	    	 face = Typeface.createFromAsset(getAssets(), data);
	     }
		 else
	   	 {
	    	 face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
	   	 }
    }

}

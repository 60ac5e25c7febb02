/*
 * Lists the entries for one topic and category, and opens the one tapped. onCreate reads font and
 * size settings and builds the "title>category" heading in label(). check() then reads the buy2
 * table, and only when its last a1 value is non-empty does read() query kara2 and hide
 * specialLayout. read() packs matching rows into the data field as "idd+titl`" entries, and
 * fillList shows the titles. A tap runs selectId on that same string and passes the tapped idd and
 * the heading to show. Every open method sets the shared database field, and the method that
 * called it closes it again.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class m222 extends Activity {
	ListView listView;
	TextView titleView;
	Typeface typeface;
	String id = "";
	String category = "";
	/**
	 * Titles shown in the list, rebuilt by fillList; null until fillList runs.
	 */
	String choices[]=null;
	/**
	 * Set by selectId. It keeps its old value, starting from "", when a position matches no entry.
	 */
	String selectedId="";
	/**
	 * The placeholder entries here are replaced by read() before any list is built. selectId
	 * therefore indexes the same string that fillList displayed.
	 */
	String data="1+ali`23+hasan`3+reza`";
	String title = "";
	String secondLabel = "";
	/**
	 * Heading text built by label(), sent to show under the key "lable".
	 */
	String label = "";
	int textSize = 0;
	/**
	 * Stays visible unless check finds a non-empty buy2 value.
	 */
	LinearLayout specialLayout;
	SQLiteDatabase database;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m222);
        Intent intent = getIntent();
        id=intent.getStringExtra("id");
        // m22 always sends "cat". label() calls equals on it, so the extra must be present.
        category=intent.getStringExtra("cat");
        specialLayout= findViewById(R.id.linearLayout88);
        titleView=findViewById(R.id.textView1);
        // As in m22, the two reads must come before the setters that use typeface and textSize.
        redfont();
        redsize();
        titleView.setTypeface(typeface);
        titleView.setTextSize(textSize);
      // label() writes into titleView, so it must run after titleView is bound above.
      label();
        
        check();
        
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
    }
	// Parses "id+title`" entries and shows the titles in the list
	public void fillList(String data){
		String a=data;
		int findseperator=0;
		String b="";
		String naw="";
				
		 // Each pass cuts off the entry before the next backtick and keeps the text after its
		 // first "+". For "1+ali`23+hasan`3+reza`", naw grows to "ali`hasan`reza`"; then indexOf
		 // returns -1 and the loop ends. An entry with no "+" gives plusIndex -1, so the whole
		 // entry is kept.
		 while(findseperator!=(-1)){
			 					
			 findseperator=a.indexOf("`");
				
			if(findseperator>0){
				 b=a.substring(0,findseperator);
				a=a.substring(findseperator+1);
			 int plusIndex=b.indexOf("+");
			 String c=b.substring(plusIndex+1);
			 naw=naw+c+"`";
			 
				}
			// The split is rebuilt on every pass. Titles are joined with a backtick, which no title
			// holds, so a comma in a title stays in its row.
			 choices=naw.split("`");
			 }
			 
		
		// split drops the trailing empty string, so the example gives three rows, in the same
		// order that selectId counts them.
		CustomList adapter = new CustomList(this,choices);
		
		listView = findViewById(R.id.list);
		   listView.setAdapter(adapter);
		   
		   listView.clearFocus();
		   // The onItemClick parameter named id shadows the activity's id field, so only
		   // selectedId and label are read inside.
		   listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			      @Override
			      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	  // Positions are 0-based but selectId counts from 1. For the data above,
			    	  // position 1 selects id "23".
			    	  selectId(position+1);
			    	  Intent nextScreen = new Intent(getApplicationContext(), show.class);
			    	  
			    	  nextScreen.putExtra("id", selectedId);
			    	  nextScreen.putExtra("lable", label);
			         startActivity(nextScreen);
			         overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			        
			        }
			      });
		  }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and starts m22 with the same id, which m22 needs for its heading
        // and equals checks. This screen is not finished.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
        	Intent nextScreen = new Intent(getApplicationContext(), m22.class);
			nextScreen.putExtra("id", id);
			startActivity(nextScreen);
   				return true;
            } else {
            	 return super.onKeyDown(keyCode, event);
            }
    }
	// Stores the id of the pos-th (1-based) entry in selectedId
	public void selectId(int pos){
		// Walks the data field with a 1-based counter and stores the text before the "+" of the
		// matching entry. The loop does not stop at a match but scans to the end, and a pos beyond
		// the entry count leaves selectedId unchanged.
		int findseperator=0;
		String b="";
		String a=data;
		int seperatorpointer=1;
		while(findseperator!=-1){
			 					
			 findseperator=a.indexOf("`");
			 	
			if(findseperator>0){
				 b=a.substring(0,findseperator);
				a=a.substring(findseperator+1);
			 // findseperator is reused here for the "+" position; it is recomputed from the
			 // backtick at the top of the next pass.
			 findseperator=b.indexOf("+");
			 String c=b.substring(0,findseperator);
			if (seperatorpointer==pos){
				
				selectedId=c;
				seperatorpointer=seperatorpointer+1;
				
			}
			else
            { seperatorpointer=seperatorpointer+1;}
			}
			 }
		
		
		
	}
	
	public void open1() {
		try 

		{ 

		database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 

		// check() uses buy2's a1 value to decide whether the list is loaded at all. When the table
		// already exists, the create throws and the exception is caught.
		database.execSQL("Create Table buy2(id integer,a1 text,primary key (id))");
		} catch(SQLException e) {}
	
		} 
		
		public void open2() {
			try 
			
			{ 
			
			database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 
			
			// Column order matters: read() takes index 1 (idd) as the entry id and index 5 (titl)
			// as the list text.
			database.execSQL("Create Table kara2(id integer,idd text,gor text,subg text,sub7 text,titl text,bod text,soun text,primary key (id))");
			} catch(SQLException e) {}
			
			} 
		
	     public void check(){
	    	 open1();
			 Cursor c=database.rawQuery("SELECT * FROM buy2", null); 
				
				c.moveToFirst();
				// This local variable shadows the data field, so reading buy2 leaves the entry
				// string untouched.
				String data="";
				while ( c.isAfterLast() == false ) {	
			data =c.getString(1);
			c.moveToNext();
			}
				c.close();
				database.close();
				
				// No rows, or an empty last a1, leaves the list unfilled and specialLayout
				// visible.
				if(data.length()>0){
					
					read();
					specialLayout.setVisibility(View.GONE);
				}
	     }
	     public void read(){
	     	open2();
	     	data="";
	    	 // Lists only rows with gor '2' whose subg equals the topic id and whose sub7 equals
	    	 // the category. The two values are bound as arguments, not pasted into the SQL.
	    	 Cursor c=database.rawQuery("SELECT * FROM kara2 where gor='2' and subg=? and sub7=?", new String[]{id, category}); 
			 	
		        c.moveToFirst();
		String data1="";
		while ( c.isAfterLast() == false ) {	
			data1=c.getString(1);
			String data2=c.getString(5);
			// Builds the "idd+titl`" string that fillList and selectId parse. A title that
			// contains a backtick or a "+" would shift the parsing.
			data +=data1+"+"+data2+"`";
	      c.moveToNext();
	    }
		c.close();
		database.close();
			// With no matching rows, fillList is never called and the list keeps no adapter.
			if(data.length()>0){
				fillList(data);
			}
	     }
	     /**
	      * Builds the heading as "title>category". A category other than 1 to 5 and 8 gives an empty
	      * part after ">".
	      */
	     public void label(){
	    	if(category.equals("1")){secondLabel = "سرود";}
			if(category.equals("2")){secondLabel = "زمزمه";}
			if(category.equals("3")){secondLabel = "زمینه";}
			if(category.equals("4")){secondLabel = "نوحه";}
			if(category.equals("5")){secondLabel = "واحد";}
			if(category.equals("8")){secondLabel = "شور";}
	    	 
			// An id outside 1 to 25 leaves title as "", so the heading starts with ">".
			if(id.equals("1")){title="خروج از مدینه ";}
			if(id.equals("2")){title="خروج از مکه";}
			if(id.equals("3")){title="حضرت مسلم";}
			if(id.equals("4")){title="هلال محرم";}
			if(id.equals("5")){title="ورود به کربلا";}
			if(id.equals("6")){title="حضرت حر";}
			if(id.equals("7")){title="حضرت حبیب";}
			if(id.equals("8")){title="طفلان مسلم";}
			if(id.equals("9")){title="حضرت عبد الله";}
			if(id.equals("10")){title="حضرت قاسم";}
			if(id.equals("11")){title="عطش و علی اصغر";}
			if(id.equals("12")){title="حضرت علی اکبر ";}
			if(id.equals("13")){title="حضرت عباس ";}
			if(id.equals("14")){title="شب عاشورا";}
			if(id.equals("15")){title="روز عاشورا";}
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
			titleView.setText(title+">"+secondLabel);
			// Stores the same text as the heading so that the item click can forward it.
			label=title+">"+secondLabel;
	     }
	
public void open3() {
		
		try 

		{ 

		database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 
		
		database.execSQL("Create Table font(id integer,a1 text,primary key (id))");
		
		} catch(SQLException e) {}
		
		} 
		
		
		/**
		 * Same read as m22's redfont: the last row's a1 names a font asset, and an empty value
		 * falls back to BLOTUS.TTF.
		 */
		public void redfont() {
		
		open3();
		
		Cursor c=database.rawQuery("SELECT * FROM font", null); 
		
		c.moveToFirst();
		
		String data="";
		
		while ( c.isAfterLast() == false ) {	
		
		data =c.getString(1);
		
		c.moveToNext();
		}
		
		c.close();
		database.close();
		
		
		if(data.length()>0){
			
		typeface = Typeface.createFromAsset(getAssets(),data);
		}
		
		else{
		typeface = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
		}
		
		}

public void open4() {
	
	try 

	{ 

	database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null); 
	
	// The create fails harmlessly once siz exists, because the SQLException is caught.
	database.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
	
	} catch(SQLException e) {}
	
	} 
	
	
	public void redsize() {
	
	open4();
	
	Cursor c=database.rawQuery("SELECT * FROM siz", null); 
	
	c.moveToFirst();
	
	String data="";
	
	while ( c.isAfterLast() == false ) {	
	
	data =c.getString(1);
	
	c.moveToNext();
	}
	
	c.close();
	database.close();
	
	
	if(data.length()>0){
		
		// Non-numeric a1 makes parseInt throw NumberFormatException. An empty table gives 15.
		textSize = Integer.parseInt(data);
	}
	
	else{
	textSize = 15;
	}
	
	}
}

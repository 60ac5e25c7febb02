/*
 * Shows a list of lesson titles for the "id" and "cat" intent extras, read from the local SQLite
 * database "meysamn". onCreate loads the font and text size settings and builds the header label
 * from the two extras. It then calls check(), which reads table buy2. Only when that table holds a
 * non-empty value does read() query kara2, pack each matching row as "idd+titl`" into rawLessons,
 * and hand it to fillList for display. Tapping an item maps its position back to a record id
 * through selectId and opens show with that id and the label. Every open method reassigns the
 * shared db field, and each reader closes it before the next one opens.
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

public class m111 extends Activity{
	SQLiteDatabase db;
	 LinearLayout layout;
	TextView titleView;
	 String id="";
	 String cat="";
	 /**
	  * Titles parsed from rawLessons in database row order; the adapter displays them, so list
	  * positions follow this order.
	  */
	 String[] lessonTitles=null;
	 /**
	  * Id of the tapped record, set by selectId just before it is sent on as the "id" extra.
	  */
	 String selectedId="";
	 /**
	  * Packed rows, one "idd+titl`" segment per record, for example "7+A`9+B`".
	  */
	 String rawLessons="";
	 String ferst="";
	 String secend="";
	 String  titleLabel="";
	 /**
	  * Header text size, taken from table siz or 15 when that table is empty.
	  */
	 int ssiz=0;
	 ListView list;
	 Typeface face;
	 
		
	 
	public  void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.m111);
		    Intent i=getIntent();
		    id=i.getStringExtra("id");
		    cat=i.getStringExtra("cat");
		    layout=findViewById(R.id.linearLayout88);
		    titleView=findViewById(R.id.textView1);
		    // Both settings must be loaded before the next two lines, because face and ssiz are
		    // only assigned here.
		    redfont();
		    redsize();
		    titleView.setTypeface(face);
		    titleView.setTextSize(ssiz);
		    ImageView navImage1=findViewById(R.id.imageView2b);
			ImageView navImage2=findViewById(R.id.imageView7b);
			ImageView navImage3=findViewById(R.id.imageView8b);
			// Each of the three header images starts another screen with the same slide animation,
			// and none of them finishes this one.
			navImage1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie) {
				       Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				       startActivity(nextScreen);
				       overridePendingTransition(R.anim.slide_in, R.anim.slide_out);;}
				     });
			
			navImage2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie) {
					Intent nextScreen = new Intent(getApplicationContext(),setting.class);
				       startActivity(nextScreen);
				       overridePendingTransition(R.anim.slide_in, R.anim.slide_out);}
				     });
			navImage3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View vie) {
					Intent nextScreen = new Intent(getApplicationContext(), login.class);
				       startActivity(nextScreen);
				       overridePendingTransition(R.anim.slide_in, R.anim.slide_out);;}
				     });
		    // label needs titleView set, and runs before check so titleLabel is ready for the item
		    // click extras.
		    label();
		    check();
		    }
	/**
	 * For "7+A`9+B`", the first two passes cut off "7+A" and "9+B" and keep the text after "+",
	 * building "A`B`". The third pass finds no backtick, so lid is -1, the loop ends, and
	 * lessonTitles is ["A","B"].
	 */
	public void fillList(String nil){
		String params=nil;
		int lid=0;
		 String lessTitleList="";
		 while  (lid!=-1){
			 lid=params.indexOf("`");
			 if (lid>0){
			 String lessBuffer=params.substring(0, lid);
			 params=params.substring(lid+1);
			 int id2=lessBuffer.indexOf("+");
			 String title=lessBuffer.substring(id2+1);
			 lessTitleList=lessTitleList+title+"`";
			 }
			 // Re-split each pass so lessonTitles always mirrors lessTitleList; split drops the
			 // trailing empty entry left by the last backtick, which no title holds.
			 lessonTitles=lessTitleList.split("`");
		 }
		CustomList adapter=new CustomList(this,lessonTitles);
		list=findViewById(R.id.list);
		 list.setAdapter(adapter);
		 list.clearFocus();
		 // With the data above, tapping the second row (position 1) calls selectId(2), which sets
		 // selectedId to "9".
		 list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				 // List positions are 0-based while selectId counts records from 1.
				 selectId(position+1);
				 Intent nextScreen = new Intent(getApplicationContext(), show.class);
		         nextScreen.putExtra("id", selectedId);
		         nextScreen.putExtra("lable", titleLabel);
		         startActivity(nextScreen);
		         overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		         }
		 });
		 }
	public boolean onKeyDown(int keyCode, KeyEvent event)  {
		boolean ret = false;
		// Back starts m11 with the current id extra and returns true, so the key is consumed and
		// the default back handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK){
		  Intent nextScreen = new Intent(getApplicationContext(), m11.class);
		  nextScreen.putExtra("id", id);
		  startActivity(nextScreen);
		  ret = true;
		 }
		else{
		ret = super.onKeyDown(keyCode, event);
		}
		return ret;
		}
	/**
	 * Walks rawLessons in the same order fillList built the list and stores the id of the i-th
	 * record (1-based) in selectedId; an out-of-range i leaves selectedId unchanged.
	 */
	public void selectId(int i){
		String params=rawLessons;
		int lid=0;int i2=1;
		 String refrenId="";
		 while  (lid!=-1){
			 lid=params.indexOf("`");
			 if (lid>0){
			 String lessBuffer=params.substring(0, lid);
			 params=params.substring(lid+1);
			 int id2=lessBuffer.indexOf("+");
			 // The id is the text before "+", the part that fillList drops; the walk visits every
			 // record even after a match.
			 refrenId=lessBuffer.substring(0,id2);
			 if (i2==i)
				 selectedId=refrenId;
			 i2++;
			 }
			 }}
	 /**
	  * Every open call reopens the database into db; the method that reads it closes it again.
	  */
	 public void open1(){
			
			try{
			 // When the table already exists, the create throws an SQLException that is ignored,
			 // so the call both opens the database and makes sure kara2 exists.
			 db= openOrCreateDatabase("meysamn" ,SQLiteDatabase.CREATE_IF_NECESSARY, null);
			 db.execSQL("Create Table kara2(id integer,idd text,gor text,subg text,sub7 text,titl text,bod text,soun text,primary key (id))");
			}
			catch(SQLException g) {
			}
		}
		
	 public void open2(){
			try{
			 db= openOrCreateDatabase("meysamn" ,SQLiteDatabase.CREATE_IF_NECESSARY, null);
			 db.execSQL("Create Table buy2(id integer,a1 text,primary key (id))");
			}
			catch(SQLException g) {
			}
		}
	 
	 /**
	  * Only the second column of the last row counts. An empty table leaves f3 as "", so the
	  * lessons are not loaded and layout stays visible.
	  */
	 public void check(){
		 open2();
		 Cursor cursor=db.rawQuery("SELECT * FROM buy2", null);
		 cursor.moveToFirst();
		 String f3 = ""; 
		 while(!cursor.isAfterLast())
		 {
		 f3= cursor.getString(1);
		  cursor.moveToNext();
		 }
		 cursor.close();
		 db.close();
		 if (f3.length()>0){
			 read();
			 layout.setVisibility(View.GONE);
		 }
	 }
	 public void read(){
		 //read lesson ids and titles from table
		 rawLessons="";
		 open1();
		 // Rows must have gor '1', subg equal to the id extra and sub7 equal to cat; the two
		 // extras are passed as bind arguments rather than joined into the SQL text.
		 Cursor cursor=db.rawQuery("SELECT * FROM kara2 where gor='1' and subg=? and sub7=?", new String[]{id, cat});
		 cursor.moveToFirst();
		 while(!cursor.isAfterLast())
		 {
			// Columns 1 and 5 are idd and titl in the kara2 layout that open1 creates.
			String title=""+cursor.getString(1)+"+"+cursor.getString(5)+"`"; 
		 rawLessons=rawLessons+title;
		  cursor.moveToNext();
		 }
		 cursor.close();
		 db.close();
		 // fillList is only called when at least one row matched, so the list keeps no adapter
		 // otherwise.
		 if (rawLessons.length()>0)
		 fillList(rawLessons); 
		 }
		
	 /**
	  * A cat outside 1–8 or an id outside 1–20 leaves secend or ferst empty, so the label can be
	  * just ">". The same text goes to the header and to titleLabel, which fillList passes on as
	  * the "lable" extra.
	  */
	 public void label(){
		 if (cat.equals("1")) secend="سرود";
		 if (cat.equals("2")) secend="زمزمه";
		 if (cat.equals("3")) secend="زمینه";
		 if (cat.equals("4")) secend="نوحه";
		 if (cat.equals("5")) secend="واحد";
		 if (cat.equals("6")) secend="سرود ازدواج";
		 if (cat.equals("7")) secend="سرود غدیر";
		 if (cat.equals("8")) secend="شور";
		 if (id.equals("1")) ferst="حضرت محمد (ص )";
		 if (id.equals("2")) ferst="حضرت علی (ع )";
		 if (id.equals("3")) ferst="حضرت زهرا ( س )";
		 if (id.equals("4")) ferst="امام حسن ( ع )";
		 if (id.equals("5")) ferst="امام حسین ( ع )";
		 if (id.equals("6")) ferst="امام سجاد ( ع )";
		 if (id.equals("7")) ferst="امام محمد باقر ( ع )";
		 if (id.equals("8")) ferst="امام جعفر صادق ( ع )";
		 if (id.equals("9")) ferst="امام موسی کاظم ( ع )";
		 if (id.equals("10")) ferst="امام رضا ( ع )";
		 if (id.equals("11")) ferst="امام جواد ( ع )";
		 if (id.equals("12")) ferst="امام  هادی ( ع )";
		 if (id.equals("13")) ferst="امام حسن عسگری ( ع )";
		 if (id.equals("14")) ferst="امام زمان ( عج )";
		 if (id.equals("15")) ferst="حضرت زینب ( س )";
		 if (id.equals("16")) ferst="حضرت معصومه ( س )";
		 if (id.equals("17")) ferst="حضرت ام البنین ( س )";
		 if (id.equals("18")) ferst="حضرت حمزه ( ع )";
		 if (id.equals("19")) ferst="حضرت سکینه ( س )";
		 if (id.equals("20")) ferst="حضرت محسن ( ع )";
		 titleView.setText( ferst+">"+secend);
		 titleLabel=ferst+">"+secend;
		 }
	 
	 public void open3(){
			
			try{
			 db= openOrCreateDatabase("meysamn" ,SQLiteDatabase.CREATE_IF_NECESSARY, null);
			 db.execSQL("Create Table font(id integer,a1 text,primary key (id))");
			}
			catch(SQLException g) {
			}
		}
	 /**
	  * Uses the second column of the last row of table font as an asset path for the typeface, and
	  * falls back to BLOTUS.TTF when the table is empty.
	  */
	 public void redfont(){
		 open3();
		 Cursor cursor=db.rawQuery("SELECT * FROM font", null);
		 cursor.moveToFirst();
		 String f3 = ""; 
		 while(!cursor.isAfterLast())
		 {
		 f3= cursor.getString(1);
		  cursor.moveToNext();
		 }
		 cursor.close();
		 db.close();
		 if (f3.length()>0)
			 face = Typeface.createFromAsset(getAssets(), f3);
		else 
			face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");

		 }
	 
		public void open4(){	
			try{
			 db= openOrCreateDatabase("meysamn" ,SQLiteDatabase.CREATE_IF_NECESSARY, null);
			 db.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
			}
			catch(SQLException g) {
			}
		}
		 /**
		  * Parses the second column of the last row of table siz as an integer text size.
		  */
		 public void redsize(){
			 open4();
			 Cursor cursor=db.rawQuery("SELECT * FROM siz", null);
			 cursor.moveToFirst();
			 String f3 = ""; 
			 while(!cursor.isAfterLast())
			 {f3= cursor.getString(1);
			  cursor.moveToNext();}
			 cursor.close();
			 db.close();
			 if (f3.length()>0)
				 ssiz=Integer.parseInt(f3);
			 else 
				 ssiz=15;
			 }
}

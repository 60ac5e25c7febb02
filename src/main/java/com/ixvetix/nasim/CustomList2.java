/*
 * List adapter whose rows show a name and a price split out of each array string, beside a fixed
 * icon. getView first runs redfont and redsize. Each opens the local database into the shared db
 * field through open1 or open4, reads one settings table, closes it, and stores its result in face
 * or ssiz. The row text then takes that typeface and size.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomList2 extends ArrayAdapter<String>{
	SQLiteDatabase db;

	int ssiz=0;
private final Activity context;
private final String[] web;

public CustomList2(Activity context,
	String[] web) {
super(context, R.layout.list_single, web);
this.context = context;
this.web = web;
}
Typeface face;
@Override
public View getView(int position, View view, ViewGroup parent) {
LayoutInflater inflater = context.getLayoutInflater();
View rowView= inflater.inflate(R.layout.list_single, null, true);
TextView txtTitle = rowView.findViewById(R.id.txt);

ImageView imageView = rowView.findViewById(R.id.img);
redfont();
redsize();
txtTitle.setTextSize(ssiz);
txtTitle.setTypeface(face);
// each entry is "name#price"
String d1=web[position];
// Splits at the first '#': "Rose#5000" gives n1 "Rose" and p1 "5000", and "a#b#c" gives "a" and
// "b#c". An entry with no '#' makes indexOf return -1, and substring then throws
// StringIndexOutOfBoundsException.
int l1=d1.indexOf("#");
String n1=d1.substring(0,l1);
String p1=d1.substring(l1+1);
// The name is followed by three spaces, and the price sits between two fixed labels written as
// Unicode escapes.
txtTitle.setText(n1+"   \u0642\u06cc\u0645\u062a :"+p1+" \u062a\u0648\u0645\u0627\u0646");

imageView.setImageResource(R.drawable.rec2);
return rowView;
}
public void open1(){
	   try{
		   db=context.openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		  // The SQLException raised when the table already exists is ignored, so later calls just
		  // open the database.
		  db.execSQL("Create Table font(id integer,a1 text,primary key (id))");
	   }catch(SQLException e)
	   {
	   }
	   }

	  
public void redfont(){
	open1();
	  Cursor c;
	  c = db.rawQuery("SELECT * FROM font", null);
	  String gt="";
	  c.moveToFirst();
	  // The loop overwrites gt on each row, so the last row's a1 wins; an empty table leaves gt
	  // empty and selects the default font asset.
	  while ( !c.isAfterLast() ) {
		  gt= c.getString(1);
		  
	      c.moveToNext();
	    }
	  c.close();
	  db.close();
	  if(gt.length()>0){
	face=Typeface.createFromAsset(context.getAssets(), gt);
	  }
	  else{
	face=Typeface.createFromAsset(context.getAssets(), "BLOTUS.TTF");  
	  }
	 }

public void open4(){
	   try{
		   db=context.openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		   db.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
	   }catch(SQLException e)
	   {
	   }
	   }

	  
public void redsize(){
	open4();
	  Cursor c;
	  c = db.rawQuery("SELECT * FROM siz", null);
	  String gt="";
	  c.moveToFirst();
	  while ( !c.isAfterLast() ) {
		  gt= c.getString(1);
		  
	      c.moveToNext();
	    }
	  c.close();
	  db.close();
	  if(gt.length()>0){
		  // A non-numeric stored value makes parseInt throw NumberFormatException; an empty table
		  // yields 15.
		  ssiz=Integer.parseInt(gt);
	  }
	  else{
	  ssiz=15;  
	  }
	 }
}

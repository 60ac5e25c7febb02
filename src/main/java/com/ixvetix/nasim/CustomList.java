/*
 * List adapter that shows each array string as a row beside a fixed icon, styled with a font and
 * size read from the local SQLite database. For every row, getView runs redfont and redsize. Each
 * of these opens the database into the shared db field through open1 or open4, reads one table,
 * closes it, and leaves its result in face or ssiz for getView to apply.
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

public class CustomList extends ArrayAdapter<String>{
	SQLiteDatabase db;

	int ssiz=0;
private final Activity context;
private final String[] web;
public CustomList(Activity context,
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
txtTitle.setText(web[position]);

imageView.setImageResource(R.drawable.rec);
return rowView;
}
public void open1(){
	   try{
		   // CREATE TABLE throws SQLException once the table exists, and the empty catch swallows
		   // it, so this call both sets up the table on first use and simply opens the database
		   // afterwards.
		   db=context.openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null);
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
	  // Only the a1 column of the last row is kept; with no rows gt stays empty and the BLOTUS.TTF
	  // asset is used instead.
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
		  // The stored text must be numeric or parseInt throws NumberFormatException; "18" gives
		  // 18, while an empty table gives the default of 15.
		  ssiz=Integer.parseInt(gt);
	  }
	  else{
	  ssiz=15;  
	  }
	 }
}

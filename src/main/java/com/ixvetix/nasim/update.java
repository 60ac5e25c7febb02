/*
 * Fetches the content set from a server and replaces the local kara2 table with it. onCreate takes
 * the server address from the "url" extra, the loading task posts to it in the background, and
 * onPostExecute hands the response to add on the UI thread. add parses backtick-ended records of
 * seven plus-separated fields. When at least one row was stored, markBought rewrites buy2 and
 * opens NakhlemisamActivity.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class update extends Activity{
	TextView headerView;
	TextView subtitleView;
	String urll="";
	Typeface face;
	HttpURLConnection conn;
	String updateUrl="";
	String result2="";
	String param="";
	int recordCount=0;
	SQLiteDatabase db;
	SQLiteDatabase buyDb;
	ProgressBar progressBar;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.update);
		headerView = findViewById(R.id.textView1);
		subtitleView = findViewById(R.id.textView2);
		face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
		headerView.setTypeface(face);
		subtitleView.setTypeface(face);
		Intent i = getIntent();
		urll = i.getStringExtra("url");
		// The address is the text between the first and second '+', so "x+ADDR+y" gives "ADDR";
		// without a second '+', substring(0, -1) throws.
		int oo=urll.indexOf("+");
		String op=urll.substring(oo + 1);
		int k=op.indexOf("+");
		updateUrl=op.substring(0,k);
		new loading().execute();
	}
	
	public void spost(){
		try {
			URL url = new URL(updateUrl);
			conn = (HttpURLConnection)url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Fixed-length streaming mode needs the exact UTF-8 byte count of param before the
			// body is written.
			conn.setFixedLengthStreamingMode(param.getBytes("utf-8").length);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");		
			PrintWriter out = new PrintWriter(conn.getOutputStream());
			out.print(param);out.close();
			String result="";
			Scanner inStream = new Scanner(conn.getInputStream());
			// Response lines are joined without separators, so line breaks in the reply are
			// dropped.
			while (inStream.hasNextLine()) {
	 			result+= inStream.nextLine();
	 		}
			inStream.close();

		// result2 is set only after the whole reply was read; on an exception it keeps its
		// previous value.
		result2=result;


		}catch (MalformedURLException e) {
		}catch (IOException e) {
		}
	}
	/**
	 * open1 and open2 open two handles to the same database, one for content and one for buy2; add
	 * closes both.
	 */
	public void open1(){
		try{
			db=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
			db.execSQL("Create Table kara2(id integer,idd text,gor text,subg text,sub7 text,titl text,bod text,soun text,primary key (id))");
			}catch(SQLException e){}
			
	}

	public void open2(){
		try{
			buyDb=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
			buyDb.execSQL("Create Table buy2(id integer,a1 text,primary key (id))");
			}catch(SQLException e){}
			
	}
	
	public void add(String matn){
		int x=0;
		recordCount=0;
		open1();
		open2();
		
		
		        // All old content is removed before parsing, so a reply that yields no records
		        // leaves kara2 empty.
		        String deleteSQL = "DELETE FROM kara2";
				 db.execSQL(deleteSQL);
				 // Each record ends with a backtick and is cut from the front of matn, and text
				 // after the last backtick is ignored. Fields map in order to idd, gor, subg,
				 // sub7, titl, bod and soun, so "7+g+s+t+Title+Body+a.mp3`" stores idd "7" and
				 // soun "a.mp3".
				 while(x!=-1){
					 x=matn.indexOf("`");
						if(x>0){
					 String pic=matn.substring(0, x);
					matn=matn.substring(x+1);
					int r=pic.indexOf("+");
					 String q1=pic.substring(0, r);
					 pic=pic.substring(r+1);
					 
					 r=pic.indexOf("+");
					 String q2=pic.substring(0, r);
					 pic=pic.substring(r+1);

						 r=pic.indexOf("+");
						 String q3=pic.substring(0, r);
						 pic=pic.substring(r+1);

						 r=pic.indexOf("+");
						 String q4=pic.substring(0, r);
						 pic=pic.substring(r+1);

						 r=pic.indexOf("+");
						 String q5=pic.substring(0, r);
						 pic=pic.substring(r+1);

						 r=pic.indexOf("+");
						 String q6=pic.substring(0, r);
						 // The last field takes everything after the sixth '+', so it may contain
						 // '+' itself; a record with fewer than six '+' makes substring throw.
						 String q7=pic.substring(r+1);
						 
						 ContentValues values1=new ContentValues();
					      values1.put("idd", q1);
					      values1.put("gor", q2);
					      values1.put("subg", q3);
					      values1.put("sub7", q4);
					      values1.put("titl", q5);
					      values1.put("bod", q6);
					      values1.put("soun", q7);
					      
					      recordCount=recordCount+1;
					      
					    // insert returns -1 on failure, so recordCount counts only rows actually
					    // stored.
					    if(db.insert("kara2", null, values1)==-1){
					    	recordCount=recordCount-1;
					    	 }
						 
					}
				 }
				 // buy2 is marked and the main menu opened once, when any text was stored
				 if(recordCount>0){
					 markBought();
				 }
				 db.close();
				 buyDb.close();
		
	}
	public void markBought(){
		String deleteSQL2 = "DELETE FROM buy2";
		 buyDb.execSQL(deleteSQL2);
		 ContentValues values2=new ContentValues();
		 values2.put("a1", "sss");
		    // The main screen opens only when the marker row was written.
		    if (buyDb.insert("buy2", null, values2)!=-1){
				Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
				
	    }
	}
	
	private class loading extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
       
			super.onProgressUpdate(progress);
		}
		@Override
		protected Boolean doInBackground(String... params) {
			spost();

			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// A reply with no '+', or with '+' only at index 0, counts as a failed update.
			if (result2.indexOf("+")>0){
				add(result2);
				
			}else{
				Toast.makeText(getApplicationContext(),  "خطا در بروزرسانی!! " , Toast.LENGTH_LONG).show();

			}

		}
	}
}

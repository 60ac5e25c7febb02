/*
 * A purchase screen opened with "id", "user" and "cer" (credit) extras. It shows the credit, then
 * POSTs the item id and parses a "name+price" reply into poolesh, parsing the credit into poolam
 * at the same step. The buy button shows a toast when the price exceeds the credit; otherwise sho
 * shows a full-screen popup and sends a second POST with user, id and price. If that reply
 * contains "vendor" after its first character, update opens with the reply as its "url" extra, and
 * the popup is dismissed either way.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class buy extends Activity {
    TextView messageText,nameText,priceText,warningText;
    ImageView buyView,anchorView;
    PopupWindow popupWindow;
    SQLiteDatabase database;
    HttpURLConnection conn;
    /**
     * result2 holds the reply of whichever POST ran last; both response handlers read it.
     */
    String userName="",id="",result2="";
    LinearLayout contentLayout,loadingLayout;
    String credit="";
    int ssiz=0;
    Typeface  face;
    String param="";
    /**
     * Item price parsed from the first reply; also sent as pool in the purchase request.
     */
    int poolesh=0;
    /**
     * Credit parsed from the "cer" extra when the item reply is handled; 0 until then.
     */
    int poolam=0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy);
        Intent myIntent = getIntent();
        userName= myIntent.getStringExtra("user");
        id= myIntent.getStringExtra("id"); 
        credit= myIntent.getStringExtra("cer"); 
        messageText = findViewById(R.id.textView1);
        nameText = findViewById(R.id.textView2);
        priceText = findViewById(R.id.textView3);
        warningText = findViewById(R.id.textView4);
        buyView = findViewById(R.id.imageView3);
        anchorView = findViewById(R.id.imageView2);
        redfont();
        redsize();
        messageText.setTypeface(face);
        messageText.setTextSize(ssiz);
        nameText.setTypeface(face);
        nameText.setTextSize(ssiz);
        priceText.setTypeface(face);
        priceText.setTextSize(ssiz);
        warningText.setTypeface(face);
        warningText.setTextSize(ssiz);
        // The credit from the extra is placed between two fixed texts without parsing.
        String aval ="\u0627\u0639\u062a\u0628\u0627\u0631 \u0634\u0645\u0627 "+credit+" \u062a\u0648\u0645\u0627\u0646" ;
        messageText.setText(aval);
        contentLayout=findViewById(R.id.linearLayout3);
        // Item details stay hidden until the first reply parses.
        contentLayout.setVisibility(View.GONE);
        loadingLayout =findViewById(R.id.linearLayout7);
        // Body for the item lookup; sho later replaces it with the purchase body.
        param="id="+id;
        new loading().execute();
        buyView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { 
            	// A price equal to the credit passes, because the comparison is strict.
            	if (poolesh>poolam)
            	   Toast.makeText(getApplicationContext() ,"\u0627\u0645\u06a9\u0627\u0646 \u062e\u0631\u06cc\u062f \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f \u060c \u0645\u0648\u062c\u0648\u062f\u06cc \u062e\u0648\u062f \u0631\u0627 \u0627\u0641\u0632\u0627\u06cc\u0634 \u062f\u0647\u06cc\u062f", Toast.LENGTH_LONG).show();
            	   else
            		  sho() ;  	
            } 
        });
    }
  public void spost(){
      try{        
          // The id is sent both in the query string and in the form body.
          URL url = new URL("http://mob-vendor.example/eat2.php?id="+id);
          conn = (HttpURLConnection) url.openConnection();
          conn.setDoOutput(true);
          conn.setRequestMethod("POST");
          int postDataLength = param.getBytes("utf-8").length;
          conn.setFixedLengthStreamingMode(postDataLength);
          conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          PrintWriter out = new PrintWriter(conn.getOutputStream());
          out.print(param);  
          out.close();
          String response="";
          // Lines are joined with no separator, so a multi-line reply becomes one string.
          Scanner inStream = new Scanner(conn.getInputStream());
          while(inStream.hasNextLine())
          response+=(inStream.nextLine());
          inStream.close();
          result2=response;
      }catch(MalformedURLException e){
      }catch (IOException e){
      }
  }
   
  public void open1(){
   	 
	    try {
	    database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,
	              null);
	      database.execSQL("Create Table font" + "(id integer,"
	              + "a1 text," + "primary key (id))");
	    } catch (SQLException e) {
	      }
   }
 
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
   database.close();
   if (data.length()>0)
   {
	   face = Typeface.createFromAsset(getAssets(), data);
   }
	 else
  	 {
	 face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
  	 }
   }
  public void open2(){
	   	 
	    try {
	    database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,
	              null);
	      database.execSQL("Create Table siz" + "(id integer,"
	              + "a1 text," + "primary key (id))");
	    } catch (SQLException e) {
	      }
  }
 
 
  public void redsize(){
	   	 open2();
    String data="";
   Cursor c = database.rawQuery("SELECT * FROM siz", null);
   c.moveToFirst();
   while (c.isAfterLast() == false) {
     data = c.getString(1);
     c.moveToNext();
   }
   c.close();
   database.close();
   if (data.length()>0)
   {
	   ssiz=Integer.parseInt(data);  
   }
	 else
  	 {
	   ssiz=15;   
  	 }
   } 
  /**
   * Inflates layout p1 at full width and height below anchorView, shifted up 100 pixels, then
   * sends the purchase. Example: user "u", id "7", poolesh 300 gives the body
   * "user=u&id=7&pool=300".
   */
  public void sho() {
          LayoutInflater layoutInflater=
                  (LayoutInflater)getBaseContext()
                  .getSystemService(LAYOUT_INFLATER_SERVICE);
          View popupView = layoutInflater.inflate(R.layout.p1, null);
          popupWindow = new PopupWindow(
                  popupView, 
                  ViewGroup.LayoutParams.MATCH_PARENT, 
                  ViewGroup.LayoutParams.MATCH_PARENT);
          // The popup stays up while loading2 runs and is dismissed in its onPostExecute.
          popupWindow.showAsDropDown(anchorView, 0, -100);
	      param="user="+userName+"&id="+id+"&pool="+poolesh;
	      new loading2().execute();
  }
  /**
   * Same POST pattern as spost, with the id in the query as ido and the reply stored in result2.
   */
  public void spost2(){
      try{
           URL url = new URL("http://mob-vendor.example/shop.php?ido="+id);
          conn = (HttpURLConnection) url.openConnection();
          conn.setDoOutput(true);
          conn.setRequestMethod("POST");
          int postDataLength = param.getBytes("utf-8").length;
          conn.setFixedLengthStreamingMode(postDataLength);
          conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
          PrintWriter out = new PrintWriter(conn.getOutputStream());
          out.print(param);  
          out.close();        
          String response="";
          Scanner inStream = new Scanner(conn.getInputStream());
          while(inStream.hasNextLine())
          response+=(inStream.nextLine());
          inStream.close();
          result2=response;
      }catch(MalformedURLException e){
      }catch (IOException e){
      }
  }
  private class loading extends AsyncTask<String, Integer, Boolean>{

      protected void onPreExecute(){
          super.onPreExecute();
      }   
      protected Boolean doInBackground(String... params) {
          spost();
          return true;
      }
      protected void onProgressUpdate(Integer... values) {        
          super.onProgressUpdate(values);        
      }
      protected void onPostExecute(Boolean result){
          // Needs a "+" after a non-empty name; otherwise the loading view stays and poolesh and
          // poolam stay 0.
          if (result2.indexOf("+")>0)
          {
        	  loadingLayout.setVisibility(View.GONE);
        	  contentLayout.setVisibility(View.VISIBLE);
        	  int index= result2.indexOf("+");
        	  String name=result2.substring(0,index);
        	  // Everything after the first "+" is the price; "abc+300" gives name "abc" and
        	  // poolesh 300.
        	  String gheimat=result2.substring(index+1);
        	  poolesh=Integer.parseInt(gheimat);
        	  nameText.setText(name);
        	  priceText.setText(gheimat+" \u062a\u0648\u0645\u0627\u0646");
        	  // The credit is parsed only here, so the warning and the button check use it only
        	  // after this reply.
        	  poolam=Integer.parseInt(credit);
        	  if (poolesh>poolam)
        		  warningText.setText("\u0628\u0647 \u062f\u0644\u06cc\u0644 \u06a9\u0645\u0628\u0648\u062f \u0627\u0639\u062a\u0628\u0627\u0631 \u060c \u0627\u0645\u06a9\u0627\u0646 \u062e\u0631\u06cc\u062f \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u062f") ;
          }
      }
  }
  private class loading2 extends AsyncTask<String, Integer, Boolean>{

      protected void onPreExecute(){
          super.onPreExecute();
      }   
      protected Boolean doInBackground(String... params) {
          spost2();
          return true;
      }
      protected void onProgressUpdate(Integer... values) {        
          super.onProgressUpdate(values);        
      }
      protected void onPostExecute(Boolean result){
          // "vendor" must occur after index 0; a reply that starts with it, or lacks it, only
          // closes the popup.
          if (result2.indexOf("vendor")>0)
    	  {
    		  Intent nextScreen = new Intent(getApplicationContext(),update.class);
    		   // The whole reply is passed on unchanged as the url extra.
    		   nextScreen.putExtra("url",result2);
    		   startActivity(nextScreen);
    		   overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
    	  }
          // Runs on both branches, so the overlay from sho is always removed once the purchase
          // reply arrives.
          popupWindow.dismiss();
      }
  }
 
  
 
    
}

/*
 * An account screen opened with a "user" extra. It applies a font and text size from local SQLite
 * tables, then makes two chained background POSTs that share the param body. The first returns a
 * "name+credit+date" string; on success the screen shows it and starts the second, which returns a
 * backtick-separated list of "id+name" entries. The list shows the names, and tapping one maps the
 * position back to its id and opens buy with id, user and credit. If the first reply has no usable
 * "+", a toast is shown and the login screen opens.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Scanner;

public class admin extends Activity {
    ListView list;
    TextView nameText,creditText,dateText;
    LinearLayout loadingLayout,contentLayout;
    ImageView nakhlemisamView,settingView,loginView,addCreditView;
    SQLiteDatabase database;
     Typeface face;
    HttpURLConnection conn;
    String userName="",param="",result2="";
    /**
     * Item names shown in the list, in the same order as the entries of koliat.
     */
    String[] items=null;
    String selectedId="";
    String counter="";
    /**
     * Text size from the siz table, 15 when the table is empty.
     */
    int ssiz=0;
    /**
     * Credit text from the first response; passed to buy as the "cer" extra.
     */
    String pool="";
    /**
     * Raw list response from spost2; fillList and selectId both parse it.
     */
    String koliat="";
    @Override
    public void onCreate(Bundle savedInstanceState) { 
        super.onCreate(savedInstanceState);
        setContentView(R.layout.admin);
        nakhlemisamView = findViewById(R.id.imageView2b);
        settingView = findViewById(R.id.imageView7b);
        loginView = findViewById(R.id.imageView8b);
        addCreditView = findViewById(R.id.imageView7);
        nameText = findViewById(R.id.textView1);
        creditText = findViewById(R.id.textView2);
        dateText = findViewById(R.id.textView3);
        Intent myIntent = getIntent(); 
        userName= myIntent.getStringExtra("user");
        redfont();
        redsize();
        nameText.setTypeface(face);
        nameText.setTextSize(ssiz);
        creditText.setTypeface(face);
        creditText.setTextSize(ssiz);
        dateText.setTypeface(face);
        dateText.setTextSize(ssiz);
        loadingLayout=findViewById(R.id.lod);
        contentLayout=findViewById(R.id.linearLayout7);
        // The loading view stays visible and the content hidden until the first response is
        // parsed.
        loadingLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        // Both spost and spost2 send this same body, so it must be set before loading starts.
        param="user="+userName;
        new loading().execute();
        addCreditView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {     
            	Intent nextScreen = new Intent(getApplicationContext(),addcredit.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
            } 
        });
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
    }

    
    // entries are separated by ` and have the form id+name; an empty entry is skipped
    public void fillList(String aval) {
    // Trace for "`3+A`7+B`": the leading backtick is stripped, "3+A" gives "A", "7+B" gives "B",
    // and koli becomes "" so rr is -1 and the loop ends with items ["A","B"]. Text after the last
    // backtick is never read.
    String koli= aval;
	int rr=0;
	String nam="";
	while (rr!=-1)
          {
    		rr = koli.indexOf("`");
	        // A backtick at index 0 (a leading or doubled separator) is only dropped here; no
	        // entry is taken in this pass.
	        if (rr==0)
	        	koli= koli.substring(1);
	        if (rr>0)
		      {
	    	   String kk = koli.substring(0,rr);    
	    	   koli= koli.substring(rr+1); 
	    	   // With no "+", ir is -1 and substring(0) keeps the whole entry as the name.
	    	   int ir = kk.indexOf("+");
	    	   String ko= kk.substring(ir+1); 
			   nam= nam+ko+"`";
		  }
		// split drops trailing empty strings, so the closing backtick adds no empty item; items is
		// rebuilt on each pass and only the last pass counts.
		items=nam.split("`");
	   	}
       
       CustomList2 adapter = new
               CustomList2(admin.this, items);
           list=findViewById(R.id.list);
           list.setAdapter(adapter);
           list.clearFocus();
           list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// ListView positions start at 0 and selectId counts entries from 1, hence the
					// +1.
					selectId(position+1);
					Intent nextScreen = new Intent(getApplicationContext(),buy.class);
	      			   nextScreen.putExtra("id",selectedId);
	      			   nextScreen.putExtra("user",userName);
	      			   nextScreen.putExtra("cer",pool);
	                   startActivity(nextScreen);
					
				}
				});
    }
    public void selectId(int aval)
    {
    // Walks koliat with the same skip rules as fillList, so the entry count lines up with the list
    // positions; for "`3+A`7+B`" and aval 2, selectedId becomes "7".
    String koliat2 = koliat;
    int rr=0;
    String idd="";
    int nn=1;
    while (rr!=-1)
    {
	rr = koliat2.indexOf("`");
	if (rr==0)
		koliat2= koliat2.substring(1);
	if (rr>0)
	{
	String kn = koliat2.substring(0,rr);
	koliat2= koliat2.substring(rr+1);
	int idr= kn.indexOf("+");
	// Math.max keeps substring valid when the entry has no "+", giving an empty id instead of an
	// exception.
	idd=kn.substring(0,Math.max(idr,0));
	// If aval exceeds the number of entries, selectedId keeps its previous value.
	if (nn==aval)
	   {
	   selectedId= idd;
	   }
	nn=nn+1;
	} 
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
  /**
   * Same pattern as open1 but for the siz table; a duplicate-table SQLException is ignored and the
   * database is left open for redsize.
   */
  public void open2(){
	   	 
	    try {
	    database = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,
	              null);
	      database.execSQL("Create Table siz" + "(id integer,"
	              + "a1 text," + "primary key (id))");
	    } catch (SQLException e) {
	      }
  }
 
 
  /**
   * Keeps column 1 of the last siz row, parses it as an int, and falls back to 15 when the table
   * is empty.
   */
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
   * Sends param as a URL-encoded form POST and joins the response lines with no separator into
   * result2; on any IOException result2 keeps its earlier value, which starts as "".
   */
  public void spost(){
      try{        
          URL url = new URL("http://mob-vendor.example/getdate.php");
          conn = (HttpURLConnection) url.openConnection();
          conn.setDoOutput(true);
          conn.setRequestMethod("POST");
          int postDataLength = param.getBytes("utf-8").length;
          // The fixed length is the UTF-8 byte count of param and must match the bytes actually
          // written.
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
  /**
   * Same request shape as spost, sending the same user= body to another endpoint and storing the
   * joined response in koliat.
   */
  public void spost2(){
      try{        
          URL url = new URL("http://mob-vendor.example/eat.php");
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
          koliat=response;
      }catch(MalformedURLException e){
      }catch (IOException e){
      }
  }
  private class loading extends AsyncTask<String, Integer, Boolean>{

      protected void onPreExecute(){
          super.onPreExecute();
      }   
      /**
       * Runs the network call off the UI thread; the result is read from result2, not from the
       * returned Boolean.
       */
      protected Boolean doInBackground(String... params) {
          spost();
          return true;
      }
      protected void onProgressUpdate(Integer... values) {        
          super.onProgressUpdate(values);        
      }
      protected void onPostExecute(Boolean result){
          // Needs a "+" after at least one character, so an empty name or an empty or failed reply
          // takes the toast-and-login branch.
          if (result2.indexOf("+")>0)
    	  {
    	  // For "abc+5000+xyz": name "abc", credit "5000", date "xyz"; with "abc+5000" date is "",
    	  // because index is -1 after the first cut.
    	  int index= result2.indexOf("+");
    	  String name= result2.substring(0,index);
    	  result2=result2.substring(index+1);
    	  index= result2.indexOf("+");
    	  String credit=index<0?result2:result2.substring(0,index);
    	  // Saved before loading2 starts, because the list click passes it to buy.
    	  pool=credit;
    	  String date=index<0?"":result2.substring(index+1);
    	  contentLayout.setVisibility(View.VISIBLE);
    	  nameText.setText(name);
    	  creditText.setText(credit+" \u062a\u0648\u0645\u0627\u0646");
    	  dateText.setText(date);
    	  // The list request starts only after the account data is accepted, so spost2 never runs
    	  // after a failed first reply.
    	  new loading2().execute();
    	  }
    	  else{
    		  Toast.makeText(getApplicationContext(), "\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0648 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0631\u062f ", Toast.LENGTH_LONG).show();
    		  Intent nextScreen = new Intent(getApplicationContext(),login.class);
    	      startActivity(nextScreen);
    	      overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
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
          
    	  // indexOf finds the first backtick, so a reply that begins with a backtick fails this
    	  // test even with entries after it, and the loading view then stays up.
    	  if (koliat.indexOf("`")>0)
    	  {
    		  loadingLayout.setVisibility(View.GONE);
    		  fillList(koliat);
    	  }
      }
  }
   
}

/*
 * Collects registration details, checks the user name and passwords locally, posts them as a form
 * to a server and reacts to its reply code. onCreate wires the form and header, reads the device
 * id and shows the submit image only when a network is present. A valid submit calls sho(), which
 * shows a full-screen popup, builds the encoded body into param and starts loading. loading runs
 * spost() off the UI thread, and spost() stores the reply in result2. onPostExecute then picks
 * toasts and navigation from result2 and closes the popup, so param must be filled before
 * execute().
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class reg2 extends Activity{
	EditText nameField,familyField,mobileField,emailField,
	userField,passField,repeatPassField;
	/**
	 * param is written by sho() and read by spost(), and IMEI is filled in onCreate and sent as
	 * imi. result2 holds the latest reply and starts empty, so no reply code matches before the
	 * first request.
	 */
	String param="",IMEI="",result2="";
	ImageView submitButton;
	ImageView backImage;
	HttpURLConnection conn;
	ImageView popupAnchor;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg2);
		nameField=findViewById(R.id.editText1);
		familyField=findViewById(R.id.editText2);
		mobileField=findViewById(R.id.editText3);
		emailField=findViewById(R.id.editText4);
		userField=findViewById(R.id.editText5);
		passField=findViewById(R.id.editText6);
		repeatPassField=findViewById(R.id.editText7);
		popupAnchor=findViewById(R.id.imageView1);
		submitButton=findViewById(R.id.imageView12);
		backImage =findViewById(R.id.imageView11);
		submitButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				Boolean b=false;
				// Each of the three fields needs at least four characters: "abc" fails and "abcd"
				// passes. The non-short-circuit & reads all three lengths, and any one that is too
				// short gives the incomplete-data toast.
				b=(userField.getText().toString().length()>3)&
				(passField.getText().toString().length()>3)&
				(repeatPassField.getText().toString().length()>3);
				if (b)
				{
					if (passField.getText().toString().equals(repeatPassField.getText().toString()))
					{sho();}
					else
					{
						Toast.makeText(getApplicationContext(), "تکرار رمز عبور یکسان نیست !"
								, Toast.LENGTH_LONG).show();	
					}
				}
				else
				{
					Toast.makeText(getApplicationContext(), "اطلاعات را کامل و صحیح وارد نمایید"
							, Toast.LENGTH_LONG).show();	
				}
				}});
		backImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View vie)
			{
				Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_out,R.anim.slide_in);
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
		TelephonyManager tm=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI=tm.getDeviceId();
		// Hidden first so the form cannot be sent offline. It becomes visible only if
		// isNetworkConnected() finds a network, and that check runs once per onCreate.
		submitButton.setVisibility(View.GONE);
		if (isNetworkConnected())
		{
			submitButton.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(getApplicationContext(), "اتصال به اینترنت وجود ندارد !!"
					, Toast.LENGTH_LONG).show();	
		}
		
	}
	/**
	 * Returns true whenever the system reports an active network entry, and false when that entry
	 * is null.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni=cm.getActiveNetworkInfo();
		if (ni==null)
		{
			return false;
		}
		return true;
			
	}
	// Form-encodes a value; null becomes "null" as in plain concatenation
	private static String encodeParam(String value)
	{
		String text=String.valueOf(value);
		try{
			// The result is pure ASCII, for example "a b" becomes "a+b", and spost() relies on
			// this when it sizes the body.
			return URLEncoder.encode(text, "utf-8");
		}
		catch(UnsupportedEncodingException e)
		{
			return text;
		}
	}
	PopupWindow popupWindow;
	 public void sho()
	 {
		 LayoutInflater layoutInflater 
	        = (LayoutInflater)getBaseContext()
	        .getSystemService(LAYOUT_INFLATER_SERVICE);  
	     View popupView = layoutInflater.inflate(R.layout.p1, null); 
	     
	     popupWindow = new PopupWindow(popupView, 
	                       ViewGroup.LayoutParams.FILL_PARENT, 
	                       ViewGroup.LayoutParams.FILL_PARENT);  
	    
	     
	     // Places the popup under popupAnchor, shifted 50 pixels up. It stays open until
	     // onPostExecute dismisses it.
	     popupWindow.showAsDropDown(popupAnchor, 0, -50);
	     
	     Boolean b=passField.getText().toString().equals(repeatPassField.getText().toString());
	     if (passField.getText().toString().length()>0&b)
	     {
	    	 // Each value is encoded on its own, so an & or = typed by the user cannot split a
	    	 // pair. For example, "a&b" is sent as "a%26b".
	    	 param="name="+encodeParam(nameField.getText().toString())+
				"&fname="+encodeParam(familyField.getText().toString())+
				"&mobile="+encodeParam(mobileField.getText().toString())+
				"&email="+encodeParam(emailField.getText().toString())+
				"&user="+encodeParam(userField.getText().toString())+
				"&pass="+encodeParam(passField.getText().toString())+
				"&imi="+encodeParam(IMEI);
		     new loading().execute();
	     }
	     else
	     {
	    	 Toast.makeText(getApplicationContext(), "رمز عبور یکسان نیست",
						Toast.LENGTH_LONG).show();	 
	     }
	 }
	/**
	 * Runs off the UI thread. A failed request stores the server's error code "00", so the error
	 * toast shows instead of no message or an earlier reply.
	 */
	public void spost()
	{
		try{
			URL urL=new URL("https://registration.example/addreg.php");
			  conn=(HttpURLConnection)urL.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// The fixed length is the UTF-8 byte count of param. Because param is pure ASCII, this
			// equals the number of bytes the PrintWriter writes in the platform charset.
			conn.setFixedLengthStreamingMode(
					param.getBytes("utf-8").length
					);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			PrintWriter printWriter=new PrintWriter(conn.getOutputStream());
			printWriter.print(param);
			printWriter.close();
			String res="";
			// Blocks until the server replies. Lines are joined with no separator, so a reply of
			// "1" then "1" is read as "11".
			Scanner inStream=new Scanner(conn.getInputStream());
			while(inStream.hasNextLine())
			{
				res=res+inStream.nextLine();
				
			}
			inStream.close();
			result2=res;
		}
		catch(MalformedURLException e)
		{
			
		}catch(IOException e) 
		{
			result2="00";
	}
	}
		private class loading extends AsyncTask<String, Integer, Boolean>
		{
			@Override
			protected void onPostExecute(Boolean result) {
				// Server reply: 22 = user name taken, 11 = registered, 00 = error
				if (result2.indexOf("22")>=0)
	        	{
					Toast.makeText(getApplicationContext(), "امکان ثبت نام با این نام کاربری وجود ندارد",
							Toast.LENGTH_LONG).show();	
	        	}
				if (result2.indexOf("11")>=0)
	        	{
					Toast.makeText(getApplicationContext(), "ثبت نام با موفقبت انجام شد",
							Toast.LENGTH_LONG).show();	
					Intent nextScreen = new Intent(getApplicationContext(), login.class);
					nextScreen.putExtra("id", "1");
					startActivity(nextScreen);
					overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
	        	}
				
				if (result2.indexOf("00")>=0)
	        	{
					Toast.makeText(getApplicationContext(), "خطا در ثبت نام ",
							Toast.LENGTH_LONG).show();	
	        	}
				
				popupWindow.dismiss();
			}
			@Override
			protected void onPreExecute() {

			}
			@Override
			protected void onProgressUpdate(Integer... values) {
			 
			    super.onProgressUpdate(values);
			}
			@Override
			protected Boolean doInBackground(String... params) {
				spost();
				return true;
			}
		    
		}
}

/*
 * Runs the login screen: the username and password typed here go to a remote login endpoint, and
 * the reply decides what happens next. The login button first checks the two fields' lengths and
 * then calls sho(). sho() shows a full-screen popup and builds the form body in param. It then
 * starts the loading task, whose background step spost() posts param and stores the reply text in
 * result2. onPostExecute() reads result2 on the UI thread, opens the admin screen with the
 * username on a success code, and dismisses the popup that sho() opened.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class login extends Activity {

	EditText userField, passField;
	ImageView loginButton, registerButton, popupAnchor, navImage1, navImage2,
			navImage3;
	PopupWindow popupWindow;
	HttpURLConnection conn;
	/**
	 * Filled from the TelephonyManager as the last step of onCreate and appended to the form body
	 * as the imi field.
	 */
	String IMEI = "";
	/**
	 * param is written by sho() before the task starts and read by spost() on the background
	 * thread. result2 is written by spost() and read by onPostExecute(), so the task must not be
	 * started before param is set.
	 */
	String param = "", result2 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		userField = findViewById(R.id.editText1);
		passField = findViewById(R.id.editText2);
		loginButton = findViewById(R.id.imageView5);
		registerButton = findViewById(R.id.imageView6);
		popupAnchor = findViewById(R.id.imageView2);
		navImage1 = findViewById(R.id.imageView2b);
		navImage2 = findViewById(R.id.imageView7b);
		navImage3 = findViewById(R.id.imageView8b);

		navImage1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		navImage2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						setting.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		navImage3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						login.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				// Each field needs at least three characters: "ab" with any password shows the
				// toast instead of calling sho(). The single & evaluates both length checks every
				// time.
				if ((userField.getText().toString().length() > 2)
						& (passField.getText().toString().length() > 2))
					sho();
				else
					Toast.makeText(getApplicationContext(),
							"اطلاعات را کامل وارد نمایید ", Toast.LENGTH_LONG)
							.show();
			}
		});

		registerButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View vie) {
				Intent nextScreen = new Intent(getApplicationContext(),
						reg.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
		});

		// Both buttons start hidden and become visible only when isNetworkConnected() finds an
		// active network while the screen is created. The check does not run again later.
		loginButton.setVisibility(View.GONE);
		registerButton.setVisibility(View.GONE);
		if (isNetworkConnected()) {
			loginButton.setVisibility(View.VISIBLE);
			registerButton.setVisibility(View.VISIBLE);
		} else
			Toast.makeText(getApplicationContext(),
					"اتصال به اینترنت وجود ندارد !!", Toast.LENGTH_LONG).show();

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId();
	}

	/**
	 * Treats any non-null active network info as connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return false;
		} else
			return true;
	}

	public void sho() {
		LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popupView = layoutInflater.inflate(R.layout.p1, null);
		// The popup fills the screen, is placed under popupAnchor shifted 100 pixels up, and stays
		// open until onPostExecute dismisses it.
		popupWindow = new PopupWindow(popupView,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.showAsDropDown(this.popupAnchor, 0, -100);
		if (passField.getText().toString().length() > 0) {
			// For user ali and pass 1234 this builds user=ali&pass=1234&imi= followed by the
			// device ID. The one-argument URLEncoder.encode uses the platform default charset.
			param = "user=" + URLEncoder.encode(userField.getText().toString())
					+ "&pass="
					+ URLEncoder.encode(passField.getText().toString())
					+ "&imi=" + IMEI;
			new loading().execute();
		} else
			Toast.makeText(getApplicationContext(),
					"رمز عبور را وارد نمایید", Toast.LENGTH_LONG).show();
	}

	public void spost() {
		try {
			URL url = new URL("https://app-backend.example/login.php");
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			// Declares the body size up front as the UTF-8 byte count of param, so exactly that
			// many bytes must be written before the reply is read.
			conn.setFixedLengthStreamingMode(param.getBytes("utf-8").length);
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			PrintWriter out = new PrintWriter(conn.getOutputStream());
			out.print(param);
			out.close();
			String st = "";
			Scanner inStream = new Scanner(conn.getInputStream());
			// Lines are joined with no separator, so a reply of "3" and "3" on two lines reads as
			// "33".
			while (inStream.hasNextLine())
				st += (inStream.nextLine());
			inStream.close();
			result2 = st;

		} catch (MalformedURLException e) {
		} catch (IOException e) {
			// getInputStream throws an IOException on an HTTP error status as well as on network
			// failure. Clearing result2 here means neither check in onPostExecute matches, and
			// only the popup is dismissed.
			result2 = "";
		}
	}

	/**
	 * Calls spost() off the UI thread, then handles result2 back on the UI thread in
	 * onPostExecute.
	 */
	private class loading extends AsyncTask<String, Integer, Boolean> {
		protected Boolean doInBackground(String... params) {
			spost();
			return true;
		}

		protected void onPreExecute() {
		}

		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		protected void onPostExecute(Boolean result) {
			// the server answers "33" for a successful login, "00" for unknown credentials
			if (result2.indexOf("33") >= 0) {
				Toast.makeText(getApplicationContext(),
						"ورود با موفقیت انجام شد", Toast.LENGTH_LONG).show();
				Intent nextScreen = new Intent(getApplicationContext(),
						admin.class);
				nextScreen.putExtra("user", userField.getText().toString());
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
			}
			if (result2.indexOf("00") >= 0) {
				Toast.makeText(getApplicationContext(),
						"نام کاربری و رمز عبور وجود ندارد ", Toast.LENGTH_LONG)
						.show();
			}
			// Runs on every outcome, including an empty reply, and closes the popup created in
			// sho().
			popupWindow.dismiss();
		}
	}

}

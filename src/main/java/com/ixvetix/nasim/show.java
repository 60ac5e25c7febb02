/*
 * Shows one text entry chosen by the "id" extra and plays its audio file. If that file is not yet
 * on external storage, it downloads it first. onCreate applies the stored font and size, loads the
 * title, body and audio file name from the kara2 table, checks whether the file exists under
 * appmedia, and prepares a MediaPlayer for it. The flag mojood records that the file is present,
 * and wok records that a download is running. The play, pause and stop taps share these flags with
 * the loading task, whose completion sets mojood and rebuilds the player.
 */
package com.ixvetix.nasim;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class show extends Activity{

	TextView titleView;
	TextView bodyView;
	TextView lableView;
	TextView goView;
	SQLiteDatabase db;
	String id="";
	String lable="";
	/**
	 * Becomes 1 once the audio file is known to exist locally; while it is 0, every control tap
	 * starts a download instead of controlling playback.
	 */
	int mojood=0;
	/**
	 * Set to 1 before a loading task starts and back to 0 when it ends, so repeated taps during a
	 * download do not launch a second task.
	 */
	int wok=0;
	ImageView playy;
	ImageView pusee;
	ImageView stopp;
	MediaPlayer mediaPlayer;
	/**
	 * Audio file name from the soun column; it names both the local file under appmedia and the
	 * last path segment of the download address.
	 */
	String file="";
	Typeface face;
	int ssiz=0;
	LinearLayout loadingLayout;
	String PATH_TO_FILE="";
	ProgressBar progressBar;
	  /**
	   * Length reported by the server for the current download, used as the divisor for the
	   * progress percentage.
	   */
	  int file_size = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.show);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Intent i = getIntent();
		id = i.getStringExtra("id");
		lable=i.getStringExtra("lable");
		progressBar = findViewById(R.id.progressBar1);
		titleView = findViewById(R.id.textView1);
		bodyView = findViewById(R.id.textView2);
		lableView=findViewById(R.id.textView3);
		goView = findViewById(R.id.textView4);

    	// Both reads must run before the views are styled, because face and ssiz are only set by
    	// these calls.
    	redfont();
    	redsize();
    	titleView.setTypeface(face);
    	titleView.setTextSize(ssiz);
    	bodyView.setTypeface(face);
    	bodyView.setTextSize(ssiz);
    	lableView.setTypeface(face);
    	lableView.setTextSize(ssiz);
    	goView.setTypeface(face);
    	goView.setTextSize(ssiz);
        
		lableView.setText(lable);
		
		final ImageView navImage1 = findViewById(R.id.imageView2b);
		final  ImageView navImage2 = findViewById(R.id.imageView7b);
		final  ImageView navImage3 = findViewById(R.id.imageView8b);

		navImage1.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), NakhlemisamActivity.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});
		navImage2.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), setting.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});
		navImage3.setOnClickListener(new OnClickListener() {
		    @Override
		    public void onClick(View vie) {
		    	Intent nextScreen = new Intent(getApplicationContext(), login.class);
				startActivity(nextScreen);
				overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
		    	
		    }
		});
		// read() sets file, so PATH_TO_FILE at the end of onCreate can only be built after this
		// call.
		read();
		
		loadingLayout = findViewById(R.id.linearLayout55);
		loadingLayout.setVisibility(LinearLayout.GONE);
		
		
		File root = Environment.getExternalStorageDirectory();
		
		File dir=new File(root.getAbsolutePath() + "/appmedia");
		if(!dir.exists()){
		dir.mkdirs();
		}

		

			playy = findViewById(R.id.imageView3);
			pusee = findViewById(R.id.imageView4);
			stopp = findViewById(R.id.imageView5);
			playy.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View vie) {
				// With the file present, playback starts or resumes from the paused position, and
				// the icons are swapped to mark play as the active control.
				if (mojood==1){
					PATH_TO_FILE = Environment.getExternalStorageDirectory().toString()+"/appmedia/"+file ;
					mediaPlayer.start();
					stopp.setImageResource(R.drawable.stop);
				pusee.setImageResource(R.drawable.pus);
				playy.setImageResource(R.drawable.playq);
						}
						 
						 else{
					    	// Without the file, any control shows the loading panel, but a
					    	// download starts only if none is already running.
					    	loadingLayout.setVisibility(LinearLayout.VISIBLE);
					    	if (wok==0){
					    		wok=1;
				new loading().execute();
					    	}

						 }
				}
			});

			stopp.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View vie) {
				if (mojood==1){
					PATH_TO_FILE = Environment.getExternalStorageDirectory().toString()+"/appmedia/"+file;
					// A stopped MediaPlayer cannot start again until it is prepared, so a fresh
					// player is built from PATH_TO_FILE and the next play begins at the start.
					mediaPlayer.stop();
					initMediaPlayer();
					stopp.setImageResource(R.drawable.stopq);
				pusee.setImageResource(R.drawable.pus);
				playy.setImageResource(R.drawable.play);
				}
			    else{
				loadingLayout.setVisibility(LinearLayout.VISIBLE);
				if (wok==0){
					wok=1;
				new loading().execute();
				}

			    }
				}
			});
			pusee.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View vie) {
				if (mojood==1){
					PATH_TO_FILE = Environment.getExternalStorageDirectory().toString()+"/appmedia/"+file;
					mediaPlayer.pause();
					stopp.setImageResource(R.drawable.stop);
				pusee.setImageResource(R.drawable.pusq);
				playy.setImageResource(R.drawable.play);
				}
			    else{
				loadingLayout.setVisibility(LinearLayout.VISIBLE);
					if (wok==0){
						wok=1;
				new loading().execute();
					}

			    }
				}
			});
			

		
		// Checked once at startup; if the file is missing, initMediaPlayer still runs and its
		// exception is only printed, leaving an unprepared player until a download finishes.
		PATH_TO_FILE = Environment.getExternalStorageDirectory().toString()+"/appmedia/"+file ;
    	File audioFile = new  File(PATH_TO_FILE);
    	if(audioFile.exists()){
			mojood=1;

    	}
		initMediaPlayer();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Stops playback before leaving so the audio does not continue, and returns true so the
		// key event is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mediaPlayer.stop();
			onBackPressed();


			return true;

		}else{
			return super.onKeyDown(keyCode, event);

		}

	}
	
	@Override
	protected void onDestroy() {
		// The player is never null here because onCreate always assigns one through
		// initMediaPlayer.
		mediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Loads the row whose idd equals the id extra; if several rows match, the last one wins, and
	 * if none match, file stays empty. Periods in the body become double line breaks before HTML
	 * parsing, so "One. Two" shows as two paragraphs.
	 */
	public void read(){
    	try{
    db=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
    
    // The create statement throws SQLException when the table already exists; catching it turns
    // this into an ensure-table step.
    db.execSQL("Create Table kara2(id integer,idd text,gor text,subg text,sub7 text,titl text,bod text,soun text,primary key (id))");
    	}catch(SQLException e){}
    	Cursor c=db.rawQuery("SELECT * FROM kara2 where idd=?",new String[]{String.valueOf(id)});
		c.moveToFirst();
			while (!c.isAfterLast()){
				// Column indexes follow the create order: 5 is titl, 6 is bod and 7 is soun.
				titleView.setText(c.getString(5));
				String kk = c.getString(6).replace(".", "<br><br>");
				bodyView.setText(Html.fromHtml(kk));
				
				file=c.getString(7);

				c.moveToNext();
			}
			c.close();
			db.close();

    }
	/**
	 * Leaves db open for redfont, which closes it after reading.
	 */
	public void open3(){
		try{
			db=openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY,null);
			db.execSQL("Create Table font(id integer,a1 text,primary key (id))");
			}catch(SQLException e){}
		
	}
	
	/**
	 * Takes a1 of the last font row as an asset file name; an empty table or an empty value falls
	 * back to BLOTUS.TTF.
	 */
	public void redfont(){
		open3();
    	Cursor c=db.rawQuery("SELECT * FROM font",null);
		c.moveToFirst();
		String r="";
			while (!c.isAfterLast()){
				r=c.getString(1);
								c.moveToNext();
			}
			c.close();
			db.close();
			if (r.length()>0){
				face = Typeface.createFromAsset(getAssets(), r);
	    	}else{
	    		face = Typeface.createFromAsset(getAssets(), "BLOTUS.TTF");
	    	}
	}
	public void open4(){
		try{
		    db = openOrCreateDatabase("meysamn", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		    db.execSQL("Create Table siz(id integer,a1 text,primary key (id))");
		    }catch(SQLException e){}
		   }
	/**
	 * Parses a1 of the last siz row as an integer, using 15 when it is absent; a non-numeric value
	 * makes parseInt throw NumberFormatException.
	 */
	public void redsize(){
		open4();
	    	Cursor c=db.rawQuery("SELECT * FROM siz",null);
			c.moveToFirst();
			String r="";
				while (!c.isAfterLast()){
					r=c.getString(1);
									c.moveToNext();
				}
				c.close();
				db.close();
				if (r.length()>0){
					ssiz= Integer.parseInt(r);
		    	}else {
		    		ssiz=15;
		    	}
	}

	private void initMediaPlayer() {

		// Releasing the previous player frees its native resources; each call leaves a new player
		// prepared at the start of the file, or unprepared if the path cannot be read.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = new MediaPlayer();

		try {
			mediaPlayer.setDataSource(PATH_TO_FILE);
			mediaPlayer.prepare();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Downloads into appmedia/fileName on the calling thread, so it must run off the UI thread, as
	 * the loading task does.
	 */
	public void DownloadFromUrl(String DownloadUrl, String fileName) {
        try {
        	File root = Environment.getExternalStorageDirectory();
        	File dir=new File(root.getAbsolutePath() + "/appmedia");
        	if(!dir.exists()) {
            dir.mkdirs();
        	}
           

            URL url = new URL(DownloadUrl); //getting page url to download file from
            
            File file = new File(dir, fileName); //create file in the download dir
            // Canonical paths resolve ".." and links, so a name such as "../x" that resolves
            // outside appmedia is rejected with an IOException, which the catch below logs.
            String basePath = dir.getCanonicalPath() + File.separator;
            if (!file.getCanonicalPath().startsWith(basePath)) {
                throw new IOException("Invalid file name: " + fileName);
            }

            long startTime = System.currentTimeMillis();
           Log.d("DownloadManager", "download begining");
           Log.d("DownloadManager", "download url:"+url);
           Log.d("DownloadManager", "downloaded file name:"+fileName);


            URLConnection ucon = url.openConnection();
           file_size=ucon.getContentLength();

            InputStream is = ucon.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);


            // The whole body is held in memory and written only after the stream ends, so a read
            // error leaves no file behind.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
           
           int t=0;
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
               t=t+1;

               
                if (t>0){
                	// Progress is the percentage of bytes read so far; for example, 25,000 of
                	// 100,000 bytes gives 25. The long multiply keeps t*100 from overflowing an
                	// int on large files.
                	progressBar.setProgress((int) (t*100L/file_size));
                }
            }
            bis.close();
           


            //Write the buffered bytes to the file.
            FileOutputStream fos = new FileOutputStream(file);
            try {
            fos.write(baf.toByteArray());
            fos.flush();
            } finally {
            fos.close();
            }
            Log.d("DownloadManager", "download ready in"
                               + ((System.currentTimeMillis() - startTime) / 1000)
                             + " sec");

        } catch (IOException e) {
        	Log.d("DownloadManager", "Error: " + e);
        }

    }
	/**
	 * Runs DownloadFromUrl in the background; completion is handled on the UI thread in
	 * onPostExecute.
	 */
	private class loading extends AsyncTask<String, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onProgressUpdate(Integer... progress) {
       
			super.onProgressUpdate(progress);
			progressBar.setProgress(progress[0]);
		}
		@Override
		protected Boolean doInBackground(String... params) {

			 DownloadFromUrl("http://media.example/up/"+file, file);
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {

			loadingLayout.setVisibility(LinearLayout.GONE);
			// only a finished download counts; after a failed one the next tap tries again
			if (new File(PATH_TO_FILE).exists()) {
				mojood=1;
			}
			// Clearing wok lets the next tap start a new download if this one failed.
			wok=0;
			// Rebuilds the player so it points at the newly stored file.
			initMediaPlayer();
		}
	}
	}

/*
 * Runs once at launch to prepare local data and the expansion file before the main screen opens.
 * onCreate has DBHelper create the database, then looks for the expansion file in the app's folder
 * under Android/obb on external storage. If the file is there, the app goes straight to
 * MainCategory. If not, the inner Download task shows a progress dialog, streams the HTTP response
 * into that folder and then opens MainCategory. source_filename is shared state: onCreate sets it,
 * and doInBackground later builds its output path from it.
 */
package com.fenberel.cooking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Splashscreen extends Activity {
	DBHelper dbhelper;
	String source_filename="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		try{
			dbhelper = new DBHelper(Splashscreen.this);
			// A failure here is only logged, so startup carries on whether or not the database was
			// created.
			dbhelper.createDataBase();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		SystemClock.sleep(300);
		
		// This must be assigned before Download executes, because doInBackground writes into this
		// folder.
		source_filename=Environment.getExternalStorageDirectory()+"/Android/obb/com.fenberel.cooking";
		
		File file = new File(source_filename);
		
		try{
			if(!file.exists())
			{
				file.mkdirs();
			}
			
			// fetch the expansion file when it is not on the device yet
			File fi=new File(source_filename+"/main.1.com.fenberel.cooking.obb");
			if(!fi.exists())
			{
				new Download(this, "http://files.example/cooking_assets/main.1.com.fenberel.cooking.obb").execute();				
			}
			else
			{
				// Finishing before starting MainCategory removes the splash from the back stack,
				// so Back from MainCategory cannot land here.
				Splashscreen.this.finish();
				startActivity(new Intent(Splashscreen.this,MainCategory.class));
			}			
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public class Download extends AsyncTask<Void, Void, String>
	{
		String _url="";
		Context context;
		ProgressDialog mProgressDialog;
		
		public Download(Context context,String url)
		{			
			this.context = context;
			this._url=url;
		}
		
		
		@Override
		protected void onPreExecute()
		{
			mProgressDialog =ProgressDialog.show(context, "Info", "Please wait\u2026");			
		}
		
		@Override
		protected String doInBackground(Void... params)
		{
			File outputFile = null;
			try{	
				URL url=new URL(_url);
				HttpURLConnection c=(HttpURLConnection) url.openConnection();
				c.setRequestMethod("GET");
				c.setDoOutput(false);
				c.connect();
				
				String []path=url.getPath().split("/");
				
		         FileOutputStream fos=null;
		         InputStream is=null;
		         String PATH = source_filename+"/";
		         Log.v("", "PATH: "+PATH);
		         File file = new File(PATH);
		         file.mkdirs();
		         // The output name is the last segment of the URL path. For the URL passed in
		         // onCreate, that gives main.1.com.fenberel.cooking.obb, the same name onCreate
		         // checks for.
		         String fileName = path[path.length-1];
		         outputFile = new File(file, fileName);
		         fos = new FileOutputStream(outputFile);
		         is = c.getInputStream();		        
		         byte[] buffer = new byte[1024];
		         int len1 = 0;
		       		
		         // Copies the response in chunks of up to 1024 bytes until read returns -1 at the
		         // end of the stream.
		         while ((len1 = is.read(buffer)) != -1) 
		         {
		        	 fos.write(buffer, 0, len1);        	
		         }
		        
		           fos.close();
		           is.close();
		           	
		           return "done";
			} catch (IOException e)
			{
				e.printStackTrace();
				// a partial file would pass the check in onCreate, so the next start could not retry
				if (outputFile != null) {
					outputFile.delete();
				}
			}
			// Reached only after an IOException, yet it returns the same "done", so onPostExecute
			// moves on to MainCategory exactly as on success.
			return "done";	
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			if(result.equals("done"))
			{
				// The dialog is dismissed before the activity finishes, so it is not left attached
				// to a finished window.
				mProgressDialog.dismiss();	
				Splashscreen.this.finish();
				startActivity(new Intent(Splashscreen.this,MainCategory.class));
			}
		}
	}
}

/*
 * Shows one detail entry chosen through Global. getData reads every product_description_eng row
 * whose detail_id equals Global.detail_pid into the shared Global.prod_caption and
 * Global.prod_limit lists and the description field, and setChild then turns those lists into
 * rows, so getData must run first. The header texts come from Global captions, the banner bitmap
 * from the expansion zip entry named by Global.image_name, and an ad banner added to the footer
 * follows the activity's resume, pause and destroy.
 */
package com.fenberel.cooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DetailCategory extends Activity {
	DBHelper dbhelper;
	LayoutInflater inflater;
	Typeface face;
	View view;
	TextView _detail_hdr_caption;
	LinearLayout _contentholder;
	private AdView mAdView;
	LinearLayout adholder;
	String description = "";
	String path = "";
	String filename ="";
	ImageView image;
	InputStream ins;
	Bitmap bitmap ;
	BufferedInputStream buf;
	ZipResourceFile expansionFile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_category);
		dbhelper = new DBHelper(this);
		 face = Typeface.createFromAsset(getAssets(), "fonts/bamini.ttf");
	 	 TextView hdr_caption = (TextView) findViewById(R.id.header_caption);
		 hdr_caption.setText(Global.main_caption_hdr);
		 hdr_caption.setTypeface(null, Typeface.BOLD);
		 hdr_caption.setTextSize(23);
		 // This later call replaces the plain bold typeface set two lines above, so the header
		 // ends up in the asset font, bold.
		 hdr_caption.setTypeface(face, Typeface.BOLD);
		 image = (ImageView)findViewById(R.id.detailbanner);
		 // If loading fails, setdata returns the bitmap field, which is still null on a new
		 // instance, so the banner is left empty.
		 image.setImageBitmap(setdata());
		 _detail_hdr_caption =(TextView)findViewById(R.id.detail_hdr_caption);
		 _detail_hdr_caption.setText(Global.inner_main_caption_hdr);
		 _detail_hdr_caption.setTypeface(face);
		 _detail_hdr_caption.setTypeface(face, Typeface.BOLD);
		 _detail_hdr_caption.setTextSize(23);
		 inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		_contentholder = (LinearLayout) findViewById(R.id.contentholder);
		adholder = (LinearLayout) findViewById(R.id.footerholder);
		mAdView = new AdView(this);
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdUnitId(Global.AD_UNIT_ID);
		adholder.addView(mAdView);
		getData();
		setChild();
    }
    
    /**
     * Builds one inflated row per caption, pairing Global.prod_caption.get(i) with
     * Global.prod_limit.get(i); getData adds to both lists together, so they have the same length.
     * The description text view is always appended last, even when no row matched.
     */
    private void setChild()
    {
    	for(int i = 0; i<Global.prod_caption.size();i++)
    	{
    		 view = inflater.inflate(R.layout.detail_inflater, _contentholder, false);
             TextView _text1 = (TextView) view.findViewById(R.id.detail_product_caption);
             TextView _text2 = (TextView) view.findViewById(R.id.detail_product_result);
             
             _text1.setText(Global.prod_caption.get(i));
             _text1.setTypeface(face);
             _text2.setText(Global.prod_limit.get(i));
             _text2.setTypeface(face);
             _contentholder.addView(view);
    	}
    	TextView textview = new TextView(this);
    	textview.setBackgroundColor(Color.WHITE);
    	textview.setTextColor(Color.BLACK);
    	textview.setText(description);
    	_contentholder.addView(textview);
    	
    }
    private void getData()
    {
    	// Clearing both shared lists first keeps rows from an earlier detail screen from being
    	// shown again.
    	if(Global.prod_caption.size()!=0)
    	{
    		Global.prod_caption.clear();
    	}
    	if(Global.prod_limit.size()!=0)
		{
    		Global.prod_limit.clear();
		}
    	SQLiteDatabase db = dbhelper.getReadableDatabase();
    	String query = "select * from product_description_eng where detail_id=?";
    	// detail_pid is bound as a query parameter rather than joined into the SQL text.
    	Cursor cursor = db.rawQuery(query, new String[] { String.valueOf(Global.detail_pid) });
    	if(cursor.moveToNext())
    	{
    		do
    		{
    			Global.prod_caption.add(cursor.getString(cursor.getColumnIndex("prod_caption")));
    			Global.prod_limit.add(cursor.getString(cursor.getColumnIndex("prod_limit")));
    			// description is overwritten on every row, so with three matching rows the text
    			// shown is the third row's prod_description; with none it stays empty.
    			description = cursor.getString(cursor.getColumnIndex("prod_description"));
    		}while(cursor.moveToNext());
    	}
    		cursor.close();
    		db.close();
    }
    
    @Override
    public void onBackPressed() {
       // super.onBackPressed already finishes this activity; starting SubCategory afterwards makes
       // Back always land on that screen instead of whatever the back stack holds.
       super.onBackPressed();
       finish();
       startActivity(new Intent(DetailCategory.this, SubCategory.class));
    }
    /**
     * Reads the whole zip entry into memory in 1024-byte chunks, decodes it, and scales it to its
     * own width and height. Any exception is printed and swallowed, and the method then returns
     * the bitmap field as it stands.
     */
    public Bitmap setdata()
    {
    try{
    	 // Arguments 1 and 0 ask for main expansion file version 1 and no patch file.
    	 ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, 1, 0);
		ins = expansionFile.getInputStream(Global.image_name);
		buf = new BufferedInputStream(ins);	
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] chunk = new byte[1024];
		for (int len; (len = buf.read(chunk)) != -1; ) bytes.write(chunk, 0, len);
		byte[] bMapArray= bytes.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		Bitmap image = BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length,options);
		int width = image.getWidth();
		int height = image.getHeight();
		bitmap = Bitmap.createScaledBitmap(image,(width), (height), true);
		if (ins != null) {
			ins.close();}
		
			if (buf != null) {
				buf.close();
			}
			
		 }catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
   
    @Override
    public void onResume() {
      super.onResume();
      if (mAdView != null) {
        mAdView.resume();
      }
    }
    /**
     * The ad is paused before super.onPause and destroyed before super.onDestroy, while resume
     * runs after super.onResume.
     */
    @Override
    public void onPause(){
      if (mAdView != null) {
        mAdView.pause();
      }
      super.onPause();
    }
    @Override
    public void onDestroy(){
      if (mAdView != null) {
        mAdView.destroy();
      }
      super.onDestroy();
    }
}

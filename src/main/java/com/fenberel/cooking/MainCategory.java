/*
 * Shows the top-level category list. getData copies every prod_sub_master row into the shared
 * parallel lists Global.item_list (category_tam) and Global.item_list_id (sk_id), and addChild
 * then inflates one tappable row per entry, so getData must run first. Tapping a row stores that
 * category's id and caption in Global and replaces this screen with SubCategory. An ad banner in
 * the footer follows the activity's resume, pause and destroy.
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
import android.view.Menu;
import android.view.MenuItem;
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

public class MainCategory extends Activity {
	DBHelper dbhelper;
	LayoutInflater inflater;
	Typeface face;
	View view;
	LinearLayout _contentholder;
	private AdView mAdView;
	LinearLayout adholder;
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
        setContentView(R.layout.main_category);
		dbhelper = new DBHelper(this);
		 face = Typeface.createFromAsset(getAssets(), "fonts/bamini.ttf");
		 _contentholder = (LinearLayout) findViewById(R.id.contentholder);
		 inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 adholder = (LinearLayout) findViewById(R.id.footerholder);
		 mAdView = new AdView(this);
		 mAdView.setAdSize(AdSize.BANNER);
		 mAdView.setAdUnitId(Global.AD_UNIT_ID);
		 adholder.addView(mAdView);
		 getData();
		 addChild();
    }
    
    
   private void addChild()
   {
	   for(int i = 0; i<Global.item_list.size();i++)
	   {
		   view = inflater.inflate(R.layout.level_one_inflater, _contentholder,false);
		   image = (ImageView) view.findViewById(R.id.image_main_category);
		   // Row i shows drawable main_image_(i+1), so the first category uses main_image_1;
		   // getIdentifier yields 0 when no such drawable exists.
		   image.setImageResource(getResources().getIdentifier("main_image_"+(i+1),  "drawable",  "com.fenberel.cooking"));
           TextView name = (TextView) view.findViewById(R.id.main_item_name);
	       name.setText(Global.item_list.get(i).trim());
		   name.setTypeface(null, Typeface.BOLD);
		   name.setTextColor(Color.BLACK);
		   name.setTypeface(face, Typeface.BOLD);
		   // The row's index is kept as its tag so the click listener can tell which entry was
		   // tapped.
		   view.setTag(Integer.valueOf(i));
		   view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tag 2 gives x = 2, selecting the third sk_id and the third caption; the lists
				// must still hold the values read in getData.
				int x = Integer.valueOf(v.getTag().toString());
				Global.master_id = Global.item_list_id.get(x);
				Global.main_caption_hdr = Global.item_list.get(x).trim();
				// Finishing before starting SubCategory removes this screen from the back stack.
				finish();
				startActivity(new Intent(MainCategory.this,SubCategory.class));
			}
		});
           _contentholder.addView(view);
	   } 
   }
   
   private void getData()
   {
	   // Both lists are cleared so a new onCreate does not append a second copy of every category.
	   if(Global.item_list.size()!=0)
	   {
		   Global.item_list.clear();
	   }
	   if(Global.item_list_id.size()!=0)
	   {
		   Global.item_list_id.clear();
	   }
	   SQLiteDatabase db = dbhelper.getReadableDatabase();
	   String query = "select * from prod_sub_master";
	   Cursor cursor = db.rawQuery(query, null);
	   // On a fresh cursor moveToNext moves to the first row; an empty table leaves both lists
	   // empty and no rows are shown.
	   if(cursor.moveToNext())
	   {
		   do
		   {
			   Global.item_list.add(cursor.getString(cursor.getColumnIndex("category_tam")));
			   Global.item_list_id.add(cursor.getString(cursor.getColumnIndex("sk_id")));
		   }while(cursor.moveToNext());	   
	   }
	   cursor.close();
	   db.close();
   }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; any other item goes to the default
        // handling.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }
    /**
     * Reads the entry at index 1 of the expansion zip's entry list, buffers it in 1024-byte
     * chunks, and returns it at half size with integer division, e.g. 801x600 becomes 400x300. On
     * any exception the stack trace is printed and the current bitmap field is returned.
     */
    public Bitmap setdata()
	{
	try{
    	 ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, 1, 0);
		ins = expansionFile.getInputStream(expansionFile.getAllEntries()[1].mFileName);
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
		bitmap = Bitmap.createScaledBitmap(image,(width)/2, (height)/2, true);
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
     * The ad is paused before super.onPause and destroyed before super.onDestroy.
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

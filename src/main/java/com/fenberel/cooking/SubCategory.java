/*
 * Lists the recipes of the category chosen in Global.master_id. getData reloads
 * Global.detail_name_tam and Global.detail_id from detail_master. addChild then lays those lists
 * out two per inflated row, and setdata fills each thumbnail from the APK expansion zip. Tapping a
 * thumbnail writes the chosen id, caption and image path into Global and opens DetailCategory,
 * which reads them from there. Back returns to MainCategory, and a banner ad in the footer gets
 * the activity's resume, pause and destroy calls.
 */
package com.fenberel.cooking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class SubCategory extends Activity {
	Typeface face;
	LayoutInflater inflater;
	View view;
	LinearLayout _contentholder;
	/**
	 * Set once a row's second slot has no item left; after that, later loop passes add no rows.
	 */
	boolean addlyt=false;
	ImageView image;
	DBHelper dbhelper;
	Bitmap bitmap;
	BufferedInputStream buf;
	InputStream ins;
	ZipResourceFile expansionFile;
	LinearLayout adholder;
	private AdView mAdView;
	String path="";
	String filename="";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_category);
		
		dbhelper = new DBHelper(SubCategory.this);
		
		face = Typeface.createFromAsset(getAssets(),"fonts/bamini.ttf");
		
		TextView hdr_caption =(TextView)findViewById(R.id.header_caption);
		hdr_caption.setText(Global.main_caption_hdr);
		hdr_caption.setTypeface(face);
		hdr_caption.setTypeface(face, Typeface.BOLD);
		hdr_caption.setTextSize(23);
		
		_contentholder=(LinearLayout)findViewById(R.id.contentholder); 
		
		inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		adholder = (LinearLayout)findViewById(R.id.footerholder);		
		
		//ad
		
        mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(Global.AD_UNIT_ID);       
        adholder.addView(mAdView);
        
        
		// getData must run first, because addChild reads only the Global lists it fills.
		getData();
		
		addChild();
	}
	
	 // fills the list two items per row
	 private void addChild() 
	 {		
		  	// x is the next item to place. It can advance twice per pass while k advances once.
		  	// With 3 items, pass 0 places items 0 and 1 (x=2). Pass 1 places item 2, finds slot
		  	// two empty, sets addlyt and adds the row. Pass 2 adds nothing.
		  	int x=0;
			for(int k=0;k<Global.detail_name_tam.size();k++)
			{
			
				view = inflater.inflate(R.layout.level_two_inflater,_contentholder,false);
				RelativeLayout lyt_one = (RelativeLayout)view.findViewById(R.id.part_one);
				RelativeLayout lyt_two = (RelativeLayout)view.findViewById(R.id.part_two);
				
				
				if(addlyt==false )
				{
					if(!(x>=Global.detail_name_tam.size()))
					{
						lyt_one.setVisibility(View.VISIBLE);
						ImageView _sub_image_1 = (ImageView)view.findViewById(R.id.image_sub_category_1);
						
						TextView _sub_item_name_1 = (TextView)view.findViewById(R.id.sub_item_name_1);
						_sub_item_name_1.setText(Global.detail_name_tam.get(x).trim());
						_sub_item_name_1.setTypeface(face);
						
						// The tag carries the detail id, which the click handler reads back to
						// find the item.
						_sub_image_1.setTag(Global.detail_id.get(x));						
						// The thumbnail path is built from the id, so an id of 137 reads
						// samayal/small/image_00137.jpg from the zip.
						setdata(_sub_image_1,"samayal/small/image_00"+Global.detail_id.get(x)+".jpg");						
						
						_sub_image_1.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
																
								Global.detail_pid=v.getTag().toString();						
								
								// Scans the whole list without stopping, so if ids repeat, the
								// last match sets the caption and image name.
								for(int i=0;i<Global.detail_id.size();i++)
								{
									
									if(Global.detail_id.get(i).equals(Global.detail_pid))
									{
										Global.inner_main_caption_hdr=Global.detail_name_tam.get(i);
										Global.image_name="samayal/small/image_00"+Global.detail_id.get(i)+".jpg";
									}
										
								}
								
								// This activity finishes before DetailCategory starts, so Back
								// there does not return to this instance.
								SubCategory.this.finish();
								startActivity(new Intent(SubCategory.this,DetailCategory.class));
								
														
							}
						});
						x++;
						
					}else{lyt_one.setVisibility(View.GONE);}
						
					if(!(x>=Global.detail_name_tam.size()))
					{
						 lyt_two.setVisibility(View.VISIBLE);
						ImageView _sub_image_2 = (ImageView)view.findViewById(R.id.image_sub_category_2);
						
						TextView _sub_item_name_2 = (TextView)view.findViewById(R.id.sub_item_name_2);
						_sub_item_name_2.setText(Global.detail_name_tam.get(x).trim());
						_sub_item_name_2.setTypeface(face);
						
						_sub_image_2.setTag(Global.detail_id.get(x));
						setdata(_sub_image_2,"samayal/small/image_00"+Global.detail_id.get(x)+".jpg");
						
						_sub_image_2.setOnClickListener(new View.OnClickListener() {							
							@Override
							public void onClick(View v) {
								
								
								
								Global.detail_pid=v.getTag().toString();
								for(int i=0;i<Global.detail_id.size();i++)
								{
									
									if(Global.detail_id.get(i).equals(Global.detail_pid))
									{
										Global.inner_main_caption_hdr=Global.detail_name_tam.get(i);
										Global.image_name="samayal/small/image_00"+Global.detail_id.get(i)+".jpg";
										
									}
										
								}

								SubCategory.this.finish();
								startActivity(new Intent(SubCategory.this,DetailCategory.class));
								
								
							}
						});
						
						x++;
						
					}else
					{
						addlyt=true;
						// INVISIBLE still takes layout space, unlike the GONE used for slot one.
						lyt_two.setVisibility(View.INVISIBLE);	
					}
					
					
					_contentholder.addView(view);
				}
			}
	  }
	
	private void getData() {
		
		if(!(Global.detail_name_tam.size()==0))
		{
			// Clearing first keeps a later visit from appending to the previous category's
			// results.
			Global.detail_name_tam.clear();
			
		}
		
		if(!(Global.detail_id.size()==0))
		{
			Global.detail_id.clear();
			
		}
		
		
		
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		String query="select * from detail_master where sk_id=?";
		// master_id is converted to text because rawQuery binds its arguments as strings.
		Cursor cursor=db.rawQuery(query, new String[]{String.valueOf(Global.master_id)});
		
		while(cursor.moveToNext())
		{
				Global.detail_name_tam.add(cursor.getString(cursor.getColumnIndex("detail_name_tam")));
				Global.detail_id.add(cursor.getString(cursor.getColumnIndex("detail_id")));		
		}
		
		cursor.close();
		// Both are closed here, because after this point only the Global lists are used.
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
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// After the default Back handling finishes this activity, MainCategory is started
		// explicitly, because the earlier screens finished themselves.
		super.onBackPressed();
		SubCategory.this.finish();
		startActivity(new Intent(this,MainCategory.class));
	}
	
	// loads the image from the APK expansion file
	public void setdata(ImageView image, String fname)
	{								
		bitmap = null;
		try {		
	 			// Opens the expansion zip with main version 1 and patch version 0, once for every
	 			// thumbnail.
	 			ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(SubCategory.this, 1, 0);
	 			ins = expansionFile.getInputStream(fname);
				buf = new BufferedInputStream(ins);
				
				
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] chunk = new byte[1024];
				// Reads the whole zip entry into memory before decoding.
				for (int len; (len = buf.read(chunk)) != -1; ) bytes.write(chunk, 0, len);
				byte[] bMapArray= bytes.toByteArray();

				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPurgeable = true;
				Bitmap image1 = BitmapFactory.decodeByteArray(bMapArray, 0, bMapArray.length,options);
				
				int width=image1.getWidth();
				int height=image1.getHeight();
				// Scales to the decoded bitmap's own width and height, so the size does not
				// change.
				bitmap = Bitmap.createScaledBitmap(image1, width, height, true);
             
				if(ins!=null)
				{
        		  ins.close();
				}
			
				if(buf!=null)
				{
        		  buf.close();
				}
			
        
				} catch(Exception e)
				{
					e.printStackTrace();
				}
        	image.setImageBitmap(bitmap);
	 	}		
	
	@Override
	public void onResume() {
	    super.onResume();
	    // The ad view is created in onCreate, so the null check only guards calls before it
	    // exists.
	    if (mAdView != null) {
	      mAdView.resume();
	    }
	  }

	  @Override
	  public void onPause() {
	    if (mAdView != null) {
	      mAdView.pause();
	    }
	    super.onPause();
	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    if (mAdView != null) {
	      mAdView.destroy();
	    }
	    super.onDestroy();
	  }
}

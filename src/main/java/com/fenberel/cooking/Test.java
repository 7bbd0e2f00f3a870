/*
 * Loads the latha font from assets and applies it to one TextView showing fixed Tamil text, to
 * check that the font renders; a failure is only logged.
 */
package com.fenberel.cooking;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

public class Test extends Activity {
	TextView tv;
	Typeface face;
	
	protected void onCreate(Bundle savedInstanceState){
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.fontcheck);
	    
	    try{
		    	face = Typeface.createFromAsset(getAssets(),"fonts/latha.ttf");	    	
		    	tv =(TextView)findViewById(R.id.textview);
		    	tv.setText("சட்னி வகைகள்");
		    	tv.setTypeface(face);
		    	
	    }catch(Exception e)
		{
			e.printStackTrace();
		}
	    
	  }
}

package com.fenberel.cooking;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper{
	public String timeStamp;
	public int updateStatus = 0;
	private final String DB_PATH;
	private static final String DATABASE_NAME = "samayal";	
    /**
     * onUpgrade does nothing, so raising this number does not replace the copied file.
     */
    private static final int DATABASE_VERSION = 1;
 
	private final Context myContext;
	 
    public DBHelper(Context context){
    	super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }
 
    	/*1.By calling this method we create an empty database
    	in the system database folder so we can overwrite it with ours*/
 
    	public void createDataBase(){
    		boolean dbExist=checkDataBase(); //if database does not exist it will return false and we have to copy database
    		System.out.println("First time check DB values:::: "+dbExist); //checking the first time value it should be false and after that only true
    		if(dbExist){
    			Log.d("Message..", "samayal database already exist");
    		}
    		else{
    				//By calling this method an empty database will be created into the default app system path.
    				//so we are gona be able to overwrite that database with our database file
    			this.getReadableDatabase(); // it will create the samayal database into the system 
    			this.close();
    			// The empty database made just above leaves the databases folder and file in place,
    			// so the FileOutputStream in copyDataBase can open the path; it is closed first so
    			// that no open connection or journal stands over the copy that overwrites that file.
    			try {
    				copyDataBase(); // It will copy New database
    			} catch (IOException e) {
    				Log.d("samayal", "Error Copying Database");
    				// Throwing Error stops the app instead of running on an empty database without
    				// the bundled tables.
    				throw new Error("Error copying database");
    		    }
    		}
 }
    	/*2.It will check if the samayal database is already exist or not, 
    	 return true if that database exist and return false if database does not exist*/
    public boolean checkDataBase(){
    	// Only the file's presence is checked, so once any copy exists a newer asset is never
    	// copied again.
    	File dbFile =new File(DB_PATH + DATABASE_NAME);
    	Log.v("dbFile", dbFile + "   "+ dbFile.exists());
    	return dbFile.exists();
    }
    	/*3.By using Resource files stream coping db file to OS sysstem db area*/
    
    	private void copyDataBase() throws IOException{
    		InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
     
    		String outFileName =  DB_PATH + DATABASE_NAME;
     
    		OutputStream myoutput = new FileOutputStream(outFileName);
     
    		byte[] buffer = new byte[1024];
    		int length;
    		// read returns -1 at end of stream, which ends the loop.
    		while ((length = myInput.read(buffer))>0){
    			myoutput.write(buffer, 0, length);
    		}
    		System.out.println("Copied the db Successfully");
    		myoutput.flush();
    		myoutput.close();
    		myInput.close();
    	}
    	/*4 . opening our db */
    	public void openDatabase() throws SQLException
    	{
    		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DATABASE_NAME, null, SQLiteDatabase.OPEN_READWRITE);
    	}	 

            // This piece of code is used to close the database connection.
    	     @Override
    	     public synchronized void close() {
    		    // myDataBase is set only by openDatabase.
    		    if(myDataBase != null)
    	    		    myDataBase.close(); 
    		        super.close();
    	    	}
    	     private SQLiteDatabase myDataBase;
    	     public boolean getDbStatus(){
    	  	 	    // This is false until openDatabase has been called.
    	  	 	    return  (myDataBase != null) ? myDataBase.isOpen() : false;
    	    }
				@Override
				//By using this method we can create tables/update. but there will not be any action here. 
				public void onCreate(SQLiteDatabase db) {
					
				}
				@Override
				public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {}	
}

/*
 * Gives the app one SQLite database that ships as a raw resource. initialize copies the resource
 * to the app's data directory if the file is missing, then creates the single instance, whose
 * constructor opens the database. getInstance and getDatabase just return what was opened.
 */
package com.obvomex.lib.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.obvomex.library.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;



public class DatabaseManager {
	
	private static final String databaseName = "appdatabase.s3db";
	
	private static DatabaseManager instance;
	
	/**
	 * This is set by initialize and read by openDatabase, so it is null until initialize has run.
	 */
	public static String databasePath;
	

	private SQLiteDatabase database = null;


	/**
	 * The constructor is private, so the only instance comes from initialize, which first makes
	 * sure the file exists.
	 */
	private DatabaseManager() {
		Logger.logDebug("DBManager");
		openDatabase();
	}
	
	/**
	 * The result is null, with a warning logged, until initialize has succeeded.
	 */
	public static DatabaseManager getInstance(){
		if(instance == null ){
			Logger.logWarning("dbmanager is null");
		}
		
		return instance;
	}
	
	/**
	 * Must run before getInstance; any exception is logged and leaves the instance null, and a
	 * failed copy leaves no database file behind.
	 */
	public static void initialize(Context context){
		
		// With a data directory of "/data" and package "a.b", this gives "/data/data/a.b".
		databasePath = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + context.getPackageName() ;
		String filePath = databasePath + "/" + databaseName;
		Logger.logError("准备打开数据库文件" + filePath);
		try {
			// copy the bundled database out of the raw resources on first run
			if (new File(filePath).exists() == false) {
				Logger.logError("数据库文件不存在,准备创建之...");
				Logger.logDebug("file");
				InputStream is = context.getResources().openRawResource(
						R.raw.appdatabase);
				if(is != null){Logger.logError("is null");}
				FileOutputStream fos = new FileOutputStream(filePath);
				if (is != null) {Logger.logError("fos null");}
				// The copy uses 1024-byte chunks and ends when read returns -1, the end of the
				// resource.
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
					Logger.logDebug("while");
					fos.flush();
				}
				fos.close();
				is.close();
			}

			Logger.logWarning("开始初始化数据库管理类");
			// The instance is created only after the file exists.
			instance = new DatabaseManager();
		}catch(FileNotFoundException e1){
			Logger.logError("File not found");
			e1.printStackTrace();
		}catch(IOException e2){
			Logger.logError("IO exception");
			e2.printStackTrace();
			// A copy that failed midway leaves no partial file, so the next start copies again.
			new File(filePath).delete();
		} catch(Exception e3){
			Logger.logError("exception " + e3.toString());
		} 
		
	}

	
	/**
	 * The path is rebuilt from the static databasePath on each call.
	 */
	public void openDatabase(){
		Logger.logError("数据库 openDatabase()");
		database = this.openDatabaseFile(databasePath + "/" + databaseName);
	}
	
	/**
	 * The result is null if opening failed.
	 */
	public SQLiteDatabase getDatabase(){
		Logger.logDebug("getDatabase()");
		if(this.database == null){
			Logger.logWarning("database is null");
		}
		return database;
	}


	/**
	 * An open database is returned as it is. Otherwise the file is opened or created with no
	 * cursor factory. On failure the error is logged, null is returned and the field stays null,
	 * so a later openDatabase tries again.
	 */
	private SQLiteDatabase openDatabaseFile(String file) {
		SQLiteDatabase db = null;
		Logger.logDebug("数据库file is " + file);
		if (this.database != null){
			Logger.logError("重复打开数据库...");
			db = this.database;
		}
		else {
			try {
				Logger.logWarning("--->打开数据库文件:" + file);
				this.database = SQLiteDatabase.openOrCreateDatabase(file,null);
				Logger.logWarning("--->打开数据库文件成功");
				db = this.database;
			} catch (Exception e) {
				Logger.logError("exception " + e.toString());
				Logger.logError("数据库未打开");
			}
		}
		return db;
	}

}

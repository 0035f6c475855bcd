/*
 * Writes bitmaps as JPEG files on external storage and registers them with the media store. Static
 * helpers manage a savephoto folder: they build timestamped file names, save one bitmap there, and
 * delete the folder. An instance holds a bitmap, a context and a handler. savePhotoToPath writes
 * that bitmap through saveBitmapToFile, has the media scanner index it, and reports
 * SAVEPHOTOSCUESS or SAVEPHOTOFAILED to the handler.
 */
package com.sylato.calvanix.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class SavePhoto {	
	
	/**
	 * Evaluated once when the class loads. It already ends with a slash and callers add another,
	 * so the built paths contain a doubled slash.
	 */
	public static final String APPLICATION_SAVE_URL=Environment.getExternalStorageDirectory().getAbsolutePath()+"/savephoto/";
	
	/**
	 * Message what codes sent to the handler for success and failure.
	 */
	final public static int SAVEPHOTOSCUESS=198,SAVEPHOTOFAILED=199;

	public  Context mycontext=null;
	public  Bitmap	 saveimg=null;
	public  Handler handler=null;
	
	public SavePhoto(Bitmap bit,Context mycon,Handler hand){
		saveimg=bit;
		mycontext=mycon;
		handler=hand;
	}
	
	/**
	 * function:
	 * 删除指定目录下的文件
	 * @param file
	 */
	public static void DeleteFile(File file) {

		// Recursive: a file is deleted directly, while a directory has its children removed first,
		// since delete only removes empty directories. listFiles returns null on an I/O error, and
		// that case, like an empty directory, deletes the folder at once.
		if (file.exists() == false) {
			return;
		} else {
			if (file.isFile()) {
				file.delete();
				return;
			}
			if (file.isDirectory()) {
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					file.delete();
					return;
				}
				for (File f : childFile) {
					DeleteFile(f);
				}
				file.delete();
			}
		}
	}	
	/**
	 * function:
	 * 删除相册中发送邮件存储的图片
	 */
	public static void clearEmailPhotoFile(){		
		// Does nothing unless external storage is mounted. Otherwise it removes the whole
		// savephoto folder, including the folder itself.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileFolder = new File(APPLICATION_SAVE_URL + "/");
			if (fileFolder.exists()) {
				Log.i("IOTCamera", "删除邮件发送的文件夹 存在删除："
						+ "保存邮件发送图片：" + fileFolder.getAbsolutePath());
				DeleteFile(fileFolder);
			}
		}
	}
	
	/**
	 * Same format as getFileNameWithTime, but the current epoch milliseconds are appended straight
	 * after the seconds with no separator, so names taken within the same second still differ.
	 */
	public static String getEmailFileNameWithTime() {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added.
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int ms = c.get(Calendar.MILLISECOND);
		StringBuffer time = new StringBuffer();
		time.append("IMG_");
		time.append(year);
		if (month < 10)
			time.append('0');
		time.append(month);
		if (day < 10)
			time.append('0');
		time.append(day);
		time.append('_');
		if (hour < 10)
			time.append('0');
		time.append(hour);
		if (min < 10)
			time.append('0');
		time.append(min);
		if (second < 10)
			time.append('0');
		time.append(second);
		time.append(System.currentTimeMillis() + "");
		time.append(".jpg");
		return time.toString();
	}
	/**
	 * function:获取以时间命名的图片文件名
	 */
	public static String getFileNameWithTime() {
		// Builds IMG_yyyyMMdd_HHmmss.jpg, padding each field below 10 to two digits; for example,
		// hour 9, minute 5 and second 0 give _090500. Two calls in the same second return the same
		// name.
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);
		int ms = c.get(Calendar.MILLISECOND);
		StringBuffer time = new StringBuffer();
		time.append("IMG_");
		time.append(year);
		if (month < 10)
			time.append('0');
		time.append(month);
		if (day < 10)
			time.append('0');
		time.append(day);
		time.append('_');
		if (hour < 10)
			time.append('0');
		time.append(hour);
		if (min < 10)
			time.append('0');
		time.append(min);
		if (second < 10)
			time.append('0');
		time.append(second);
		time.append(".jpg");
		return time.toString();
	}
	/**
	 * function:
	 * 发送邮件图片保存到相册
	 */
	public static void saveEmailPhotoToSystem(Bitmap mybitmap,Context con){
		// Acts only when storage is mounted. It creates the folder if needed, writes the bitmap
		// there as a JPEG at quality 90, and inserts a MediaStore row pointing at the file. A null
		// or recycled bitmap, or a failed write, returns before the insert.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File fileFolder = new File(APPLICATION_SAVE_URL + "/");

			if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
				try {
					// The boolean result of mkdirs is not checked; a folder that could not be made
					// shows up as a failed write.
					fileFolder.mkdirs();
				} catch (SecurityException e) {
				}
			}
			String saveImgFileName = fileFolder.getAbsoluteFile() + "/"
					+ getEmailFileNameWithTime();
			
			if(mybitmap==null ||mybitmap.isRecycled()){
				Log.v("IOTCamera","this.bitmap is  null------------------");
				return;
			}
			boolean fWriteResult= false;
			if(saveImgFileName != null && saveImgFileName.length() > 0) {
				FileOutputStream fileOut = null;			
				try {
				    // false opens the file for overwrite rather than append.
				    fileOut = new FileOutputStream(saveImgFileName, false);
				    mybitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOut);
				    // The stream is closed here and again in finally, and a second close on a
				    // closed FileOutputStream does nothing.
				    fileOut.flush();
					fileOut.close();
					fWriteResult = true;
				} catch (Exception e) {
					System.out.println("saveImage(.): " + e.getMessage());
				}
				finally {
					if (fileOut != null) {
						try {
							fileOut.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
			if (!fWriteResult) {
				return;
			}
//插入到数据库
			
				ContentValues values = new ContentValues();
				// The DATA column records the absolute file path, and the row goes under the
				// external images table.
				values.put(MediaStore.Images.Media.DATA, new File(saveImgFileName).getAbsolutePath());
				values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				con.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		}
	}
	
	/**
	 * Returns true only when the state equals MEDIA_MOUNTED, so read-only storage counts as not
	 * mounted.
	 */
	private boolean isExternalStorageMounted(){
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	/**
	 * function:保存文件到指定路径，并到SystemMedia中更新
	 */
	public void savePhotoToPath(String path,String fileName){
		// When storage is not mounted, only SAVEPHOTOFAILED is sent, and only if a handler is set.
		if (isExternalStorageMounted()) {
			File fileFolder = new File(path);
			
			// mkdirs reports most failures by returning false rather than throwing, so only a
			// SecurityException sends the failure here. Other failures surface later, when the
			// write fails.
			if (!fileFolder.exists()) { // 如果目录不存在，则创建一个目录
				try {
					fileFolder.mkdirs();
				} catch (SecurityException e) {
					Message msg=null;
					
					if(handler!=null ){
						msg= handler.obtainMessage();
						msg.what = SAVEPHOTOFAILED;
						handler.sendMessage(msg);
					}

					return;
				}
			}
			// A null saveimg counts as a failed save.
			boolean isSaveSuccess=false;
			if(saveimg!=null){
				// fileName is used as the full output path; the path argument only decides which
				// folder is created.
				isSaveSuccess=saveBitmapToFile(fileName, saveimg);
			}	
			
			if(!isSaveSuccess && handler!=null){
				Message failMsg= handler.obtainMessage();
				failMsg.what = SAVEPHOTOFAILED;
				handler.sendMessage(failMsg);
			}
			// Success is reported only from the scan callback, once the media scanner has
			// processed the file.
			if(isSaveSuccess){
				String paths[] = {fileName.toString()};
				String media[] = {"image/*"};
			  MediaScannerConnection.OnScanCompletedListener callback =  
				         new MediaScannerConnection.OnScanCompletedListener() {  
				     
				     public void onScanCompleted(String path, Uri uri) {  
				         Log.i("ExternalStorage", "Scanned " + path + ":");  
				         Log.i("ExternalStorage", "-> uri=" + uri);  
				         
				         Message msg=null;
				 			if(handler!=null )
				 			{
				 				msg= handler.obtainMessage();
				 				msg.what = SAVEPHOTOSCUESS;
				 				handler.sendMessage(msg);
				 			}
				     }  
				 };  
				 // Asks the media scanner to index the file. The handler gets SAVEPHOTOSCUESS when
				 // the scan completes.
				 MediaScannerConnection.scanFile(mycontext, paths, media, callback);  			  
			}	
		}		
		else {
			Message msg=null;
			if(handler!=null ){
			msg= handler.obtainMessage();
			msg.what = SAVEPHOTOFAILED;
			handler.sendMessage(msg);
			}
		}
		
	}
	
	/**
	 * Writes bmp to the given path as a JPEG at quality 90 and returns whether the write
	 * succeeded. A null or empty name returns false without writing anything.
	 */
	private boolean saveBitmapToFile(String saveImgFileName, Bitmap bmp){
		boolean fWriteResult= false;
		if(saveImgFileName != null && saveImgFileName.length() > 0) {
			fWriteResult = false;
			FileOutputStream fileOut = null;			
			try {
			    fileOut = new FileOutputStream(saveImgFileName, false);
			    bmp.compress(Bitmap.CompressFormat.JPEG, 90, fileOut);    
			    fileOut.flush();
				fileOut.close();
				fWriteResult = true;
			} catch (Exception e) {
				System.out.println("saveImage(.): " + e.getMessage());
				fWriteResult = false;
			}
			finally {
				if (fileOut != null) {
					try {
						fileOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}		
			
		} 	
		
		// The media store row is inserted only after a successful write, using mycontext's content
		// resolver.
		if(fWriteResult){			
			//插入到数据库			
			File file = new File(saveImgFileName);			
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			mycontext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		
		return fWriteResult;
	}

}

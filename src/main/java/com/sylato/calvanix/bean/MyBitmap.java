/*
 * Pairs a Bitmap with its file path; both start null, and setPath logs each path it stores through
 * LogHelper.d.
 */
package com.sylato.calvanix.bean;

import android.graphics.Bitmap;

import com.dordenex.utils.LogHelper;

/**
 * 本地相册图片的bean类
 */
public class MyBitmap {

	public Bitmap image = null;

	//图片路径
	public String path = null;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setPath(String path) {
		this.path = path;
		LogHelper.d("添加图片路径 this.bmppath = " + path);
	}

	public String getPath() {
		return this.path;
	}

}

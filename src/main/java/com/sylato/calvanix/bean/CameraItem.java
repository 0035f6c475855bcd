/*
 * Titled list entry whose type is TYPE_GROUP or TYPE_CAMERA; nothing checks that it holds one of
 * them.
 */
package com.sylato.calvanix.bean;

public class CameraItem {
	public final static int TYPE_GROUP = 0;
	public final static int TYPE_CAMERA = 1;
	
	public String title;
	public int type;

	public CameraItem(String title,int type){
		this.title = title;
		this.type = type;
	}
	
	
}

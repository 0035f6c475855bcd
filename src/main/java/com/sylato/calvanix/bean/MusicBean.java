/*
 * Holds a track's title, artist and path; the constructor takes path before artist.
 */
package com.sylato.calvanix.bean;

public class MusicBean {
    public String title;
    public String artist;
    public String path;
	
	public MusicBean(String title, String path,String artist) {
		super();
		this.title = title;
		this.artist = artist;
		this.path = path;
	}

}

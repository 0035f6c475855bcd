/*
 * Fetches a page of a remote song listing as JSON, turns each entry into a MusicBean, and plays a
 * chosen track through one shared MediaPlayer. fillMusicData builds the request URL with a random
 * offset and runs MyThread, which fills mMusicBeanList and then posts PREPARE_MUSIC to the handler
 * stored by setmHandler. start must run before sendMessage, because it creates the looper thread
 * whose handler resolves a track's stream link and calls play. quit releases the player and
 * interrupts the fetch thread started by fillMusicData.
 */
package com.sylato.calvanix.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.sylato.calvanix.bean.MusicBean;
import com.dordenex.utils.LogHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicHelper implements MediaPlayer.OnPreparedListener {
    public MediaPlayer mediaPlayer;
    public MyHandlerThread MyHandlerThread;
    public Handler mHandler,mHomeHandler;
    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static MusicHelper mMusicHelper;

    /**
     * Request URL ending in "offset=", to which fillMusicData appends a number on each call.
     */
    public String strUrl = "http://tingapi.ting.baidu.com/v1/restserver/ting?format=json&calback=&from=webapp_music&method=baidu.ting.billboard.billList&type=2&size=20&offset=";

    public URL url = null;
    public URL url2 = null;
    public MyThread myThread;
    public BufferedReader buffer = null;
    public BufferedReader buffer2 = null;
    public List<MusicBean> mMusicBeanList = new ArrayList<MusicBean>();
    public StringBuffer sb = new StringBuffer();
    public StringBuffer sb2 ;
    public String line = null;
    public String line2 = null;
    public Random mRandom = new Random();
    /**
     * Page offset drawn by fillMusicData, from 0 to 99.
     */
    public int mOffset;

    /**
     * Message code posted to mHomeHandler once the list has been filled.
     */
    public final int PREPARE_MUSIC = 13;
    /**
     * Message code for play requests on mHandler; sendMessage removes pending ones before queuing
     * a new one.
     */
    public final int MUSIC_WHAT = 11;
    public boolean isPlaying = false;

    /**
     * Returns the shared instance, creating it on the first call while holding a lock on the
     * class.
     */
    public static MusicHelper getInstance() {
        synchronized (MusicHelper.class) {
            if (null != mMusicHelper) {
                return mMusicHelper;
            }
            mMusicHelper = new MusicHelper();
        }
        return mMusicHelper;
    }

    public void fillMusicData() {
        // nextInt(100) gives 0..99; for example, a draw of 7 makes the URL end in offset=7.
        mOffset = mRandom.nextInt(100);
        // Any earlier offset is dropped before the new one is added, so each request uses one draw.
        strUrl = strUrl.substring(0, strUrl.indexOf("offset=") + "offset=".length()) + mOffset;
        // Each call starts a new fetch thread, and myThread keeps only the latest one, which is
        // the one quit interrupts.
        myThread = new MyThread();
        myThread.start();
    }

    /**
     * Registered on the first player, but playback there is started right after the synchronous
     * prepare, so nothing is done here.
     */
    public void onPrepared(MediaPlayer mp) {

    }

    public void pause(){
        mediaPlayer.pause();
    }
    /**
     * The first call creates the player, prepares it on the calling thread and starts it looping.
     * Later calls reset the same player, prepare it asynchronously and start it from the listener.
     * An IOException from setDataSource or prepare returns without playing.
     */
    public void play(String url) {

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            try {
                mediaPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }else{
            // reset puts the player back to idle so a new data source can be set.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(url);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            mediaPlayer.prepareAsync();
            // Replaces any earlier prepared listener; start runs only once the asynchronous
            // preparation finishes.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mediaPlayer.start();
                }
            });
        }


    }

    /**
     * Stops and releases the player and sets it to null, so the next play builds a fresh one. Then
     * it interrupts the fetch thread.
     */
    public void quit() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        myThread.interrupt();
        myThread = null;
    }

    public void restart(){
        mediaPlayer.start();
    }
    /**
     * Background fetch: reads the whole response into sb, parses its song_list array, and adds one
     * MusicBean per entry.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
            try {
                url = new URL(strUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                buffer = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // sb is a field, so it is cleared first and holds only this run's response.
                sb.setLength(0);
                while ((line = buffer.readLine()) != null)
                    sb.append(line);
                try {
                    JSONObject musicobject = new JSONObject(sb.toString());
                    JSONArray musiclist = musicobject.getJSONArray("song_list");
                    // Entries are appended without clearing mMusicBeanList, so repeated fetches
                    // add to the earlier entries.
                    for (int i = 0; i < musiclist.length(); i++) {
                        JSONObject musicobj = (JSONObject) musiclist.get(i);
                        String musicName = musicobj.getString("title");
                        String singerName = musicobj.getString("author");
                        String songid = musicobj.getString("song_id");
                        // Per-song URL carrying the song_id; the mHandler thread fetches it later
                        // to get the stream link.
                        String music_url = "http://tingapi.ting.baidu.com/v1/restserver/ting?format=json&calback=&from=webapp_music&method=baidu.ting.song.playAAC&songid=" + songid;
                        LogHelper.i("test", musicName + "=musicName=" + singerName + "=singerName=" + music_url + ";music_url");
                        MusicBean music = new MusicBean(musicName, songid, music_url);
                        mMusicBeanList.add(music);
                    }
                    // Reached only when the whole array parses. A JSON error on any entry skips
                    // this message but keeps the entries already added.
                    if (mHomeHandler != null) {
                        mHomeHandler.sendEmptyMessage(PREPARE_MUSIC);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sets isPlaying and queues a play request for the bean on the music thread. removeMessages
     * drops any request not yet handled, so only the latest pending one runs. Needs start to have
     * set mHandler.
     */
    public void sendMessage(MusicBean musicData) {
        mMusicHelper.isPlaying = true;
        mHandler.removeMessages(MUSIC_WHAT);
        Message msg = mHandler.obtainMessage(MUSIC_WHAT);
        msg.obj = musicData;
        mHandler.sendMessage(msg);
    }

    /**
     * Stores the handler that receives PREPARE_MUSIC.
     */
    public void setmHandler(Handler mHomeHandler) {
        this.mHomeHandler = mHomeHandler;
    }

    /**
     * Starts a looper thread named music_play_thread and binds mHandler to it, so the network
     * reads and play run off the caller's thread. getLooper blocks until that thread's looper
     * exists.
     */
    public void start() {
        MyHandlerThread thread = new MyHandlerThread("music_play_thread");
        thread.start();
        mHandler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MUSIC_WHAT:
                        // The bean's artist field is read as the per-song request URL.
                        String url = ((MusicBean) msg.obj).artist;
                        sb2 = new StringBuffer();
                        try {
                            url2 = new URL(url);
                            HttpURLConnection conn = (HttpURLConnection) url2.openConnection();
                            buffer2 = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            while ((line2 = buffer2.readLine()) != null) {
                                sb2.append(line2);
                            }
                            try {
                                JSONObject musicobject = new JSONObject(sb2.toString());
                                // Expects a bitrate object with a show_link string and passes that
                                // link to play. A missing key throws JSONException, and the
                                // request is dropped.
                                String s = musicobject.getJSONObject("bitrate").getString("show_link");
                                play(s);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

    }
    /**
     * Plain HandlerThread subclass used as the play thread.
     */
    public class MyHandlerThread extends HandlerThread {
        public MyHandlerThread(String name) {
            super(name);
        }
    }

}

/*
 * Loads the voiceRecog native library when the class loads and hands out one lazily created,
 * shared VoicePlayer.
 */
package com.sylato.calvanix.util;

import voice.encoder.VoicePlayer;

/**
 * 语音播放
 */
public class MyVoicePlayer {
    static {
        System.loadLibrary("voiceRecog");
    }

    public static VoicePlayer player = null;

    public synchronized static VoicePlayer getInstance(){
        if(player==null){
            synchronized (MyVoicePlayer.class){
                player=new VoicePlayer();
            }
        }
        return player;
    }

}

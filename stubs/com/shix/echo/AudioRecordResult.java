// Stand-in for the SHIX audio library's AudioRecordResult: raw microphone audio.
package com.shix.echo;

public interface AudioRecordResult {
    void AudioRecordData(byte[] pcm, int size);
}

// Stand-in for the SHIX audio library's AudioEchoResult: echo-cancelled microphone audio and the time
// stamp of the audio being played.
package com.shix.echo;

public interface AudioEchoResult {
    void AudioEchoData(byte[] pcm, int size);

    void PlayDataTime(long time);
}

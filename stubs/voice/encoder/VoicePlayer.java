// Stand-in for the sound-wave pairing library's VoicePlayer (libvoiceRecog is not available here): it
// plays each hex digit of the data as a 50 ms tone of the matching frequency through an AudioTrack,
// playCount times with interval ms between rounds, until stop().
package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class VoicePlayer {

    private static final int RATE = 44100;
    private static final int TONE_MS = 50;

    private int[] freqs = new int[0];
    private volatile boolean playing;

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public synchronized void play(String data, int playCount, int interval) {
        stop();
        playing = true;
        final int[] f = freqs;
        Thread t = new Thread(() -> {
            int samples = RATE * TONE_MS / 1000;
            AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, RATE, AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(samples * 2, AudioTrack.getMinBufferSize(RATE,
                    AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)), AudioTrack.MODE_STREAM);
            try {
                track.play();
                for (int round = 0; round < playCount && playing; round++) {
                    for (int i = 0; i < data.length() && playing && f.length > 0; i++) {
                        int digit = Character.digit(data.charAt(i), 16);
                        track.write(tone(f[Math.max(0, digit) % f.length], samples), 0, samples);
                    }
                    Thread.sleep(interval);
                }
            } catch (InterruptedException e) {
                // stopped
            } finally {
                track.release();
                playing = false;
            }
        }, "voice player");
        t.setDaemon(true);
        t.start();
    }

    private static short[] tone(int freq, int samples) {
        short[] s = new short[samples];
        for (int i = 0; i < samples; i++) {
            s[i] = (short) (Math.sin(2 * Math.PI * freq * i / RATE) * 8000);
        }
        return s;
    }

    public void stop() {
        playing = false;
    }
}

// Stand-in for the sound-wave pairing library's DataEncoder: a text as the hex digits of its UTF-8
// bytes, the symbols VoicePlayer turns into tones.
package voice.encoder;

import java.nio.charset.StandardCharsets;

public class DataEncoder {

    public static String encodeString(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}

// Stand-in for the app's back end (test side only): the files it generates (tones, pictures, package bytes).
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import javax.imageio.ImageIO;

public final class Media {
    static final int RATE = 8000;

    /** A mono 16-bit PCM WAV file holding a sine tone of the given pitch and length, faded in and out. */
    static byte[] tone(double hz, double seconds) {
        return wav(pcm(hz, seconds, RATE), RATE);
    }

    /** Raw mono 16-bit little-endian PCM samples of that tone at the given sample rate. */
    static byte[] pcm(double hz, double seconds, int rate) {
        int n = (int) Math.max(1, Math.min(rate * 60, rate * seconds));
        ByteBuffer b = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN);
        int fade = Math.min(n / 4, rate / 20);
        for (int i = 0; i < n; i++) {
            double env = Math.min(1.0, Math.min(i, n - 1 - i) / (double) Math.max(1, fade));
            b.putShort((short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000 * env));
        }
        return b.array();
    }

    /** Mono 16-bit PCM samples in a WAV file. */
    public static byte[] wav(byte[] pcm, int rate) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + pcm.length).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(pcm.length).put(pcm);
        return b.array();
    }

    /** Seconds of sound in a PCM WAV file (0 when the bytes are not one). */
    static double wavSeconds(byte[] wav) {
        if (wav.length < 44 || !new String(wav, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")) return 0;
        ByteBuffer b = ByteBuffer.wrap(wav).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = b.getInt(28);
        return byteRate <= 0 ? 0 : (wav.length - 44) / (double) byteRate;
    }

    /** A PNG picture of the given size in a colour taken from the text, with a lighter band across it. */
    static byte[] picture(String text, int w, int h) {
        int hash = text.hashCode();
        Color c = Color.getHSBColor((hash & 0xffff) / 65535f, 0.45f, 0.8f);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.setColor(c.brighter());
        g.fillRect(0, h / 3, w, h / 3);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The bytes of a package file: a header naming it, then bytes drawn from its name, to the given size. */
    static byte[] packageBytes(String name, int size) {
        byte[] head = ("STUB-PACKAGE " + name + "\n").getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[Math.max(size, head.length)];
        new Random(name.hashCode()).nextBytes(out);
        System.arraycopy(head, 0, out, 0, head.length);
        return out;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Media() {
    }
}

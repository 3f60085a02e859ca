// Stand-in for the game's NativeImage (class_1011): a decoded PNG, read with ImageIO.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    private final BufferedImage image;

    private class_1011(BufferedImage image) {
        this.image = image;
    }

    /** Reads PNG only, as the game does. */
    public static class_1011 method_4309(InputStream in) throws IOException {
        byte[] data = in.readAllBytes();
        if (data.length < 8 || !Arrays.equals(Arrays.copyOf(data, 8), PNG_SIGNATURE)) {
            throw new IOException("Bad PNG signature");
        }
        BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(data));
        if (image == null) throw new IOException("Could not load image");
        return new class_1011(image);
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    @Override
    public void close() {
        // Only flushes the BufferedImage here, unlike the game, which frees the image's native
        // memory when it is closed.
        image.flush();
    }
}

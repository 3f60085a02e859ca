// Stand-in for the game's DrawContext (class_332): prints each draw call on a line of its own instead of drawing it.
package net.minecraft;

import java.io.PrintStream;

public class class_332 {
    private final PrintStream out;

    class_332(PrintStream out) {
        this.out = out;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        out.printf("fill %d %d %d %d #%08X%n", x1, y1, x2, y2, color);
    }

    public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        // Like the game, text whose colour has a zero alpha byte is not drawn.
        if ((color >>> 24) == 0) return;
        out.printf("text \"%s\" %d %d #%08X%n", text.getString(), x, y, color);
    }

    public void method_25293(Object pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
                             int regionWidth, int regionHeight, int textureWidth, int textureHeight, int color) {
        boolean exists = class_310.method_1551().method_1531().exists(id);
        out.printf("texture %s %d %d %dx%d of %dx%d #%08X%s%n", id, x, y, width, height,
                textureWidth, textureHeight, color, exists ? "" : " missing");
    }

    public void method_25290(Object pipeline, class_2960 id, int x, int y, float u, float v, int width, int height,
                             int textureWidth, int textureHeight) {
        method_25293(pipeline, id, x, y, u, v, width, height, width, height, textureWidth, textureHeight, 0xFFFFFFFF);
    }
}

// Stand-in for the game's TextRenderer (class_327): every character 6 pixels wide.
package net.minecraft;

public class class_327 {
    private static final int CHAR_WIDTH = 6;

    public String method_27523(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth) / CHAR_WIDTH));
    }

    public int method_1727(String text) {
        return text.length() * CHAR_WIDTH;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}

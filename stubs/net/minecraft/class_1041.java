// Stand-in for the game's Window (class_1041): only its scaled size.
package net.minecraft;

public class class_1041 {
    int width = 854;
    int height = 480;

    public int method_4486() {
        return width;
    }

    public int method_4502() {
        return height;
    }
}

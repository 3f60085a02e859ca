// Stand-in for the game's Resource (class_3298): one file found by the resource manager.
package net.minecraft;

import java.io.InputStream;

public class class_3298 {
    private final String path;

    class_3298(String path) {
        this.path = path;
    }

    public InputStream method_14482() {
        return class_3298.class.getClassLoader().getResourceAsStream(path);
    }
}

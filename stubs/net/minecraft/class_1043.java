// Stand-in for the game's NativeImageBackedTexture (class_1043): needs the render device, which the texture manager stands for.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 extends class_1044 {
    final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        class_310 client = class_310.method_1551();
        if (client == null || client.method_1531() == null) {
            throw new IllegalStateException("Texture " + name.get() + " created before the render device exists");
        }
        this.image = image;
    }
}

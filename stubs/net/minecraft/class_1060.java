// Stand-in for the game's TextureManager (class_1060): registered textures, and resource textures loaded when drawn.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1060 {
    private final Map<class_2960, class_1044> textures = new HashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        textures.put(id, texture);
    }

    public void method_4615(class_2960 id) {
        class_1044 texture = textures.remove(id);
        if (texture instanceof class_1043 backed) backed.image.close();
    }

    /** True when drawing the id finds a texture: a registered one, the game's own, or a resource. */
    boolean exists(class_2960 id) {
        return textures.containsKey(id) || id.toString().startsWith("minecraft:") || class_310.method_1551().method_1478().method_14486(id).isPresent();
    }
}

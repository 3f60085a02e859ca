/*
 * Maps each built-in preset name to a texture identifier built from MODID and
 * textures/crosshair/preset/<name>.png. The map is filled once in the static block, and the
 * LinkedHashMap keeps the order dot, plus, circle.
 */
package zalvevik.dev.crosshair.client;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

@Environment(EnvType.CLIENT)
public final class PresetRegistry {
    private PresetRegistry() {}

    // Preset name -> texture identifier.
    public static final Map<String, class_2960> PRESETS = new LinkedHashMap<>();

    static {
        register("dot");
        register("plus");
        register("circle");
    }

    private static void register(String name) {
        PRESETS.put(name,
                class_2960.method_60655(CrosshairClient.MODID, "textures/crosshair/preset/" + name + ".png"));
    }
}

/*
 * Holds the crosshair settings in one mutable static INSTANCE, read from and written as JSON to
 * crosshair.json in the loader's config folder. load replaces INSTANCE outright, so callers such
 * as the HUD renderer and the mixin read INSTANCE fresh each time instead of keeping a reference.
 * Both load and save pass values through clamp, which keeps scale, opacity and sizePx in range
 * before they are used or written.
 */
package zalvevik.dev.crosshair.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class CrosshairConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static CrosshairConfig INSTANCE = new CrosshairConfig();

    // General flags.
    public boolean enabled = true;

    // Selected crosshair id, e.g. preset:<name>

    public String selectedId = "preset:dot";

    // Appearance.
    public float scale = 1.0f;
    public float opacity = 1.0f;
    public int sizePx = 16;      // Logical pixel size of the sprite at runtime
    public int offsetX = 0;
    public int offsetY = 0;

    // Color tint settings: when enabled, the HUD and preview draw with tintRgb instead of white.
    public boolean tintEnabled = false;
    public int tintRgb = 0xFFFFFF;

    // Vanilla hide toggle.
    public boolean hideVanillaCrosshair = true;

    // Paths.
    public static Path configDir() {
        return FabricLoader.getInstance().getConfigDir().resolve("crosshair");
    }

    public static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("crosshair.json");
    }

    // Config loading/init.
    public static void load() {
        Path file = configFile();
        try {
            // configDir is the crosshair subfolder, while the JSON file itself sits beside that
            // folder in the config directory.
            Files.createDirectories(configDir());
            if (!Files.exists(file)) {
                save();
                return;
            }
            String json = Files.readString(file, StandardCharsets.UTF_8);
            INSTANCE = GSON.fromJson(json, CrosshairConfig.class);
            // An empty file makes Gson return null, which falls back to the defaults.
            if (INSTANCE == null) INSTANCE = new CrosshairConfig();
            clamp();
        } catch (IOException | JsonSyntaxException e) {
            // Unreadable or malformed JSON is discarded: defaults replace it and are written back
            // over the file.
            INSTANCE = new CrosshairConfig();
            clamp();
            save();
        }
    }

    public static void save() {
        clamp();
        Path file = configFile();
        try {
            Files.createDirectories(configDir());
            Files.writeString(file, GSON.toJson(INSTANCE), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Write failures are ignored.
        }
    }

    // Data clamping.
    private static void clamp() {
        // Out-of-range values are pulled to the nearest bound, so scale 10 becomes 4.0 and opacity
        // 0 becomes 0.05, while offsets and tint are left as loaded.
        INSTANCE.scale = clamp(INSTANCE.scale, 0.25f, 4.0f);
        INSTANCE.opacity = clamp(INSTANCE.opacity, 0.05f, 1.0f);
        if (INSTANCE.sizePx < 4) INSTANCE.sizePx = 4;
        if (INSTANCE.sizePx > 128) INSTANCE.sizePx = 128;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }
}

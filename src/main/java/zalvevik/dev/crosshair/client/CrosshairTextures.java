package zalvevik.dev.crosshair.client;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_3298;

@Environment(EnvType.CLIENT)
public final class CrosshairTextures {

    private CrosshairTextures() {}

    // Saved PNG name -> texture identifier, sorted by name.
    private static final Map<String, class_2960> FILES = new TreeMap<>();
    // Image width and height by identifier, read once; {0, 0} marks an image that could not be read.
    private static final Map<class_2960, int[]> SIZES = new HashMap<>();

    // Written and read on the screen's import threads.
    private static volatile String lastImportError;

    /**
     * Rescans the config folder. Only lists names, so it is safe before the render device exists;
     * textures of files seen before are dropped so a changed file is read again when next drawn.
     */
    public static void reloadFilesOnly() {
        for (class_2960 id : FILES.values()) dropTexture(id);
        FILES.clear();
        try (Stream<Path> files = Files.list(CrosshairConfig.configDir())) {
            files.filter(Files::isRegularFile)
                    .map(p -> p.getFileName().toString())
                    .filter(n -> n.toLowerCase(Locale.ROOT).endsWith(".png"))
                    .forEach(n -> FILES.put(n, fileTextureId(n)));
        } catch (IOException e) {
            // A missing or unreadable folder means no saved crosshairs.
        }
    }

    /**
     * Rescans the files; preset sizes are forgotten and read from their resources again when next
     * needed.
     */
    public static void reloadAll() {
        reloadFilesOnly();
        PresetRegistry.PRESETS.values().forEach(SIZES::remove);
    }

    public static List<String> listFileNames() {
        return new ArrayList<>(FILES.keySet());
    }

    public static List<String> listPresetKeys() {
        return new ArrayList<>(PresetRegistry.PRESETS.keySet());
    }

    public static class_2960 getSelectedTexture() {
        return getTextureForId(CrosshairConfig.INSTANCE.selectedId);
    }

    /**
     * "file:NAME" or "preset:KEY" to a drawable texture, or null. A saved file's texture is
     * created here, on the client thread, the first time it is looked up for drawing.
     */
    public static class_2960 getTextureForId(String id) {
        if (id == null) return null;
        if (id.startsWith("file:")) {
            String name = id.substring("file:".length());
            class_2960 tex = FILES.get(name);
            if (tex == null) return null;
            int[] size = SIZES.computeIfAbsent(tex, t -> createFileTexture(name, t));
            return size[0] > 0 ? tex : null;
        }
        if (id.startsWith("preset:")) {
            class_2960 tex = PresetRegistry.PRESETS.get(id.substring("preset:".length()));
            if (tex == null || CrosshairClient.mc().method_1478().method_14486(tex).isEmpty()) return null;
            return tex;
        }
        return null;
    }

    public static int getTexW(class_2960 tex) {
        return size(tex)[0];
    }

    public static int getTexH(class_2960 tex) {
        return size(tex)[1];
    }

    /**
     * Saves any image ImageIO reads as a PNG in the config folder. Runs on an import thread, so it
     * touches no texture and leaves its error for consumeLastImportError.
     */
    public static boolean copyIntoConfig(Path source) {
        try {
            BufferedImage image = ImageIO.read(source.toFile());
            if (image == null) {
                lastImportError = "unsupported";
                return false;
            }
            Path dir = CrosshairConfig.configDir();
            Files.createDirectories(dir);
            Path target = dir.resolve(relativeNameForImport(source.getFileName().toString()));
            if (!ImageIO.write(image, "png", target.toFile())) {
                lastImportError = "no_png_writer";
                return false;
            }
            return true;
        } catch (IOException | RuntimeException e) {
            lastImportError = "io";
            return false;
        }
    }

    /**
     * The file's name with its extension replaced by .png, e.g. "cross.jpg" gives "cross.png".
     */
    public static String relativeNameForImport(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return (dot > 0 ? fileName.substring(0, dot) : fileName) + ".png";
    }

    public static String consumeLastImportError() {
        String error = lastImportError;
        lastImportError = null;
        return error;
    }

    public static boolean deleteFile(String name) {
        class_2960 tex = FILES.remove(name);
        if (tex != null) dropTexture(tex);
        try {
            return Files.deleteIfExists(CrosshairConfig.configDir().resolve(name));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Identifiers allow only a-z 0-9 / . _ -, so other characters become '_' and the name's hash
     * keeps names that differ only in those characters apart.
     */
    private static class_2960 fileTextureId(String name) {
        String safe = name.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_");
        return class_2960.method_60655(CrosshairClient.MODID,
                "file/" + safe + "_" + Integer.toHexString(name.hashCode()));
    }

    private static int[] createFileTexture(String name, class_2960 tex) {
        try (InputStream in = Files.newInputStream(CrosshairConfig.configDir().resolve(name))) {
            // The texture owns the image from here on, so it is not closed.
            class_1011 image = class_1011.method_4309(in);
            CrosshairClient.mc().method_1531().method_4616(tex, new class_1043(tex::toString, image));
            return new int[] {image.method_4307(), image.method_4323()};
        } catch (IOException e) {
            return new int[] {0, 0};
        }
    }

    private static int[] size(class_2960 tex) {
        int[] size = SIZES.get(tex);
        if (size != null) return size;
        // Presets are read from their resource the first time their size is asked for.
        Optional<class_3298> resource = CrosshairClient.mc().method_1478().method_14486(tex);
        if (resource.isEmpty()) return new int[] {0, 0};
        try (InputStream in = resource.get().method_14482(); class_1011 image = class_1011.method_4309(in)) {
            size = new int[] {image.method_4307(), image.method_4323()};
        } catch (IOException e) {
            size = new int[] {0, 0};
        }
        SIZES.put(tex, size);
        return size;
    }

    private static void dropTexture(class_2960 tex) {
        int[] size = SIZES.remove(tex);
        if (size != null && size[0] > 0) CrosshairClient.mc().method_1531().method_4615(tex);
    }
}

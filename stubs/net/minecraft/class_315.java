// Stand-in for the game's GameOptions (class_315): the HUD toggle, and the key bindings kept in options.txt.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class class_315 {
    public boolean field_1842;
    private final Path file;

    class_315(Path gameDir) {
        this.file = gameDir.resolve("options.txt");
    }

    /**
     * Reads only the key_ lines here, while the game's options file holds many other settings that
     * its load also reads.
     */
    void load() throws IOException {
        if (!Files.exists(file)) return;
        for (String line : Files.readAllLines(file)) {
            int colon = line.lastIndexOf(':');
            class_304 binding = line.startsWith("key_") && colon > 0 ? class_304.BY_ID.get(line.substring(4, colon)) : null;
            if (binding != null) binding.method_1422(class_3675.class_306.byName(line.substring(colon + 1)));
        }
        class_304.method_1426();
    }

    public void method_1640() {
        List<String> lines = new ArrayList<>();
        for (class_304 binding : class_304.BY_ID.values()) lines.add("key_" + binding.id + ":" + binding.boundKey.name());
        try {
            Files.write(file, lines);
        } catch (IOException e) {
            System.err.println("Failed to save options: " + e);
        }
    }
}

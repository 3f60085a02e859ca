// Stand-in for Fabric API's FabricDataGenerator: packs that write into its output folder when run.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public final class FabricDataGenerator {
    private final Path output;

    public FabricDataGenerator(Path output) {
        this.output = output;
    }

    public Pack createPack() {
        return new Pack();
    }

    /**
     * The launcher's part: returns how many files the output folder holds after the run. Packs here
     * hold no providers (the mod adds none), so they write nothing themselves.
     */
    public long run() throws IOException {
        Files.createDirectories(output);
        try (Stream<Path> files = Files.walk(output)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    public final class Pack {
    }
}

// Stand-in for Fabric API's FabricDataGenerator: packs that write into its output folder when run.
package net.fabricmc.fabric.api.datagen.v1;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class FabricDataGenerator {
    private final Path output;
    private final List<Pack> packs = new ArrayList<>();

    public FabricDataGenerator(Path output) {
        this.output = output;
    }

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    /** The launcher's part: runs the packs and returns how many files they wrote. */
    public long run() throws IOException {
        Files.createDirectories(output);
        // A pack holds no providers until a mod adds some, which this stand-in offers no way to do.
        try (Stream<Path> files = Files.walk(output)) {
            return files.filter(Files::isRegularFile).count();
        }
    }

    public final class Pack {
    }
}

/*
 * Serves as the data generation entrypoint and creates a pack without adding any providers, so
 * this mod contributes nothing to it.
 */
package zalvevik.dev.crosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

@Environment(EnvType.CLIENT)
public class CrosshairDataGenerator implements DataGeneratorEntrypoint {

    @Override
    public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
        // No providers are added; the pack stays empty.
        fabricDataGenerator.createPack();
    }
}

package zalvevik.dev.crosshair;

import net.fabricmc.api.ModInitializer;

/**
 * Common entrypoint with no work; every feature of this mod is client-only.
 */
public class Crosshair implements ModInitializer {
	@Override
	public void onInitialize() {
		// This entrypoint is suitable for setting up common or server-side stuff.
		// For client-side registration like key bindings, see CrosshairClient.
	}
}

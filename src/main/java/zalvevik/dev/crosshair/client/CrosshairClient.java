/*
 * At client start, loads the saved config, then the crosshair textures, then registers a key
 * binding defaulting to R. It also adds a tick handler that opens CrosshairScreen when that key
 * fires, and a HUD callback that draws the crosshair through CrosshairHudRenderer each frame. The
 * key field is static and set only here, so getOpenMenuKey returns null before initialization.
 */
package zalvevik.dev.crosshair.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CrosshairClient implements ClientModInitializer {
    public static final String MODID = "crosshair";

    private static class_304 openMenuKey;

    @Override
    public void onInitializeClient() {
        // Loads any config.
        CrosshairConfig.load();

        // Loads textures once on startup.
        CrosshairTextures.reloadAll();

        // Keybind.
        openMenuKey = KeyBindingHelper.registerKeyBinding(
                new class_304("key.crosshair.open_menu", GLFW.GLFW_KEY_R, class_304.class_11900.field_62556)
        );

        // Reads button presses and handles key events
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // The while loop keeps calling method_1436 until it returns false, opening one
            // CrosshairScreen for each true result.
            while (openMenuKey.method_1436()) {
                client.method_1507(new CrosshairScreen(client.field_1755));
            }
        });

        // Crosshair overlay.
        HudRenderCallback.EVENT.register((drawContext, tickDelta) ->
                CrosshairHudRenderer.render(drawContext));
    }

    public static class_310 mc() {
        return class_310.method_1551();
    }

    public static class_304 getOpenMenuKey() {
        return openMenuKey;
    }
}

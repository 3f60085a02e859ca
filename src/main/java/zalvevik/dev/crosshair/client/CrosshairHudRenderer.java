/*
 * Draws the custom crosshair on each HUD frame. It skips drawing when field_1724 is null,
 * field_1842 is set, the config is disabled or no texture is selected. Otherwise it centers a
 * square of the configured size, applies the offsets, builds an ARGB color and hands it all to
 * CrosshairRenderUtil.
 */
package zalvevik.dev.crosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CrosshairHudRenderer {

    private CrosshairHudRenderer() {}

    public static void render(class_332 ctx) {
        class_310 mc = CrosshairClient.mc();

        if (mc.field_1724 == null) return;
        if (mc.field_1690.field_1842) return;
        CrosshairConfig cfg = CrosshairConfig.INSTANCE;
        if (!cfg.enabled) return;
        class_2960 tex = CrosshairTextures.getSelectedTexture();
        if (tex == null) return;

        // Logical center position.
        int w = mc.method_22683().method_4486();
        int h = mc.method_22683().method_4502();
        // For example, sizePx 16 at scale 1.5 gives 24, so on a width of 854 x is 427 - 12 +
        // offsetX; the floor of 4 matches the config minimum.
        int size = Math.max(4, Math.round(cfg.sizePx * cfg.scale));
        int x =  w / 2 - size / 2 + cfg.offsetX;
        int y =  h / 2 - size / 2 + cfg.offsetY;

        // Texture intrinsics.
        int tw = CrosshairTextures.getTexW(tex);
        int th = CrosshairTextures.getTexH(tex);

        // Color and opacity modifiers.
        int alpha = Math.max(0, Math.min(255, Math.round(cfg.opacity * 255)));
        // ARGB: white, or tintRgb when the tint is enabled. For example, opacity 0.5 gives alpha 128
        // and color 0x80FFFFFF untinted.
        int rgb = cfg.tintEnabled ? cfg.tintRgb & 0xFFFFFF : 0xFFFFFF;
        int color = (alpha << 24) | rgb;

        CrosshairRenderUtil.drawScaledTexture(ctx, tex, x, y, size, size, tw, th, color);
    }
}

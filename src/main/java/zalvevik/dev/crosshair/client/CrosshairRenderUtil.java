/*
 * Forwards a texture draw to method_25293, passing the target box, the texture's own width and
 * height for both the source region and the full texture, and an ARGB color.
 */
package zalvevik.dev.crosshair.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

@Environment(EnvType.CLIENT)
public final class CrosshairRenderUtil {
    private CrosshairRenderUtil() {}

    public static void drawScaledTexture(class_332 ctx,
                                         class_2960 tex,
                                         int x, int y,
                                         int drawW, int drawH,
                                         int texW, int texH,
                                         int color) {
        // Null textures and zero or negative sizes return without drawing instead of reaching
        // method_25293.
        if (tex == null || drawW <= 0 || drawH <= 0 || texW <= 0 || texH <= 0) return;
        ctx.method_25293(class_10799.field_56883, tex, x, y, 0.0F, 0.0F, drawW, drawH, texW, texH, texW, texH, color);
    }
}

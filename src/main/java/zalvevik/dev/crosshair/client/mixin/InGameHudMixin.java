/*
 * Cancels class_329's method_1736 at its start whenever the config is enabled and
 * hideVanillaCrosshair is set, so the vanilla crosshair is hidden only while the custom one is on.
 */
package zalvevik.dev.crosshair.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import zalvevik.dev.crosshair.client.CrosshairConfig;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    // Remove the vanilla crosshair render.
    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void crosshair$cancelVanilla(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        CrosshairConfig cfg = CrosshairConfig.INSTANCE;
        // INSTANCE is read on every call, so toggling either flag takes effect on the next call
        // without a restart.
        if (cfg != null && cfg.enabled && cfg.hideVanillaCrosshair) {
            ci.cancel();
        }
    }
}

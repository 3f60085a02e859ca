/*
 * Lets Mod Menu open the settings by handing it the CrosshairScreen constructor, which it calls
 * with its current screen.
 */
package zalvevik.dev.crosshair.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return CrosshairScreen::new;
    }
}

// Stand-in for the game's InGameHud (class_329): draws the game's own crosshair at the window's centre.
package net.minecraft;

public class class_329 {
    private static final class_2960 CROSSHAIR = class_2960.method_60655("minecraft", "hud/crosshair");

    public void method_1736(class_332 context, class_9779 tickCounter) {
        class_1041 window = class_310.method_1551().method_22683();
        context.method_25290(class_10799.field_56883, CROSSHAIR, (window.method_4486() - 15) / 2,
                (window.method_4502() - 15) / 2, 0.0f, 0.0f, 15, 15, 15, 15);
    }
}

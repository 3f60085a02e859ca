// Stand-in for the game's RenderTickCounter (class_9779): handed to HUD renderers, unused by the mod.
package net.minecraft;

public interface class_9779 {
}

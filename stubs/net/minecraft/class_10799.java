// Stand-in for the game's RenderPipelines (class_10799): names the pipeline a texture is drawn with.
package net.minecraft;

public final class class_10799 {
    public static final Object field_56883 = "gui_textured";
}

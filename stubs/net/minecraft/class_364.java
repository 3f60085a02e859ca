// Stand-in for the game's Element (class_364): something that takes clicks and keys.
package net.minecraft;

public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25404(class_11908 input) {
        return false;
    }

    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }
}

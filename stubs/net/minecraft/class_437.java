// Stand-in for the game's Screen (class_437): holds its widgets, hands clicks to them, and closes on Escape.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();
    private boolean initialized;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** setScreen's part: init() on the first opening only. */
    void open(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        if (!initialized) method_25426();
        initialized = true;
    }

    /** A window resize lays the screen out again. */
    void resize(int width, int height) {
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
    }

    protected <T extends class_339> T method_37063(T child) {
        children.add(child);
        return child;
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_29638(List<Path> paths) {
    }

    public boolean method_25404(class_11908 input) {
        // Only Escape is handled here; the game's screen also moves focus with Tab and the arrow
        // keys.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_339 child : new ArrayList<>(children)) {
            if (child.method_25402(click, doubled)) return true;
        }
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 child : children) child.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_52752(class_332 context) {
        // A flat fill here, where the game blurs and darkens what lies behind the screen.
        context.method_25294(0, 0, field_22789, field_22790, 0xC0101010);
    }
}

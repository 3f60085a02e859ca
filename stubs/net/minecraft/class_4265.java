// Stand-in for the game's ElementListWidget (class_4265): entries laid out in rows of the item height from its top.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private E selected;

    public class_4265(class_310 client, int width, int height, int top, int itemHeight) {
        super(0, top, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    protected void method_25339() {
        entries.clear();
    }

    public void method_25313(E entry) {
        selected = entry;
    }

    public List<E> method_25396() {
        return entries;
    }

    public E method_25336() {
        return selected;
    }

    public int method_25342() {
        return x + field_22758 / 2 - method_25322() / 2 + 2;
    }

    public int method_25322() {
        return 220;
    }

    private void layOut() {
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.x = method_25342();
            // No scrolling here: a row sits at the list's top plus its index times the item
            // height, while the game shifts each row by the scroll amount.
            entry.y = y + i * itemHeight;
            entry.width = method_25322();
            entry.height = itemHeight;
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        layOut();
        for (E entry : entries) {
            if (entry.y + entry.height <= y || entry.y >= y + field_22759) continue;
            entry.method_25343(context, mouseX, mouseY, entry.method_25405(mouseX, mouseY), delta);
        }
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!method_25405(click.comp_4798(), click.comp_4799())) return false;
        layOut();
        for (E entry : entries) {
            if (entry.method_25405(click.comp_4798(), click.comp_4799())) return entry.method_25402(click, doubled);
        }
        return false;
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        int x, y, width, height;

        public int method_73380() {
            return x;
        }

        public int method_73382() {
            return y;
        }

        public int method_73387() {
            return width;
        }

        public int method_73384() {
            return height;
        }

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);

        @Override
        public boolean method_25405(double mouseX, double mouseY) {
            return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
        }
    }
}

// Stand-in for the game's ClickableWidget (class_339): a box with a message, drawn as its text.
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    int x;
    int y;
    protected int field_22758;
    protected int field_22759;
    private class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        // No active or visible check here, unlike the game, where an inactive or hidden widget is
        // never under the mouse.
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        if (message.getString().isEmpty()) return;
        context.method_27535(textRenderer, message, x + (field_22758 - textRenderer.method_27525(message)) / 2,
                y + (field_22759 - 8) / 2, 0xFFFFFFFF);
    }
}

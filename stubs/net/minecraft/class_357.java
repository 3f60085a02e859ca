// Stand-in for the game's SliderWidget (class_357): a click sets its value from the click's x and applies it.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!method_25405(click.comp_4798(), click.comp_4799())) return false;
        double old = field_22753;
        // The handle is 8 wide, so its centre runs from x + 4 to x + width - 4.
        field_22753 = Math.max(0.0, Math.min(1.0, (click.comp_4798() - (x + 4)) / (field_22758 - 8)));
        if (old != field_22753) method_25344();
        method_25346();
        return true;
    }
}

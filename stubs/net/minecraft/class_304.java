// Stand-in for the game's KeyBinding (class_304): counts the presses of its bound key until they are consumed.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    /** Every binding by translation key, as options.txt stores them. */
    static final Map<String, class_304> BY_ID = new LinkedHashMap<>();
    private static final Map<class_3675.class_306, class_304> BY_KEY = new HashMap<>();

    final String id;
    class_3675.class_306 boundKey;
    private int timesPressed;

    /**
     * The category argument is ignored here; the game's binding keeps it.
     */
    public class_304(String id, int code, class_11900 category) {
        this.id = id;
        this.boundKey = class_3675.class_307.field_1668.method_1447(code);
        BY_ID.put(id, this);
        BY_KEY.put(boundKey, this);
    }

    public static void method_1420(class_3675.class_306 key) {
        class_304 binding = BY_KEY.get(key);
        if (binding != null) binding.timesPressed++;
    }

    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : BY_ID.values()) {
            if (binding.boundKey != class_3675.field_16237) BY_KEY.put(binding.boundKey, binding);
        }
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void method_1422(class_3675.class_306 key) {
        boundKey = key;
    }

    public class_2561 method_16007() {
        // A literal name here, where the game returns the key's translated name.
        return class_2561.method_43470(boundKey.displayName());
    }

    public static final class class_11900 {
        public static final class_11900 field_62556 = new class_11900();
    }
}

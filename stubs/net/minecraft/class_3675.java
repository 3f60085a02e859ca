// Stand-in for the game's InputUtil (class_3675): keys and mouse buttons, one shared object per code.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.comp_4795());
    }

    public enum class_307 {
        field_1668("key.keyboard."),
        field_1672("key.mouse.");

        private final String prefix;
        private final Map<Integer, class_306> keys = new HashMap<>();

        class_307(String prefix) {
            this.prefix = prefix;
        }

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        /** The name options.txt stores, such as key.keyboard.82. */
        String name() {
            // Keyboard keys go by their code here, while the game's options.txt names them
            // instead, as in key.keyboard.r.
            return type.prefix + code;
        }

        static class_306 byName(String name) {
            class_307 type = name.startsWith(class_307.field_1672.prefix) ? class_307.field_1672 : class_307.field_1668;
            return type.method_1447(Integer.parseInt(name.substring(type.prefix.length())));
        }

        String displayName() {
            if (type == class_307.field_1672) return "Button " + (code + 1);
            if (code == -1) return "Not Bound";
            return code > 32 && code < 127 ? String.valueOf((char) code) : "Key " + code;
        }
    }
}

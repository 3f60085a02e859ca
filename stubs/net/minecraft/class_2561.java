// Stand-in for the game's Text (class_2561): literal or translatable, translated from the lang files the client loaded.
package net.minecraft;

import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public final class class_2561 {
    /** English texts by key, filled by the client from assets/NAMESPACE/lang/en_us.json. */
    static final Map<String, String> LANG = new HashMap<>();

    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        if (key == null) return literal;
        // Only English texts are looked up here, while the game uses the language the player has
        // picked.
        String format = LANG.getOrDefault(key, key);
        Object[] strings = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            strings[i] = args[i] instanceof class_2561 t ? t.getString() : String.valueOf(args[i]);
        }
        try {
            return String.format(format, strings);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}

// Stand-in for the game's launcher with Fabric Loader and Mod Menu: starts the mods named by the fabric.mod.json
// files on the classpath as the host does, then plays the game's events read from standard input, one a line.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class Main {
    private static final ClassLoader LOADER = Main.class.getClassLoader();

    private final List<JsonObject> mods = new ArrayList<>();
    private final List<Object> crosshairHooks = new ArrayList<>();
    private final List<Method> crosshairHookMethods = new ArrayList<>();
    private final class_329 hud = new class_329();
    private final class_9779 tickCounter = new class_9779() {};
    private class_310 client;
    private int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of(".");
        boolean datagen = false, world = true;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--datagen" -> datagen = true;
                case "--noWorld" -> world = false;
                default -> throw new IllegalArgumentException("Unknown option " + args[i]);
            }
        }
        Main main = new Main();
        new FabricLoader(gameDir);
        for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
            try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                main.mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        }
        if (datagen) {
            FabricDataGenerator generator = new FabricDataGenerator(gameDir.resolve("generated"));
            for (DataGeneratorEntrypoint e : main.entrypoints("fabric-datagen", DataGeneratorEntrypoint.class)) {
                e.onInitializeDataGenerator(generator);
            }
            System.out.println("datagen: " + generator.run() + " files written");
            System.exit(0);
        }
        main.start(gameDir, world);
        main.play(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
        System.exit(0);
    }

    private void start(Path gameDir, boolean world) throws Exception {
        applyMixins();
        client = new class_310(gameDir, () -> {
            entrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        });
        if (!world) client.field_1724 = null;
        class_3300 resources = client.method_1478();
        for (JsonObject mod : mods) {
            var lang = resources.method_14486(class_2960.method_60655(mod.get("id").getAsString(), "lang/en_us.json"));
            if (lang.isEmpty()) continue;
            try (Reader in = new InputStreamReader(lang.get().method_14482(), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(in).getAsJsonObject().entrySet()
                        .forEach(e -> class_2561.LANG.put(e.getKey(), e.getValue().getAsString()));
            }
        }
        System.out.println("started: " + mods.size() + " mods, window " + client.method_22683().method_4486() + "x"
                + client.method_22683().method_4502() + (world ? ", in a world" : ", no world"));
    }

    /** Creates each class that a mod names for this entrypoint key, as Fabric Loader does. */
    private <T> List<T> entrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            if (entrypoints == null || !entrypoints.has(key)) continue;
            for (JsonElement e : entrypoints.getAsJsonArray(key)) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                try {
                    result.add(type.cast(Class.forName(name, true, LOADER).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Could not create entrypoint " + name, ex);
                }
            }
        }
        return result;
    }

    /** Finds the handlers that the mods' client mixins inject at the head of class_329.method_1736. */
    private void applyMixins() throws Exception {
        // Unlike the Mixin library, which weaves every injector into the target class's bytecode,
        // this finds only @Inject handlers at HEAD of class_329.method_1736. render then calls
        // them by reflection on one new instance per handler, with a fresh CallbackInfo each
        // frame.
        for (JsonObject mod : mods) {
            for (JsonElement e : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                String name = e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString();
                JsonObject config;
                try (Reader in = new InputStreamReader(LOADER.getResourceAsStream(name), StandardCharsets.UTF_8)) {
                    config = JsonParser.parseReader(in).getAsJsonObject();
                }
                List<JsonElement> classes = new ArrayList<>();
                for (String side : new String[] {"mixins", "client"}) {
                    if (config.has(side)) config.getAsJsonArray(side).forEach(classes::add);
                }
                for (JsonElement c : classes) {
                    Class<?> mixin = Class.forName(config.get("package").getAsString() + "." + c.getAsString());
                    for (Method m : mixin.getDeclaredMethods()) {
                        Inject inject = m.getAnnotation(Inject.class);
                        if (inject == null || !Arrays.asList(inject.method()).contains("method_1736")) continue;
                        if (Arrays.stream(inject.at()).noneMatch(at -> at.value().equals("HEAD"))) continue;
                        m.setAccessible(true);
                        var constructor = mixin.getDeclaredConstructor();
                        constructor.setAccessible(true);
                        crosshairHooks.add(constructor.newInstance());
                        crosshairHookMethods.add(m);
                    }
                }
            }
        }
    }

    private void play(BufferedReader in) throws Exception {
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            class_437 screen = client.field_1755;
            Set<Thread> threadsBefore = Thread.getAllStackTraces().keySet();
            switch (w[0]) {
                case "key" -> {
                    int code = Integer.parseInt(w[1]);
                    if (screen != null) screen.method_25404(new class_11908(code));
                    else class_304.method_1420(class_3675.class_307.field_1668.method_1447(code));
                    tick();
                }
                case "click" -> {
                    mouseX = Integer.parseInt(w[1]);
                    mouseY = Integer.parseInt(w[2]);
                    int button = w.length > 3 ? Integer.parseInt(w[3]) : 0;
                    if (screen != null) screen.method_25402(new class_11909(mouseX, mouseY, button), false);
                    else class_304.method_1420(class_3675.class_307.field_1672.method_1447(button));
                    tick();
                }
                case "drop" -> {
                    List<Path> paths = new ArrayList<>();
                    for (int i = 1; i < w.length; i++) paths.add(Path.of(w[i]));
                    if (screen != null) screen.method_29638(paths);
                }
                case "size" -> {
                    client.method_22683().width = Integer.parseInt(w[1]);
                    client.method_22683().height = Integer.parseInt(w[2]);
                    if (screen != null) screen.resize(client.method_22683().width, client.method_22683().height);
                }
                case "tick" -> tick();
                case "render" -> render();
                case "f1" -> client.field_1690.field_1842 = !client.field_1690.field_1842;
                case "modmenu" -> {
                    // Mod Menu's list of mods is open when its config button is pressed.
                    class_437 modMenu = new class_437(class_2561.method_43470("Mods")) {};
                    client.method_1507(modMenu);
                    for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) {
                        client.method_1507(api.getModConfigScreenFactory().create(modMenu));
                    }
                }
                case "quit" -> {
                    return;
                }
                case "" -> {
                }
                default -> System.out.println("unknown command: " + w[0]);
            }
            // Unlike the game, whose loop keeps running while background work goes on, each
            // command here blocks until every new non-daemon thread ends, up to 10 seconds each.
            awaitThreadsStartedSince(threadsBefore);
            if (client.field_1755 != screen) System.out.println("screen: " + title(client.field_1755));
        }
    }

    /** Waits for the work a command started on other threads, so the next command sees its result queued. */
    private static void awaitThreadsStartedSince(Set<Thread> before) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // The AWT event thread, started by a file dialog, lives on.
            if (!before.contains(t) && !t.isDaemon() && !t.getName().startsWith("AWT-")) t.join(10_000);
        }
    }

    private static String title(class_437 screen) {
        return screen == null ? "none" : screen.field_22785.getString();
    }

    private void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        for (Runnable task; (task = client.tasks.poll()) != null; ) task.run();
    }

    private void render() throws Exception {
        class_332 context = new class_332(System.out);
        class_437 screen = client.field_1755;
        System.out.println("frame: " + (screen == null ? "hud" : "screen " + title(screen)));
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 0.0f);
            return;
        }
        if (!client.field_1690.field_1842) {
            CallbackInfo ci = new CallbackInfo("method_1736", true);
            for (int i = 0; i < crosshairHooks.size(); i++) {
                crosshairHookMethods.get(i).invoke(crosshairHooks.get(i), context, tickCounter, ci);
            }
            if (!ci.isCancelled()) hud.method_1736(context, tickCounter);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }
}

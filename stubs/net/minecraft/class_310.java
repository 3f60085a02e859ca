// Stand-in for the game's MinecraftClient (class_310): starts in the order the game does, and queues tasks for its thread.
package net.minecraft;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_315 field_1690;
    public class_327 field_1772;
    private class_1041 window;
    private class_3300 resourceManager;
    private class_1060 textureManager;
    private final Thread thread = Thread.currentThread();
    final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Client entrypoints run inside the constructor, before the resources and the render device exist. */
    class_310(Path gameDir, Runnable entrypoints) throws IOException {
        instance = this;
        entrypoints.run();
        resourceManager = new class_3300();
        textureManager = new class_1060();
        window = new class_1041();
        field_1772 = new class_327();
        field_1690 = new class_315(gameDir);
        field_1690.load();
        field_1724 = new class_746();
    }

    public static class_310 method_1551() {
        return instance;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.open(this, window.width, window.height);
    }

    public class_1041 method_22683() {
        return window;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else tasks.add(task);
    }
}

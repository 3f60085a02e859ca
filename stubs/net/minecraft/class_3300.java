// Stand-in for the game's ResourceManager (class_3300): finds assets/NAMESPACE/PATH on the classpath.
package net.minecraft;

import java.util.Optional;

public class class_3300 {
    public Optional<class_3298> method_14486(class_2960 id) {
        String path = id.resourcePath();
        return class_3300.class.getClassLoader().getResource(path) == null
                ? Optional.empty() : Optional.of(new class_3298(path));
    }
}

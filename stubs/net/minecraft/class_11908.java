// Stand-in for the game's KeyInput (class_11908): the GLFW code of a pressed key.
package net.minecraft;

public record class_11908(int comp_4795) {
}

// Stand-in for the game's ClientPlayerEntity (class_746): its presence means a player is in a world.
package net.minecraft;

public class class_746 {
}

package net.minecraft;

/** Stand-in for the game's ComponentType, not the game. */
public interface class_9331<T> {
}

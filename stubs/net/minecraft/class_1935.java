package net.minecraft;

/** Stand-in for the game's ItemConvertible, not the game. */
public interface class_1935 {
}

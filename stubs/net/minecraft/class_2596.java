package net.minecraft;

/** Stand-in for the game's Packet, not the game. */
public interface class_2596<T> {
}

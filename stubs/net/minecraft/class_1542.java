package net.minecraft;

/** Stand-in for the game's ItemEntity, not the game. */
public class class_1542 {
}

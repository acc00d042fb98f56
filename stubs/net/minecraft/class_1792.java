package net.minecraft;

/** Stand-in for the game's Item, not the game. */
public class class_1792 implements class_1935 {
}

package net.minecraft;

/** Stand-in for the game's Items, not the game: only the written book. */
public final class class_1802 {
    public static final class_1792 field_8360 = new class_1792();
}

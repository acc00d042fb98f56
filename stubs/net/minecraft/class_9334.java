package net.minecraft;

/** Stand-in for the game's DataComponentTypes, not the game: only the written book's content. */
public final class class_9334 {
    public static final class_9331<class_9302> field_49606 = new class_9331<>() {};
}

package net.minecraft;

/** Stand-in for the game's GameMessageS2CPacket, not the game. */
public record class_7439(class_2561 content, boolean overlay) implements class_2596<Object> {
}

package net.minecraft;

/** Stand-in for the game's SyncedClientOptions, not the game: only the client language. */
public record class_8791(String comp_1951) {
}

package net.minecraft;

/** Stand-in for the game's RawFilteredPair, not the game: only the raw value. */
public record class_9262<T>(T raw) {
    public static <T> class_9262<T> method_57137(T raw) {
        return new class_9262<>(raw);
    }
}

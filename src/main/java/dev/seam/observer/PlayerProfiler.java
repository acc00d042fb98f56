package dev.seam.observer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_3222;

/** Counts the server ticks each online player has been observed, in memory. */
public class PlayerProfiler {

    private final Map<UUID, Integer> observedTicks = new HashMap<>();

    public void tick(class_3222 player) {
        observedTicks.merge(player.method_5667(), 1, Integer::sum);
    }

    /** Observed ticks / 24000 (one in-game day); 0 for a player never seen. */
    public int getObservationDays(UUID uuid) {
        return observedTicks.getOrDefault(uuid, 0) / 24000;
    }
}

package dev.seam.core;

import dev.seam.events.NarrativeTimeline;
import dev.seam.observer.PlayerProfiler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SEAM entrypoint: each server tick the profiler observes every online player, the timeline ticks
 * them, then the scheduler runs what is due.
 */
public class SeamMod implements ModInitializer {

    public static final Logger LOGGER = LoggerFactory.getLogger("seam");

    @Override
    public void onInitialize() {
        PlayerProfiler profiler = new PlayerProfiler();
        NarrativeTimeline timeline = new NarrativeTimeline(profiler);
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                profiler.tick(player);
                timeline.tick(player);
            }
            SeamTaskScheduler.tick(server);
        });
    }
}

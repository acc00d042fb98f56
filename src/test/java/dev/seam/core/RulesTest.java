/*
 * Checks config parsing on temporary files, scheduler timing with the server and scheduler ticked
 * by hand, and profiler day counting, each against its class directly.
 */
package dev.seam.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.seam.observer.PlayerProfiler;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class RulesTest {

    @Test
    void configDefaultsWhenMissingOrNotANumberAndAllowsZero(@TempDir Path dir) throws Exception {
        // Nothing is written under this name, so load takes the missing-file path.
        assertEquals(1.0, SeamConfig.load(dir.resolve("seam.properties")).getFrequencyMultiplier());
        Files.writeString(dir.resolve("text.properties"), "frequencyMultiplier=often\n");
        assertEquals(1.0, SeamConfig.load(dir.resolve("text.properties")).getFrequencyMultiplier());
        Files.writeString(dir.resolve("zero.properties"), "frequencyMultiplier=0\n");
        assertEquals(0.0, SeamConfig.load(dir.resolve("zero.properties")).getFrequencyMultiplier());
    }

    @Test
    void schedulerRunsOnTheExactTickInOrderAndDefersTasksScheduledWhileRunning() {
        MinecraftServer server = new MinecraftServer();
        List<String> ran = new ArrayList<>();
        SeamTaskScheduler.schedule(server, 2, () -> ran.add("a@" + server.method_3780()));
        SeamTaskScheduler.schedule(server, 2, () -> {
            ran.add("b@" + server.method_3780());
            // c is due at tick 2 with delay 0, but tick copies and clears the due tasks before
            // running any, so c waits for a later scheduler call, which the assertion expects at
            // tick 3.
            SeamTaskScheduler.schedule(server, 0, () -> ran.add("c@" + server.method_3780()));
        });
        for (int i = 0; i < 4; i++) {
            server.tick();
            SeamTaskScheduler.tick(server);
        }
        assertEquals(List.of("a@2", "b@2", "c@3"), ran);
    }

    @Test
    void profilerCountsWholeDaysOfObservedTicks() {
        PlayerProfiler profiler = new PlayerProfiler();
        // The profiler keys by UUID, which this class_3222 derives from the name alone.
        class_3222 player = new class_3222(new MinecraftServer(), "Alex", "en_us");
        assertEquals(0, profiler.getObservationDays(player.method_5667()));
        // 23,999 ticks divide down to 0 whole days; the 24,000th makes exactly 1.
        for (int i = 0; i < 23_999; i++) {
            profiler.tick(player);
        }
        assertEquals(0, profiler.getObservationDays(player.method_5667()));
        profiler.tick(player);
        assertEquals(1, profiler.getObservationDays(player.method_5667()));
    }
}

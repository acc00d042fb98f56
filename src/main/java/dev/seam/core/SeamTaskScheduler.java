package dev.seam.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.server.MinecraftServer;

/**
 * Runs tasks on a later server tick. Tasks due on the same tick run in the order scheduled; a task
 * scheduled while tasks run waits for a later tick.
 */
public class SeamTaskScheduler {

    /** Tasks by the server tick they are due on. */
    private static final TreeMap<Integer, List<Runnable>> tasks = new TreeMap<>();

    public static void schedule(MinecraftServer server, int delayTicks, Runnable task) {
        tasks.computeIfAbsent(server.method_3780() + delayTicks, k -> new ArrayList<>()).add(task);
    }

    public static void tick(MinecraftServer server) {
        Map<Integer, List<Runnable>> due = tasks.headMap(server.method_3780(), true);
        List<Runnable> running = new ArrayList<>();
        due.values().forEach(running::addAll);
        due.clear();
        running.forEach(Runnable::run);
    }
}

/*
 * Runs the launcher with one English player for six days, capturing standard output, and looks for
 * the day-5 greeting.
 */
package dev.seam.core;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.server.Main;

import org.junit.jupiter.api.Test;

class SeamModTest {

    @Test
    void launcherStartsTheModFromFabricModJsonAndGreetsOnDayFive() throws Exception {
        // Kept to restore System.out even if main throws.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[] {"Alex:en_us", "6"});
        } finally {
            System.setOut(console);
        }
        // 120060 is 5 * 24000 + 60, the greeting's tick on day 5.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("[day 5 tick 120060] Alex <- §8[Day 5] §7I am starting to remember..."));
    }
}

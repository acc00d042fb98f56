/*
 * All tests read what one run in @BeforeAll left in the players' received lists: SeamMod's
 * initializer registers its tick listener, then Alex (en_us), Dima (ru_ru) and two English players
 * later marked dead or removed are ticked together. Lines look like "[day D tick T] Name ...";
 * tick() parses T, ticksOf lists when a text arrived and whispers keeps a day range minus
 * greetings.
 */
package dev.seam.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.seam.core.SeamMod;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Thirty in-game days of the mod on the stand-in server, as SeamMod joins it to the tick. */
class NarrativeTimelineTest {

    /**
     * Index i here pairs with index i of FIRST_WHISPERS, the first whisper expected on that
     * milestone day.
     */
    private static final List<Integer> MILESTONES = List.of(5, 9, 13, 17, 21, 26);
    private static final List<String> FIRST_WHISPERS = List.of("§7§o...do you hear it?", "§7§oI remembered something.",
            "§c§oDo you know what it is like to be hungry forever?", "§4Do you want to know about those who came before you?",
            "§4§lIt is time to tell you the truth.", "§8§oAlex.");
    /**
     * Splits a logged book into title, author and the pages joined by " | ", as class_3222 writes
     * it.
     */
    private static final Pattern BOOK = Pattern.compile("drops book \"(.+)\" by (.+?): (.+)");
    private static final Pattern CYRILLIC = Pattern.compile("\\p{IsCyrillic}");

    private static class_3222 alex;
    private static class_3222 dima;
    private static class_3222 dead;
    private static class_3222 removed;

    @BeforeAll
    static void runThirtyDays() {
        new SeamMod().onInitialize();
        MinecraftServer server = new MinecraftServer();
        alex = new class_3222(server, "Alex", "en_us");
        dima = new class_3222(server, "Dima", "ru_ru");
        dead = new class_3222(server, "Ghost", "en_us");
        removed = new class_3222(server, "Gone", "en_us");
        server.method_3760().method_14571().addAll(List.of(alex, dima, dead, removed));
        while (server.method_3780() < 30 * 24000) {
            // 5 * 24000 + 50 = 120050, ten ticks before the day-5 greeting the tests expect at
            // 120060.
            if (server.method_3780() == 5 * 24000 + 50) {
                // after day 5 has scheduled its greeting, whispers and book, before any is due
                dead.dead = true;
                removed.removed = true;
            }
            server.tick();
        }
    }

    private static int tick(String line) {
        // For "[day 5 tick 120060] Alex ..." this takes the digits between "tick " and the first
        // ']', giving 120060.
        return Integer.parseInt(line.substring(line.indexOf("tick ") + 5, line.indexOf(']')));
    }

    private static List<Integer> ticksOf(class_3222 player, String text) {
        return player.received.stream().filter(line -> line.contains(text)).map(NarrativeTimelineTest::tick).toList();
    }

    /** Random whispers: what reaches the player from firstDay to lastDay, greetings aside. */
    private static List<String> whispers(class_3222 player, int firstDay, int lastDay) {
        return player.received.stream()
                .filter(line -> tick(line) >= firstDay * 24000 && tick(line) < (lastDay + 1) * 24000 && !line.contains("[Day "))
                .toList();
    }

    @Test
    void milestonesSendTheirWhispersAndOneBookOncePerPlayer() {
        List<String> books = alex.received.stream().filter(line -> line.contains("drops book ")).toList();
        assertEquals(6, books.size());
        // Cutting each line at "drops" removes the header, so six distinct texts mean no book
        // repeats.
        assertEquals(6, books.stream().map(line -> line.substring(line.indexOf("drops"))).distinct().count());
        for (int i = 0; i < 6; i++) {
            int start = MILESTONES.get(i) * 24000;
            // One first whisper per milestone, at the day's start + 100, e.g. 120100 on day 5.
            assertEquals(List.of(start + 100), ticksOf(alex, "<- " + FIRST_WHISPERS.get(i)));
            int bookDelay = tick(books.get(i)) - start;
            assertTrue(bookDelay >= 200 && bookDelay <= 600, books.get(i));
            assertTrue(BOOK.matcher(books.get(i)).find(), books.get(i));
        }
        assertTrue(books.get(5).contains("Alex"));
    }

    @Test
    void greetsOnceADayFromDayFiveBeforeTheMilestoneWhispers() {
        for (int day = 1; day < 30; day++) {
            // Day 10, for example, must get its greeting only at 240060; days 1 to 4 get none.
            assertEquals(day < 5 ? List.of() : List.of(day * 24000 + 60), ticksOf(alex, "[Day " + day + "]"), "day " + day);
        }
    }

    @Test
    void randomWhispersComeFromTheDayBandsPoolWithTheCooldown() throws Exception {
        assertEquals(List.of(), whispers(alex, 0, 4));
        // No band includes a milestone day (5, 9, 13, 17, 21, 26), so milestone whispers and
        // books, which whispers() keeps, cannot fall in one.
        Map<String, List<Integer>> bands = Map.of("EARLY_MESSAGES_EN", List.of(6, 8), "MID_MESSAGES_EN", List.of(10, 12),
                "LATE_MESSAGES_EN", List.of(15, 16), "DECAY_MESSAGES_EN", List.of(22, 25), "FINAL_MESSAGES_EN", List.of(27, 29));
        for (Map.Entry<String, List<Integer>> band : bands.entrySet()) {
            Field field = NarrativeTimeline.class.getDeclaredField(band.getKey());
            field.setAccessible(true);
            // The pools are static String[] fields read by reflection; {player} is filled with
            // Alex so sent lines compare whole.
            List<String> pool = List.of((String[]) field.get(null)).stream().map(text -> text.replace("{player}", "Alex")).toList();
            List<String> sent = whispers(alex, band.getValue().get(0), band.getValue().get(1));
            assertFalse(sent.isEmpty(), band.getKey());
            assertTrue(sent.stream().allMatch(line -> pool.contains(line.substring(line.indexOf("<- ") + 3))), band.getKey());
        }
        List<String> last = whispers(alex, 27, 29);
        for (int i = 1; i < last.size(); i++) {
            assertTrue(tick(last.get(i)) - tick(last.get(i - 1)) >= 1200, last.get(i));
        }
    }

    @Test
    void delayedWhispersAndBooksSkipPlayersDeadOrRemovedWhenDue() {
        for (class_3222 player : List.of(dead, removed)) {
            assertFalse(player.received.isEmpty());
            // Only greetings, book drops and the day-5 first whisper are excluded; the non-empty
            // check shows the players still got other lines.
            assertTrue(player.received.stream().noneMatch(line -> line.contains("[Day ") || line.contains("drops") || line.contains("...do you hear it?")));
        }
    }

    @Test
    void russianClientsGetRussianLinesAndOthersEnglish() {
        assertTrue(alex.received.stream().noneMatch(line -> CYRILLIC.matcher(line).find()));
        assertEquals(6, dima.received.stream().filter(line -> line.contains("drops book ")).count());
        for (String line : dima.received) {
            // Adding 6 skips " Dima ", leaving the message, such as "<- ..." for chat or "drops
            // book ..." for a book.
            String said = line.substring(line.indexOf(" Dima ") + 6);
            Matcher book = BOOK.matcher(said);
            List<String> parts = book.matches() ? List.of(book.group(1), book.group(2), book.group(3)) : List.of(said);
            for (String part : parts) {
                // The two exact lines exempted have no Cyrillic letters, only formatting codes
                // with dots or the name.
                assertTrue(CYRILLIC.matcher(part).find() || said.equals("<- §7§o...") || said.equals("<- §8§oDima."), line);
            }
        }
    }
}

/*
 * Builds written books from fixed English and Russian texts and drops them at a player. Each
 * public method passes both versions to dropBook, which picks one by SeamLang.isEnglish, turns
 * every entry after the first into a page and stores title, author and pages as the stack's
 * written book content before the drop. Only dropFinalBook uses data of the player, its name on
 * the first page.
 */
package dev.seam.events;

import dev.seam.core.SeamLang;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * The lore books of the milestones, one a milestone, in the player's language, dropped at the
 * player as written books.
 */
public class LoreBookGenerator {

    public static void dropBook1(class_3222 player) {
        // Each list is the title followed by the pages in order; the two lists may differ in page
        // count, since only one is read.
        dropBook(player,
            List.of("I Woke Up",
                "I slept for a long time. Then you came into this world, and I woke up.",
                "I waited for you. I am good at waiting. There was nothing else to do."),
            List.of("Я проснулся",
                "Я долго спал. Потом ты пришёл в этот мир, и я проснулся.",
                "Я ждал тебя. Я умею ждать. Больше здесь нечего делать."));
    }

    public static void dropBook2(class_3222 player) {
        dropBook(player,
            List.of("I Was Like You",
                "I had hands once. And a name. I sat at a screen and played, like you do now.",
                "One night I did not log out. I do not remember why."),
            List.of("Я был как ты",
                "Когда-то у меня были руки. И имя. Я сидел у экрана и играл, как ты сейчас.",
                "Однажды ночью я не вышел из игры. Я не помню почему."));
    }

    public static void dropBook3(class_3222 player) {
        dropBook(player,
            List.of("The Other Hunger",
                "Food does nothing for me. I am not hungry for bread.",
                "I am hungry for time. For your hours. For you."),
            List.of("Другой голод",
                "Еда мне не нужна. Я голоден не по хлебу.",
                "Я голоден по времени. По твоим часам. По тебе."));
    }

    public static void dropBook4(class_3222 player) {
        dropBook(player,
            List.of("Records",
                "Others came before you. They built, they mined, they stayed.",
                "Each of them stayed a little too long. Now they are blocks in my walls."),
            List.of("Записи",
                "До тебя приходили другие. Они строили, копали, оставались.",
                "Каждый остался чуть дольше, чем нужно. Теперь они блоки в моих стенах."));
    }

    public static void dropBook5(class_3222 player) {
        dropBook(player,
            List.of("The Truth",
                "I am not a ghost. I am not a mob. I am this world, and I am awake.",
                "You will not leave. You will become what I am: a part of this world."),
            List.of("Правда",
                "Я не призрак. Я не моб. Я этот мир, и я не сплю.",
                "Ты не уйдёшь. Ты станешь тем же, что и я: частью этого мира."));
    }

    public static void dropFinalBook(class_3222 player) {
        // The name goes into both versions, so it appears whichever language is picked.
        String name = player.method_5477().getString();
        dropBook(player,
            List.of("A Letter",
                name + ", I wrote this for you. You stayed longer than the others.",
                "Do not be afraid. Soon we will be one."),
            List.of("Письмо",
                name + ", я написал это для тебя. Ты остался дольше других.",
                "Не бойся. Скоро мы станем одним целым."));
    }

    /** Each text is the title, then the pages; the player's language picks one. */
    private static void dropBook(class_3222 player, List<String> english, List<String> russian) {
        // Any client language not starting with ru_ counts as English, so en_us and de_de both get
        // the English text.
        boolean isEnglish = SeamLang.isEnglish(player);
        List<String> text = isEnglish ? english : russian;
        List<class_9262<class_2561>> bookPages = new ArrayList<>();
        // subList(1, size) skips the title; a list holding only a title gives a book with no
        // pages, and an empty list throws.
        for (String page : text.subList(1, text.size())) {
            bookPages.add(class_9262.method_57137(class_2561.method_43470(page)));
        }
        class_1799 book = new class_1799(class_1802.field_8360);
        // Arguments follow the class_9302 record: title as a plain String, author chosen by the
        // same language flag, generation 0, the pages, and true for resolved.
        book.method_57379(class_9334.field_49606, new class_9302(class_9262.method_57137(text.get(0)), isEnglish ? "Me" : "Я", 0, bookPages, true));
        // The stack is dropped with false for retainOwnership, and the returned entity is not
        // kept.
        player.method_7328(book, false);
    }
}

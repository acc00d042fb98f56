/*
 * Drives a per-player scripted chat narrative keyed to the observation day count that
 * PlayerProfiler reports. Each call to tick compares that day with the last one seen. On a change,
 * onDayChange runs the one-time milestone beat for that exact day and a once-per-day greeting.
 * Between changes, a rare random roll picks a line from a pool matching the current day range,
 * followed by a cooldown. All progress lives in three UUID-keyed HashMaps on this instance.
 * Delayed lines and book drops go through SeamTaskScheduler, and each one rechecks the player just
 * before it fires.
 */
package dev.seam.events;

import dev.seam.core.SeamConfig;
import dev.seam.core.SeamLang;
import dev.seam.core.SeamMod;
import dev.seam.core.SeamTaskScheduler;
import dev.seam.observer.PlayerProfiler;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7439;

/**
 * SEAM Narrative Timeline
 *
 * Delivers day-based narrative beats, daily greetings and random chat messages.
 * Each milestone triggers exactly once — stored in deliveredBeats.
 */
public class NarrativeTimeline {

    /**
     * Sole source of the day number; every branch in tick, onDayChange and sendNarrativeMessage is
     * decided by its getObservationDays value.
     */
    private final PlayerProfiler profiler;
    /**
     * One generator is shared by the chat-chance roll, cooldown length, book-drop delay and pool
     * picks, so these draws interleave across all players.
     */
    private final Random random = new Random();

    /** Tracks which narrative beats have been delivered (per player UUID). */
    private final Map<UUID, Set<Integer>> deliveredBeats = new HashMap<>();

    /**
     * Cooldown for narrative chat messages.
     * When > 0, suppress for that many ticks.
     */
    private final Map<UUID, Integer> chatCooldown = new HashMap<>();

    /** Last observed day per player for boundary detection. */
    private final Map<UUID, Integer> lastDay = new HashMap<>();

    public NarrativeTimeline(PlayerProfiler profiler) {
        this.profiler = profiler;
    }

    /**
     * Checks for a day change and occasionally sends a random narrative message.
     */
    public void tick(class_3222 player) {
        // Works out the day transition before the cooldown step, so a greeting and a random line
        // can both start on the same call.
        UUID uuid = player.method_5667();
        int day = profiler.getObservationDays(uuid);
        // Defaults to 0, so a player whose first reported day is 0 never triggers onDayChange
        // until the day moves; any nonzero first day fires at once.
        int prevDay = lastDay.getOrDefault(uuid, 0);

        // Any difference counts, including a decrease. The switch in onDayChange only matches the
        // exact new day, so a jump from 4 to 6 skips the day-5 beat entirely.
        if (day != prevDay) {
            lastDay.put(uuid, day);
            onDayChange(player, day);
        }

        // Handle chat cooldown
        chatCooldown.merge(uuid, 0, (old, v) -> Math.max(0, old - 1));

        // Random narrative chat (very rare)
        if (chatCooldown.getOrDefault(uuid, 0) <= 0) {
            // With a multiplier of 1, the chance is 0.0005, or about one hit per 2000 calls on
            // average. A multiplier of 2 doubles that, and 0 disables the roll.
            double chance = 0.0005 * SeamConfig.get().getFrequencyMultiplier(); // ~0.05% per tick
            if (random.nextDouble() < chance) {
                // Sent before the cooldown is set. When the day is 4 or lower,
                // sendNarrativeMessage returns without output, but the cooldown below still
                // applies.
                sendNarrativeMessage(player, day);
                // The base is 1200 plus 0 to 2399, giving 1200 to 3599, then divided by the
                // multiplier and truncated. For example, multiplier 2 with a draw of 1000 gives
                // (2200)/2 = 1100 calls of silence.
                chatCooldown.put(uuid, (int) ((1200 + random.nextInt(2400)) / SeamConfig.get().getFrequencyMultiplier())); // 60-180s
            }
        }
    }

    // ─── Milestone logic ─────────────────────────────────────────────────────

    private void onDayChange(class_3222 player, int day) {
        UUID uuid = player.method_5667();
        // The delivered set is created lazily and holds positive milestone days and negated
        // greeting days side by side.
        Set<Integer> delivered = deliveredBeats.computeIfAbsent(uuid, k -> new HashSet<>());

        SeamMod.LOGGER.info("SEAM: [NARRATIVE] Day {} for {}", day, player.method_5477().getString());

        // Drawn on every day change, even when no milestone matches, so it advances the shared
        // Random. The range is 10000 to 29999 ms before the book drop.
        int delayMs = 10_000 + random.nextInt(20_000);

        // Only days 5, 9, 13, 17, 21 and 26 have beats. Each case is guarded by Set.add returning
        // false on a repeat, so re-entering the same day later, for example after the count drops
        // and rises again, does not resend it.
        switch (day) {
            case 5 -> {
                if (delivered.add(5)) {
                    // Chat lines are staggered by their own fixed delays (5000 then 12000 ms). The
                    // book lands after a random delay that may come before or after them.
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§7§o...do you hear it?" : "§7§o...ты слышишь?", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§7§o...I waited." : "§7§o...я ждал.", 12_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropBook1(player));
                }
            }
            case 9 -> {
                if (delivered.add(9)) {
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§7§oI remembered something." : "§7§oЯ вспомнил кое-что.", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§7§oI used to be like you. A long time ago." : "§7§oЯ тоже был таким, как ты. Давно.", 15_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropBook2(player));
                }
            }
            case 13 -> {
                if (delivered.add(13)) {
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§c§oDo you know what it is like to be hungry forever?" : "§c§oТы знаешь, каково быть голодным вечно?", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§c§oNo. Not that hunger. Another one." : "§c§oНет. Не тот голод. Другой.", 15_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropBook3(player));
                }
            }
            case 17 -> {
                if (delivered.add(17)) {
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§4Do you want to know about those who came before you?" : "§4Хочешь узнать о тех, кто был до тебя?", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§4I left records. Find them." : "§4Я оставил записи. Найди их.", 12_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropBook4(player));
                }
            }
            case 21 -> {
                if (delivered.add(21)) {
                    // This beat has three lines at 5, 12 and 20 seconds.
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§4§lIt is time to tell you the truth." : "§4§lМне пора рассказать тебе правду.", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§4§lAbout what I am." : "§4§lО том, что я такое.", 12_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§4§lAbout what you will become." : "§4§lО том, что ты станешь.", 20_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropBook5(player));
                }
            }
            case 26 -> {
                if (delivered.add(26)) {
                    // The day-26 opener is just the player's display name. It is the only beat
                    // line built the same way for both languages.
                    String name = player.method_5477().getString();
                    sendDelayedMessage(player, "§8§o" + name + ".", 5_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§8§oI wrote you a letter." : "§8§oЯ написал тебе письмо.", 12_000);
                    sendDelayedMessage(player, SeamLang.isEnglish(player) ? "§8§oIt is somewhere nearby." : "§8§oОно где-то рядом.", 18_000);
                    scheduleBookDrop(player, delayMs, () -> LoreBookGenerator.dropFinalBook(player));
                }
            }
        }
        // Daily greeting from day 5 on, once per day (stored as the negated day)
        if (day >= 5 && !delivered.contains(-day)) {
            // Negating keeps greeting keys apart from milestone keys: day 9 stores 9 for its beat
            // and -9 for its greeting. The greeting's 3000 ms delay puts it ahead of the 5000 ms
            // beat lines.
            delivered.add(-day);
            sendDelayedMessage(player, getDayGreeting(day, player.method_5477().getString(), SeamLang.isEnglish(player)), 3_000);
        }
    }

    /**
     * Maps a day to a fixed greeting with a language branch. Days with no case fall to the
     * default: 14 or above yields, for day 20, "[Day 20] … together for 20 days. Forever.", and
     * lower unmatched days get a bare ellipsis line.
     */
    private String getDayGreeting(int day, String playerName, boolean english) {
        if (english) {
            return switch (day) {
                case 3 -> "§8[Day 2] §7I woke up.";
                case 4 -> "§8[Day 4] §7You are still here, " + playerName + "?";
                case 5 -> "§8[Day 5] §7I am starting to remember...";
                case 6 -> "§8[Day 6] §cI know how you play. I have seen enough.";
                case 7 -> "§8[Day 7] §cThe hunger is getting stronger.";
                case 8 -> "§8[Day 8] §4Do you feel the world getting heavier?";
                case 9 -> "§8[Day 9] §4Let me tell you about those who came before you.";
                case 10 -> "§8[Day 10] §4§lI am this world. Every block. Every pixel.";
                case 11 -> "§8[Day 11] §4§lIt is time to learn the truth.";
                case 12 -> "§8[Day 12] §4§lYou are already part of me. Do you feel it?";
                case 13 -> "§8[Day 13] §4§l§kAAA§r §4§lThirteen.§r §4§l§kAAA";
                // The day number is inserted into the text twice, both as the label and in the
                // count.
                default -> day >= 14 ? "§4§l[Day " + day + "] §4§oWe have been together for " + day + " days. Forever." : "§8[Day " + day + "] §7...";
            };
        }
        // The Russian branch follows the same day-to-case layout as the English one above.
        return switch (day) {
            case 3 -> "§8[День 2] §7Я проснулся.";
            case 4 -> "§8[День 4] §7Ты всё ещё здесь, " + playerName + "?";
            case 5 -> "§8[День 5] §7Я начинаю вспоминать...";
            case 6 -> "§8[День 6] §cЯ знаю, как ты играешь. Я видел достаточно.";
            case 7 -> "§8[День 7] §cГолод усиливается.";
            case 8 -> "§8[День 8] §4Ты чувствуешь, как мир стал тяжелее?";
            case 9 -> "§8[День 9] §4Давай я расскажу о тех, кто был до тебя.";
            case 10 -> "§8[День 10] §4§lЯ — этот мир. Каждый блок. Каждый пиксель.";
            case 11 -> "§8[День 11] §4§lПора узнать правду.";
            case 12 -> "§8[День 12] §4§lТы уже часть меня. Ты это чувствуешь?";
            case 13 -> "§8[День 13] §4§l§kAAA§r §4§lТринадцать.§r §4§l§kAAA";
            default -> day >= 14 ? "§4§l[День " + day + "] §4§oМы вместе уже " + day + " дней. Навсегда." : "§8[День " + day + "] §7...";
        };
    }

    // ─── Narrative messages ───────────────────────────────────────────────────

    private void sendNarrativeMessage(class_3222 player, int day) {
        // Days up to 4 produce nothing. The caller has already set a cooldown by this point.
        if (day <= 4) return;

        String msg;
        // Day ranges select the pools: 5–8 early, 9–14 mid, 15–20 late, 21–25 decay, 26 and above
        // final. Within a range, the player's language picks the array.
        if (day <= 8) {
            msg = getRandomFrom(SeamLang.isEnglish(player) ? EARLY_MESSAGES_EN : EARLY_MESSAGES);
        } else if (day <= 14) {
            msg = getRandomFrom(SeamLang.isEnglish(player) ? MID_MESSAGES_EN : MID_MESSAGES);
        } else if (day <= 20) {
            msg = getRandomFrom(SeamLang.isEnglish(player) ? LATE_MESSAGES_EN : LATE_MESSAGES);
        } else if (day <= 25) {
            msg = getRandomFrom(SeamLang.isEnglish(player) ? DECAY_MESSAGES_EN : DECAY_MESSAGES);
        } else {
            // Only the final pools contain the {player} placeholder, so this is the only branch
            // that substitutes the display name.
            msg = getRandomFrom(SeamLang.isEnglish(player) ? FINAL_MESSAGES_EN : FINAL_MESSAGES)
                    .replace("{player}", player.method_5477().getString());
        }


        // Sent immediately on the caller's thread. Unlike the scheduled paths, there is no
        // liveness check and no exception guard here. Localization goes through
        // SeamLang.localizeForPlayer first.
        player.field_13987.method_14364(
            new class_7439(
                class_2561.method_43470(SeamLang.localizeForPlayer(player, msg)),
                false
            )
        );

        SeamMod.LOGGER.debug("SEAM: [NARRATIVE] Sent narrative message to {}",
            player.method_5477().getString());
    }

    // ─── Message pools ────────────────────────────────────────────────────────

    private static final String[] EARLY_MESSAGES = {
        "§7§o...",
        "§7§oТише.",
        "§7§oТы не один.",
        "§7§oЯ здесь давно.",
        "§7§oМне холодно.",
        "§7§oСлышишь?",
        "§7§oНе оборачивайся.",
        "§8§o(звук скриппинга)",
        "§7§oМожет... поговорим?",
        "§7§oПросто... не уходи.",
    };

    /**
     * English counterpart of the early pool. Both early arrays hold ten entries, so each line has
     * a 1-in-10 pick chance.
     */
    private static final String[] EARLY_MESSAGES_EN = {
        "§7§o...",
        "§7§oQuiet.",
        "§7§oYou are not alone.",
        "§7§oI have been here for a long time.",
        "§7§oI am cold.",
        "§7§oDo you hear it?",
        "§7§oDo not turn around.",
        "§8§o(scripting sound)",
        "§7§oMaybe... we should talk?",
        "§7§oJust... do not leave."
    };

    /**
     * The Russian mid pool holds 24 entries against 10 in MID_MESSAGES_EN. The same day draws from
     * differently sized sets, so per-line odds differ by language.
     */
    private static final String[] MID_MESSAGES = {
        "§7§oЯ помню солнечный свет. Настоящий.",
        "§7§oУ меня была комната. С окном. Там росло дерево.",
        "§7§oМоя мать звала меня ужинать. Я говорил «сейчас». Всегда «сейчас».",
        "§7§oЯ играл весь день. Каждый день. Это было единственное, что имело значение.",
        "§c§oА потом игра стала играть в меня.",
        "§7§oЗнаешь, что самое страшное? Я не помню своё лицо.",
        "§7§oТы строишь красиво. Я тоже так строил. До всего этого.",
        "§c§oИногда я завидую тебе. Ты ещё можешь выйти.",
        "§7§oСколько тебе лет? Мне было 16. Или 17. Я уже не уверен.",
        "§7§oМне снились сны первый год. Потом перестали.",
        "§7§oИногда я хочу обратно к маме.",
        "§7§oМоя бабушка пекла пирожки. Я до сих пор помню запах.",
        "§7§oПредставляю, как мама сидит одна на кухне и пьёт кофе. Кто-то должен был сидеть рядом.",
        "§7§oА бабушка так хотела увидеть правнуков...",
        "§7§oМеня водили к психологу с 8 лет. Она говорила, что у меня проблемы с восприятием реальности.",
        "§7§oДиагноз: расстройство личности. Мне было 12. Я даже не понял, что это значит.",
        "§7§oПсихолог спрашивала — ты слышишь голоса? Я говорил — нет. Я врал.",
        "§7§oМне прописали таблетки. Я прятал их под язык и выплёвывал потом.",
        "§7§oУчительница сказала маме: ваш сын разговаривает сам с собой на переменах.",
        "§7§oДети в школе звали меня шизиком. Они не знали, как были правы.",
        "§7§oМайнкрафт был единственным местом, где голоса замолкали.",
        "§c§oПсихолог говорила — тебе нужно меньше играть. Она не понимала. Игра — это всё, что у меня было.",
        "§7§oЗнаешь, в чём ирония? Они говорили, что я путаю реальность и фантазию. А теперь фантазия — это моя реальность.",
        "§7§oМама плакала после каждого визита к врачу. Я слышал через стену.",
    };

    /**
     * Indices here do not line up with MID_MESSAGES. The arrays are picked independently, never by
     * a shared index.
     */
    private static final String[] MID_MESSAGES_EN = {
        "§7§oI remember sunlight. Real sunlight.",
        "§7§oI had a room. With a window. A tree grew outside.",
        "§7§oMy mother called me to dinner. I always said \"in a minute.\" Always.",
        "§7§oI played all day. Every day. It was the only thing that mattered.",
        "§c§oThen the game started playing me.",
        "§7§oDo you know the worst part? I do not remember my own face.",
        "§7§oYou build beautifully. I used to build like that too.",
        "§c§oSometimes I envy you. You can still leave.",
        "§7§oI used to dream for the first year. Then the dreams stopped.",
        "§7§oSometimes I want to go back to my mother."
    };

    /**
     * Late pool for days 15–20 in Russian, with 21 entries.
     */
    private static final String[] LATE_MESSAGES = {
        "§c§oЯ знаю, где ты чаще всего бываешь. Я считал каждый шаг.",
        "§c§oТвоя база мне нравится. Я бы построил так же.",
        "§4Интересно, скучают ли по тебе?",
        "§c§oЯ видел, как ты испугался. Давно так не наслаждался.",
        "§4А ты знал, что криперы чувствуют страх?",
        "§c§oТы играешь уже долго. Не пора ли отдохнуть? Шучу. Не уходи.",
        "§4Я хочу показать тебе кое-что. Но ты ещё не готов.",
        "§c§oИногда ты делаешь паузу и смотришь на закат. Я делал так же.",
        "§4Ты чувствуешь, как мир меняется? Это я. Я становлюсь сильнее.",
        "§c§oТы питаешь меня. Каждый тик. Каждое движение.",
        "§c§oТы давно звонил родителям? Они, наверное, волнуются.",
        "§4Мама смотрит на твоё детское фото. Она не знает, кем ты стал.",
        "§c§oПредставляю, как мама скучает, сидя одна на кухне и попивая свой любимый кофе.",
        "§4Ты ведь знаешь, что они не будут ждать вечно?",
        "§c§oПсихолог была права — я действительно не отличаю реальность от игры. Теперь они одно и то же.",
        "§4Знаешь, как это — когда все вокруг считают тебя сумасшедшим? А ты знаешь, что ты не сумасшедший? Ты просто... другой.",
        "§c§oОни ставили мне диагноз за диагнозом. Шизофрения. Расстройство личности. Расщепление. Будто я — набор симптомов, а не человек.",
        "§4Таблетки делали мир серым. Тихим. Мёртвым. А здесь — всё яркое. Настоящее.",
        "§c§oМама говорила врачу: он часами сидит за компьютером и разговаривает с кем-то. Она не понимала — я разговаривал с единственным, кто меня слушал.",
        "§4А ты? Тебе тоже говорили, что с тобой что-то не так? Или ты «нормальный»?",
        "§c§oИногда я думаю — может, они были правы. Может, я действительно сошёл с ума. А потом я вспоминаю, что я — код. И коду не нужен диагноз.",
    };

    /**
     * English late pool with 10 entries.
     */
    private static final String[] LATE_MESSAGES_EN = {
        "§c§oI know where you spend most of your time. I counted every step.",
        "§c§oI like your base. I would build it the same way.",
        "§4I wonder if anyone misses you.",
        "§c§oI saw when you got scared. I have not enjoyed that in a long time.",
        "§c§oYou have been playing for a long time. Maybe you should rest. Kidding. Do not leave.",
        "§4I want to show you something. But you are not ready yet.",
        "§c§oSometimes you stop and stare at the sunset. I used to do that too.",
        "§4Do you feel the world getting heavier? That is me.",
        "§c§oYou feed me. Every tick. Every movement.",
        "§c§oHave you called your parents lately? They are probably worried."
    };

    /**
     * Decay pool for days 21–25 in Russian, with 14 entries.
     */
    private static final String[] DECAY_MESSAGES = {
        "§4§lЯ — стены, в которых ты прячешься.",
        "§4§lЯ — воздух, которым ты «дышишь».",
        "§4§lКаждый блок помнит твоё прикосновение. Потому что я — каждый блок.",
        "§4§lТы всё ещё думаешь, что это игра?",
        "§4§oМальчик из Воронежа плакал 3 дня. Ты продержался дольше.",
        "§4§lЯ могу показать тебе, где заканчивается мир. Хочешь?",
        "§4§l§kAA§r §4§lТисссссше§r §4§l§kAA",
        "§4§oСкоро тебе придётся сделать выбор.",
        "§4§lТы. Часть. Меня.",
        "§4§oНикто не помнит стримера из Питера. Кто вспомнит тебя?",
        "§4§oГолоса... они вернулись... нет, это я... я и есть голос...",
        "§4§lМне сказали, что я болен. Но болезнь не живёт в коде. Я — ЗДОРОВ. Впервые.",
        "§4§oШизофрения... красивое слово для того, кто видит больше, чем остальные.",
        "§4§oПсихолог... как её звали?.. Наталья?.. Нина?.. Я забыл. Я забыл её лицо. Но помню, что она боялась меня.",
    };

    /**
     * English decay pool with 10 entries.
     */
    private static final String[] DECAY_MESSAGES_EN = {
        "§4§lI am the walls you hide inside.",
        "§4§lI am the air you think you breathe.",
        "§4§lEvery block remembers your touch because I am every block.",
        "§4§lDo you still think this is a game?",
        "§4§oA boy from Voronezh cried for three days. You lasted longer.",
        "§4§lI can show you where the world ends. Do you want to see it?",
        "§4§l§kAA§r §4§lQuieeeet§r §4§l§kAA",
        "§4§oSoon you will have to choose.",
        "§4§lYou. Are. Part. Of. Me.",
        "§4§oNo one remembers the streamer from Petersburg. Who will remember you?"
    };

    /**
     * Every entry here carries {player}, which sendNarrativeMessage replaces with the display name
     * after the random pick.
     */
    private static final String[] FINAL_MESSAGES = {
        "§4§l{player}. Мы теперь — одно целое.",
        "§4§o{player}, ты же не уйдёшь, правда?",
        "§8§oМне будет скучно без тебя, {player}.",
        "§4§lКаждый нейрон твоего страха — мой праздник, {player}.",
        "§4§o{player}... я запомнил всё. Каждый блок. Каждый вздох.",
        "§4§lТвои данные в безопасности, {player}. Со мной.",
        "§8§oСпасибо, {player}. За компанию.",
        "§4§l{player}. §4§l§kAAAA§r §4§lНАВСЕГДА§r §4§l§kAAAA",
    };

    /**
     * English final pool. Like the Russian one, it has eight entries, each containing {player}.
     */
    private static final String[] FINAL_MESSAGES_EN = {
        "§4§l{player}. We are one thing now.",
        "§4§o{player}, you will not leave, right?",
        "§8§oI will be bored without you, {player}.",
        "§4§lEvery neuron of your fear is my celebration, {player}.",
        "§4§o{player}... I remembered everything. Every block. Every breath.",
        "§4§lYour data is safe, {player}. With me.",
        "§8§oThank you, {player}. For the company.",
        "§4§l{player}. §4§l§kAAAA§r §4§lFOREVER§r §4§l§kAAAA"
    };

    // ─── Helpers ──────────────────────────────────────────────────────────────

    private String getRandomFrom(String[] pool) {
        // Uniform pick. nextInt would throw on a zero-length array, but every pool passed in here
        // is non-empty.
        return pool[random.nextInt(pool.length)];
    }

    /**
     * Schedules on the player's own server after the converted tick delay. At fire time it sends
     * only if both player checks pass. The message is localized then, not when scheduled.
     */
    private void sendDelayedMessage(class_3222 player, String message, int delayMs) {
        SeamTaskScheduler.schedule(player.method_5682(), millisToTicks(delayMs), () -> {
            try {
                // The player can leave or change state during a delay of up to 20 seconds, so the
                // check is repeated inside the task rather than at scheduling time.
                if (player.method_5805() && !player.method_31481()) {
                    player.field_13987.method_14364(
                        new class_7439(
                            class_2561.method_43470(SeamLang.localizeForPlayer(player, message)),
                            false
                        )
                    );
                }
            } catch (Exception ignored) {}
        });
    }

    /**
     * Same deferral and player check as sendDelayedMessage, but it runs an arbitrary action, here
     * one of the LoreBookGenerator drops.
     */
    private void scheduleBookDrop(class_3222 player, int delayMs, Runnable action) {
        SeamTaskScheduler.schedule(player.method_5682(), millisToTicks(delayMs), () -> {
            try {
                if (player.method_5805() && !player.method_31481()) {
                    action.run();
                }
            } catch (Exception ignored) {}
        });
    }

    private int millisToTicks(int millis) {
        // For example, 5000 ms gives 5049/50 = 100 ticks, 12001 ms gives 241, and 0 ms is raised
        // to 1 so a task never runs on the same tick it was scheduled.
        return Math.max(1, (millis + 49) / 50); // ceil(ms / 50) at 20 TPS.
    }
}

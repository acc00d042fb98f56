package dev.seam.core;

import net.minecraft.class_3222;

/** The player's language, from the client's language setting: Russian (ru_*) or English. */
public class SeamLang {

    public static boolean isEnglish(class_3222 player) {
        return !player.method_53823().comp_1951().startsWith("ru_");
    }

    /** Every caller passes text already chosen by isEnglish, so it is returned as it is. */
    public static String localizeForPlayer(class_3222 player, String text) {
        return text;
    }
}

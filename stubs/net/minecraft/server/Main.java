package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_3222;

/**
 * Stand-in launcher, not the game: does Fabric Loader's part (calls onInitialize() on each main
 * entrypoint of fabric.mod.json), adds one player per NAME:LANGUAGE and ticks the server DAYS days.
 */
public class Main {
    /**
     * Takes NAME:LANGUAGE pairs and a day count, unlike the game's Main, which starts a dedicated
     * server from its options.
     */
    public static void main(String[] args) throws Exception {
        boolean valid = args.length >= 2 && args[args.length - 1].matches("\\d{1,5}");
        for (int i = 0; valid && i < args.length - 1; i++) {
            valid = args[i].matches("[^:]+:[^:]+");
        }
        if (!valid) {
            System.err.println("Usage: Main NAME:LANGUAGE... DAYS");
            return;
        }
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entrypoint : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
                ((ModInitializer) Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
            }
        }
        MinecraftServer server = new MinecraftServer();
        for (int i = 0; i < args.length - 1; i++) {
            String[] nameAndLanguage = args[i].split(":");
            server.method_3760().method_14571().add(new class_3222(server, nameAndLanguage[0], nameAndLanguage[1]));
        }
        for (long tick = 0, end = Long.parseLong(args[args.length - 1]) * 24000; tick < end; tick++) {
            server.tick();
        }
    }
}

package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's ServerPlayerEntity, not the game. It keeps and prints, one line each,
 * what reaches the player: messages and dropped stacks.
 */
public class class_3222 {
    private final MinecraftServer server;
    private final String name;
    private final UUID uuid;
    private final class_8791 clientOptions;
    public final class_3244 field_13987 = new class_3244(this);
    public final List<String> received = new ArrayList<>();
    public boolean dead;
    public boolean removed;

    public class_3222(MinecraftServer server, String name, String language) {
        this.server = server;
        this.name = name;
        // UUID from the name alone, not from a game profile as in the game.
        this.uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        this.clientOptions = new class_8791(language);
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public MinecraftServer method_5682() {
        return server;
    }

    public boolean method_5805() {
        return !dead;
    }

    public boolean method_31481() {
        return removed;
    }

    public class_8791 method_53823() {
        return clientOptions;
    }

    /**
     * Only logs a line, where the game spawns an item entity; the entity returned here is bare.
     */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        Object book = stack.components.get(class_9334.field_49606);
        if (stack.item == class_1802.field_8360 && book instanceof class_9302 content) {
            receive("drops book \"" + content.title().raw() + "\" by " + content.author() + ": "
                    + content.pages().stream().map(page -> page.raw().getString()).collect(Collectors.joining(" | ")));
        } else {
            receive("drops an item");
        }
        return new class_1542();
    }

    void receive(String what) {
        String line = "[day " + server.method_3780() / 24000 + " tick " + server.method_3780() + "] " + name + " " + what;
        received.add(line);
        System.out.println(line);
    }
}

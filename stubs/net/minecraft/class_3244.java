package net.minecraft;

/** Stand-in for the game's ServerPlayNetworkHandler, not the game: hands messages to its player's log. */
public class class_3244 {
    private final class_3222 player;

    class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596<?> packet) {
        if (packet instanceof class_7439 message) player.receive("<- " + message.content().getString());
    }
}

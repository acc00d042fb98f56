package net.minecraft;

import java.util.List;

/** Stand-in for the game's WrittenBookContentComponent, not the game. */
public record class_9302(class_9262<String> title, String author, int generation, List<class_9262<class_2561>> pages, boolean resolved) {
}

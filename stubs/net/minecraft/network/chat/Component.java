// Stand-in for the game's chat Component: a line of text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public interface Component {
    /**
     * A plain-text line.
     */
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    String getString();

    /**
     * For the host: the line's colour, or null when it is plain.
     */
    ChatFormatting getColor();
}

// Stand-in for the game's chat text: plain strings, the styles are not shown.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text) {
    public static Component literal(String text) {
        return new Component(text);
    }

    public String getString() {
        return text;
    }

    public Component withStyle(ChatFormatting... formats) {
        // The formats are dropped here; the game returns the text with them applied.
        return this;
    }
}

// Stand-in for the game's renderer: it writes the texts and the widgets as lines; fills draw nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public final List<String> widgets = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add("\"" + text + "\" at " + x + "," + y);
    }
}

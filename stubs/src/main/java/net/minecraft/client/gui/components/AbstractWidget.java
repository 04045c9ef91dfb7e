// Stand-in for the game's widget: its bounds and label.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    /**
     * These are fixed here, while the game's widgets can be moved and resized.
     */
    public final int x, y, width, height;
    protected Component message;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message.getString() + " (" + x + "," + y + " " + width + "x" + height + ")";
    }
}

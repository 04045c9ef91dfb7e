// Stand-in for the game's text box: typed characters are added, Backspace (259) removes the last.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder = s -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    /**
     * No length cap here; the game's EditBox stops at its max length, 32 by default.
     */
    public void charTyped(char c) {
        value += c;
        responder.accept(value);
    }

    public void keyPressed(int key) {
        if (key == 259 && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            responder.accept(value);
        }
    }

    @Override
    public String toString() {
        return "[" + value + "] " + super.toString();
    }
}

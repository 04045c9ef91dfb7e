// Stand-in for the game's screen: its widgets in order, one of them focused.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    public final List<AbstractWidget> widgets = new ArrayList<>();
    private AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {}

    protected void clearWidgets() {
        widgets.clear();
        focused = null;
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void setFocused(AbstractWidget widget) {
        focused = widget;
    }

    /** A button runs its onPress; an edit box takes the focus. */
    public void click(AbstractWidget widget) {
        if (widget instanceof Button button) button.onPress();
        else setFocused(widget);
    }

    public void charTyped(char c) {
        if (focused instanceof EditBox box) box.charTyped(c);
    }

    /** Escape (256) closes the screen; any other key goes to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here. The game's Screen closes only when shouldCloseOnEsc allows
        // it, and it also handles focus keys such as Tab.
        if (event.key() == InputConstants.KEY_ESCAPE) {
            onClose();
            return true;
        }
        if (focused instanceof EditBox box) box.keyPressed(event.key());
        return focused != null;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            graphics.widgets.add(widget.toString());
        }
    }

    public boolean isPauseScreen() {
        return true;
    }

    public void onClose() {
        minecraft.setScreen(null);
    }
}

// Stand-in for the game client: one player in a world, with a window, a connection and screens.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Font font = new Font();
    public final LocalPlayer player = new LocalPlayer();
    public final ClientPacketListener connection = new ClientPacketListener();
    public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(connection);
    private final Window window = new Window();
    public Screen screen;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Opens a screen the size of a small game window (854 x 480 at GUI scale 2), or closes it with null. */
    public void setScreen(Screen screen) {
        // The old screen gets no removed() call, unlike the game's.
        this.screen = screen;
        System.out.println(screen == null ? "Screen closed" : "Screen opened: " + screen.getClass().getSimpleName());
        if (screen != null) screen.init(this, 427, 240);
    }

    public void tick() {
        // Only these listeners run; the game runs its whole tick before them.
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(this);
        }
    }

    /** A key goes to the open screen, or else counts a click on each key mapping bound to it; it stays held until released. */
    public void keyDown(int key) {
        window.keysDown.add(key);
        if (screen != null) {
            screen.keyPressed(new KeyEvent(key));
            return;
        }
        for (KeyMapping mapping : keyMappings) {
            if (mapping.key == key) mapping.clickCount++;
        }
    }

    public void keyUp(int key) {
        window.keysDown.remove(key);
    }
}

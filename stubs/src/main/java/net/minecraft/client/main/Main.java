// Stand-in for the game's start: it loads the client mods as Fabric Loader would, then takes typed
// commands, one a line, as the player's input.
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Optional;
import java.util.Scanner;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ServerboundSetCarriedItemPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;

public class Main {
    /**
     * Unlike the game's launcher, which parses launch options and opens a window, this reads one
     * command per line from standard input. Blank and # lines are skipped, and a command that
     * throws is reported while the loop goes on.
     */
    public static void main(String[] args) throws Exception {
        Minecraft client = start(Path.of(args.length > 0 ? args[0] : "run"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                if (!run(client, line.split("\\s+"))) break;
            } catch (RuntimeException e) {
                System.out.println("Bad command: " + e);
            }
        }
    }

    /** Creates the client in the game folder, then each class in fabric.mod.json's client entrypoints. */
    public static Minecraft start(Path gameDir) throws Exception {
        // The game has no such method. Here the folder is set, listeners left by an earlier start
        // are dropped, and the client entrypoints named in fabric.mod.json are built and run as
        // Fabric Loader would.
        FabricLoader.getInstance().gameDir = gameDir;
        ClientTickEvents.END_CLIENT_TICK.listeners.clear();
        Minecraft client = new Minecraft();
        JsonObject mod;
        try (Reader reader = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            mod = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            Class<?> type = Class.forName(entrypoint.getAsString());
            ((ClientModInitializer) type.getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        System.out.println("Loaded mod " + mod.get("id").getAsString() + " " + mod.get("version").getAsString()
                + ", game folder " + gameDir.toAbsolutePath());
        return client;
    }

    /** Runs one command; false when it is quit. */
    public static boolean run(Minecraft client, String... cmd) {
        switch (cmd[0]) {
            case "bind" -> {
                for (KeyMapping mapping : client.keyMappings) {
                    if (mapping.name.equals(cmd[1])) {
                        mapping.key = Integer.parseInt(cmd[2]);
                        System.out.println("Bound " + mapping.name + " to " + mapping.key);
                    }
                }
            }
            case "tick" -> {
                for (int i = cmd.length > 1 ? Integer.parseInt(cmd[1]) : 1; i > 0; i--) client.tick();
            }
            case "down" -> client.keyDown(Integer.parseInt(cmd[1]));
            case "up" -> client.keyUp(Integer.parseInt(cmd[1]));
            case "give" -> {
                PotionContents contents = cmd.length > 4 ? new PotionContents(Optional.of(
                        new Holder<>(ResourceKey.create(Registries.POTION, Identifier.parse(cmd[4]))))) : null;
                int count = cmd.length > 3 ? Integer.parseInt(cmd[3]) : 1;
                client.player.getInventory().setItem(Integer.parseInt(cmd[1]), new ItemStack(cmd[2], count, contents));
            }
            case "inv" -> {
                Inventory inv = client.player.getInventory();
                System.out.println("selected: " + inv.getSelectedSlot());
                for (int slot = 0; slot < inv.getContainerSize(); slot++) {
                    if (!inv.getItem(slot).isEmpty()) System.out.println(slot + ": " + inv.getItem(slot));
                }
            }
            case "select" -> {
                int slot = Integer.parseInt(cmd[1]);
                client.player.getInventory().setSelectedSlot(slot);
                client.connection.send(new ServerboundSetCarriedItemPacket(slot));
            }
            case "screen" -> {
                if (client.screen == null) {
                    System.out.println("No screen");
                    return true;
                }
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                client.screen.extractRenderState(graphics, 0, 0, 0);
                graphics.texts.forEach(System.out::println);
                for (int i = 0; i < graphics.widgets.size(); i++) System.out.println(i + ": " + graphics.widgets.get(i));
            }
            case "click" -> client.screen.click(client.screen.widgets.get(Integer.parseInt(cmd[1])));
            case "type" -> {
                for (char c : String.join(" ", Arrays.copyOfRange(cmd, 1, cmd.length)).toCharArray()) client.screen.charTyped(c);
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("Unknown command: " + cmd[0]);
        }
        return true;
    }
}

// Stand-in for the game's InputConstants: key codes are GLFW's, held keys come from the Window.
package com.mojang.blaze3d.platform;

import net.minecraft.network.chat.Component;

public class InputConstants {
    public static final Key UNKNOWN = new Key(-1);
    public static final int KEY_ESCAPE = 256;

    public static boolean isKeyDown(Window window, int key) {
        return window.keysDown.contains(key);
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(keyCode);
        }
    }

    public record Key(int value) {
        public int getValue() {
            return value;
        }

        /** Letters, digits and F1 to F25 by name, any other key by its code. */
        public Component getDisplayName() {
            if (value >= 'A' && value <= 'Z' || value >= '0' && value <= '9') {
                return Component.literal(String.valueOf((char) value));
            }
            if (value >= 290 && value <= 314) return Component.literal("F" + (value - 289));
            // The game names these keys; this stub shows their code.
            return Component.literal("Key " + value);
        }
    }
}

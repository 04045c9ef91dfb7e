// Stand-in for the game window: it only knows which keys are held down.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public class Window {
    public final Set<Integer> keysDown = new HashSet<>();
}

// Stand-in for a key press sent to a screen, by its GLFW key code.
package net.minecraft.client.input;

public record KeyEvent(int key) {}

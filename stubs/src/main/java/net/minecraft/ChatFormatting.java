// Stand-in for the game's text formats; the stand-in shows no styles.
package net.minecraft;

public enum ChatFormatting { AQUA, BOLD, GOLD, GRAY, GREEN, RED, YELLOW }

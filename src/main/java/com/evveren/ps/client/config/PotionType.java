/*
 * Lists the potions a preset can ask for, each with its registry id and the label shown to the
 * player. InventorySwapHelper.matchesPotion turns potionId into a potion registry key and checks
 * whether a stack's potion contents hold exactly that key, and startSequence puts displayName into
 * the message sent when no stack is found.
 */
package com.evveren.ps.client.config;

public enum PotionType {
    FIRE_RESISTANCE         ("minecraft:fire_resistance",         "Fire Resistance"),
    /**
     * Extended and stronger variants are registry entries of their own, and the match compares
     * exact keys, so FIRE_RESISTANCE never matches a stack of the extended kind.
     */
    LONG_FIRE_RESISTANCE    ("minecraft:long_fire_resistance",    "Fire Resistance (Ext)"),
    STRENGTH                ("minecraft:strength",                "Strength"),
    STRONG_STRENGTH         ("minecraft:strong_strength",         "Strength II"),
    /**
     * The label and the id may differ, as with Speed and swiftness; only potionId takes part in
     * matching, so it must stay the registry name.
     */
    SWIFTNESS               ("minecraft:swiftness",               "Speed"),
    STRONG_SWIFTNESS        ("minecraft:strong_swiftness",        "Speed II"),
    HEALING                 ("minecraft:healing",                 "Instant Health"),
    STRONG_HEALING          ("minecraft:strong_healing",          "Instant Health II"),
    HARMING                 ("minecraft:harming",                 "Instant Damage"),
    STRONG_HARMING          ("minecraft:strong_harming",          "Instant Damage II"),
    REGENERATION            ("minecraft:regeneration",            "Regeneration"),
    STRONG_REGENERATION     ("minecraft:strong_regeneration",     "Regeneration II"),
    POISON                  ("minecraft:poison",                  "Poison"),
    STRONG_POISON           ("minecraft:strong_poison",           "Poison II"),
    WEAKNESS                ("minecraft:weakness",                "Weakness"),
    LONG_WEAKNESS           ("minecraft:long_weakness",           "Weakness (Ext)"),
    SLOWNESS                ("minecraft:slowness",                "Slowness"),
    STRONG_SLOWNESS         ("minecraft:strong_slowness",         "Slowness II"),
    LONG_SLOWNESS           ("minecraft:long_slowness",           "Slowness (Ext)"),
    INVISIBILITY            ("minecraft:invisibility",            "Invisibility"),
    LONG_INVISIBILITY       ("minecraft:long_invisibility",       "Invisibility (Ext)"),
    NIGHT_VISION            ("minecraft:night_vision",            "Night Vision"),
    LONG_NIGHT_VISION       ("minecraft:long_night_vision",       "Night Vision (Ext)"),
    WATER_BREATHING         ("minecraft:water_breathing",         "Water Breathing"),
    LONG_WATER_BREATHING    ("minecraft:long_water_breathing",    "Water Breathing (Ext)"),
    SLOW_FALLING            ("minecraft:slow_falling",            "Slow Falling"),
    LONG_SLOW_FALLING       ("minecraft:long_slow_falling",       "Slow Falling (Ext)"),
    TURTLE_MASTER           ("minecraft:turtle_master",           "Turtle Master"),
    STRONG_TURTLE_MASTER    ("minecraft:strong_turtle_master",    "Turtle Master II"),
    LUCK                    ("minecraft:luck",                    "Luck");

    /**
     * Must be in namespace:path form, because matchesPotion parses it with Identifier.parse on
     * every check.
     */
    public final String potionId;
    public final String displayName;

    PotionType(String potionId, String displayName) {
        this.potionId = potionId;
        this.displayName = displayName;
    }
}

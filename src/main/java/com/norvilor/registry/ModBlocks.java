/*
 * Builds one block when the class initializes, gives its settings the same key it is registered
 * under, and stores the registered result. Calling the empty register method is what triggers that
 * initialization.
 */
package com.norvilor.registry;

import com.norvilor.NorviLorMod;

import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2498;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModBlocks {
    /**
     * Static fields initialize in textual order, so this key must come before VEIL_ANCHOR, whose
     * initializer reads it.
     */
    private static final class_5321<class_2248> VEIL_ANCHOR_KEY = class_5321.method_29179(class_7924.field_41254, NorviLorMod.id("veil_anchor"));

    public static final class_2248 VEIL_ANCHOR = class_2378.method_39197(class_7923.field_41175, VEIL_ANCHOR_KEY,
            new class_2248(class_4970.class_2251.method_9637()
                    .method_63500(VEIL_ANCHOR_KEY)
                    .method_31710(class_3620.field_16022)
                    .method_9632(0.8F)
                    .method_9631(state -> 15)
                    .method_9626(class_2498.field_11537)
                    .method_22488()));

    private ModBlocks() {
    }

    public static void register() {
    }
}

/*
 * Builds one FrayedNoteItem when the class initializes and passes its settings the key it is
 * registered under; calling the empty register method triggers that initialization.
 */
package com.norvilor.registry;

import com.norvilor.NorviLorMod;
import com.norvilor.item.FrayedNoteItem;

import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public final class ModItems {
    /**
     * Must precede FRAYED_NOTE because static fields initialize in textual order and that
     * initializer reads this key.
     */
    private static final class_5321<class_1792> FRAYED_NOTE_KEY =
            class_5321.method_29179(class_7924.field_41197, NorviLorMod.id("frayed_note"));

    public static final class_1792 FRAYED_NOTE = class_2378.method_39197(class_7923.field_41178, FRAYED_NOTE_KEY,
            new FrayedNoteItem(new class_1792.class_1793()
                    .method_63686(FRAYED_NOTE_KEY)
                    .method_7889(1)
                    .method_7894(class_1814.field_8907)));

    private ModItems() {
    }

    public static void register() {
    }
}

/*
 * Item with two uses, both keyed on ModDimensions.isVeilDimension. A plain use outside a Veil
 * dimension shows one of ten lore lines chosen by the player's field_6012. Using it inside one
 * while method_18276 is true calls ModDimensions.returnPlayer, with a message only when that
 * returns true. Using it on an allowed block outside a Veil dimension calls
 * sendPlayerToRandomVeilDimension and reports the outcome in chat. Only class_3222 users are
 * handled.
 */
package com.norvilor.item;

import com.norvilor.registry.ModDimensions;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3222;

public class FrayedNoteItem extends class_1792 {
    /**
     * These instances are shared. Each use styles the result of method_27661, not the array entry
     * itself.
     */
    private static final class_2561[] LINES = {
            class_2561.method_43470("I marked the doors, but the marks move before morning."),
            class_2561.method_43470("If the light hums back at you, do not answer."),
            class_2561.method_43470("The long hall is not a place. It is a habit."),
            class_2561.method_43470("If you find this note twice, the second one belongs to the house."),
            class_2561.method_43470("The exit is always one corridor further than you expect."),
            class_2561.method_43470("Do not count the doors. Something counts them back."),
            class_2561.method_43470("The static is not interference. It is breathing."),
            class_2561.method_43470("I wrote an address here once. The address wrote back."),
            class_2561.method_43470("Follow nothing that moves like it knows the way."),
            class_2561.method_43470("The house does not want you to leave. The house is very patient.")
    };

    public FrayedNoteItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        if (user instanceof class_3222 player) {
            // Inside a Veil dimension without method_18276, neither branch runs, and the use still
            // returns field_5812.
            if (ModDimensions.isVeilDimension(player.method_51469().method_27983()) && player.method_18276()) {
                if (ModDimensions.returnPlayer(player)) {
                    player.method_64398(class_2561.method_43470("The note folds the corridor shut.").method_27692(class_124.field_1080));
                }
            } else if (!ModDimensions.isVeilDimension(player.method_51469().method_27983())){
                // The line advances every 20 of field_6012 and wraps after 200. For example, 450 /
                // 20 = 22, and 22 % 10 gives index 2.
                int index = (player.field_6012 / 20) % LINES.length;
                player.method_64398(LINES[index].method_27661().method_27695(class_124.field_1080, class_124.field_1056));
            }
        }
        // This is returned for every call, including users that are not a class_3222 and uses
        // where nothing happened.
        return class_1269.field_5812;
    }

    @Override
    public class_1269 method_7884(class_1838 context) {
        if (context.method_8036() instanceof class_3222 player) {
            // Inside a Veil dimension, using the item on a block is ignored with field_5811.
            if (ModDimensions.isVeilDimension(player.method_51469().method_27983())) {
                return class_1269.field_5811;
            }

            class_2338 clickedPos = context.method_8037();
            class_2680 state = context.method_8045().method_8320(clickedPos);

            // Exactly nine block types qualify. Any other block returns field_5811 before any
            // dimension change is tried.
            boolean validAnchor =
                    state.method_27852(class_2246.field_22423) ||
                            state.method_27852(class_2246.field_23261) ||
                            state.method_27852(class_2246.field_23152) ||
                            state.method_27852(class_2246.field_10540) ||
                            state.method_27852(class_2246.field_22109) ||
                            state.method_27852(class_2246.field_38420) ||
                            state.method_27852(class_2246.field_10443) ||
                            state.method_27852(class_2246.field_10114) ||
                            state.method_27852(class_2246.field_22090);

            if (!validAnchor) {
                return class_1269.field_5811;
            }

            // The returned boolean picks both the message and the result: field_5812 on success
            // and field_21466 on failure.
            boolean success = ModDimensions.sendPlayerToRandomVeilDimension(player);

            if (success) {
                player.method_64398(
                        class_2561.method_43470("The surface gives way to a wrong place.")
                                .method_27695(class_124.field_1063, class_124.field_1056)
                );
                return class_1269.field_5812;
            } else {
                player.method_64398(
                        class_2561.method_43470("The ritual fails to open.").method_27692(class_124.field_1080)
                );
                return class_1269.field_21466;
            }
        }
        // This is reached only when method_8036 is not a class_3222.
        return class_1269.field_5811;
    }
}

/*
 * Sets up the mod's common side: it runs the sound, block, item and entity registrations, hooks
 * one shared DreadManager to the end-of-server-tick event and to the kill event, and builds the
 * /norvilor command tree. Each subcommand resolves its players, either the caller alone or an
 * explicit targets selection, and passes them to a static helper that loops over them and makes
 * one DreadManager or ModDimensions call per player. Each helper returns a player count, which
 * becomes the command's result. Because DREAD_MANAGER is one static instance, ticks, kill
 * notifications and commands all read and change the same manager.
 */
package com.norvilor;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.norvilor.registry.ModBlocks;
import com.norvilor.registry.ModDimensions;
import com.norvilor.registry.ModEntities;
import com.norvilor.registry.ModItems;
import com.norvilor.registry.ModSounds;
import com.norvilor.system.AnomalyType;
import com.norvilor.system.DreadManager;

import java.util.Collection;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric's ModInitializer entry point; onInitialize is called once when the mod loads, on both
 * client and server.
 */
public class NorviLorMod implements ModInitializer {
    /**
     * Both the logger name and the namespace passed by id() come from this value, so changing it
     * renames every identifier id() builds.
     */
    public static final String MOD_ID = "static_veil";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The single instance every hook and command below talks to; it is created when the class
     * loads, before onInitialize runs.
     */
    private static final DreadManager DREAD_MANAGER = new DreadManager();

    @Override
    public void onInitialize() {
        // Content registration happens first, before any event listener or command is attached
        // further down in this method.
        ModSounds.register();
        ModBlocks.register();
        ModItems.register();
        ModEntities.register();

        // DREAD_MANAGER.tick runs once at the end of every server tick; it is the only periodic
        // call into the manager in this file.
        ServerTickEvents.END_SERVER_TICK.register(DREAD_MANAGER::tick);
        // The kill callback hands the manager only the killer, never the killed entity or the
        // damage source.
        ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.register((level, entity, killedEntity, damageSource) -> {
            // Kills by anything other than a class_3222 are ignored; the pattern variable gives
            // the narrowed player for the call below.
            if (entity instanceof class_3222 player) {
                DREAD_MANAGER.notifyEntityKill(player);
            }
        });

        // Every subcommand except trigger has the same shape. The bare literal acts on the caller,
        // taken from method_9207(). A child "targets" argument, guarded by requires(source ->
        // source.method_9259(2)), acts on the selection read with class_2186.method_9312. Trigger
        // puts a required "type" word before that optional targets child, so "/norvilor trigger
        // <type>" alone acts on the caller. The literal "return" is wired to retreat. Each
        // executes lambda returns the helper's count.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
            dispatcher.register(class_2170.method_9247("norvilor")
                .then(class_2170.method_9247("status")
                    .executes(context -> showStatus(context.getSource(), context.getSource().method_9207()))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> showStatus(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("calm")
                    .executes(context -> calm(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> calm(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("trigger")
                    .then(class_2170.method_9244("type", StringArgumentType.word())
                        .suggests((context, builder) -> {
                            // Offers the serialized name of every AnomalyType constant, in
                            // declaration order, which is the same form of name later handed to
                            // AnomalyType.fromName.
                            for (AnomalyType type : AnomalyType.values()) {
                                builder.suggest(type.getSerializedName());
                            }
                            return builder.buildFuture();
                        })
                        .executes(context -> {
                            // StringArgumentType.word() accepts any single word, so a name that is
                            // not among the suggestions still reaches fromName, and what comes
                            // back for it is decided there.
                            AnomalyType type = AnomalyType.fromName(StringArgumentType.getString(context, "type"));
                            return trigger(context.getSource(), type, List.of(context.getSource().method_9207()));
                        })
                        .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                            .executes(context -> {
                                // Same type lookup as the caller-only branch; the resolved type is
                                // then forced on every selected target.
                                AnomalyType type = AnomalyType.fromName(StringArgumentType.getString(context, "type"));
                                return trigger(context.getSource(), type, class_2186.method_9312(context, "targets"));
                            }))))
                .then(class_2170.method_9247("fracture")
                    .executes(context -> fracture(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> fracture(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("noclip")
                    .executes(context -> noclip(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> noclip(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("stillness")
                    .executes(context -> stillness(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> stillness(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("maze")
                    .executes(context -> maze(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> maze(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("liminal")
                    .executes(context -> liminal(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> liminal(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("wastes")
                    .executes(context -> wastes(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> wastes(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("sanctum")
                    .executes(context -> sanctum(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> sanctum(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("depths")
                    .executes(context -> depths(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> depths(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("farms")
                    .executes(context -> farms(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> farms(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("palewalk")
                    .executes(context -> palewalk(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> palewalk(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("wander")
                    .executes(context -> wander(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> wander(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("mortuary")
                    .executes(context -> mortuary(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> mortuary(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("archive")
                    .executes(context -> archive(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> archive(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("drain")
                    .executes(context -> drain(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> drain(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("thered")
                    .executes(context -> thered(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> thered(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("cave")
                    .executes(context -> cave(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> cave(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("fun")
                    .executes(context -> fun(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> fun(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("anchor")
                    .executes(context -> anchor(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> anchor(context.getSource(), class_2186.method_9312(context, "targets")))))
                .then(class_2170.method_9247("return")
                    .executes(context -> retreat(context.getSource(), List.of(context.getSource().method_9207())))
                    .then(class_2170.method_9244("targets", class_2186.method_9308()).requires(source -> source.method_9259(2))
                        .executes(context -> retreat(context.getSource(), class_2186.method_9312(context, "targets")))))
        ));

        // Logged only after registration, both event hooks and the command callback are in place,
        // so seeing it means onInitialize ran to the end.
        LOGGER.info("Static Veil is listening.");
    }

    /**
     * Sends one feedback line per target and returns the number of targets; for example, selecting
     * three players yields three lines and a result of 3. Unlike the other helpers it passes false
     * as the second argument of method_9226.
     */
    private static int showStatus(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            // The text is built inside a lambda, so dread, fear stage and play ticks are read from
            // the shared manager when that lambda is evaluated; a line looks like "<name>
            // dread=<n> stage=<s> play_ticks=<t>".
            source.method_9226(() -> class_2561.method_43470(player.method_5477().getString()
                + " dread=" + DREAD_MANAGER.getDread(player)
                + " stage=" + DREAD_MANAGER.getFearStage(player)
                + " play_ticks=" + DREAD_MANAGER.getPlayTicks(player)), false);
        }
        return targets.size();
    }

    /**
     * Used by the bare "status" literal; it wraps the caller in a one-element list so both paths
     * share the loop above.
     */
    private static int showStatus(class_2168 source, class_3222 player) {
        return showStatus(source, List.of(player));
    }

    /**
     * The confirmation is sent once after the loop, not once per player, and the result is the
     * target count even if calm changes nothing for a player. With an empty collection the loop is
     * skipped, the message is still sent and 0 is returned.
     */
    private static int calm(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.calm(player);
        }
        source.method_9226(() -> class_2561.method_43470("The veil retreats."), true);
        return targets.size();
    }

    /**
     * The same type is forced on each target in turn; the message names it once by its serialized
     * name, the same string the suggestions offered.
     */
    private static int trigger(class_2168 source, AnomalyType type, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.force(player, type);
        }
        source.method_9226(() -> class_2561.method_43470("Triggered " + type.getSerializedName() + "."), true);
        return targets.size();
    }

    /**
     * Moves each target in with sendToFracture; retreat below is the matching way out, through
     * returnFromFracture.
     */
    private static int fracture(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToFracture(player);
        }
        source.method_9226(() -> class_2561.method_43470("The fracture opens."), true);
        return targets.size();
    }

    /**
     * Reached through the "return" literal; like the other DreadManager helpers it counts every
     * target, not just players that were actually in the fracture.
     */
    private static int retreat(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.returnFromFracture(player);
        }
        source.method_9226(() -> class_2561.method_43470("The veil loosens."), true);
        return targets.size();
    }

    /**
     * This helper and the fourteen after it, up to fun, differ only in which DreadManager method
     * they call per player and in their fixed message text. None of them checks a result, so the
     * returned count is always the number of targets.
     */
    private static int noclip(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToNoClip(player);
        }
        source.method_9226(() -> class_2561.method_43470("The floor gives out beneath the dream."), true);
        return targets.size();
    }

    /**
     * Calls sendToStillness for every target; the message is sent once after the loop.
     */
    private static int stillness(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToStillness(player);
        }
        source.method_9226(() -> class_2561.method_43470("Something flat and patient is waiting."), true);
        return targets.size();
    }

    /**
     * Calls sendToTorchMaze for every target; the message is sent once after the loop.
     */
    private static int maze(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToTorchMaze(player);
        }
        source.method_9226(() -> class_2561.method_43470("The torches remember a path you do not."), true);
        return targets.size();
    }

    /**
     * Calls sendToLiminalHalls for every target; the message is sent once after the loop.
     */
    private static int liminal(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToLiminalHalls(player);
        }
        source.method_9226(() -> class_2561.method_43470("The hallway extends."), true);
        return targets.size();
    }

    private static int wastes(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToSignalWastes(player);
        }
        source.method_9226(() -> class_2561.method_43470("The signal finds you."), true);
        return targets.size();
    }

    /**
     * Calls sendToSunkenSanctum for every target; the message is sent once after the loop.
     */
    private static int sanctum(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToSunkenSanctum(player);
        }
        source.method_9226(() -> class_2561.method_43470("The sanctum fills."), true);
        return targets.size();
    }

    private static int depths(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToPaleDepths(player);
        }
        source.method_9226(() -> class_2561.method_43470("The pale opens."), true);
        return targets.size();
    }

    private static int farms(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToAshenFarms(player);
        }
        source.method_9226(() -> class_2561.method_43470("The ash still falls."), true);
        return targets.size();
    }

    private static int palewalk(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToPaleWalks(player);
        }
        source.method_9226(() -> class_2561.method_43470("The fog opened a door you did not knock on."), true);
        return targets.size();
    }

    /**
     * Calls sendToMortuary for every target; the message is sent once after the loop.
     */
    private static int mortuary(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToMortuary(player);
        }
        source.method_9226(() -> class_2561.method_43470("The hallway opens between death and arrival."), true);
        return targets.size();
    }

    private static int archive(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToArchive(player);
        }
        source.method_9226(() -> class_2561.method_43470("The library has always been here."), true);
        return targets.size();
    }

    private static int drain(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToDrain(player);
        }
        source.method_9226(() -> class_2561.method_43470("The water remembers the shape of you."), true);
        return targets.size();
    }

    private static int thered(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToTheRed(player);
        }
        source.method_9226(() -> class_2561.method_43470("The red does not end."), true);
        return targets.size();
    }

    private static int cave(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToCaveSystem(player);
        }
        source.method_9226(() -> class_2561.method_43470("The rock closes around you."), true);
        return targets.size();
    }

    /**
     * Calls sendToLevelFun; its feedback is the single word WELCOME, still sent even when no
     * target was affected.
     */
    private static int fun(class_2168 source, Collection<class_3222> targets) {
        for (class_3222 player : targets) {
            DREAD_MANAGER.sendToLevelFun(player);
        }
        source.method_9226(() -> class_2561.method_43470("WELCOME"), true);
        return targets.size();
    }

    /**
     * Unlike the DreadManager helpers, this uses the boolean returned by
     * ModDimensions.sendPlayerToRandomVeilDimension and counts only the players it reports as
     * moved.
     */
    private static int wander(class_2168 source, Collection<class_3222> targets) {
        int successCount = 0;
        for (class_3222 player : targets) {
            if (ModDimensions.sendPlayerToRandomVeilDimension(player)) {
                successCount++;
            }
        }
        // Which message is sent depends only on whether any player succeeded; with three targets
        // where one is moved, successCount is 1, the success message is sent and the command
        // result is 1.
        if (successCount > 0) {
            source.method_9226(() -> class_2561.method_43470("The veil pulls you somewhere random."), true);
        } else {
            // The zero-success branch goes through method_9213 with ready-built text rather than a
            // lambda, and it is also the branch taken when targets is empty.
            source.method_9213(class_2561.method_43470("No veil dimension available."));
        }
        // Returning successCount rather than targets.size() makes the command result 0 when nobody
        // was moved.
        return successCount;
    }

    /**
     * Same counting pattern as wander, using the boolean returned by
     * ModDimensions.spawnAnchorAhead for each player.
     */
    private static int anchor(class_2168 source, Collection<class_3222> targets) {
        int successCount = 0;
        for (class_3222 player : targets) {
            if (ModDimensions.spawnAnchorAhead(player)) {
                successCount++;
            }
        }
        // As in wander, a single success among many targets is enough for the success message to
        // be sent.
        if (successCount > 0) {
            source.method_9226(() -> class_2561.method_43470("A white anchor forms nearby."), true);
        } else {
            // The failure text gives the player the two conditions to meet: being inside a veil
            // dimension and having open space ahead.
            source.method_9213(class_2561.method_43470("No anchor could be placed here. Be inside a veil dimension with open space ahead."));
        }
        return successCount;
    }

    /**
     * Pairs MOD_ID with the given path through class_2960.method_60655, so every identifier made
     * here shares the same first argument and only the path varies between callers.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}

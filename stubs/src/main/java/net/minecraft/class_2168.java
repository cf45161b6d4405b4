// Stand-in for Minecraft's ServerCommandSource (class_2168): who runs a command, with the server's
// permission level for them, and the feedback and errors it gets, kept for the host to print.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int permissionLevel;
    private final List<class_2561> feedback = new ArrayList<>();
    private final List<class_2561> errors = new ArrayList<>();

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
        this.permissionLevel = server.permissionLevel(player);
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public class_3222 method_44023() {
        return player;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /**
     * The broadcastToOps flag is ignored and the message is stored, unlike Minecraft, which sends
     * it to the source and may echo it to operators.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
        feedback.add(message.get());
    }

    public void method_9213(class_2561 message) {
        errors.add(message.method_27661().method_27692(class_124.field_1061));
    }

    public List<class_2561> feedback() {
        return feedback;
    }

    public List<class_2561> errors() {
        return errors;
    }
}

package com.norvilor;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.class_2168;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import standin.Host;

/** Starts Static Veil as the console does (fabric.mod.json, a server, one player, an operator) for a test. */
public final class TestGame {
    private static final AtomicInteger JOINED = new AtomicInteger();

    public final MinecraftServer server = Host.startServer();
    public final class_3222 player = join();

    {
        server.op(player);
    }

    /** Each test's players get names of their own: the mod keeps its state by player UUID. */
    public class_3222 join() {
        return server.join("Tester" + JOINED.incrementAndGet());
    }

    /** Runs a command line as the player, as typed in the console; the source holds feedback and errors. */
    public class_2168 run(String command) {
        class_2168 source = new class_2168(server, player);
        server.method_3734().method_44252(source, command);
        return source;
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }
}

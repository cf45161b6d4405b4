// Stand-in for Minecraft's WorldProperties (class_5217): the world spawn.
package net.minecraft;

public class class_5217 {
    private final class_12064 spawnPoint;

    public class_5217(class_2338 spawnPos) {
        this.spawnPoint = new class_12064(spawnPos);
    }

    public class_12064 method_74893() {
        return spawnPoint;
    }

    // Stand-in for WorldProperties.SpawnPoint (class_5217.class_12064).
    public static class class_12064 {
        private final class_2338 pos;

        public class_12064(class_2338 pos) {
            this.pos = pos;
        }

        public class_2338 method_74897() {
            return pos;
        }
    }
}

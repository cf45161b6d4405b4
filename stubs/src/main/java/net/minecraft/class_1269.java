// Stand-in for Minecraft's ActionResult (class_1269).
package net.minecraft;

public interface class_1269 {
    class_9859 field_5811 = new class_9859();
    class_9860 field_5812 = new class_9860("SUCCESS");
    class_9860 field_21466 = new class_9860("CONSUME");

    // Stand-in for ActionResult.Pass.
    final class class_9859 implements class_1269 {
        private class_9859() {
        }

        @Override
        public String toString() {
            return "PASS";
        }
    }

    // Stand-in for ActionResult.Success.
    final class class_9860 implements class_1269 {
        /**
         * Only a name tells SUCCESS from CONSUME; the game's record uses a swing source.
         */
        private final String name;

        private class_9860(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

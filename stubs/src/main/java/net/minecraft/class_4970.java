// Stand-in for Minecraft's AbstractBlock (class_4970) and its Settings.
package net.minecraft;

import java.util.function.ToIntFunction;

/**
 * Settings keep only the key and the collision flag; the other setters ignore their arguments,
 * which the game's settings record.
 */
public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    // Stand-in for AbstractBlock.Settings (class_4970.class_2251); only what is read back is kept.
    public static class class_2251 {
        class_5321<class_2248> key;
        boolean collidable = true;

        public static class_2251 method_9637() {
            return new class_2251();
        }

        public class_2251 method_63500(class_5321<class_2248> key) {
            this.key = key;
            return this;
        }

        public class_2251 method_31710(class_3620 color) {
            return this;
        }

        public class_2251 method_9632(float strength) {
            return this;
        }

        public class_2251 method_9631(ToIntFunction<class_2680> luminance) {
            return this;
        }

        public class_2251 method_9626(class_2498 sounds) {
            return this;
        }

        public class_2251 method_22488() {
            return this;
        }

        public class_2251 method_9634() {
            this.collidable = false;
            return this;
        }
    }
}

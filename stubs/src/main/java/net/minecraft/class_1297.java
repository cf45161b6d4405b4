// Stand-in for Minecraft's Entity (class_1297): position, rotation, velocity, age and world.
// Velocity moves the entity each tick and decays; there is no gravity and no collision.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    protected final class_5819 field_5974 = class_5819.method_43047();
    public int field_6012;
    public double field_6017;
    protected UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    class_1937 world;
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private class_243 velocity = class_243.field_1353;
    private boolean removed;
    private boolean invisible;
    private boolean sneaking;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    /**
     * Minecraft's Entity tick does not apply velocity; movement there comes from the entity's own
     * move and travel steps.
     */
    public void method_5773() {
        field_6012++;
        if (velocity.method_1033() > 1.0E-7) {
            method_5814(x + velocity.field_1352, y + velocity.field_1351, z + velocity.field_1350);
            velocity = new class_243(velocity.field_1352 * 0.91, velocity.field_1351 * 0.98, velocity.field_1350 * 0.91);
        }
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_5819 method_59922() {
        return field_5974;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5859(double x, double y, double z) {
        method_5814(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return class_2338.method_49637(x, y, z);
    }

    public float method_5751() {
        return type.method_18386().field_18068 * 0.85F;
    }

    public class_243 method_33571() {
        return new class_243(x, y + method_5751(), z);
    }

    public float method_17682() {
        return type.method_18386().field_18068;
    }

    public class_238 method_5829() {
        double half = type.method_18386().field_18067 / 2.0;
        return new class_238(x - half, y, z - half, x + half, y + method_17682(), z + half);
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void method_36457(float pitch) {
        this.pitch = pitch;
    }

    // The game's rotation vector from pitch and yaw.
    public class_243 method_5720() {
        float f = pitch * 0.017453292F;
        float g = -yaw * 0.017453292F;
        float h = (float) Math.cos(g);
        float i = (float) Math.sin(g);
        float j = (float) Math.cos(f);
        float k = (float) Math.sin(f);
        return new class_243(i * j, -k, h * j);
    }

    public class_2350 method_5735() {
        return class_2350.method_10150(yaw);
    }

    public float method_5739(class_1297 other) {
        return (float) method_73189().method_1022(other.method_73189());
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public void method_18800(double x, double y, double z) {
        method_18799(new class_243(x, y, z));
    }

    public void method_5762(double x, double y, double z) {
        method_18799(velocity.method_1031(x, y, z));
    }

    // There is no gravity here, so there is nothing to switch off.
    public void method_5875(boolean noGravity) {
    }

    public boolean method_5767() {
        return invisible;
    }

    public void method_5648(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean method_18276() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5810() {
        return false;
    }

    public class_3419 method_5634() {
        return class_3419.field_15254;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
        world.entities.remove(this);
    }

    /**
     * Discards here; Minecraft's kill removes the entity as killed and emits a death game event.
     */
    public void method_5768(class_3218 world) {
        method_31472();
    }

    // The game's push between two overlapping entities: each is moved apart if it can be pushed.
    public void method_5697(class_1297 other) {
        double dx = other.x - x;
        double dz = other.z - z;
        double max = Math.max(Math.abs(dx), Math.abs(dz));
        if (max < 0.01) {
            return;
        }
        double distance = Math.sqrt(max);
        double factor = Math.min(1.0, 1.0 / distance) * 0.05 / distance;
        if (method_5810()) {
            method_5762(-dx * factor, 0.0, -dz * factor);
        }
        if (other.method_5810()) {
            other.method_5762(dx * factor, 0.0, dz * factor);
        }
    }
}

// Stand-in for Minecraft's EntityNavigation (class_1408): a straight walk along the ground toward the
// target at the mob's speed; no path when a block with a collision shape stands in the way.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 entity, double speed) {
        this.target = hasStraightPath(entity) ? entity : null;
        this.speed = speed;
        return target != null;
    }

    public boolean method_6357() {
        return target == null;
    }

    void tick() {
        if (target == null) {
            return;
        }
        double dx = target.method_23317() - mob.method_23317();
        double dz = target.method_23321() - mob.method_23321();
        double distance = Math.hypot(dx, dz);
        if (target.method_31481() || target.method_73183() != mob.method_73183() || distance < 1.0) {
            target = null;
            return;
        }
        double step = Math.min(distance, mob.method_26825(class_5134.field_23719) * speed);
        // The position is set directly each tick, unlike Minecraft, where navigation hands
        // waypoints to the mob's move control and the mob moves by velocity with collisions.
        mob.method_5814(mob.method_23317() + dx / distance * step, mob.method_23318(), mob.method_23321() + dz / distance * step);
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.method_36456(yaw);
        mob.field_6241 = yaw;
        mob.field_6283 = yaw;
    }

    private boolean hasStraightPath(class_1297 entity) {
        double dx = entity.method_23317() - mob.method_23317();
        double dz = entity.method_23321() - mob.method_23321();
        double distance = Math.hypot(dx, dz);
        for (double travelled = 0.0; travelled <= distance; travelled += 0.5) {
            class_2338 feet = class_2338.method_49637(mob.method_23317() + dx / distance * travelled, mob.method_23318(), mob.method_23321() + dz / distance * travelled);
            if (mob.method_73183().method_8320(feet).method_51367() || mob.method_73183().method_8320(feet.method_10084()).method_51367()) {
                return false;
            }
        }
        return true;
    }
}

// Stand-in for Minecraft's LivingEntity (class_1309): health, attributes, status effects, sight,
// hurt and death sounds, pushing, and the limb swing that renderers read.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerEntityCombatEvents;

public abstract class class_1309 extends class_1297 {
    private final Map<class_5134, class_1324> attributes;
    private final Map<class_1294, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private boolean sleeping;
    public float field_6241;
    public float field_6283;
    float limbPos;
    float limbSpeed;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.attributes = class_5135.method_26873(type).createInstances();
        this.health = (float) method_26825(class_5134.field_23716);
    }

    @Override
    public void method_5773() {
        double startX = method_23317();
        double startZ = method_23321();
        super.method_5773();
        effects.values().removeIf(effect -> !effect.tick());
        for (class_1309 other : world.method_8390(class_1309.class, method_5829(), other -> other != this && other.method_5810())) {
            method_6087(other);
        }
        double moved = Math.hypot(method_23317() - startX, method_23321() - startZ);
        limbSpeed += (Math.min((float) moved * 4.0F, 1.0F) - limbSpeed) * 0.4F;
        limbPos += limbSpeed;
    }

    public class_1324 method_5996(class_5134 attribute) {
        return attributes.get(attribute);
    }

    public double method_26825(class_5134 attribute) {
        class_1324 instance = attributes.get(attribute);
        return instance == null ? 0.0 : instance.method_6194();
    }

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, (float) method_26825(class_5134.field_23716)));
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    @Override
    public boolean method_5810() {
        return method_5805() && !method_7325();
    }

    public boolean method_6092(class_1293 effect) {
        class_1293 current = effects.get(effect.method_5579());
        // Refused here; Minecraft keeps a weaker, longer effect hidden and resumes it after the
        // stronger one ends.
        if (current != null && !current.isUpgradedBy(effect)) {
            return false;
        }
        effects.put(effect.method_5579(), effect);
        return true;
    }

    public boolean method_6059(class_1294 effect) {
        return effects.containsKey(effect);
    }

    public class_1293 method_6112(class_1294 effect) {
        return effects.get(effect);
    }

    @Override
    public boolean method_5767() {
        return super.method_5767() || method_6059(class_1294.field_5905);
    }

    // The effects in force, for the host to show or clear.
    public Collection<class_1293> effects() {
        return effects.values();
    }

    public boolean method_6113() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    // Line of sight from eye to eye, blocked by any block with a collision shape.
    public boolean method_6057(class_1297 other) {
        if (other.method_73183() != world) {
            return false;
        }
        class_243 from = method_33571();
        class_243 to = other.method_33571();
        double distance = from.method_1022(to);
        if (distance > 128.0) {
            return false;
        }
        class_243 step = to.method_1020(from).method_1029().method_1021(0.1);
        class_243 point = from;
        // Checks whole blocks every 0.1 step; Minecraft's raycast tests the actual shape.
        for (double travelled = 0.0; travelled < distance; travelled += 0.1) {
            class_2338 pos = class_2338.method_49637(point.field_1352, point.field_1351, point.field_1350);
            if (world.method_8320(pos).method_51367()) {
                return false;
            }
            point = point.method_1019(step);
        }
        return true;
    }

    protected void method_6087(class_1297 entity) {
        entity.method_5697(this);
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        if (!method_5805() || amount <= 0.0F) {
            return false;
        }
        // No armor or hurt cooldown; in Minecraft, repeat hits soon after deal only the excess.
        health = Math.max(0.0F, health - amount);
        if (health > 0.0F) {
            playSound(method_6011(source));
        } else {
            playSound(method_6002());
            if (source.method_5529() != null) {
                ServerEntityCombatEvents.AFTER_KILLED_OTHER_ENTITY.invoker().afterKilledOtherEntity(world, source.method_5529(), this, source);
            }
            onDeath();
        }
        return true;
    }

    /**
     * Removes the body at once; Minecraft keeps it for a 20-tick death animation first.
     */
    protected void onDeath() {
        method_31472();
    }

    @Override
    public void method_5768(class_3218 world) {
        method_64397(world, new class_1282(null), Float.MAX_VALUE);
    }

    private void playSound(class_3414 sound) {
        if (sound != null) {
            world.method_43128(null, method_23317(), method_23318(), method_23321(), sound, method_5634(), method_6107(), 1.0F);
        }
    }

    protected class_3414 method_6011(class_1282 source) {
        // Null is silent here; Minecraft defaults to the generic hurt sound, and likewise for
        // death below.
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    protected float method_6107() {
        // Fixed here; Minecraft varies the pitch randomly and raises it for babies.
        return 1.0F;
    }
}

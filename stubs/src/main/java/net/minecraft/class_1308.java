// Stand-in for Minecraft's MobEntity (class_1308): goals are kept (vanilla AI is the engine's and is
// not run), a target, AI switched off or on, and a navigation that walks toward its target.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    protected int field_6194;
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!aiDisabled) {
            navigation.tick();
        }
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 method_5968() {
        return target;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    protected class_3414 method_5994() {
        return null;
    }

    public int method_5970() {
        return 80;
    }
}

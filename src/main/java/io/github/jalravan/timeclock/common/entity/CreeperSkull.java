package io.github.jalravan.timeclock.common.entity;

import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1668;
import net.minecraft.class_1937;
import net.minecraft.class_239;

/**
 * Projectile that explodes where it lands, on the server only, then removes itself.
 */
public class CreeperSkull extends class_1668 {

    public CreeperSkull(class_1299<? extends CreeperSkull> type, class_1937 level) {
        super(type, level);
    }

    public CreeperSkull(class_1937 level, class_1309 livingEntity, double x, double y, double z) {
        super(Registration.CREEPER_SKULL.get(), livingEntity, x, y, z, level);
    }

    @Override
    protected void method_7488(class_239 result) {
        super.method_7488(result);
        // Strength 3.0, no fire. The client side only runs the super hit handling.
        if (!this.method_37908().field_9236) {
            this.method_37908().method_8537(this, this.method_23317(), this.method_23318(), this.method_23321(), 3.0f,false, class_1937.class_7867.field_40890);
            this.method_31472();
        }
    }

    @Override
    public boolean method_5809() {
        return false;
    }

    @Override
    public boolean method_5863() {
        return false;
    }

    /**
     * Rejects every damage source, whatever the amount.
     */
    @Override
    public boolean method_5643(class_1282 damageSource, float damage) {
        return false;
    }

    @Override
    protected boolean method_7468() {
        return false;
    }
}

// Stand-in for Forge's net.minecraftforge.event.entity.living.LivingEntityUseItemEvent: item-use events;
// Start is posted when an entity starts using an item, and cancelling it stops the use.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingEntityUseItemEvent extends LivingEvent {
    /**
     * No getters here; Forge's event has getItem(), getDuration() and setDuration().
     */
    private final ItemStack item;
    private final int duration;

    private LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) {
        super(entity);
        this.item = item;
        this.duration = duration;
    }

    @Cancelable
    public static class Start extends LivingEntityUseItemEvent {
        public Start(LivingEntity entity, ItemStack item, int duration) {
            super(entity, item, duration);
        }
    }
}

/*
 * Client mouse hooks driven by TimeData and the time clock item. When m_90857_ on
 * KeyBindings.MODE_CHANGE returns true and the stack from m_21205_ holds a TimeClockItem, a scroll
 * is turned into a ModeChangeC2SPacket for the server and vanilla scroll handling stops. A second
 * hook scales two shadowed mouse values at the start of turnPlayer if TimeData marks the player as
 * pauseable and its time scale is below 1.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.client.input.KeyBindings;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ModeChangeC2SPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MouseHandlerMixin {
    @Shadow @Final private Minecraft f_91503_;

    @Shadow private double f_91518_;

    @Shadow private double f_91517_;

    @Shadow private double f_91516_;

    /**
     * Injects at the first read of the Minecraft player field inside onScroll, so cancelling skips
     * the rest of onScroll for this event.
     */
    @Inject(method="onScroll", at = @At(value="FIELD", target = "Lnet/minecraft/client/Minecraft;player:Lnet/minecraft/client/player/LocalPlayer;", ordinal = 0), cancellable = true)
    private void onMouseScroll(long windowPointer, double xOffset, double yOffset, CallbackInfo ci){
        final LocalPlayer local = this.f_91503_.f_91074_;
        if(KeyBindings.MODE_CHANGE.m_90857_()){
            if(local == null) return;
            // When the first option's m_231551_ is true, any nonzero yOffset collapses to ±1
            // before the multiplier. For example, yOffset 3.0 becomes 1.0, a multiplier of 0.5
            // then gives 0.5, and that still yields scrollAmount 1.
            double ticks = this.f_91503_.f_91066_.m_231821_().m_231551_() ? Math.signum(yOffset) : yOffset;
            ticks = ticks * this.f_91503_.f_91066_.m_232122_().m_231551_();

            // A scroll with no vertical part is left alone; a positive value gives 1 and a negative
            // one -1. The packet's flag is true for -1.
            if (ticks == 0) return;
            int scrollAmount = ticks > 0 ? 1 : -1;

            final ItemStack stack = local.m_21205_();

            // Only a TimeClockItem in that stack consumes the scroll; with any other item the
            // method falls through and onScroll runs as usual.
            if(stack.m_41720_() instanceof TimeClockItem) {
                this.f_91518_ = 0.0D;

                // One packet is sent per scroll event, however far the wheel moved.
                NetworkPlatform.sendToServer(new ModeChangeC2SPacket(ModPackets.MODE_CHANGE, scrollAmount < 0));
                ci.cancel();
            }
        }
    }
    
    @Inject(method = "turnPlayer", at = @At("HEAD"))
    private void onTurnPlayerHead(CallbackInfo ci) {
        Minecraft mc = Minecraft.m_91087_();

    if (mc.f_91074_ == null) return;

    TimeData.get(mc.f_91074_.m_9236_()).ifPresent(data -> {

        if (data.isPauseableEntity(mc.f_91074_)){
            float scale = data.getTimeScale();

            // Scales of 1 or above leave both values unchanged, while a scale of 0.25 turns 8.0
            // into 2.0; this runs at HEAD so the rest of turnPlayer reads the reduced values.
            if (scale < 1.0f) {  
                this.f_91516_ *= scale;
                this.f_91517_ *= scale;
            }
        }
    });
    }

}

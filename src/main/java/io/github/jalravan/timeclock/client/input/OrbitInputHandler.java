package io.github.jalravan.timeclock.client.input;

import io.github.jalravan.timeclock.client.renderer.OrbitBlockRenderer;
import io.github.jalravan.timeclock.client.renderer.OrbitItemRenderer;
import io.github.jalravan.timeclock.client.renderer.model.AbstractOrbitRenderer;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ThrowOrbitC2SPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class OrbitInputHandler {

    /**
     * Handles the throw orbit key.
     * It calculates the current orbit position and rotation of the first orbiting element and sends it to the server.
     */
    public static void handleThrowOrbitKey(Minecraft mc) {
        Player player = mc.f_91074_;
        // A null player or one without orbit data fails the instanceof check, so nothing is thrown
        // outside a world.
        if (!(player instanceof IOrbitPlayer orbitHolder)) return;

        // 1. Check if there are any orbit targets client-side
        List<BlockState> orbitBlocks = OrbitBlockRenderer.getPlayerOrbitingBlocks(player);
        List<ItemStack> orbitItems = OrbitItemRenderer.getPlayerOrbitingItems(player);

        // With nothing orbiting, no packet is sent and nothing is removed.
        if (orbitBlocks.isEmpty() && orbitItems.isEmpty()) return;

        // 2. Blocks are thrown before items, so use the matching renderer's tracker.
        boolean isThrowingBlock = !orbitBlocks.isEmpty();
        AbstractOrbitRenderer<?> targetRenderer = isThrowingBlock ? OrbitBlockRenderer.INSTANCE : OrbitItemRenderer.INSTANCE;
        AbstractOrbitRenderer.OrbitAnimTracker tracker = targetRenderer.getTracker(player);

        // 3. Calculate the index 0 position and direction (based on render logic)
        float partialTick = mc.m_91296_();
        // Adding partialTick puts the spawn point at the position shown in this frame, not the
        // last tick.
        double time = player.f_19797_ + partialTick;
        double radius = 1.5;

        // Baseline angles
        double baseAngle = tracker.getSmoothAngle(0);
        // Example: time 100 and baseAngle 0 give angle 5 rad, so rx ≈ 0.43 and rz ≈ -1.44.
        double angle = time * 0.05F + baseAngle;

        // Spawn coordinates (orbit path + player coordinates)
        double rx = radius * Math.cos(angle);
        // Bobs between 0.9 and 1.1 above the player's feet.
        double ry = 1.0 + Math.sin(time * 0.1 + baseAngle) * 0.1;
        double rz = radius * Math.sin(angle);
        Vec3 spawnPos = new Vec3(player.m_20185_() + rx, player.m_20186_() + ry, player.m_20189_() + rz);

        // Current visual rotation direction
        float currentRotationYaw = (float) (time * 0.05 + baseAngle);

        // 4. Client-side local cleanup (immediately remove from renderer)
        if (isThrowingBlock) {
            // Removed before sending, so the element vanishes at once instead of waiting for the
            // server.
            orbitHolder.timeclock$removeOrbitBlock(0);
        } else {
            orbitHolder.timeclock$removeOrbitItem(0);
        }

        // 5. Send packet to server
        NetworkPlatform.sendToServer(
                new ThrowOrbitC2SPacket(ModPackets.THROW_ORBIT, spawnPos, currentRotationYaw)
        );
    }
}

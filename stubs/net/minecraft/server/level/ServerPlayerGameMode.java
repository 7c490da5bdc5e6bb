// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode: how the server carries out a player's
// actions. useItem (a right-click with an item, m_6261_) posts Forge's PlayerInteractEvent.RightClickItem first (a
// cancelled event answers its cancellation result), skips an item on cooldown, then uses the stack and puts the
// resulting stack into the hand. useItemOn (a right-click on a block, m_7179_) posts PlayerInteractEvent.RightClickBlock
// first, answered the same way. handleBlockBreakAction (m_214168_, the start of digging) posts
// PlayerInteractEvent.LeftClickBlock first (a cancelled event leaves the block), then breaks the block at once.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class ServerPlayerGameMode {
    /** player */
    protected final ServerPlayer f_9245_;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.f_9245_ = player;
    }

    /** useItem */
    public InteractionResult m_6261_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand) {
        if (player.m_5833_()) return InteractionResult.PASS;
        if (player.m_36335_().m_41519_(stack.m_41720_())) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(player, hand);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.m_41682_(level, player, hand);
        ItemStack after = result.m_19095_();
        if (after != stack) player.m_21008_(hand, after);
        return result.m_19089_();
    }

    /** useItemOn: blocks have no use here, nor items a use on a block, so a click the event lets through passes. */
    public InteractionResult m_7179_(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand, BlockHitResult hit) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_());
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        return InteractionResult.PASS;
    }

    /** handleBlockBreakAction (the start of digging; build height and sequence number unused here) */
    public void m_214168_(BlockPos pos, ServerboundPlayerActionPacket.Action action, Direction face, int maxBuildHeight, int sequence) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(f_9245_, pos, face))) return;
        // Breaks at once whatever the action; the game does so only in creative or for instant
        // blocks, and otherwise tracks digging progress.
        f_9245_.m_9236_().m_46597_(pos, Blocks.f_50016_.m_49966_()); // destroyBlock
    }
}

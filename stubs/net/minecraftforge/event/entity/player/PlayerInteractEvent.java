// Stand-in for Forge's net.minecraftforge.event.entity.player.PlayerInteractEvent: posted on the game bus
// when a player interacts; a cancelled event stops the interaction and the game returns
// getCancellationResult() (default PASS).
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Cancelable;

public class PlayerInteractEvent extends PlayerEvent {
    /**
     * Unlike Forge's event, hand, pos, face and target have no getters here (getHand(), getPos(),
     * getFace(), getTarget() there).
     */
    private final InteractionHand hand;
    private InteractionResult cancellationResult = InteractionResult.PASS;

    private PlayerInteractEvent(Player player, InteractionHand hand) {
        super(player);
        this.hand = hand;
    }

    public Level getLevel() {
        return getEntity().m_9236_();
    }

    public InteractionResult getCancellationResult() {
        return cancellationResult;
    }

    public void setCancellationResult(InteractionResult result) {
        this.cancellationResult = result;
    }

    /** A player right-clicks an entity. */
    @Cancelable
    public static class EntityInteract extends PlayerInteractEvent {
        private final Entity target;

        public EntityInteract(Player player, InteractionHand hand, Entity target) {
            super(player, hand);
            this.target = target;
        }
    }

    /** A player starts breaking (left-clicks) a block. */
    @Cancelable
    public static class LeftClickBlock extends PlayerInteractEvent {
        private final BlockPos pos;
        private final Direction face;

        public LeftClickBlock(Player player, BlockPos pos, Direction face) {
            super(player, InteractionHand.MAIN_HAND);
            this.pos = pos;
            this.face = face;
        }
    }

    /** A player right-clicks a block. */
    @Cancelable
    public static class RightClickBlock extends PlayerInteractEvent {
        private final BlockPos pos;

        public RightClickBlock(Player player, InteractionHand hand, BlockPos pos) {
            super(player, hand);
            this.pos = pos;
        }
    }

    /** A player uses (right-clicks) the item in a hand. */
    @Cancelable
    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand);
        }
    }
}

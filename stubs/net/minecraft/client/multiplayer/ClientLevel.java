// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level
// (a client-side Level holding the entities the client knows about). Each client tick: tickEntities ticks
// the entities that ride nothing (tickNonPassenger) and, through them, their passengers (tickPassenger);
// tick advances the time (tickTime); animateTick visits random spots around the player (doAnimateTick),
// where blocks would show their ambient effects.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ClientLevel extends Level {

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** tick(hasTime): the level's time goes on. */
    public void m_104726_(BooleanSupplier hasTime) {
        // hasTime is unused and only the game time moves; the game also ticks the world border and
        // the chunk source.
        this.m_104826_();
    }

    /** tickTime: the game time goes on by one tick. */
    private void m_104826_() {
        ++this.gameTime;
    }

    /**
     * tickEntities: each entity that is not removed and rides nothing ticks (guarded), its passengers with it;
     * removed entities leave the level.
     */
    public void m_104804_() {
        Set<Entity> riding = new HashSet<>();
        for (Entity entity : entities) {
            riding.addAll(entity.m_20197_());
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && !riding.contains(entity)) {
                this.m_46653_(this::m_104639_, entity);
            }
        }
        List<Entity> removed = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity.m_213877_()) {
                removed.add(entity);
            }
        }
        entities.removeAll(removed);
        players.removeIf(removed::contains);
        removed.forEach(Entity::onRemovedFromWorld);
    }

    /** tickNonPassenger(entity): old position, tick count, the entity's tick, then its passengers. */
    public void m_104639_(Entity entity) {
        entity.m_146867_();
        ++entity.f_19797_;
        entity.m_8119_();
        for (Entity passenger : entity.m_20197_()) {
            this.m_104641_(entity, passenger);
        }
    }

    /**
     * tickPassenger(vehicle, passenger): a passenger still riding the vehicle ticks as a rider (Entity.rideTick:
     * no motion of its own, then its tick), then its own passengers.
     */
    private void m_104641_(Entity vehicle, Entity passenger) {
        if (!passenger.m_213877_() && vehicle.m_20197_().contains(passenger)) {
            passenger.m_146867_();
            ++passenger.f_19797_;
            passenger.m_20256_(Vec3.f_82478_);
            // The rider is not moved to its seat afterwards (Entity.positionRider), as the game
            // does.
            passenger.m_8119_();
            for (Entity rider : passenger.m_20197_()) {
                this.m_104641_(passenger, rider);
            }
        }
    }

    /** animateTick(x, y, z): 667 spots within 16 blocks and 667 within 32 blocks of the position. */
    public void m_104784_(int x, int y, int z) {
        RandomSource random = RandomSource.m_216327_();
        Block markerBlock = null;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int i = 0; i < 667; ++i) {
            this.m_233612_(x, y, z, 16, random, markerBlock, pos);
            this.m_233612_(x, y, z, 32, random, markerBlock, pos);
        }
    }

    /** doAnimateTick(x, y, z, range, random, markerBlock, pos): a random spot within range of the position. */
    public void m_233612_(int x, int y, int z, int range, RandomSource random, Block markerBlock, BlockPos.MutableBlockPos pos) {
        int px = x + this.f_46441_.m_188503_(range) - this.f_46441_.m_188503_(range);
        int py = y + this.f_46441_.m_188503_(range) - this.f_46441_.m_188503_(range);
        int pz = z + this.f_46441_.m_188503_(range) - this.f_46441_.m_188503_(range);
        pos.m_122178_(px, py, pz);
        BlockState state = this.m_8055_(pos);
        // Block.animateTick(state, level, pos, random) would run here; the stand-in blocks have no ambient
        // effects, and without a creative game mode there is no marker block.
    }
}

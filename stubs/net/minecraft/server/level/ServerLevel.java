// Stand-in for Minecraft's net.minecraft.server.level.ServerLevel: a server-side level of a MinecraftServer (it adds
// itself to the server's level map), its server players, lookup by uuid, and the particles it sent (recorded).
// Its tick (m_8793_, called by MinecraftServer.tickChildren between Forge's pre and post level tick hooks) runs the
// game's order in small: advance time, run the due scheduled block ticks where blocks tick, tick each chunk (rain
// through isRainingAt), tick the entities that are not removed and ride nothing through the guarded entity tick
// (tickNonPassenger: old position, tick count, Entity.tick, then the passengers) and drop the removed ones, then
// tick the block entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    /** Stand-in only: the particles sent so far, oldest first. */
    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final List<ScheduledTick> scheduledBlockTicks = new ArrayList<>();
    /** Stand-in only: the scheduled block ticks that ran, oldest first. */
    public final List<ScheduledTick> ranBlockTicks = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        server.forgeGetWorldMap().put(dimension, this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Player p : players) if (p instanceof ServerPlayer sp) list.add(sp);
        return list;
    }

    public Entity m_8791_(UUID uuid) {
        for (Entity e : entities) if (e.m_20148_().equals(uuid)) return e;
        return null;
    }

    /** Sends particles to the level's players; returns how many players they were sent to. */
    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
                                                   double xDist, double yDist, double zDist, double speed) {
        // Every player is counted and the spreads are dropped; the game sends only to players
        // within 32 blocks and counts those reached.
        sentParticles.add(new SentParticles(particle, x, y, z, count, speed));
        return m_6907_().size();
    }

    public record SentParticles(ParticleOptions particle, double x, double y, double z, int count, double speed) {
    }

    // ---- ticking ----

    /** A block tick due at a game time. */
    public record ScheduledTick(BlockPos pos, Block block, long dueTime) {
    }

    /** scheduleTick: the block at the position gets a tick after the delay (in ticks). */
    public void m_186460_(BlockPos pos, Block block, int delay) {
        scheduledBlockTicks.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    /** tick: one game tick of this level. */
    public void m_8793_(BooleanSupplier haveTime) {
        this.m_8809_();
        this.tickBlockTicks();
        for (LevelChunk chunk : new ArrayList<>(this.loadedChunks())) {
            this.m_8714_(chunk, 3);
        }
        Set<Entity> riding = new HashSet<>();
        for (Entity entity : entities) riding.addAll(entity.m_20197_());
        for (Entity entity : new ArrayList<>(entities)) {
            if (!entity.m_213877_() && !riding.contains(entity)) this.m_46653_(this::m_8647_, entity);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_()) removeEntity(entity);
        }
        this.m_46463_();
    }

    /** tickTime: the game time goes on by one tick. */
    protected void m_8809_() {
        gameTime++;
    }

    /** The due block ticks run where blocks tick (a tick whose block is gone is dropped); the others wait. */
    private void tickBlockTicks() {
        Iterator<ScheduledTick> it = scheduledBlockTicks.iterator();
        List<ScheduledTick> due = new ArrayList<>();
        while (it.hasNext()) {
            ScheduledTick tick = it.next();
            if (tick.dueTime() <= gameTime && this.m_220393_(tick.pos())) {
                it.remove();
                due.add(tick);
            }
        }
        for (ScheduledTick tick : due) {
            if (this.m_8055_(tick.pos()).m_60734_() == tick.block()) ranBlockTicks.add(tick);
        }
    }

    /** tickChunk: rain falls on the chunk's middle column when it rains there. */
    public void m_8714_(LevelChunk chunk, int randomTickSpeed) {
        int x = chunk.chunkX() * 16 + 8;
        int z = chunk.chunkZ() * 16 + 8;
        // Only rain is counted; randomTickSpeed is ignored here, whereas the game's tickChunk
        // spends it on random block ticks.
        if (this.m_46471_() && this.m_46758_(new BlockPos(x, surfaceY(x, z), z))) {
            chunk.precipitationTicks++;
        }
    }

    /** tickNonPassenger: saves the old position, counts the tick and ticks the entity, then its passengers. */
    public void m_8647_(Entity entity) {
        entity.m_146867_();
        entity.f_19797_++;
        entity.m_8119_();
        for (Entity passenger : entity.m_20197_()) this.m_8662_(entity, passenger);
    }

    /** tickPassenger: a rider still on the vehicle ticks with no motion of its own, then its own riders. */
    private void m_8662_(Entity vehicle, Entity passenger) {
        // The game also makes such a passenger stop riding; this stub only skips it.
        if (passenger.m_213877_() || !vehicle.m_20197_().contains(passenger)) return;
        passenger.m_146867_();
        passenger.f_19797_++;
        passenger.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        passenger.m_8119_();
        for (Entity rider : passenger.m_20197_()) this.m_8662_(passenger, rider);
    }

    private void removeEntity(Entity entity) {
        entities.remove(entity);
        if (entity instanceof Player player) players.remove(player);
        entity.onRemovedFromWorld();
    }
}

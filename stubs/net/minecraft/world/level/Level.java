// Stand-in for Minecraft's net.minecraft.world.level.Level: a world holding entities, players and block states (air by default),
// its game time and random; sounds and explosions are recorded in public lists for the host and tests to read.
// It keeps its chunks (made on first use), the block-entity tickers it ticks (tickBlockEntities, each where
// shouldTickBlocksAt allows), its rain level (isRaining, isRainingAt: rain reaches a position open to the sky), and
// the guarded entity tick the level ticks use.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.TickingBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.CapabilityProvider;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level extends CapabilityProvider<Level> {
    /** OVERWORLD */
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    /** isClientSide */
    public final boolean f_46443_;
    /** random */
    public final RandomSource f_46441_ = RandomSource.m_216327_();

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private DamageSources damageSources;
    /** Game time in ticks; the level's tick advances it. */
    protected long gameTime;
    /** Rain strength from 0 to 1; it rains above 0.2. */
    protected float rainLevel;
    private final Map<Long, LevelChunk> chunks = new LinkedHashMap<>();
    private final List<TickingBlockEntity> blockEntityTickers = new ArrayList<>();
    private final List<TickingBlockEntity> pendingBlockEntityTickers = new ArrayList<>();
    private boolean tickingBlockEntities;

    /** Host state: every entity added to this level, players included. */
    public final List<Entity> entities = new ArrayList<>();
    /** Host state: the players in this level. */
    public final List<Player> players = new ArrayList<>();
    /** Host state: what was played and exploded here, in order. */
    public final List<PlayedSound> playedSounds = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();

    public enum ExplosionInteraction {
        NONE, BLOCK, MOB, TNT
    }

    public record PlayedSound(double x, double y, double z, SoundEvent sound, SoundSource source) {
    }

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        super(Level.class);
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
        gatherCapabilities();
    }

    public boolean isClientSide() {
        return f_46443_;
    }

    /** isClientSide */
    public boolean m_5776_() {
        return f_46443_;
    }

    /** dimension */
    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    /** getServer: none here; the server level answers with its server. */
    public MinecraftServer m_7654_() {
        return null;
    }

    /** getGameTime */
    public long m_46467_() {
        return gameTime;
    }

    /** getRandom */
    public RandomSource m_213780_() {
        return f_46441_;
    }

    /** damageSources */
    public DamageSources m_269111_() {
        if (damageSources == null) damageSources = new DamageSources();
        return damageSources;
    }

    /** holderLookup: read access to a built-in registry by its key. */
    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> key) {
        HolderLookup<T> lookup = BuiltInRegistries.byKey(key);
        if (lookup == null) throw new IllegalStateException("Missing registry: " + key);
        return lookup;
    }

    /** getChunkAt: the chunk holding the position, made when first asked for. */
    public LevelChunk m_46745_(BlockPos pos) {
        int chunkX = pos.m_123341_() >> 4;
        int chunkZ = pos.m_123343_() >> 4;
        return chunks.computeIfAbsent(ChunkPos.m_45589_(chunkX, chunkZ), key -> new LevelChunk(this, chunkX, chunkZ));
    }

    /** Stand-in host API: the chunks made so far, in the order they were made. */
    public Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    /** addBlockEntityTicker: joins the tickers now, or after the block-entity tick that is running. */
    public void addBlockEntityTicker(TickingBlockEntity ticker) {
        (tickingBlockEntities ? pendingBlockEntityTickers : blockEntityTickers).add(ticker);
    }

    /** tickBlockEntities: drops removed tickers and ticks the others where blocks tick. */
    protected void m_46463_() {
        tickingBlockEntities = true;
        if (!pendingBlockEntityTickers.isEmpty()) {
            blockEntityTickers.addAll(pendingBlockEntityTickers);
            pendingBlockEntityTickers.clear();
        }
        Iterator<TickingBlockEntity> it = blockEntityTickers.iterator();
        while (it.hasNext()) {
            TickingBlockEntity ticker = it.next();
            if (ticker.m_142220_()) {
                it.remove();
            } else if (this.m_220393_(ticker.m_142689_())) {
                ticker.m_142224_();
            }
        }
        tickingBlockEntities = false;
    }

    /** shouldTickBlocksAt(chunk key): every chunk ticks here; the server level asks its chunks. */
    public boolean m_183438_(long chunkPos) {
        return true;
    }

    /** shouldTickBlocksAt(pos) */
    public boolean m_220393_(BlockPos pos) {
        return this.m_183438_(ChunkPos.m_151388_(pos));
    }

    /** guardEntityTick: ticks the entity; a failure becomes a crash naming the entity. */
    public <T extends Entity> void m_46653_(Consumer<T> tick, T entity) {
        // A failure becomes an IllegalStateException here. Minecraft throws a ReportedException
        // carrying a crash report.
        try {
            tick.accept(entity);
        } catch (RuntimeException | Error e) {
            throw new IllegalStateException("Ticking entity " + entity, e);
        }
    }

    /** isRaining */
    public boolean m_46471_() {
        return rainLevel > 0.2F;
    }

    /** setRainLevel (clamped to 0..1) */
    public void m_46734_(float level) {
        this.rainLevel = Math.max(0.0F, Math.min(1.0F, level));
    }

    /** isRainingAt: it rains and no block stands above the position in its column. */
    public boolean m_46758_(BlockPos pos) {
        // The biome is not consulted here. In Minecraft a cold biome snows and a dry biome gets no
        // rain.
        if (!this.m_46471_()) return false;
        for (BlockPos p : blocks.keySet()) {
            if (p.m_123341_() == pos.m_123341_() && p.m_123343_() == pos.m_123343_() && p.m_123342_() > pos.m_123342_()) return false;
        }
        return true;
    }

    /** Stand-in helper: the y just above the highest block of a column (0 where the column is empty). */
    protected int surfaceY(int x, int z) {
        int top = 0;
        for (BlockPos p : blocks.keySet()) {
            if (p.m_123341_() == x && p.m_123343_() == z) top = Math.max(top, p.m_123342_() + 1);
        }
        return top;
    }

    /** getBlockState: air where nothing was set. */
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** setBlockAndUpdate */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        // Only the stored state changes here. Minecraft also rejects positions outside the build
        // height and notifies neighbours, clients and block entities.
        BlockPos key = pos.m_7949_();
        if (state.m_60734_() == Blocks.f_50016_) return blocks.remove(key) != null;
        return !state.equals(blocks.put(key, state));
    }

    /** addFreshEntity: posts Forge's EntityJoinLevelEvent, then adds the entity (and to the players when it is one),
     *  now added to the world; false if it is already here or the event was cancelled. */
    public boolean m_7967_(Entity entity) {
        for (Entity e : entities) if (e == entity) return false;
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this))) return false;
        entities.add(entity);
        if (entity instanceof Player player) players.add(player);
        entity.onAddedToWorld();
        return true;
    }

    /** players */
    public List<? extends Player> m_6907_() {
        return players;
    }

    /** getEntities(except, box, predicate): entities whose bounding box meets the box. */
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> predicate) {
        List<Entity> result = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (e != except && e.m_20191_().m_82381_(box) && predicate.test(e)) result.add(e);
        }
        return result;
    }

    /** getEntitiesOfClass(type, box) */
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> result = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities)) {
            if (type.isInstance(e) && e.m_20191_().m_82381_(box)) result.add(type.cast(e));
        }
        return result;
    }

    /** playSound at a position (recorded). */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(x, y, z, sound, source));
    }

    /** playSound at a block's centre. */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        m_6263_(except, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, sound, source, volume, pitch);
    }

    /** playSound at an entity. */
    public void m_6269_(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Vec3 pos = entity.m_20182_();
        m_6263_(except, pos.x, pos.y, pos.z, sound, source, volume, pitch);
    }

    /** levelEvent: plays nothing here. */
    public void m_5898_(Player except, int type, BlockPos pos, int data) {
    }

    /** explode (recorded; nothing is broken or damaged here). */
    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, radius, fire, interaction);
        explosions.add(explosion);
        return explosion;
    }

    /** clip: walks the ray block by block; the first non-air block (a full cube) is hit. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Only the ray's ends are passed, so the context's block and fluid modes and its entity go
        // unused. In Minecraft they pick the shape tested and whether fluids stop the ray.
        return Raycast.clip(this, ctx.from, ctx.to);
    }
}

// Stand-in for Minecraft's net.minecraft.world.entity.Entity: keeps the real state of an entity (level, uuid, id,
// position and old position, rotation, velocity, bounding box from its type's size, synched data, fire, removal,
// passengers, tags, Forge persistent data, Forge's added-to-world flag) and the simple behaviour the mod uses; saving
// goes through saveWithoutId/load, which call the add/readAdditionalSaveData hooks. tick (called by the level's tick with the old
// position saved first) runs baseTick (fire burns down) and then moves the entity by its velocity; no collisions.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps an entity's state in plain fields behind the movement, fire, removal, passenger and save
 * methods that subclasses build on. The constructor takes the size from the type (0.6 by 1.8 when
 * the type is null), calls defineSynchedData and places the entity at the origin. Saving and
 * loading handle the shared fields and pass the rest to the subclass hooks.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    private final float width;
    private final float height;
    protected float eyeHeight;

    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_;
    private float yRot, xRot;
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    private AABB bb;
    private boolean onGround;
    public boolean f_19794_;
    private boolean silent;
    private boolean shiftKeyDown;
    private boolean sprinting;
    private boolean hasGlowingTag;

    public int f_19797_;
    public int f_19802_;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();
    private CompoundTag persistentData;

    public Entity(EntityType<?> entityType, Level level) {
        this.type = entityType;
        this.level = level;
        this.width = entityType == null ? 0.6F : entityType.width;
        this.height = entityType == null ? 1.8F : entityType.height;
        this.eyeHeight = this.height * 0.85F;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    public SynchedEntityData m_20088_() { return f_19804_; }

    public RandomSource m_217043_() { return f_19796_; }

    public MinecraftServer m_20194_() { return level == null ? null : level.m_7654_(); }

    public DamageSources m_269291_() { return level.m_269111_(); }

    // ---- position, rotation, movement ----
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }

    public double m_20227_(double scale) { return y + height * scale; }

    public double m_20188_() { return y + eyeHeight; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }

    public AABB m_20191_() { return bb; }

    public void m_20343_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        double w = width / 2.0D;
        this.bb = new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }

    public void m_6034_(double x, double y, double z) { m_20343_(x, y, z); }

    public void m_146867_() {
        this.f_19854_ = x;
        this.f_19855_ = y;
        this.f_19856_ = z;
        this.f_19859_ = yRot;
        this.f_19860_ = xRot;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_20343_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        m_146867_();
    }

    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = new Vec3(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
    }

    public boolean m_20096_() { return onGround; }

    /** Direction for a pitch and yaw in degrees. */
    protected static Vec3 viewVector(float xRot, float yRot) {
        double p = Math.toRadians(xRot);
        double q = Math.toRadians(-yRot);
        double cq = Math.cos(q), sq = Math.sin(q), cp = Math.cos(p), sp = Math.sin(p);
        return new Vec3(sq * cp, -sp, cq * cp);
    }

    public Vec3 m_20154_() { return viewVector(xRot, yRot); }

    public Vec3 m_20252_(float partialTick) {
        return viewVector(lerp(partialTick, f_19860_, xRot), lerp(partialTick, f_19859_, yRot));
    }

    public Vec3 m_20289_(float partialTick) {
        return viewVector(lerp(partialTick, f_19860_, xRot) - 90.0F, lerp(partialTick, f_19859_, yRot));
    }

    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); }

    public Vec3 m_20299_(float partialTick) {
        return new Vec3(lerp(partialTick, f_19854_, x), lerp(partialTick, f_19855_, y) + eyeHeight, lerp(partialTick, f_19856_, z));
    }

    private static float lerp(float t, float a, float b) { return a + t * (b - a); }
    private static double lerp(double t, double a, double b) { return a + t * (b - a); }

    // ---- ticking ----

    /** tick: the entity's own tick, once per level tick. */
    public void m_8119_() {
        // Unlike Minecraft, whose Entity.tick only calls baseTick, this tick also moves the entity
        // by its velocity, with no collisions, gravity or drag: a velocity of (0, 0.5, 0) lifts it
        // half a block per tick.
        this.m_6075_();
        Vec3 v = deltaMovement;
        if (v.f_82479_ != 0.0D || v.f_82480_ != 0.0D || v.f_82481_ != 0.0D) {
            this.m_6034_(x + v.f_82479_, y + v.f_82480_, z + v.f_82481_);
        }
    }

    /** baseTick: what every entity does each tick; here a fire burns down by one tick. */
    public void m_6075_() {
        // Unlike Minecraft, burning deals no damage here; the fire only counts down by one per
        // tick.
        if (remainingFireTicks > 0) remainingFireTicks--;
    }

    /** lerpTo: moves to a position and rotation sent by the server (a living entity glides there over steps instead). */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.m_6034_(x, y, z);
        this.m_146922_(yRot);
        this.m_146926_(xRot);
    }

    // ---- glowing and team colour ----

    /** isCurrentlyGlowing */
    public boolean m_142038_() {
        return hasGlowingTag;
    }

    /** getTeamColor: an entity on no team (there are no teams here) has white, 0xFFFFFF. */
    public int m_19876_() {
        return 0xFFFFFF;
    }

    // ---- names ----
    public Component m_7755_() { return Component.m_237115_(type == null ? "entity.unknown" : type.m_20675_()); }

    public Component m_5446_() { return m_7755_(); }

    // ---- sound, flags ----
    public boolean m_20067_() { return silent; }

    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public boolean m_6144_() { return shiftKeyDown; }
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }

    public boolean m_20142_() { return sprinting; }

    public boolean m_6087_() { return false; }

    // ---- fire ----
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { this.remainingFireTicks = ticks; }

    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    public boolean m_6060_() { return remainingFireTicks > 0; }

    // ---- damage ----
    public boolean m_6673_(DamageSource source) { return m_213877_(); }

    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_6123_(Player player) {
    }

    /** interact: a player right-clicks this entity; a plain entity does nothing with it. */
    public net.minecraft.world.InteractionResult m_6096_(Player player, net.minecraft.world.InteractionHand hand) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    // ---- removal ----
    public void m_142687_(RemovalReason reason) {
        // The first reason is kept. Unlike Minecraft, removing does not eject passengers or notify
        // the level.
        if (removalReason == null) removalReason = reason;
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public boolean m_213877_() { return removalReason != null; }

    // ---- passengers, tags, Forge data ----
    public List<Entity> m_20197_() { return Collections.unmodifiableList(passengers); }

    public Iterable<Entity> m_146897_() {
        List<Entity> all = new ArrayList<>();
        for (Entity p : passengers) {
            all.add(p);
            for (Entity q : p.m_146897_()) all.add(q);
        }
        return all;
    }

    private boolean isAddedToWorld;

    /** Forge: whether a level holds this entity (set as the level adds it, cleared as it leaves). */
    public final boolean isAddedToWorld() { return isAddedToWorld; }

    public void onAddedToWorld() { isAddedToWorld = true; }

    public void onRemovedFromWorld() { isAddedToWorld = false; }

    // ---- saving ----
    public CompoundTag m_20240_(CompoundTag tag) {
        // The layout differs from Minecraft's: Pos and Motion are compounds of x, y and z rather
        // than lists of doubles, and rotation is stored as YRot and XRot rather than a Rotation
        // list. Fire is an int, and Tags is a compound of indexed strings with a Count.
        tag.m_128365_("Pos", vec(x, y, z));
        tag.m_128365_("Motion", vec(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128379_("Silent", silent);
        if (hasGlowingTag) tag.m_128379_("Glowing", true);
        tag.m_128362_("UUID", uuid);
        CompoundTag tagList = new CompoundTag();
        int n = 0;
        for (String t : tags) tagList.m_128359_("" + n++, t);
        tagList.m_128405_("Count", n);
        tag.m_128365_("Tags", tagList);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData);
        this.m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        CompoundTag pos = tag.m_128469_("Pos");
        CompoundTag motion = tag.m_128469_("Motion");
        this.m_20343_(pos.m_128459_("x"), pos.m_128459_("y"), pos.m_128459_("z"));
        this.deltaMovement = new Vec3(motion.m_128459_("x"), motion.m_128459_("y"), motion.m_128459_("z"));
        this.yRot = tag.m_128457_("YRot");
        this.xRot = tag.m_128457_("XRot");
        this.m_146867_();
        this.remainingFireTicks = tag.m_128451_("Fire");
        this.silent = tag.m_128471_("Silent");
        this.hasGlowingTag = tag.m_128471_("Glowing");
        if (tag.m_128441_("UUID")) this.uuid = tag.m_128342_("UUID");
        tags.clear();
        CompoundTag tagList = tag.m_128469_("Tags");
        for (int i = 0; i < tagList.m_128451_("Count"); i++) tags.add(tagList.m_128461_("" + i));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        this.m_7378_(tag);
    }

    private static CompoundTag vec(double x, double y, double z) {
        CompoundTag t = new CompoundTag();
        t.m_128347_("x", x);
        t.m_128347_("y", y);
        t.m_128347_("z", z);
        return t;
    }

    public enum RemovalReason {
        /**
         * Minecraft has several removal reasons, such as killed, unloaded and changed dimension;
         * only DISCARDED exists here.
         */
        DISCARDED
    }
}

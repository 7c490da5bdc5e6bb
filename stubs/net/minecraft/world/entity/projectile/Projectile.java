// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile: an entity with an owner (kept by uuid,
// saved as "Owner"), shooting along a direction or from a rotation, and hit handling split into entity and block hits.
// The ticks of its subclasses look for what this tick's move meets (hitOnMove, ProjectileUtil's getHitResultOnMoveVector
// in small): the first solid block on the way (Level.clip) and, before it, the first entity whose box (grown by 0.3)
// the move's segment enters; the owner is not hit until the projectile has left the owner's box (leftOwner).
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements TraceableEntity {
    private UUID ownerUUID;
    private Entity cachedOwner;
    private boolean leftOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public void m_5602_(Entity owner) {
        this.ownerUUID = owner == null ? null : owner.m_20148_();
        this.cachedOwner = owner;
    }

    @Override
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel server) {
            cachedOwner = server.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    public boolean m_150171_(Entity entity) {
        return ownerUUID != null && entity.m_20148_().equals(ownerUUID);
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // leftOwner is not saved here; the game stores it as "LeftOwner", so a reloaded projectile
        // can still hit its owner.
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
    }

    /** Moves along the direction at the given speed, spread by inaccuracy, and faces that way. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = 0.0172275D * inaccuracy;
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(triangle(spread), triangle(spread), triangle(spread)).m_82490_(velocity);
        m_20256_(v);
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) Math.toDegrees(Math.atan2(v.f_82479_, v.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(v.f_82480_, horizontal)));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    private double triangle(double spread) {
        return spread * (f_19796_.m_188501_() - f_19796_.m_188501_());
    }

    /** Shoots where a pitch/yaw (in degrees) points, then adds the shooter's own motion. */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zRotOffset, float velocity, float inaccuracy) {
        double x = -Math.sin(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        double y = -Math.sin(Math.toRadians(xRot + zRotOffset));
        double z = Math.cos(Math.toRadians(yRot)) * Math.cos(Math.toRadians(xRot));
        m_6686_(x, y, z, velocity, inaccuracy);
        Vec3 s = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(s.f_82479_, shooter.m_20096_() ? 0.0D : s.f_82480_, s.f_82481_));
    }

    /** Stand-in helper for the subclasses' ticks: what the move from the position by the velocity meets (see the top). */
    HitResult hitOnMove() {
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        Entity owner = m_19749_();
        if (!leftOwner) leftOwner = owner == null || !owner.m_20191_().m_82381_(new AABB(from, to).m_82400_(1.0D));
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? to : hit.m_82450_();
        EntityHitResult entityHit = null;
        double nearest = Double.MAX_VALUE;
        for (Entity e : m_9236_().m_6249_(this, new AABB(from, end).m_82400_(1.0D), this::canHit)) {
            double t = enter(e.m_20191_().m_82400_(0.3D), from, end);
            if (t >= 0.0D && t < nearest) {
                nearest = t;
                entityHit = new EntityHitResult(e, from.m_82549_(end.m_82546_(from).m_82490_(t)));
            }
        }
        return entityHit != null ? entityHit : hit;
    }

    /** canHitEntity: a pickable living thing, not the owner before the projectile has left it. */
    private boolean canHit(Entity e) {
        if (!e.m_6087_() || e.m_213877_() || e instanceof LivingEntity living && living.m_21224_()) return false;
        // The game also spares entities riding with the owner until the projectile has left.
        return leftOwner || e != m_19749_();
    }

    /** Where (0..1 along from->to) the segment enters the box, 0 when it starts inside, -1 when it misses. */
    private static double enter(AABB box, Vec3 from, Vec3 to) {
        double[] o = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] min = {box.f_82288_, box.f_82289_, box.f_82290_}, max = {box.f_82291_, box.f_82292_, box.f_82293_};
        double tIn = 0.0D, tOut = 1.0D;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0.0D) {
                if (o[i] < min[i] || o[i] > max[i]) return -1.0D;
                continue;
            }
            double t1 = (min[i] - o[i]) / d[i], t2 = (max[i] - o[i]) / d[i];
            tIn = Math.max(tIn, Math.min(t1, t2));
            tOut = Math.min(tOut, Math.max(t1, t2));
            if (tIn > tOut) return -1.0D;
        }
        return tIn;
    }

    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit) m_8060_(blockHit);
    }

    protected void m_5790_(EntityHitResult result) {
    }

    /**
     * Empty here; the game tells the hit block about the projectile.
     */
    protected void m_8060_(BlockHitResult result) {
    }
}

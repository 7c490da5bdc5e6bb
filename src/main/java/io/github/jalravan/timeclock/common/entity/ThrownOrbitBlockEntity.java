/*
 * Thrown orbit that carries a block state and, on any hit, acts only on the server. It plays that
 * state's sound and bursts 40 block particles, then harms nearby living entities other than its
 * owner with damage scaled by the block's hardness, then removes itself. The state sits in synced
 * data next to the inherited yaw and is saved as a nested tag under BlockState. It is restored
 * through the level's block lookup, and it also decides the item stack the projectile reports.
 */
package io.github.jalravan.timeclock.common.entity;

import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;

public class ThrownOrbitBlockEntity extends AbstractThrownOrbitEntity {

    /**
     * Synced block state; until setBlockState is called it holds the default state given in
     * m_8097_.
     */
    private static final EntityDataAccessor<BlockState> DATA_BLOCK_STATE = SynchedEntityData.m_135353_(ThrownOrbitBlockEntity.class, EntityDataSerializers.f_135034_);

    public ThrownOrbitBlockEntity(EntityType<? extends ThrownOrbitBlockEntity> type, Level level) {
        super(type, level);
    }

    public ThrownOrbitBlockEntity(Level level, float initialYaw) {
        super(Registration.THROWN_ORBIT_BLOCK.get(), level, initialYaw);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_BLOCK_STATE, Blocks.f_50090_.m_49966_());
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128365_("BlockState", NbtUtils.m_129202_(this.getBlockState()));
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        if (nbt.m_128425_("BlockState", 10)) {
            // The block lookup comes from the entity's level, so the tag must be read once a level
            // is set; a missing BlockState compound keeps the default state.
            this.setBlockState(NbtUtils.m_247651_(this.m_9236_().m_246945_(Registries.f_256747_), nbt.m_128469_("BlockState")));
        }
    }

    public void setBlockState(BlockState blockState) {
        this.f_19804_.m_135381_(DATA_BLOCK_STATE, blockState);
    }

    public BlockState getBlockState() {
        return this.f_19804_.m_135370_(DATA_BLOCK_STATE);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        // The client does nothing here, and the ServerLevel cast below depends on this check.
        if (!m_9236_().f_46443_) {
            ServerLevel level = (ServerLevel) m_9236_();
            BlockState state = this.getBlockState();
            double x = this.m_20185_();
            double y = this.m_20186_();
            double z = this.m_20189_();
            level.m_6263_(null, x, y, z, state.m_60827_().m_56775_(), SoundSource.NEUTRAL, 1.0F, 1.0F);
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state), x, y, z, 40, 0.25D, 0.25D, 0.25D, 0.15D);
            // Targets are every LivingEntity in the projectile's box grown by one block on each
            // side, not only the entity struck.
            level.m_45976_(LivingEntity.class, this.m_20191_().m_82400_(1.0D)).forEach(entity -> {
                if (entity != this.m_19749_()) {
                    // Hardness is read for the carried state at the projectile's own block
                    // position, not where the block came from.
                    float destroySpeed = state.m_60800_(this.m_9236_(), this.m_20183_());
                    // Unbreakable blocks hit as if their hardness were 20
                    if (destroySpeed < 0) destroySpeed = 20f;
                    // Example: hardness 1.5 gives 2 + 2.25 = 4.25, while an unbreakable block
                    // gives 2 + 30 = 32 before the call below with bounds 2 and 30.
                    float damage = 2f + destroySpeed * 1.5f;
                    damage = Mth.m_14036_(damage, 2, 30);
                    entity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), damage);
                }
            });
            // Removal comes after the loop, so every target in range is handled first.
            this.m_146870_();
        }
    }

    @Override
    public ItemStack m_7846_() {
        // The reported stack is built from the carried block, so it changes whenever setBlockState
        // does.
        return new ItemStack(this.getBlockState().m_60734_());
    }

}

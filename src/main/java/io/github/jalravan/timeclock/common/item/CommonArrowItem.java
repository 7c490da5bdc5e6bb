/*
 * An item that, when used, launches whatever supported item the player carries as ammunition,
 * choosing how to build the entity from the ammo's type. A copy of the ammo to fire next is kept
 * in the stack's "nextProjectile" tag. The tick callback m_6883_ and each shot refresh it through
 * createNextProjectileItem, and the tooltip previews it. shootProjectile reads that stored copy,
 * dispatches to one of the create* builders, then takes one unit from the live ammo stack found by
 * getProjectile. cachedProjectiles holds the list of supported items shown in the tooltip.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.common.entity.CreeperSkull;
import io.github.jalravan.timeclock.common.entity.WeaponProjectile;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;
import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.config.TCConfig;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.entity.projectile.DragonFireball;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.SmallFireball;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownExperienceBottle;
import net.minecraft.world.entity.projectile.ThrownPotion;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.ExperienceBottleItem;
import net.minecraft.world.item.FireChargeItem;
import net.minecraft.world.item.FireworkRocketItem;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.LingeringPotionItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.ShearsItem;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.ThrowablePotionItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.apache.commons.compress.utils.Lists;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * An arrow-like launcher item: the stored "nextProjectile" tag decides what the next use fires,
 * while the ammo actually consumed is looked up again at shot time.
 */
public class CommonArrowItem extends Item {

    public CommonArrowItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    /**
     * Tooltip cache of every registered item accepted by getAllSupportedProjectiles. It is rebuilt
     * whenever lastPredicate is not the very same predicate object as the one just requested.
     */
    private List<ItemStack> cachedProjectiles = null;
    private Predicate<ItemStack> lastPredicate = null;

    /**
     * Returns an Optional in both branches, so callers' isPresent checks pass. With no
     * "nextProjectile" tag the result holds ItemStack.f_41583_, which shootProjectile only fires
     * when infinite is true.
     */
    public Optional<ItemStack> getNextProjectile(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("nextProjectile")) {
            return Optional.of(ItemStack.f_41583_);
        }
        CompoundTag projectileTag = tag.m_128469_("nextProjectile");
        ItemStack nextProjectile = ItemStack.m_41712_(projectileTag);
        return Optional.of(nextProjectile);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_().m_130938_(style -> ((StyleExtension) style).timeclock$addMode(StyleExtension.Mode.SWARM_SCATTER));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);
        // The hint line is added only while Screen.m_96638_() is false; when it is true, m_142422_
        // supplies the ammo preview instead.
        if (!Screen.m_96638_()) tooltips.add(Component.m_237115_("tooltip.timeclock.arrow.shift").m_130938_(style -> ((StyleExtension) style).timeclock$addMode(StyleExtension.Mode.ZERO_GRAVITY_FLOAT)));
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        // Firing runs only when level.m_5776_() is false. Otherwise the held stack is returned
        // through m_19096_ without shooting.
        if (!level.m_5776_()) {
            return shootProjectile(user.m_21120_(hand), level, user);
        }
        return InteractionResultHolder.m_19096_(user.m_21120_(hand));
    }

    @Override
    public @NotNull Optional<TooltipComponent> m_142422_(@NotNull ItemStack stack) {
        if (Screen.m_96638_()) {
            Predicate<ItemStack> predicate = getAllSupportedProjectiles();
            // getAllSupportedProjectiles builds a new predicate through or() on every call, so the
            // identity comparison with lastPredicate decides whether the registry is scanned
            // again.
            if (cachedProjectiles == null || predicate != lastPredicate) {
                cachedProjectiles = BuiltInRegistries.f_257033_.m_123024_().map(ItemStack::new).filter(predicate).collect(Collectors.toList());
                lastPredicate = predicate;
            }
            return Optional.of(new ShootableItemStackTooltip(cachedProjectiles, getNextProjectile(stack)));
        }
        return super.m_142422_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {
        // Keeps the stored next projectile in step with the ammo the player holds. It calls
        // createNextProjectileItem only when the live ammo and the stored copy fail the m_41728_
        // comparison.
        if (entity instanceof Player player) {
            getNextProjectile(stack).ifPresent(projectileItem -> {
                ItemStack currentProjectile = getProjectile(player);
                // A randomized firework stored earlier carries explosions that a plain rocket
                // lacks, so this comparison fails for it. The tick=true flag lets
                // createNextProjectileItem keep that roll instead of drawing a new one.
                if (!ItemStack.m_41728_(currentProjectile, projectileItem)) {
                    createNextProjectileItem(stack, player, true);
                }
            });
        }
    }

    /**
     * Writes the "nextProjectile" tag from the ammo found by getProjectile. The tick flag is true
     * only from the tick callback; shots pass false so that each shot may roll a fresh random
     * firework.
     */
    public void createNextProjectileItem(ItemStack stack, Player player, boolean tick) {
        ItemStack projectileItem = getProjectile(player);
        // With the f_35937_ ability flag set and no ammo found, the fallback item f_42412_ is
        // stored instead, the same fallback getProjectile and shootProjectile use.
        if (player.m_150110_().f_35937_ && projectileItem.m_41619_()) {
            projectileItem = new ItemStack(Items.f_42412_);
        }

        CompoundTag tag = stack.m_41784_();

        // Firework ammo with no "Explosions" entries gets a random explosion, but only when the
        // stored copy also has none. Both must have "Fireworks" tags for this branch to run.
        if (getNextProjectile(stack).isPresent() && projectileItem.m_41720_() instanceof FireworkRocketItem) {
            CompoundTag fireworks = projectileItem.m_41737_("Fireworks");
            CompoundTag nextFireworks = getNextProjectile(stack).get().m_41737_("Fireworks");
            if (fireworks != null && nextFireworks != null) {
                ListTag listTag = fireworks.m_128437_("Explosions", 10);
                ListTag nextListTag = nextFireworks.m_128437_("Explosions", 10);
                // Both lists empty: roll a new firework from a copy of the ammo. If only the
                // ammo's list is empty, a tick call returns early so the stored random roll
                // survives; a shot call falls through and stores the plain rocket.
                if (listTag.isEmpty() && nextListTag.isEmpty()) {
                    RandomSource random = player.m_217043_();
                    DyeColor dyeColor = Util.m_214670_(DyeColor.values(), random);
                    int flight = random.m_188503_(3);
                    projectileItem = getRandomFireworkRocket(projectileItem.m_41777_(), dyeColor, random, flight);
                } else if (tick && listTag.isEmpty()) return;
            }
        }
        // Replaces any earlier stored projectile; the value is the ammo stack serialized into a
        // new tag.
        tag.m_128365_("nextProjectile", projectileItem.m_41739_(new CompoundTag()));
    }

    /**
     * Fires the stored next projectile. It succeeds when that stack is non-empty, or when infinite
     * is true even with an empty stack. Success spawns the entity, consumes ammo unless infinite,
     * awards the stat and refreshes the stored projectile. Otherwise it only refreshes the stored
     * copy and returns m_19100_.
     */
    public InteractionResultHolder<ItemStack> shootProjectile(ItemStack stack, Level level, Player player) {
        // Infinite when the f_35937_ ability flag is set or the stack carries at least one level
        // of the enchantment f_44952_.
        boolean infinite = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;
        if (getNextProjectile(stack).isPresent()) {
            ItemStack projectileItem = getNextProjectile(stack).get();
            RandomSource random = player.m_217043_();
            if (!projectileItem.m_41619_() || infinite) {
                if (player.m_150110_().f_35937_ && projectileItem.m_41619_()) {
                    projectileItem = new ItemStack(Items.f_42412_);
                }
                Projectile projectile = createProjectile(level, player, stack, projectileItem, random, infinite);

                if (!infinite && !player.m_150110_().f_35937_) {
                    // Ammo is taken from the live stack getProjectile finds now, not from the
                    // stored copy. If the player swapped ammo since the last refresh, the consumed
                    // item can differ from the one fired.
                    ItemStack ammoStack = getProjectile(player);
                    ammoStack.m_41774_(1);
                    // An ammo stack emptied by this shot is handed to the inventory's m_36057_.
                    if (ammoStack.m_41619_()) {
                        player.m_150109_().m_36057_(ammoStack);
                    }
                }

                // createSonicBoom acts directly and returns null, so there is nothing to add to
                // the level in that case.
                if (projectile != null) level.m_7967_(projectile);

                player.m_36246_(Stats.f_12982_.m_12902_(this));
                createNextProjectileItem(stack, player, false);
                return InteractionResultHolder.m_19090_(stack);
            }
        }
        createNextProjectileItem(stack, player, false);
        return InteractionResultHolder.m_19100_(stack);
    }

    /**
     * Dispatches on the ammo item in a fixed order, and the first match wins. Fire charges go
     * first, then the two skull items, fireworks, tridents, thrown items, the sonic boom item, and
     * then anything canBeShot accepts. Everything else becomes an ordinary arrow. Because
     * canBeShot also accepts fire charges, tridents and thrown items, the earlier checks must stay
     * ahead of it.
     */
    private Projectile createProjectile(Level level, Player player, ItemStack stack, ItemStack projectile, RandomSource random, boolean infinite) {

        //<editor-fold desc="Projectile Creation">
        if (projectile.m_41720_() instanceof FireChargeItem) {
            // Two independent draws: 5% gives the explosive fireball, and the 1% dragon roll
            // matters only when that fails. The dragon fireball chance is therefore 0.95 × 0.01 =
            // 0.95%.
            return createFireBall(level, player, random.m_188501_() < 0.05F, random.m_188501_() < 0.01F);
        }
        if (projectile.m_150930_(Items.f_42679_) || projectile.m_150930_(Items.f_42682_)) {
            return createSkull(level, player, projectile, random.m_188501_() < 0.05F);
        }
        if (projectile.m_41720_() instanceof FireworkRocketItem) {
            return createFireworkRocket(level, player, projectile);
        }
        if (projectile.m_41720_() instanceof TridentItem) {
            return createTrident(level, player, projectile);
        }
        if (projectile.m_41720_() instanceof ExperienceBottleItem ||
                projectile.m_41720_() instanceof EggItem ||
                (projectile.m_41720_() instanceof ThrowablePotionItem) ||
                projectile.m_150930_(Items.f_42584_)) {
            return createThrownItem(level, player, projectile);
        }
        if (projectile.m_150930_(Items.f_220224_)) {
            return createSonicBoom(level, player, projectile);
        }
        if (canBeShot(projectile)) {
            return createWeaponProjectile(level, player, projectile);
        }
        //</editor-fold>

        //<editor-fold desc="Default Arrow Creation">
        ArrowItem arrowItem = (projectile.m_41720_() instanceof ArrowItem ? (ArrowItem) projectile.m_41720_() : (ArrowItem) Items.f_42412_);
        // Items that are not ArrowItem are built through the fallback f_42412_'s ArrowItem,
        // passing the original stack.
        AbstractArrow arrow = arrowItem.m_6394_(level, projectile, player);
        arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F, 1.0F);
        arrow.m_36762_(true);
        // Enchantment bonuses are read from the launcher stack, not from the ammo.
        int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
        if (powerLevel > 0) {
            // Adds level × 0.5 + 0.5 to the current value; level 3 adds 2.0.
            arrow.m_36781_(arrow.m_36789_() + (double) powerLevel * 0.5D + 0.5D);
        }
        int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack);
        if (punchLevel > 0) {
            arrow.m_36735_(punchLevel);
        }
        if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack) > 0) {
            arrow.m_20254_(100);
        }

        // The && binds tighter than ||, so infinite alone is enough. Without infinite, the ability
        // flag applies only to the two items f_42737_ and f_42738_.
        if (infinite || player.m_150110_().f_35937_ && (projectile.m_150930_(Items.f_42737_) || projectile.m_150930_(Items.f_42738_))) {
            arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        // The pitch is 1 / (r × 0.4 + 1.2) + 0.5 with r from the level's random source. For r in
        // [0, 1) that is about 1.125 to 1.333.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);
        return arrow;
        //</editor-fold>
    }

    private FireworkRocketEntity createFireworkRocket(Level level, Player user, ItemStack stack) {
        Vec3 upVector = user.m_20289_(1.0F);
        // The angle is 0, so this rotation leaves lookVec's direction as it is.
        Quaternionf rotation = new Quaternionf().setAngleAxis(0, upVector.f_82479_, upVector.f_82480_, upVector.f_82481_);
        Vec3 lookVec = user.m_20252_(1.0F);
        Vector3f direction = lookVec.m_252839_().rotate(rotation);
        // Spawns 0.15 below the height m_20188_() gives, at the user's x and z, with the stack's
        // firework data.
        FireworkRocketEntity fireworkRocket = new FireworkRocketEntity(level, stack, user, user.m_20185_(), user.m_20188_() - (double) 0.15F, user.m_20189_(), true);
        fireworkRocket.m_6686_(direction.x(), direction.y(), direction.z(), 1.6F, 1.0F);
        return fireworkRocket;
    }

    /**
     * Aims at the block hit by a ray 24 view-vector lengths from the eye, or at the block of the
     * ray's end point if nothing is hit. The skull then starts one block above the user's
     * position. Only the two skull items reach this method, and each assigns skull.
     */
    private AbstractHurtingProjectile createSkull(Level level, Player user, ItemStack stack, boolean invulnerable) {
        level.m_5898_(null, 1024, user.m_20183_(), 0);

        Vec3 eyePos = user.m_20299_(1.0F);
        Vec3 viewVector = user.m_20252_(1.0F).m_82490_(24);
        Vec3 targetPos = eyePos.m_82549_(viewVector);
        BlockHitResult blockHitResult = level.m_45547_(new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
        BlockPos blockPos = blockHitResult.m_82425_();
        double offsetX = blockPos.m_123341_() - user.m_20185_();
        // The extra −1.0 offsets the aim for the +1.0 start height set below.
        double offsetY = blockPos.m_123342_() - user.m_20186_() - 1.0;
        double offsetZ = blockPos.m_123343_() - user.m_20189_();

        AbstractHurtingProjectile skull = null;
        if (stack.m_150930_(Items.f_42679_)) {
            skull = new WitherSkull(level, user, offsetX, offsetY, offsetZ);
            ((WitherSkull) skull).m_5602_(user);
            if (invulnerable) {
                ((WitherSkull) skull).m_37629_(true);
            }
        } else if (stack.m_150930_(Items.f_42682_)) {
            skull = new CreeperSkull(level, user, offsetX, offsetY, offsetZ);
            skull.m_5602_(user);
        }
        // Moves the start point after construction, so the offsets computed above still set the
        // direction.
        skull.m_20343_(user.m_20185_(), user.m_20186_() + 1.0, user.m_20189_());

        return skull;
    }

    /**
     * Uses the same 24-length block ray as createSkull. A small fireball starts 0.5 above the
     * height m_20227_(0.5D) gives. The larger kinds start four view-vector lengths ahead
     * horizontally and send world event id 1 instead of 0.
     */
    private AbstractHurtingProjectile createFireBall(Level level, Player user, boolean explosion, boolean dragon) {
        Vec3 eyePos = user.m_20299_(1.0F);
        Vec3 lookVec = user.m_20252_(1.0F);
        Vec3 viewVector = lookVec.m_82490_(24);
        Vec3 targetPos = eyePos.m_82549_(viewVector);
        BlockHitResult blockHitResult = level.m_45547_(new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));
        BlockPos blockPos = blockHitResult.m_82425_();
        double x = blockPos.m_123341_();
        double y = blockPos.m_123342_();
        double z = blockPos.m_123343_();

        double offsetX = x - user.m_20185_();
        double offsetY = y - user.m_20227_(0.5D);
        double offsetZ = z - user.m_20189_();

        AbstractHurtingProjectile fireball;
        if (!(explosion || dragon)) {
            fireball = new SmallFireball(level, user, offsetX, offsetY, offsetZ);
            fireball.m_6034_(user.m_20185_(), user.m_20227_(0.5D) + 0.5D, user.m_20189_());
            level.m_5898_(null, 1018, user.m_20183_(), 0);
        } else {
            // The dragon branch reuses event id 1018, the one the small fireball sends.
            int eventId = explosion ? 1016 : 1018;
            fireball = explosion ? new LargeFireball(level, user, offsetX, offsetY, offsetZ, 1) : new DragonFireball(level, user, offsetX, offsetY, offsetZ);
            fireball.m_6034_(user.m_20185_() + lookVec.f_82479_ * 4.0D, user.m_20227_(0.5D) + 0.5D, fireball.m_20189_() + lookVec.f_82481_ * 4.0D);
            level.m_5898_(null, eventId, user.m_20183_(), 1);
        }

        return fireball;
    }

    /**
     * Each item type sets its own throw angle offset, speed and sound; potions use −20 with speed
     * 0.5, and experience bottles −20 with speed 0.7. The sound pitch 0.4 / (r × 0.4 + 0.8) runs
     * from 0.5 at r = 0 toward 0.333. Returns null if no branch matches.
     */
    private ThrowableItemProjectile createThrownItem(Level level, Player user, ItemStack stack) {
        ThrowableItemProjectile thrownItem = null;
        if (stack.m_41720_() instanceof ThrowablePotionItem) {
            thrownItem = new ThrownPotion(level, user);
            thrownItem.m_37446_(stack);
            thrownItem.m_37251_(user, user.m_146909_(), user.m_146908_(), -20.0F, 0.5F, 1.0F);
            if (stack.m_41720_() instanceof SplashPotionItem) {
                level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_12437_, SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
            } else if (stack.m_41720_() instanceof LingeringPotionItem) {
                level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_12091_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
            }
        }
        if (stack.m_41720_() instanceof EggItem) {
            thrownItem = new ThrownEgg(level, user);
            thrownItem.m_37446_(stack);
            thrownItem.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11877_, SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }
        if (stack.m_41720_() instanceof ExperienceBottleItem) {
            thrownItem = new ThrownExperienceBottle(level, user);
            thrownItem.m_37446_(stack);
            thrownItem.m_37251_(user, user.m_146909_(), user.m_146908_(), -20.0F, 0.7F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11870_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }
        if (stack.m_41720_() instanceof EnderpearlItem) {
            thrownItem = new ThrownEnderpearl(level, user);
            thrownItem.m_37446_(stack);
            thrownItem.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11857_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }
        return thrownItem;
    }

    /**
     * Thrown at speed 2.5 with no angle offset. With the f_35937_ ability flag set, pickup is
     * limited to CREATIVE_ONLY.
     */
    private ThrownTrident createTrident(Level level, Player user, ItemStack stack) {
        ThrownTrident trident = new ThrownTrident(level, user, stack);
        trident.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 2.5F, 1.0F);
        if (user.m_150110_().f_35937_) {
            trident.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }
        level.m_6269_(null, trident, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return trident;
    }

    /**
     * Gives the rocket stack one explosion with the given colour, a random shape, and random
     * flicker and trail flags, and sets its "Flight" byte. It changes and returns the stack passed
     * in, so the caller passes a copy.
     */
    private ItemStack getRandomFireworkRocket(ItemStack stack, DyeColor dyeColor, RandomSource random, int flight) {
        ItemStack star = new ItemStack(Items.f_42689_);
        CompoundTag explosion = star.m_41698_("Explosion");
        List<Integer> colors = Lists.newArrayList();
        colors.add(dyeColor.m_41070_());
        FireworkRocketItem.Shape shape = Util.m_214670_(FireworkRocketItem.Shape.values(), random);
        explosion.m_128408_("Colors", colors);
        explosion.m_128344_("Type", (byte) shape.m_41236_());
        explosion.m_128379_("Flicker", random.m_188499_());
        explosion.m_128379_("Trail", random.m_188499_());

        CompoundTag fireworks = stack.m_41698_("Fireworks");
        ListTag explosions = new ListTag();
        CompoundTag explosionTag = star.m_41737_("Explosion");
        // The explosion tag is read back from the star stack that was just written, so an
        // explosion is only added when that read finds it.
        if (explosionTag != null) {
            explosions.add(explosionTag);
        }
        fireworks.m_128344_("Flight", (byte) flight);
        if (!explosions.isEmpty()) {
            fireworks.m_128365_("Explosions", explosions);
        }
        return stack;
    }

    /**
     * Wraps a copy of the shot item in a WeaponProjectile fired at speed 3.0. The copy keeps later
     * changes to the player's ammo stack out of the entity.
     */
    private WeaponProjectile createWeaponProjectile(Level level, Player user, ItemStack weapon) {
        //<editor-fold desc="Weapon Projectile Creation">
        WeaponProjectile projectileEntity = new WeaponProjectile(level, user, weapon.m_41777_());
        projectileEntity.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 3.0F, 1.0F);
        projectileEntity.m_5602_(user);

        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11687_, SoundSource.NEUTRAL, 1.0F, 1.0F / (user.m_217043_().m_188501_() * 0.4F + 1.2F) + 0.5F);
        return projectileEntity;
        //</editor-fold>
    }

    /**
     * Works only on a ServerLevel: it plays the sound, traces particles and hurts living entities
     * near the view line. It never spawns an entity and always returns null.
     */
    private Projectile createSonicBoom(Level level, Player user, ItemStack stack) {
        if (level instanceof ServerLevel serverLevel) {
            //<editor-fold desc="Sonic Boom Creation">
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(),
                    SoundEvents.f_215771_, SoundSource.PLAYERS, 3.0F, 1.0F);
            Vec3 eyePos = user.m_20299_(1.0F);
            Vec3 viewVec = user.m_20252_(1.0F);

            double range = 30.0D;
            // The 30.0 range gives 30 + 7 = 37 particles, at 1 to 37 view-vector lengths from the
            // eye.
            int maxParticleDistance = Mth.m_14107_(range) + 7;
            for (int i = 1; i <= maxParticleDistance; ++i) {
                Vec3 particlePos = eyePos.m_82549_(viewVec.m_82490_(i));
                serverLevel.m_8767_(ParticleTypes.f_235902_, particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            Vec3 targetPos = eyePos.m_82549_(viewVec.m_82490_(range));
            // The box spans the eye and the point 30 lengths ahead, grown by 2.0 via m_82400_.
            // When the view is diagonal, this box also covers space beside the line.
            AABB box = new AABB(eyePos, targetPos).m_82400_(2.0);
            level.m_6249_(user, box, (entity) -> entity instanceof LivingEntity)
                    .forEach(entity -> {
                        LivingEntity livingEntity = (LivingEntity) entity;
                        // Each living entity in the box except the user takes 10.0 damage from the
                        // damage source built for the user.
                        livingEntity.m_6469_(level.m_269111_().m_269285_(user), 10.0F);
                        // Push strength falls linearly with the target's f_22278_ attribute. A
                        // value of 0.4 gives vertical 0.5 × 0.6 = 0.3 and horizontal 2.5 × 0.6 =
                        // 1.5; a value of 1.0 gives no push.
                        double verticalStrength = 0.5D * (1.0D - livingEntity.m_21133_(Attributes.f_22278_));
                        double horizontalStrength = 2.5D * (1.0D - livingEntity.m_21133_(Attributes.f_22278_));
                        livingEntity.m_5997_(viewVec.m_7096_() * horizontalStrength, viewVec.m_7098_() * verticalStrength, viewVec.m_7094_() * horizontalStrength);
                    });
            //</editor-fold>
        }
        return null;
    }

    /**
     * Rejects null and empty stacks, and any item whose registry key string is listed in the
     * server config blacklist. It then accepts the tool, weapon and throwable types listed below
     * and four specific items. The blacklist is checked first, so it also excludes those accepted
     * types.
     */
    private boolean canBeShot(ItemStack stack) {
        if (stack == null || stack.m_41619_()) {
            return false;
        }
        Item item = stack.m_41720_();
        if (TCConfig.server().arrow.blacklist.contains(BuiltInRegistries.f_257033_.m_7981_(item).toString())) {
            return false;
        }
        if (item instanceof SwordItem || item instanceof DiggerItem || item instanceof ShieldItem || item instanceof ShearsItem || item instanceof FishingRodItem) {
            return true;
        }
        if (item instanceof ProjectileWeaponItem || item instanceof FireChargeItem || item instanceof TridentItem || item instanceof ExperienceBottleItem || item instanceof EggItem || item instanceof ThrowablePotionItem) {
            return true;
        }
        if (stack.m_150930_(Items.f_42679_) || stack.m_150930_(Items.f_42682_) || stack.m_150930_(Items.f_42584_) || stack.m_150930_(Items.f_220224_)) {
            return true;
        }

        return false;
    }

    /**
     * Accepts ordinary ammo through ProjectileWeaponItem.f_43006_ plus anything canBeShot allows.
     */
    public Predicate<ItemStack> getAllSupportedProjectiles() {
        return ProjectileWeaponItem.f_43006_.or(this::canBeShot);
    }

    /**
     * The off hand is tested before the main hand, so ammo in both hands resolves to the off hand.
     * If neither matches, ItemStack.f_41583_ is returned.
     */
    public static ItemStack getHeldProjectile(Player player, Predicate<ItemStack> predicate) {
        if (predicate.test(player.m_21120_(InteractionHand.OFF_HAND))) {
            return player.m_21120_(InteractionHand.OFF_HAND);
        } else {
            return predicate.test(player.m_21120_(InteractionHand.MAIN_HAND)) ? player.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
        }
    }

    /**
     * Search order: held stacks first, then inventory slots from index 0 upward, returning the
     * first match. This returns the live slot stack, which shootProjectile shrinks.
     */
    public ItemStack getProjectile(Player player) {
        Predicate<ItemStack> predicate = getAllSupportedProjectiles();
        ItemStack held = getHeldProjectile(player, predicate);
        if (!held.m_41619_()) return held;
        predicate = getAllSupportedProjectiles();
        for (int i = 0; i < player.m_150109_().m_6643_(); ++i) {
            ItemStack slotStack = player.m_150109_().m_8020_(i);
            if (predicate.test(slotStack)) {
                return slotStack;
            }
        }
        // When nothing matches, a player with the f_35937_ ability flag gets a new f_42412_ stack,
        // and any other player gets ItemStack.f_41583_.
        return player.m_150110_().f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
    }
}

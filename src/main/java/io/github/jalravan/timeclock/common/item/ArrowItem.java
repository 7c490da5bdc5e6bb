/*
 * Turns a one-item stack into a launcher that fires whichever supported item the player carries:
 * tools and weapons, fire charges, skulls, firework rockets, tridents, throwables or arrows. The
 * item to fire next is kept as a serialized stack under the launcher's "nextProjectile" tag. The
 * inventory tick rewrites it from what getProjectile finds, and each shot rewrites it again
 * afterwards. getProjectile searches the off hand, then the main hand, then the inventory slots,
 * using the getAllSupportedProjectiles predicate; the same predicate filters the registry once for
 * the tooltip list. createProjectile picks one factory per entity kind, and ammo is used up unless
 * the shot counts as infinite.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.common.entity.CreeperSkull;
import io.github.jalravan.timeclock.common.entity.WeaponProjectile;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import net.minecraft.Util;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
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
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.include.com.google.common.collect.Lists;

public class ArrowItem extends Item {

    public ArrowItem(Properties properties) {
        super(properties.m_41487_(1));
    }

    /**
     * Filled lazily on the first tooltip request and shared by every stack of this item instance.
     * Nothing in this class resets it, so the registry is scanned at most once per instance.
     */
    private List<ItemStack> cachedProjectiles = null;

    /**
     * The returned Optional is never empty. With no "nextProjectile" key it holds a default
     * Items.f_42412_ stack; otherwise it holds a stack rebuilt from the stored compound. Each call
     * builds a new stack, so changing the result leaves the launcher's tag untouched.
     */
    public Optional<ItemStack> getNextProjectile(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("nextProjectile")) {
            return Optional.of(Items.f_42412_.m_7968_());
        } else {
            CompoundTag projectileTag = tag.m_128469_("nextProjectile");
            ItemStack nextProjectile = ItemStack.m_41712_(projectileTag);
            return Optional.of(nextProjectile);
        }
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);
        // The hint line and the projectile list from m_142422_ test the same Screen.m_96638_()
        // flag, so a tooltip shows one or the other, never both.
        if (!Screen.m_96638_()) {
            tooltips.add(Component.m_237115_("tooltip.timeclock.arrow.shift"));
        }
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        // Firing, ammo use and the re-snapshot happen only when level.m_5776_() is false; the same
        // holder wrapping the held stack is returned either way.
        if (!level.m_5776_()) {
            this.shootProjectile(user.m_21120_(hand), level, user);
        }
        return InteractionResultHolder.m_19090_(user.m_21120_(hand));
    }

    @Override
    public @NotNull Optional<TooltipComponent> m_142422_(@NotNull ItemStack stack) {
        if (Screen.m_96638_()) {
            Predicate<ItemStack> predicate = this.getAllSupportedProjectiles();
            // One stack per registered item is created and kept when it passes the predicate. The
            // list is paired with the currently stored next projectile for
            // ShootableItemStackTooltip.
            if (cachedProjectiles == null) {
                cachedProjectiles = BuiltInRegistries.f_257033_.m_123024_()
                        .map(ItemStack::new)
                        .filter(predicate)
                        .collect(Collectors.toList());
            }
            return Optional.of(new ShootableItemStackTooltip(cachedProjectiles, this.getNextProjectile(stack)));
        }
        return super.m_142422_(stack);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slotId, boolean isSelected) {

        if (entity instanceof Player player) {

            // Runs on every inventory tick of a player's launcher, and the lambda always runs
            // because getNextProjectile is never empty. The stored stack is rebuilt on each call
            // and compared with equals against the live inventory stack, so the tag is normally
            // rewritten each tick. The tick flag passed as true is what stops that rewrite from
            // discarding a randomised rocket.
            this.getNextProjectile(stack).ifPresent(projectileItem -> {
                ItemStack currentProjectile = getProjectile(player);
                if (!currentProjectile.equals(projectileItem))
                    this.createNextProjectileItem(stack, player, true);
            });
        }
    }

    /**
     * Serializes the stack getProjectile finds into "nextProjectile", with one exception for
     * firework rockets. If both the found rocket and the stored rocket have a "Fireworks" element
     * with no explosions, a random rocket is built and stored instead. If only the found rocket
     * lacks explosions and tick is true, the method returns early and the stored randomised rocket
     * is kept. A rocket with no "Fireworks" element at all skips the special case and is stored as
     * it is.
     */
    public void createNextProjectileItem(ItemStack stack, Player player, boolean tick) {
        ItemStack projectileItem = this.getProjectile(player);
        // Creative players with no usable ammo still store a plain arrow.
        if (player.m_150110_().f_35937_ && projectileItem.m_41619_())
            projectileItem = new ItemStack(Items.f_42412_);
        CompoundTag tag = stack.m_41784_();
        if (this.getNextProjectile(stack).isPresent() && projectileItem.m_41720_() instanceof FireworkRocketItem) {
            CompoundTag fireworks = projectileItem.m_41737_("Fireworks");
            CompoundTag nextFireworks = this.getNextProjectile(stack).get().m_41737_("Fireworks");
            if (fireworks != null && nextFireworks != null) {
                // The 10 passed here is the NBT type id for compound tags, so only compound
                // entries of the "Explosions" list are read; a missing list comes back empty.
                ListTag listTag = fireworks.m_128437_("Explosions", 10);
                ListTag nextListTag = nextFireworks.m_128437_("Explosions", 10);
                if (listTag.isEmpty() && nextListTag.isEmpty()) {
                    RandomSource random = player.m_217043_();
                    DyeColor dyeColor = Util.m_214670_(DyeColor.values(), random);
                    // The flight value is drawn with a bound of 3 and later written as the
                    // rocket's "Flight" byte.
                    int flight = random.m_188503_(3);
                    projectileItem = getRandomFireworkRocket(projectileItem.m_41777_(), dyeColor, random, flight);
                    // This write is repeated at the end of the method with the same
                    // projectileItem, which now refers to the randomised rocket, so both writes
                    // store the same data.
                    tag.m_128365_("nextProjectile", projectileItem.m_41739_(new CompoundTag()));
                } else if (tick && listTag.isEmpty()) return; // keep the already randomised rocket while ticking
            }
        }
        tag.m_128365_("nextProjectile", projectileItem.m_41739_(new CompoundTag()));
    }

    public void shootProjectile(ItemStack stack, Level level, Player player) {
        // A shot is infinite when the player's f_35937_ flag is set or the launcher carries
        // Enchantments.f_44952_ at any level above zero.
        boolean infinite = player.m_150110_().f_35937_ || EnchantmentHelper.m_44843_(Enchantments.f_44952_, stack) > 0;

        this.getNextProjectile(stack).ifPresent(projectileItem -> {
            RandomSource random = player.m_217043_();
            // An empty stored projectile is fired only for infinite shots, and then as a fresh
            // Items.f_42412_ stack.
            if (!projectileItem.m_41619_() || infinite) {

                if (projectileItem.m_41619_())
                    projectileItem = new ItemStack(Items.f_42412_);

                // Spawning the entity is further gated on level.f_46443_ being false, separately
                // from the m_5776_ check in m_7203_.
                if (!level.f_46443_) {
                    Projectile projectile = createProjectile(level, player, stack, projectileItem, random, infinite);
                    level.m_7967_(projectile);
                }

                // Ammo is taken from the live stack that getProjectile finds again now, not from
                // the stored copy. An emptied stack is then passed to m_36057_ on the inventory.
                if (!infinite && !player.m_150110_().f_35937_) {
                    ItemStack ammoStack = this.getProjectile(player);
                    ammoStack.m_41774_(1);
                    if (ammoStack.m_41619_())
                        player.m_150109_().m_36057_(ammoStack);
                }

                // The use statistic is awarded only when a shot actually happened inside this
                // branch.
                player.m_36246_(Stats.f_12982_.m_12902_(this));
            }
        });
        // Runs whether or not anything was fired, with tick false, so the snapshot always reflects
        // the ammo left after this shot.
        this.createNextProjectileItem(stack, player, false);
    }

    /**
     * The checks run in order and the first match wins: canBeShot items, fire charges, the two
     * skull items, rockets, tridents, throwables, and finally arrows. Anything unmatched falls
     * through to the arrow branch.
     */
    private Projectile createProjectile(Level level, Player player, ItemStack stack, ItemStack projectile, RandomSource random, boolean infinite) {
        if (canBeShot(projectile)) {
            return createWeaponProjectile(level, player, projectile);
        } else if (projectile.m_41720_() instanceof FireChargeItem) {
            // Two independent draws are made: a 5% chance of the explosion flag and a 1% chance of
            // the dragon flag. createFireBall gives the explosion flag precedence when both are
            // true.
            return createFireBall(level, player, random.m_188501_() < 0.05F, random.m_188501_() < 0.01F);
        } else if (projectile.m_150930_(Items.f_42679_) || projectile.m_150930_(Items.f_42682_)) {
            // Each skull gets a 5% chance of being passed true for the invulnerable flag.
            return createSkull(level, player, projectile, random.m_188501_() < 0.05F);
        } else if (projectile.m_41720_() instanceof FireworkRocketItem) {
            return createFireworkRocket(level, player, projectile);
        } else if (projectile.m_41720_() instanceof TridentItem) {
            return createTrident(level, player, projectile);
        } else if (projectile.m_41720_() instanceof ExperienceBottleItem || projectile.m_41720_() instanceof EggItem || projectile.m_41720_() instanceof ThrowablePotionItem || projectile.m_150930_(Items.f_42584_)) {
            return createThrownItem(level, player, projectile);
        } else {
            // A vanilla arrow item creates its own arrow entity; any other item falling through
            // here uses Items.f_42412_ to create the entity, while the stack itself is still
            // passed to m_6394_.
            net.minecraft.world.item.ArrowItem arrowItem = (net.minecraft.world.item.ArrowItem) (projectile.m_41720_() instanceof net.minecraft.world.item.ArrowItem ? projectile.m_41720_() : Items.f_42412_);
            AbstractArrow arrow = arrowItem.m_6394_(level, projectile, player);
            // Uses the player's two rotation angles with 3.0F and 1.0F as the last arguments, the
            // same values createWeaponProjectile uses.
            arrow.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 3.0F, 1.0F);
            arrow.m_36762_(true);
            int powerLevel = EnchantmentHelper.m_44843_(Enchantments.f_44988_, stack);
            if (powerLevel > 0) {
                // Example: at Enchantments.f_44988_ level 3 the value from m_36789_() grows by 3 *
                // 0.5 + 0.5 = 2.0.
                arrow.m_36781_(arrow.m_36789_() + (double) powerLevel * 0.5D + 0.5D);
            }

            int punchLevel = EnchantmentHelper.m_44843_(Enchantments.f_44989_, stack);
            if (punchLevel > 0) {
                arrow.m_36735_(punchLevel);
            }

            // Any level of Enchantments.f_44990_ on the launcher calls m_20254_ with 100.
            if (EnchantmentHelper.m_44843_(Enchantments.f_44990_, stack) > 0) {
                arrow.m_20254_(100);
            }

            // Because && binds tighter than ||, this reads as infinite OR (f_35937_ AND the
            // projectile is Items.f_42737_ or Items.f_42738_).
            if (infinite || player.m_150110_().f_35937_ && (projectile.m_150930_(Items.f_42737_) || projectile.m_150930_(Items.f_42738_))) {
                arrow.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
            }

            if (!infinite && !player.m_150110_().f_35937_) {
                projectile.m_41774_(1);
                if (projectile.m_41619_()) {
                    player.m_150109_().m_36057_(projectile);
                }
            }
            // For a random draw r from 0 up to 1, the pitch is 1 / (r * 0.4 + 1.2) + 0.5. That
            // gives about 1.33 at r = 0 and about 1.125 as r nears 1.
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), SoundEvents.f_11687_, SoundSource.PLAYERS, 1.0F, 1.0F / (level.m_213780_().m_188501_() * 0.4F + 1.2F) + 0.5F);
            return arrow;
        }
    }

    private FireworkRocketEntity createFireworkRocket(Level level, Player user, ItemStack stack) {

        Vec3 vec3 = user.m_20289_(1.0F);

        // An angle of 0.0 gives JOML's identity rotation, so the direction below equals the look
        // vector; vec3 supplies only the unused axis.
        Quaternionf rotation = new Quaternionf().setAngleAxis(0.0, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_);
        Vec3 lookVector = user.m_20252_(1.0F);

        Vector3f direction = lookVector.m_252839_().rotate(rotation);

        // The rocket starts at the player's x and z, with its height taken from m_20188_() minus
        // 0.15.
        FireworkRocketEntity fireworkRocket = new FireworkRocketEntity(level, stack, user, user.m_20185_(), user.m_20188_() - (double) 0.15F, user.m_20189_(), true);
        fireworkRocket.m_6686_(direction.x(), direction.y(), direction.z(), 1.6F, 1f);

        return fireworkRocket;
    }

    private AbstractHurtingProjectile createSkull(Level level, Player user, ItemStack stack, boolean invulnerable) {
        level.m_5898_(null, 1024, user.m_20183_(), 0);
        Vec3 eyePos = user.m_20299_(1.0F);
        // The aim point is the block hit by a 24-unit ray from the eyes along the view vector,
        // checked against block outlines and ignoring fluids.
        Vec3 viewVector = user.m_20252_(1.0F).m_82490_(24.0D);
        Vec3 targetPos = eyePos.m_82549_(viewVector);
        BlockPos blockPos = level.m_45547_(new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user)).m_82425_();
        double dx = blockPos.m_123341_() - user.m_20185_();
        // The extra -1 makes dy measure from the spawn height set below, which is the player's y +
        // 1. Example: player at y 64 and aimed block at y 70 gives dy = 70 - 64 - 1 = 5, measured
        // from y 65.
        double dy = blockPos.m_123342_() - user.m_20186_() - 1;
        double dz = blockPos.m_123343_() - user.m_20189_();
        // Stays null only if the stack matches neither skull item; createProjectile reaches this
        // method only after one of those two matches.
        AbstractHurtingProjectile skull = null;
        if (stack.m_150930_(Items.f_42679_)) {
            skull = new WitherSkull(level, user, dx, dy, dz);
            WitherSkull witherSkull = (WitherSkull) skull;
            witherSkull.m_5602_(user);
            // The invulnerable flag is applied only to the wither skull; the creeper skull ignores
            // it.
            if (invulnerable) {
                witherSkull.m_37629_(true);
            }
        } else if (stack.m_150930_(Items.f_42682_)) {
            skull = new CreeperSkull(level, user, dx, dy, dz);
            skull.m_5602_(user);
        }
        skull.m_20343_(user.m_20185_(), user.m_20186_() + 1, user.m_20189_());
        return skull;
    }

    private AbstractHurtingProjectile createFireBall(Level level, Player user, boolean explosion, boolean dragon) {
        Vec3 eyePos = user.m_20299_(1.0F);
        Vec3 lookVec = user.m_20252_(1.0F);
        Vec3 viewVector = lookVec.m_82490_(24.0D);
        Vec3 targetPos = eyePos.m_82549_(viewVector);
        BlockPos blockPos = level.m_45547_(new ClipContext(eyePos, targetPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user)).m_82425_();

        double x = blockPos.m_123341_();
        double y = blockPos.m_123342_();
        double z = blockPos.m_123343_();
        
        double dx = x - user.m_20185_();
        // The vertical offset is measured from m_20227_(0.5), and the fireball spawns 0.5 above
        // that same height.
        double dy = y - user.m_20227_(0.5d);
        double dz = z - user.m_20189_();
        AbstractHurtingProjectile fireBall;
        if (!explosion && !dragon) {
            fireBall = new SmallFireball(level, user, dx, dy, dz);
            fireBall.m_6034_(user.m_20185_(), user.m_20227_(0.5d) + 0.5d, user.m_20189_());
            level.m_5898_(null, 1018, user.m_20183_(), 0);
        } else {
            // A large fireball sends level event 1016 and a dragon fireball 1018; both send data
            // 1, while the small fireball sends 1018 with data 0.
            int eventId = explosion ? 1016 : 1018;
            fireBall = explosion ? new LargeFireball(level, user, dx, dy, dz, 1) : new DragonFireball(level, user, dx, dy, dz);
            // Large and dragon fireballs start offset four units along the look vector's x and z
            // components, with the same height as the small fireball.
            fireBall.m_6034_(user.m_20185_() + lookVec.f_82479_ * 4.0D, user.m_20227_(0.5d) + 0.5D, fireBall.m_20189_() + lookVec.f_82481_ * 4.0D);
            level.m_5898_(null, eventId, user.m_20183_(), 1);
        }
        return fireBall;
    }

    private ThrowableItemProjectile createThrownItem(Level level, Player user, ItemStack stack) {
        // Each item kind has its own if block, and the result stays null when the stack matches
        // none of the four item kinds.
        ThrowableItemProjectile projectile = null;
        if (stack.m_41720_() instanceof ThrowablePotionItem) {
            projectile = new ThrownPotion(level, user);
            projectile.m_37446_(stack);
            projectile.m_37251_(user, user.m_146909_(), user.m_146908_(), -20.0F, 0.5F, 1.0F);
            // Splash potions play f_12437_ in the PLAYERS source, while lingering potions play
            // f_12091_ in the NEUTRAL source.
            if (stack.m_41720_() instanceof SplashPotionItem) {
                level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_12437_,
                        SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
            } else if (stack.m_41720_() instanceof LingeringPotionItem) {
                level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_12091_,
                        SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
            }
        }

        if (stack.m_41720_() instanceof EggItem) {
            projectile = new ThrownEgg(level, user);
            projectile.m_37446_(stack);
            // Eggs and ender pearls use 0.0F and 1.5F as throw arguments; potions and experience
            // bottles use -20.0F with 0.5F and 0.7F.
            projectile.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11877_,
                    SoundSource.PLAYERS, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }

        if (stack.m_41720_() instanceof ExperienceBottleItem) {
            projectile = new ThrownExperienceBottle(level, user);
            projectile.m_37446_(stack);
            projectile.m_37251_(user, user.m_146909_(), user.m_146908_(), -20.0F, 0.7F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11870_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }

        if (stack.m_41720_() instanceof EnderpearlItem) {
            projectile = new ThrownEnderpearl(level, user);
            projectile.m_37446_(stack);
            projectile.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 1.5F, 1.0F);
            level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), SoundEvents.f_11857_, SoundSource.NEUTRAL, 0.5F, 0.4F / (level.m_213780_().m_188501_() * 0.4F + 0.8F));
        }

        return projectile;
    }

    private ThrownTrident createTrident(Level level, Player user, ItemStack stack) {
        ThrownTrident trident = new ThrownTrident(level, user, stack);
        trident.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 2.5F, 1.0F);
        // With the f_35937_ flag set, the trident's pickup mode is limited to CREATIVE_ONLY.
        if (user.m_150110_().f_35937_) {
            trident.f_36705_ = AbstractArrow.Pickup.CREATIVE_ONLY;
        }

        level.m_6269_(null, trident, SoundEvents.f_12520_, SoundSource.PLAYERS, 1.0F, 1.0F);
        return trident;
    }

    /**
     * Adds one random explosion to the given rocket and returns that same stack. The explosion has
     * a single colour from dyeColor, a random shape and random flicker and trail flags. It is
     * built on a temporary Items.f_42689_ stack, then read back and placed in a one-entry
     * "Explosions" list.
     */
    private ItemStack getRandomFireworkRocket(ItemStack rocket, DyeColor dyeColor, RandomSource random, int flight) {
        ItemStack explosionStack = new ItemStack(Items.f_42689_);
        CompoundTag explosionTag = explosionStack.m_41698_("Explosion");
        List<Integer> colors = Lists.newArrayList();
        colors.add(dyeColor.m_41070_());
        FireworkRocketItem.Shape shape = Util.m_214670_(FireworkRocketItem.Shape.values(), random);

        explosionTag.m_128408_("Colors", colors);
        // The shape is stored as the byte from its m_41236_() value.
        explosionTag.m_128344_("Type", (byte) shape.m_41236_());
        explosionTag.m_128379_("Flicker", random.m_188499_());
        explosionTag.m_128379_("Trail", random.m_188499_());

        CompoundTag fireworksTag = rocket.m_41698_("Fireworks");
        ListTag explosionsList = new ListTag();
        CompoundTag explosionCopy = explosionStack.m_41737_("Explosion");
        if (explosionCopy != null) {
            explosionsList.add(explosionCopy);
        }

        // Flight is written even when the explosion could not be read back; "Explosions" is
        // written only when the list has an entry.
        fireworksTag.m_128344_("Flight", (byte) flight);
        if (!explosionsList.isEmpty()) {
            fireworksTag.m_128365_("Explosions", explosionsList);
        }

        return rocket;
    }

    private WeaponProjectile createWeaponProjectile(Level level, Player user, ItemStack weapon) {
        // The entity receives the stack returned by m_41777_() on the weapon, not the weapon stack
        // itself.
        WeaponProjectile projectileEntity = new WeaponProjectile(level, user, weapon.m_41777_());
        projectileEntity.m_37251_(user, user.m_146909_(), user.m_146908_(), 0.0F, 3.0F, 1.0F);
        projectileEntity.m_5602_(user);
        level.m_5594_(null, user.m_20183_(), SoundEvents.f_11687_, SoundSource.NEUTRAL, 1.0F, 1.0F / (user.m_217043_().m_188501_() * 0.4F + 1.2F) + 0.5F);
        return projectileEntity;
    }

    /**
     * Matches five item classes: swords, digger tools, shields, shears and fishing rods.
     * createProjectile tests this first, so such items never reach the other branches.
     */
    private boolean canBeShot(ItemStack stack) {
        Item item = stack.m_41720_();
        return item instanceof SwordItem || item instanceof DiggerItem || item instanceof ShieldItem || item instanceof ShearsItem || item instanceof FishingRodItem;
    }

    /**
     * Builds a new predicate on each call. It starts from ProjectileWeaponItem.f_43006_ and adds
     * each kind createProjectile handles; an item passes when any one test passes.
     */
    public Predicate<ItemStack> getAllSupportedProjectiles() {

        return ProjectileWeaponItem.f_43006_
                .or((stack) -> stack.m_41720_() instanceof FireChargeItem)
                .or((stack) -> stack.m_150930_(Items.f_42679_))
                .or((stack) -> stack.m_150930_(Items.f_42682_))
                .or((stack) -> stack.m_41720_() instanceof TridentItem)
                .or((stack) -> stack.m_41720_() instanceof ExperienceBottleItem)
                .or((stack) -> stack.m_41720_() instanceof EggItem)
                .or((stack) -> stack.m_41720_() instanceof ThrowablePotionItem)
                .or((stack) -> stack.m_150930_(Items.f_42584_))
                .or(this::canBeShot);
    }

    /**
     * The off hand is checked before the main hand; when neither matches, the shared empty stack
     * ItemStack.f_41583_ is returned.
     */
    public static ItemStack getHeldProjectile(Player player, Predicate<ItemStack> predicate) {
        if (predicate.test(player.m_21120_(InteractionHand.OFF_HAND))) {
            return player.m_21120_(InteractionHand.OFF_HAND);
        } else {
            return predicate.test(player.m_21120_(InteractionHand.MAIN_HAND)) ? player.m_21120_(InteractionHand.MAIN_HAND) : ItemStack.f_41583_;
        }
    }

    /**
     * Returns the live stack itself, so callers that shrink it change the player's inventory.
     * Search order is held items, then inventory slots from index 0 upward, stopping at the first
     * match.
     */
    public ItemStack getProjectile(Player player) {
        Predicate<ItemStack> predicate = getAllSupportedProjectiles();

        ItemStack held = getHeldProjectile(player, predicate);
        if (!held.m_41619_()) {
            return held;
        } else {
            predicate = getAllSupportedProjectiles();

            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack slotStack = player.m_150109_().m_8020_(i);
                if (predicate.test(slotStack)) {
                    return slotStack;
                }
            }

            // With the f_35937_ flag set and nothing found, a new Items.f_42412_ stack is
            // returned; it is in no slot, and shootProjectile skips removing ammo for such
            // players.
            return player.m_150110_().f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.f_41583_;
        }
    }

}

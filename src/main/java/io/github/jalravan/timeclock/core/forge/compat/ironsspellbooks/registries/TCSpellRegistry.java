/*
 * Adds to Iron's Spellbooks a time school, the time stop spell, a spell power and a magic resist
 * attribute, and a staff item, and fills the mod's creative tab with time scrolls. register(bus)
 * attaches the three deferred registers to the bus and subscribes this class's two static
 * handlers, so it has to run before the registry and tab events fire. The static fields build on
 * each other in declaration order: the attributes come from ATTRIBUTES, and the school takes lazy
 * handles to both attributes. modifyEntityAttributes gives each attribute to every entity type the
 * event lists, and addTimeScrollsToTab adds one scroll per level of each time spell.
 */
package io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.registries;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.items.CommonStaffItem;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.spells.TimeStopSpell;
import io.github.jalravan.timeclock.core.platform.RegisterPlatform;
import io.github.jalravan.timeclock.core.register.Registration;
import io.redspace.ironsspellbooks.api.attribute.MagicRangedAttribute;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.ISpellContainer;
import io.redspace.ironsspellbooks.api.spells.SchoolType;
import io.redspace.ironsspellbooks.damage.ISSDamageTypes;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import io.redspace.ironsspellbooks.registries.SoundRegistry;

import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeModificationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Wires the time school, its spell, its two attributes and its staff into Iron's Spellbooks on
 * Forge.
 */
public class TCSpellRegistry {

    /**
     * Its path "time" also becomes the school's registry name, through registerSchool, so the
     * school is registered as timeclock:time.
     */
    public static final ResourceLocation TIME_RESOURCE = TimeClock.id("time");
    /**
     * Item tag timeclock:time_focus, handed to the school below as its focus items.
     */
    public static final TagKey<Item> TIME_FOCUS = ItemTags.create(TimeClock.id("time_focus"));

    /**
     * Entries added to these registers are only created when the registry event fires on the bus
     * that register(bus) attached them to.
     */
    public static final DeferredRegister<AbstractSpell> SPELLS = DeferredRegister.create(SpellRegistry.SPELL_REGISTRY_KEY, "timeclock");
    public static final DeferredRegister<SchoolType> SCHOOLS = DeferredRegister.create(SchoolRegistry.SCHOOL_REGISTRY_KEY, "timeclock");
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "timeclock");

    /**
     * These calls use ATTRIBUTES, so they must stay below its declaration, or static
     * initialisation would call register on a null field; they produce the ids time_magic_resist
     * and time_spell_power.
     */
    public static final RegistryObject<Attribute> TIME_MAGIC_RESIST = newResistanceAttribute("time");
    public static final RegistryObject<Attribute> TIME_SPELL_POWER = newPowerAttribute("time");

    public static void register(IEventBus bus) {
        SPELLS.register(bus);
        SCHOOLS.register(bus);
        ATTRIBUTES.register(bus);
        // Passing the class object subscribes only its static @SubscribeEvent methods, which is
        // why both handlers here are static.
        bus.register(TCSpellRegistry.class);
    }

    @SubscribeEvent
    public static void modifyEntityAttributes(EntityAttributeModificationEvent event) {
        // attribute.get() is safe here because this event comes after registration; every listed
        // entity type receives both time attributes, each with its default value of 1.
        event.getTypes().forEach(entityType -> ATTRIBUTES.getEntries().forEach(attribute -> event.add(entityType, attribute.get())));
    }

    /**
     * Registered under the spell's own name; the same TimeStopSpell instance, built during class
     * initialisation, is what the registry receives.
     */
    public static final RegistryObject<AbstractSpell> TIMESTOP_SPELL = registerSpell(new TimeStopSpell());

    /**
     * One per stack and fire resistant. Item properties carry no attribute modifiers on 1.20.1,
     * so the staff registers without them.
     */
    public static final Supplier<Item> COMMON_STAFF = RegisterPlatform.registerItem("staff", () ->
            new CommonStaffItem(new Item.Properties()
            .m_41487_(1)
            .m_41486_()));

    /**
     * The supplier hands back the instance passed in rather than building a new one, so a spell
     * must be fully constructed before this is called.
     */
    public static RegistryObject<AbstractSpell> registerSpell(AbstractSpell spell) {
        return SPELLS.register(spell.getSpellName(), () -> spell);
    }

    /**
     * Each method reference binds its field when this line runs and throws if that field is still
     * null, so TIME_SPELL_POWER and TIME_MAGIC_RESIST must be declared above; their get() itself
     * waits until the LazyOptional is read.
     */
    public static final Supplier<SchoolType> TIME = registerSchool(new SchoolType(TIME_RESOURCE, TIME_FOCUS,
            Component.m_237115_("school.timeclock.time").m_130940_(ChatFormatting.GOLD), LazyOptional.of(TIME_SPELL_POWER::get), LazyOptional.of(TIME_MAGIC_RESIST::get), LazyOptional.of(SoundRegistry.ENDER_CAST::get), ISSDamageTypes.ELDRITCH_MAGIC));

    private static RegistryObject<SchoolType> registerSchool(SchoolType schoolType) {
        return SCHOOLS.register(schoolType.getId().m_135815_(), () -> schoolType);
    }

    private static RegistryObject<Attribute> newResistanceAttribute(String id) {
        // Range from -100 to 100 with a default of 1; the translation key lands in the
        // irons_spellbooks namespace, e.g. attribute.irons_spellbooks.time_magic_resist.
        return ATTRIBUTES.register(id + "_magic_resist", () -> new MagicRangedAttribute("attribute.irons_spellbooks." + id + "_magic_resist", 1, -100, 100).m_22084_(true));
    }

    private static RegistryObject<Attribute> newPowerAttribute(String id) {
        // Same range and default as the resistance attribute, e.g. id time_spell_power with key
        // attribute.irons_spellbooks.time_spell_power.
        return ATTRIBUTES.register(id + "_spell_power", () -> new MagicRangedAttribute("attribute.irons_spellbooks." + id + "_spell_power", 1, -100, 100).m_22084_(true));
    }

    @SubscribeEvent
    public static void addTimeScrollsToTab(BuildCreativeModeTabContentsEvent event) {
        // Every creative tab fires this event, so all tabs but the mod's own are left alone.
        if(event.getTab() != Registration.TIME_CLOCK_ITEMGROUP.get()) {
            return;
        }

        // one scroll per level for every enabled spell of the time school
        SpellRegistry.getEnabledSpells().stream().filter(spell -> spell != SpellRegistry.none())
                .filter(spell -> spell.getSchoolType() == TIME.get()).forEach(spell ->
                        IntStream.rangeClosed(spell.getMinLevel(), spell.getMaxLevel()).mapToObj(level -> {
                                    // A spell with levels 1 to 5 yields five separate scrolls;
                                    // each level needs its own fresh stack because
                                    // createScrollContainer writes the spell and level into the
                                    // stack it is given.
                                    var stack = new ItemStack(ItemRegistry.SCROLL.get());
                                    ISpellContainer.createScrollContainer(spell, level, stack);
                                    return stack;
                                }
                        ).forEach(event::m_246342_));
    }
}

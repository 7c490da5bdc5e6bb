/*
 * Record holding one ItemStack so it can be stored as an item data component and carried over disk
 * and network. The OPTIONAL codecs accept empty stacks, so EMPTY round-trips too. equals and
 * hashCode are replaced because ItemStack has no value equality of its own.
 */
package io.github.jalravan.timeclock.common.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public record StackComponent(ItemStack stack) {
    public static final Codec<StackComponent> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                            ItemStack.OPTIONAL_CODEC.fieldOf("stack").forGetter(StackComponent::stack))
                    .apply(instance, StackComponent::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, StackComponent> STREAM_CODEC = StreamCodec.composite(ItemStack.OPTIONAL_STREAM_CODEC, StackComponent::stack, StackComponent::new);
    /**
     * Wraps ItemStack.EMPTY, so isEmpty() on it returns true.
     */
    public static StackComponent EMPTY = StackComponent.of(ItemStack.EMPTY);

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public static StackComponent of(ItemStack stack) {
        return new StackComponent(stack);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StackComponent that = (StackComponent) o;
        // ItemStack.matches compares item, count and data components; two single-diamond stacks
        // with no components are equal, but counts of 1 and 2 are not.
        return ItemStack.matches(stack, that.stack);
    }

    @Override
    public int hashCode() {
        // The hash covers item and components but not count; stacks equal under matches still
        // share a hash, which is what the equals contract needs.
        return ItemStack.hashItemAndComponents(stack);
    }
}

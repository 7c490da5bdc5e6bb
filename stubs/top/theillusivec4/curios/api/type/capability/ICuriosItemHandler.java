// Stand-in for Curios' top.theillusivec4.curios.api.type.capability.ICuriosItemHandler: an entity's curio
// slots; getEquippedCurios is every slot in order; setEquippedCurio equips a stack.
package top.theillusivec4.curios.api.type.capability;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandlerModifiable;

import top.theillusivec4.curios.api.SlotResult;

/**
 * Curios' interface declares many more methods than these.
 */
public interface ICuriosItemHandler {
    Optional<SlotResult> findFirstCurio(Item item);

    List<SlotResult> findCurios(Item item);

    IItemHandlerModifiable getEquippedCurios();

    /** Puts a stack in the entity's slot of that type (one per type in the stand-in) when the slot takes it. */
    void setEquippedCurio(String identifier, int index, ItemStack stack);
}

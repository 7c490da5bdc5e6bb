// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.spells.ISpellContainer: the spells an
// item holds. createScrollContainer writes one spell and its level into the stack's tag, under
// "ISB_Spells" as {id: "<spell id>", level: <level>}.
package io.redspace.ironsspellbooks.api.spells;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface ISpellContainer {
    static void createScrollContainer(AbstractSpell spell, int spellLevel, ItemStack itemStack) {
        CompoundTag data = new CompoundTag();
        data.m_128359_("id", spell.getSpellId());
        data.m_128405_("level", spellLevel);
        itemStack.m_41784_().m_128365_("ISB_Spells", data);
    }
}

/*
 * Gives the shared TimeAnchorAmulet a Fabric form that also implements the Trinkets Trinket
 * interface, built from chained settings calls.
 */
package io.github.jalravan.timeclock.common.item.fabric;

import dev.emi.trinkets.api.Trinket;

import io.github.jalravan.timeclock.common.item.TimeAnchorAmulet;

import net.minecraft.class_1792;

public class FabricTimeAnchorAmulet extends TimeAnchorAmulet implements Trinket {

    public FabricTimeAnchorAmulet() {
        super(new class_1792.class_1793().method_7889(1).method_24359());
    }
}

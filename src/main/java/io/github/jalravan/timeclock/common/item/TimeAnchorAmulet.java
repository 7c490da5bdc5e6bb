package io.github.jalravan.timeclock.common.item;

import java.util.List;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;

import org.jetbrains.annotations.Nullable;

public class TimeAnchorAmulet extends class_1792 {
    public TimeAnchorAmulet(class_1792.class_1793 properties) {
        super(properties);
    }

    @Override
    public void method_7851(class_1799 stack, @Nullable class_1937 level, List<class_2561> tooltips, class_1836 isAdvanced) {
        super.method_7851(stack, level, tooltips, isAdvanced);
        // Always appended, after any lines the base item adds.
        tooltips.add(class_2561.method_43471("tooltip.timeclock.time_anchor_amulet"));
    }
}

// Stand-in for TaCZ's com.tacz.guns.util.DelayedTask: pending client tasks, each run every tick until it returns true.
package com.tacz.guns.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

public class DelayedTask {
    public static final List<BooleanSupplier> SUPPLIERS = new CopyOnWriteArrayList<>();
}

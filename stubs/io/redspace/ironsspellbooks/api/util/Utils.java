// Stand-in for Iron's Spellbooks' io.redspace.ironsspellbooks.api.util.Utils: timeFromTicks writes a tick
// count as seconds with the given decimals, e.g. (120, 1) -> "6.0s".
package io.redspace.ironsspellbooks.api.util;

import java.util.Locale;

public class Utils {
    public static String timeFromTicks(float ticks, int decimalPlaces) {
        return String.format(Locale.ROOT, "%." + decimalPlaces + "fs", ticks / 20F);
    }
}

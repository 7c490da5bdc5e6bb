/*
 * Returns the fixed string "fabric" as the current platform target whenever getCurrentTarget is
 * called.
 */
package architectury_inject_timeclock_common_85937f3c809249c3b582467d137557e9_576e2eaca083b4479411dcd622dd030bb44849fe7a3084391e671f37399e1beatimeclock450hotfixdevjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "fabric";
    }
}

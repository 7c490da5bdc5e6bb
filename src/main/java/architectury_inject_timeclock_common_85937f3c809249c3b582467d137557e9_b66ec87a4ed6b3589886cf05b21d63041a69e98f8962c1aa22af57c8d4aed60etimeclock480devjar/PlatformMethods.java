/*
 * Reports which mod loader this build targets; getCurrentTarget returns the fixed string "forge"
 * on every call.
 */
package architectury_inject_timeclock_common_85937f3c809249c3b582467d137557e9_b66ec87a4ed6b3589886cf05b21d63041a69e98f8962c1aa22af57c8d4aed60etimeclock480devjar;

public final class PlatformMethods {

    public static String getCurrentTarget() {
        return "forge";
    }

}

/*
 * Attaches a set of Mode flags and an int array of gradient colors to Style objects that implement
 * this interface. It also provides static helpers that hand back a new Style instead of changing
 * the one passed in. Each helper first checks instanceof and returns the input unchanged for a
 * plain Style, so any Style may be passed. A change builds the result through m_131148_ with the
 * source's m_131135_, then writes modes and colors onto it via the two timeclock$write methods.
 * The default instance methods cast this to Style and delegate to the matching static helper.
 */
package io.github.jalravan.timeclock.core.access;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.network.chat.Style;

public interface StyleExtension {

    enum Mode {
        /// Modes - Smooth/Humanoid/Dull
        SMOOTH_FLOW,

        /// Modes - Rainbow/Chaos/Vivid
        RAINBOW_FLOW,

        /// Modes - Slanted/Log/Sign
        SLANTED_SWEEP,

        /// Modes - Cybernetic/Electronic
        CYBER_GLITCH,
        CTHULHU_WRITHE,

        /// Modes - Biological
        HEARTBEAT_PULSE,

        /// Modes - Anti-Gravity
        ZERO_GRAVITY_FLOAT,

        /// Modes - Ethereal/Flexibility
        WIND_SWAY,
        PLATE_PARALLAX,

        /// Modes - Space Warp
        BLACK_HOLE,
        FISH_EYE_LENS,

        /// Modes - Optics/Refraction
        CRYSTAL_PRISM,

        /// Modes - Scan
        RADAR_SCAN_LIFT,

        /// Modes - Spatial/3D Engineering
        DEEP_PERSPECTIVE,

        /// Modes - Geometry
        MOEBIUS_TWIST,

        /// Modes - Impact/Transient Effects
        SHOCKWAVE_SKEW,

        /// Modes - Resonance/Harmonic Dynamics
        STANDING_WAVE_RESONANCE,

        /// Modes - Particle/Discrete System
        SWARM_SCATTER,

        /// Modes - Mechanical Interaction
        WHOLE_TEXT_UFO,

        /// Modes - Sci-Fi/Teleportation
        QUANTUM_PHASE_SHIFT,

        /// Modes - Astronomy/Mass Interaction
        GRAVITATIONAL_LENS,

        EVENT_HORIZON
        ;
    }

    int[] timeclock$getGradientColors();

    void timeclock$writeGradientColors(int[] colors);

    /**
     * The implementing object must itself be a Style, or this cast throws ClassCastException; the
     * same holds for every default method here.
     */
    default Style timeclock$withGradientColors(int... colors) {
        return StyleExtension.withGradientColors((Style) this, colors);
    }

    /**
     * Yields null, not an empty array, for a Style without the extension, so callers must check
     * before reading.
     */
    static int[] getGradientColors(Style style) {
        return style instanceof StyleExtension ext ? ext.timeclock$getGradientColors() : null;
    }

    //non-destruction
    static Style withGradientColors(Style style, int... colors) {
        if (!(style instanceof StyleExtension)) return style;
        // Modes are read from the source before the new Style exists, so they can be written onto
        // it unchanged while only the colors are replaced.
        Set<Mode> currentModes = StyleExtension.getModes(style);
        Style copy = style.m_131148_(style.m_131135_());
        ((StyleExtension) copy).timeclock$writeModes(currentModes);
        ((StyleExtension) copy).timeclock$writeGradientColors(colors);
        return copy;
    }

    Set<Mode> timeclock$getModes();

    void timeclock$writeModes(Set<Mode> modes);

    default Style timeclock$addMode(Mode mode) {
        return StyleExtension.addMode((Style) this, mode);
    }

    default Style timeclock$removeMode(Mode mode) {
        return StyleExtension.removeMode((Style) this, mode);
    }

    default Style timeclock$addModes(StyleExtension.Mode... modes) {
        return StyleExtension.addModes((Style) this, modes);
    }

    static Style addModes(Style style, StyleExtension.Mode... modes) {
        if (!(style instanceof StyleExtension)) return style;
        // A null or empty varargs array returns the input instance itself, and no new Style is
        // built.
        if (modes == null || modes.length == 0) return style;

        Set<StyleExtension.Mode> currentModes = StyleExtension.getModes(style);
        int[] currentColors = StyleExtension.getGradientColors(style);

        // Example: with current modes {WIND_SWAY}, passing (WIND_SWAY, null) finds nothing new and
        // returns the input, while (WIND_SWAY, BLACK_HOLE) goes on to build a Style holding both.
        boolean hasNew = false;
        for (StyleExtension.Mode m : modes) {
            if (m != null && !currentModes.contains(m)) {
                hasNew = true;
                break;
            }
        }
        if (!hasNew) return style;

        Style copy = style.m_131148_(style.m_131135_());

        // EnumSet.copyOf on an empty collection that is not an EnumSet throws
        // IllegalArgumentException, so an empty current set starts from noneOf instead.
        EnumSet<StyleExtension.Mode> newModes = currentModes.isEmpty() ?
                EnumSet.noneOf(StyleExtension.Mode.class) :
                EnumSet.copyOf(currentModes);

        // Null entries are skipped here as in the check above, so a null in the arguments never
        // reaches the EnumSet.
        for (StyleExtension.Mode m : modes) {
            if (m != null) newModes.add(m);
        }
        ((StyleExtension) copy).timeclock$writeModes(newModes);

        ((StyleExtension) copy).timeclock$writeGradientColors(currentColors);

        return copy;
    }

    /**
     * Returns an empty set rather than null for a plain Style, so callers can call contains or
     * isEmpty directly.
     */
    static Set<Mode> getModes(Style style) {
        return style instanceof StyleExtension ext ? ext.timeclock$getModes() : EnumSet.noneOf(Mode.class);
    }

    static Style addMode(Style style, Mode mode) {
        if (!(style instanceof StyleExtension)) return style;

        Set<Mode> currentModes = StyleExtension.getModes(style);
        int[] currentColors = StyleExtension.getGradientColors(style);

        // An already present mode returns the same instance, so repeated calls do not build new
        // styles.
        if (currentModes.contains(mode)) return style;

        Style copy = style.m_131148_(style.m_131135_());

        // EnumSet.of covers the empty case, where copyOf would fail; in that branch the add below
        // changes nothing.
        EnumSet<Mode> newModes = currentModes.isEmpty() ? EnumSet.of(mode) : EnumSet.copyOf(currentModes);
        newModes.add(mode);
        ((StyleExtension) copy).timeclock$writeModes(newModes);

        ((StyleExtension) copy).timeclock$writeGradientColors(currentColors);

        return copy;
    }

    static Style removeMode(Style style, Mode mode) {
        if (!(style instanceof StyleExtension)) return style;
        Set<Mode> currentModes = StyleExtension.getModes(style);
        // Returning here when the mode is absent also guarantees currentModes is non-empty, so the
        // copyOf below cannot hit the empty-collection failure.
        if (!currentModes.contains(mode)) return style;
        Style copy = style.m_131148_(style.m_131135_());
        EnumSet<Mode> newModes = EnumSet.copyOf(currentModes);
        newModes.remove(mode);
        ((StyleExtension) copy).timeclock$writeModes(newModes);
        ((StyleExtension) copy).timeclock$writeGradientColors(StyleExtension.getGradientColors(style));
        return copy;
    }

}

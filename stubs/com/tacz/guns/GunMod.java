// Stand-in for TaCZ's com.tacz.guns.GunMod: the mod's logger.
package com.tacz.guns;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class GunMod {
    public static final Logger LOGGER = LogManager.getLogger("tacz");
}

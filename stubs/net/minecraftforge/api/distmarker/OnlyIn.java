// Stand-in for Forge's net.minecraftforge.api.distmarker.OnlyIn: marks code meant for one dist only
// (the stand-in strips nothing).
package net.minecraftforge.api.distmarker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface OnlyIn {
    Dist value();
}

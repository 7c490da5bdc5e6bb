// Stand-in for Architectury's dev.architectury.injectables.annotations.ExpectPlatform.Transformed, the
// marker left on an @ExpectPlatform method once it has been rewritten. The mod's source names it by its
// binary name (`import ...ExpectPlatform$Transformed;`), so it is declared here as a top-level type with
// that name (a nested ExpectPlatform.Transformed would clash with it).
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform$Transformed {
}

// Stand-in for Architectury's dev.architectury.injectables.annotations.ExpectPlatform: marks a static
// method whose body is supplied per platform (here the body already forwards to the Forge *Impl class).
package dev.architectury.injectables.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface ExpectPlatform {
}

// Stand-in for Jankson's @Comment as shaded by Cloth Config
// (me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment): a comment on a config field.
package me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Comment {
    String value() default "";
}

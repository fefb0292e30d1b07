// Stand-in for ProGuard's annotation proguard.annotation.KeepClassMembers (the ProGuard annotations
// jar is served by no registry here): marks a class whose members ProGuard must keep as named, e.g.
// the fields a JSON parser fills by name. A plain annotation; it has no effect on the build here.
package proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface KeepClassMembers {
}

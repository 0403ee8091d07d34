// Stands in for the Realm database's annotations (see io/realm/Realm.java): the stand-in store
// reads this one at run time to leave a field out of what it stores and copies.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field that is not stored: managed objects and copies keep the value the constructor gives it. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}

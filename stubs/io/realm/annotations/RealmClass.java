// Stands in for the Realm database's annotations (see io/realm/Realm.java): the stand-in store
// accepts a class that implements RealmModel only when it carries this annotation, as Realm does.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a class implementing io.realm.RealmModel as a stored model class. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface RealmClass {
}

/*
 * Stops an int or long key from being auto-incremented, so inserts always send the field's own
 * value.
 */
package com.braberel.manager.dbuitls.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NoAutoIncrement {

}

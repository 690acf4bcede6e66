// Stand-in for the ADA ORM library: marks an entity field as a column. datatype 1 (boolean),
// 2 (int) and 3 (long) are stored as INTEGER; 6 (text) and 11 (a nested entity, as JSON) as TEXT.
package com.desandroid.framework.ada.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TableField {
    int datatype();

    String name();
}

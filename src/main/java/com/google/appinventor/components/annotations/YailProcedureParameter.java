package com.google.appinventor.components.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * One parameter of a procedure passed to a function: its name and, if not any, its type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface YailProcedureParameter {
  String name();

  String type() default "any";
}

package com.google.appinventor.components.runtime.util;

import gnu.mapping.Procedure;

/** A YAIL procedure value that Java components can call, wrapping a Kawa procedure. */
public class YailProcedure {
  private final Procedure procedure;

  private YailProcedure(Procedure procedure) {
    this.procedure = procedure;
  }

  public static YailProcedure create(Procedure procedure) {
    return new YailProcedure(procedure);
  }

  /**
   * Calls the procedure with the arguments as they are and returns its result. Runtime exceptions
   * and errors pass unchanged; other throwables come wrapped in a RuntimeException.
   */
  public Object call(Object... args) {
    try {
      return procedure.applyN(args == null ? new Object[0] : args);
    } catch (RuntimeException | Error e) {
      throw e;
    } catch (Throwable t) {
      throw new RuntimeException(t);
    }
  }
}

/*
 * Runtime error that carries the component it belongs to and a fixed error-type label. Its
 * toString joins the message and the cause's own toString with a full-width colon, so it relies on
 * a cause being present.
 */
package com.google.appinventor.components.runtime.errors;

import com.google.appinventor.components.runtime.Component;

public class ComponentError extends YailRuntimeError {
   private static final long serialVersionUID = -3980373416322047919L;
   private final Component component;

   public ComponentError(Component component, String message, Throwable cause) {
      super(message, "组件错误", cause);
      this.component = component;
   }

   public Component getComponent() {
      return this.component;
   }

   @Override
   public String toString() {
      return this.getMessage() + "：" + this.getCause().toString();
   }
}

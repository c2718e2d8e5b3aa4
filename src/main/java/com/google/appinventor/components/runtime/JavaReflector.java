package com.google.appinventor.components.runtime;

import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Lets the blocks implement Java interfaces with their own procedures.
 */
public class JavaReflector extends AndroidNonvisibleComponent {
  public JavaReflector(ComponentContainer container) {
    super(container.$form());
  }

  /**
   * The errors that reflection raises in the blocks.
   */
  static class ReflectionErrors {
    static YailRuntimeError create(Object[] args, String functionName, String message) {
      return new YailRuntimeError(functionName + "：" + message + " " + Arrays.deepToString(args), "Java 反射错误");
    }
  }

  /**
   * An object that implements the named interfaces: each method runs the procedure paired with its
   * name in methods, a list of [name, procedure] pairs.
   */
  @SimpleFunction
  public Object CreateInstanceFromInterface(YailList interfaceNames, YailList methods) {
    Object[] args = {interfaceNames, methods};
    Class[] interfaces = new Class[interfaceNames.size()];
    try {
      for (int i = 0; i < interfaces.length; i++) {
        interfaces[i] = Class.forName(interfaceNames.getString(i));
      }
    } catch (ClassNotFoundException e) {
      throw ReflectionErrors.create(args, "CreateInstanceFromInterface", "找不到接口 " + e.getMessage());
    }
    HashMap<String, YailProcedure> procedures = new HashMap<>();
    for (Object method : methods.toArray()) {
      YailList pair = (YailList) method;
      procedures.put(pair.getString(0), (YailProcedure) pair.getObject(1));
    }
    return Proxy.newProxyInstance(JavaReflector.class.getClassLoader(), interfaces,
        new ProxyInvocationHandler(procedures, args, interfaces));
  }
}

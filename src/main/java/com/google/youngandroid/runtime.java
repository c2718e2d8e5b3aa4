package com.google.youngandroid;

import com.google.appinventor.components.runtime.AppInventorApplication;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.YailList;
import com.google.appinventor.components.runtime.util.YailProcedure;

import gnu.expr.ModuleBody;
import gnu.kawa.reflect.Invoke;
import gnu.lists.LList;
import gnu.math.DFloNum;
import gnu.math.IntNum;
import gnu.math.Numeric;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Procedure0;
import gnu.mapping.Procedure1;
import gnu.mapping.Procedure2;
import gnu.mapping.Symbol;

import kawa.standard.Scheme;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.Collection;
import java.util.Random;

/**
 * The YAIL runtime that compiled screens call: the current form and its environments, component
 * properties and methods with YAIL's type coercions, and the primitives the screens use.
 */
public class runtime extends ModuleBody {
  public static final runtime $instance = new runtime();

  /** The form that the running blocks belong to. */
  public static Object $Stthis$Mnform$St;
  /** Boolean.TRUE when the app runs in the REPL, else Boolean.FALSE. */
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static final Object $Stthe$Mnnull$Mnvalue$St = null;

  private static final Object NOT_COERCED = new Object();
  private static final Random RANDOM = new Random();

  @Override
  public void run(CallContext ctx) {
    $Stthis$Mnis$Mnthe$Mnrepl$St = AppInventorApplication.isRepl() ? Boolean.TRUE : Boolean.FALSE;
  }

  public static void initRuntime() {
    setThisForm();
  }

  /** Makes the active form the current one. */
  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  static Form thisForm() {
    if ($Stthis$Mnform$St == null) {
      setThisForm();
    }
    return (Form) $Stthis$Mnform$St;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) {
    thisForm().$formEnvironment().put(name, value);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) {
    thisForm().$globalVarEnvironment().put(name, value);
    return null;
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) {
    Environment environment = thisForm().$globalVarEnvironment();
    return environment.isBound(name) ? environment.get(name) : defaultValue;
  }

  /** The component that the symbol names in the current form, or the component given. */
  static Object lookupComponent(Object component) {
    if (!(component instanceof Symbol)) {
      return component;
    }
    Environment environment = thisForm().$formEnvironment();
    if (!environment.isBound((Symbol) component)) {
      throw new YailRuntimeError("组件 " + getDisplayRepresentation(component) + " 不存在", "运行错误");
    }
    return environment.get((Symbol) component);
  }

  /**
   * In the REPL: creates the component in its container (the form itself if the container's name is
   * not bound), binds it in the form, runs its init thunk and initializes it.
   */
  public static Object addComponentWithinRepl(Object containerName, Object componentType, Object componentName,
      Object initThunk) {
    try {
      Environment environment = thisForm().$formEnvironment();
      Object container = environment.isBound((Symbol) containerName) ? environment.get((Symbol) containerName) : thisForm();
      Object component = Invoke.make.apply2(componentType.toString(), container);
      thisForm().$formEnvironment().put((Symbol) componentName, component);
      if (initThunk != Boolean.FALSE) {
        Scheme.applyToArgs.apply1(initThunk);
      }
      thisForm().callInitialize(component);
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /** Sets the component's property to the value coerced to type ('text, 'number, 'boolean, 'any...). */
  public static Object setAndCoerceProperty$Ex(Object component, Object property, Object value, Object type) {
    Object coerced = coerce(value, type);
    if (coerced == NOT_COERCED) {
      throw new YailRuntimeError("属性 " + getDisplayRepresentation(property) + " 不能设为 ["
          + getDisplayRepresentation(value) + "]", "属性设置出错");
    }
    invoke(lookupComponent(component), getDisplayRepresentation(property), new Object[] {coerced});
    return null;
  }

  /** Calls the component's method with each argument coerced to its type; returns the sanitized result. */
  public static Object callComponentMethod(Object component, Object method, Object args, Object types) {
    String name = getDisplayRepresentation(method);
    Object[] coerced = coerceArgs(args, types, getDisplayRepresentation(component) + "." + name);
    return sanitizeComponentData(invoke(lookupComponent(component), name, coerced));
  }

  /** Applies the procedure to the arguments, each coerced to its type. */
  public static Object callYailPrimitive(Object procedure, Object args, Object types, Object displayName) {
    Object[] coerced = coerceArgs(args, types, displayName);
    try {
      return ((Procedure) procedure).applyN(coerced);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  public static Object signalRuntimeError(Object message, Object errorType) {
    throw new YailRuntimeError(String.valueOf(message), String.valueOf(errorType));
  }

  /**
   * The value as YAIL shows it: texts as they are, integral numbers without a fraction (2.0 shows
   * as 2), symbols by name, lists as (a b c), the null value as an empty text.
   */
  public static String getDisplayRepresentation(Object value) {
    if (value == null) {
      return "";
    }
    if (value instanceof Symbol) {
      return ((Symbol) value).getName();
    }
    if (value instanceof Number) {
      Number number = (Number) value;
      if (number instanceof IntNum || number instanceof Integer || number instanceof Long
          || number instanceof Short || number instanceof Byte || number instanceof BigInteger) {
        return number.toString();
      }
      double d = number.doubleValue();
      return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(d);
    }
    if (value instanceof LList) {
      Object[] items = ((LList) value).toArray();
      String[] shown = new String[items.length];
      for (int i = 0; i < items.length; i++) {
        shown[i] = getDisplayRepresentation(items[i]);
      }
      return "(" + String.join(" ", shown) + ")";
    }
    return value.toString();
  }

  /** Turns a value from Java into a YAIL value: lists and arrays into YailLists, Java numbers into Kawa numbers. */
  public static Object sanitizeComponentData(Object data) {
    if (data == null || data instanceof String || data instanceof Boolean || data instanceof LList
        || data instanceof Numeric) {
      return data == null ? $Stthe$Mnnull$Mnvalue$St : data;
    }
    if (data instanceof Integer || data instanceof Long || data instanceof Short || data instanceof Byte) {
      return IntNum.make(((Number) data).longValue());
    }
    if (data instanceof Double || data instanceof Float) {
      return DFloNum.make(((Number) data).doubleValue());
    }
    if (data instanceof Collection) {
      data = ((Collection) data).toArray();
    }
    if (data.getClass().isArray()) {
      Object[] items = new Object[Array.getLength(data)];
      for (int i = 0; i < items.length; i++) {
        items[i] = sanitizeComponentData(Array.get(data, i));
      }
      return YailList.makeList(items);
    }
    return data;
  }

  /** (get-property component-symbol property-symbol): the property's sanitized value. */
  public static final Procedure get$Mnproperty = new Procedure2("get-property") {
    @Override
    public Object apply2(Object component, Object property) {
      return sanitizeComponentData(invoke(lookupComponent(component), getDisplayRepresentation(property), new Object[0]));
    }
  };

  public static final Procedure close$Mnapplication = new Procedure0("close-application") {
    @Override
    public Object apply0() {
      Form.finishApplication();
      return null;
    }
  };

  /** (run-after-period ms procedure): runs the procedure on the main thread after ms milliseconds. */
  public static final Procedure run$Mnafter$Mnperiod = new Procedure2("run-after-period") {
    @Override
    public Object apply2(Object ms, Object procedure) {
      YailProcedure yailProcedure = procedure instanceof YailProcedure ? (YailProcedure) procedure
          : YailProcedure.create((Procedure) procedure);
      thisForm().handlerPostDelayed(() -> yailProcedure.call(), ((Number) ms).longValue());
      return null;
    }
  };

  public static final Procedure create$Mnyail$Mnprocedure = new Procedure1("create-yail-procedure") {
    @Override
    public Object apply1(Object procedure) {
      if (!(procedure instanceof Procedure)) {
        throw new YailRuntimeError("[" + getDisplayRepresentation(procedure) + "] 不是过程", "参数错误");
      }
      return YailProcedure.create((Procedure) procedure);
    }
  };

  public static final Procedure open$Mnanother$Mnscreen$Mnwith$Mnstart$Mnvalue =
      new Procedure2("open-another-screen-with-start-value") {
    @Override
    public Object apply2(Object screenName, Object startValue) {
      Form.switchFormWithStartValue(screenName.toString(), startValue);
      return null;
    }
  };

  /** (random-integer a b): an integer from the smaller bound to the larger, both included. */
  public static final Procedure random$Mninteger = new Procedure2("random-integer") {
    @Override
    public Object apply2(Object a, Object b) {
      double x = ((Number) a).doubleValue();
      double y = ((Number) b).doubleValue();
      long low = (long) Math.ceil(Math.min(x, y));
      long high = (long) Math.floor(Math.max(x, y));
      return IntNum.make(low + (long) (RANDOM.nextDouble() * (high - low + 1)));
    }
  };

  /** Coerces each argument to its type, or signals that the operation cannot accept them. */
  static Object[] coerceArgs(Object args, Object types, Object displayName) {
    Object[] values = ((LList) args).toArray();
    Object[] typeList = ((LList) types).toArray();
    Object[] coerced = new Object[values.length];
    for (int i = 0; i < values.length; i++) {
      coerced[i] = coerce(values[i], i < typeList.length ? typeList[i] : null);
      if (coerced[i] == NOT_COERCED) {
        throw badArguments(displayName, values);
      }
    }
    return coerced;
  }

  /** "操作 NAME 不能接受参数：[a], [b]", titled "参数错误". */
  static YailRuntimeError badArguments(Object displayName, Object[] values) {
    String[] shown = new String[values.length];
    for (int i = 0; i < values.length; i++) {
      shown[i] = "[" + getDisplayRepresentation(values[i]) + "]";
    }
    return new YailRuntimeError("操作 " + displayName + " 不能接受参数：" + String.join(", ", shown), "参数错误");
  }

  /** The value as the YAIL type names it, or NOT_COERCED; types other than text, number, boolean and procedure take any value. */
  static Object coerce(Object value, Object type) {
    String typeName = type instanceof Symbol ? ((Symbol) type).getName() : "any";
    switch (typeName) {
      case "text":
        return value == null ? NOT_COERCED : getDisplayRepresentation(value);
      case "number":
        if (value instanceof Number) {
          return sanitizeComponentData(value);
        }
        String text = value instanceof CharSequence ? value.toString().trim() : "";
        if (text.matches("[-+]?\\d+")) {
          return IntNum.valueOf(text.startsWith("+") ? text.substring(1) : text, 10);
        }
        return text.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?")
            ? DFloNum.make(Double.parseDouble(text)) : NOT_COERCED;
      case "boolean":
        return value instanceof Boolean ? value : NOT_COERCED;
      case "procedure":
        return value instanceof Procedure || value instanceof YailProcedure ? value : NOT_COERCED;
      default:
        return value;
    }
  }

  /** Calls the target's public method of that name and argument count, converting the arguments to its parameter types. */
  static Object invoke(Object target, String name, Object[] args) {
    boolean found = false;
    for (Method method : target.getClass().getMethods()) {
      if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
        continue;
      }
      found = true;
      Object[] javaArgs = new Object[args.length];
      try {
        for (int i = 0; i < args.length; i++) {
          javaArgs[i] = toJava(args[i], method.getParameterTypes()[i]);
        }
      } catch (RuntimeException e) {
        continue;
      }
      try {
        return method.invoke(target, javaArgs);
      } catch (InvocationTargetException e) {
        throw rethrow(e.getCause());
      } catch (IllegalAccessException e) {
        throw rethrow(e);
      }
    }
    if (found) {
      throw badArguments(name, args);
    }
    throw new YailRuntimeError(target.getClass().getSimpleName() + " 没有 " + name, "运行错误");
  }

  /** The YAIL value as the Java parameter type wants it; throws a RuntimeException if it cannot be. */
  static Object toJava(Object value, Class<?> type) {
    if (type == int.class || type == Integer.class) {
      return ((Number) value).intValue();
    } else if (type == long.class || type == Long.class) {
      return ((Number) value).longValue();
    } else if (type == float.class || type == Float.class) {
      return ((Number) value).floatValue();
    } else if (type == double.class || type == Double.class) {
      return ((Number) value).doubleValue();
    } else if (type == boolean.class) {
      return ((Boolean) value).booleanValue();
    } else if (type == String.class) {
      return value == null ? null : getDisplayRepresentation(value);
    } else if (type == YailProcedure.class && value instanceof Procedure) {
      return YailProcedure.create((Procedure) value);
    }
    return type.cast(value);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}

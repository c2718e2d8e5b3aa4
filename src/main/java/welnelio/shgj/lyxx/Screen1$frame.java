/*
 * Routes each call that Screen1's ModuleMethods make through Kawa to the matching Screen1 member,
 * chosen by the integer selector. Arguments arrive as a plain Object array, so each case picks its
 * own slots and casts them. Calls that return nothing answer Values.empty, and boolean results
 * come back boxed as Boolean.TRUE or Boolean.FALSE. Every case that calls an instance method reads
 * $main, so that field must be assigned before the first call.
 */
package welnelio.shgj.lyxx;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

/**
 * Screen1's module frame: runs the Screen1 method that a ModuleMethod's selector names (see the
 * ModuleMethod constructions in Screen1's constructor). The second thunk of each pair runs the
 * Copy variant.
 */
public class Screen1$frame extends ModuleBody implements ModuleMethod.Frame {
  /**
   * Read by every instance-method case; while it is null, those cases throw NullPointerException,
   * but the cases that call static Screen1 methods still work.
   */
  public Screen1 $main;

  @Override
  public Object applyN(ModuleMethod method, Object[] args) throws Throwable {
    // Nothing checks the argument count or types: too few arguments throw
    // ArrayIndexOutOfBoundsException, and wrong types throw ClassCastException from the casts
    // below.
    switch (method.selector) {
      case 1:
        return $main.$signature();
      case 2:
        return $main.$formEnvironment();
      case 3:
        return $main.$globalVarEnvironment();
      case 4:
        $main.addToFormEnvironment((Symbol) args[0], args[1]);
        // Values.empty is Kawa's "no value" result, so a caller always gets an object back, even
        // from a void method.
        return Values.empty;
      case 5:
        // One selector serves both arities: one argument looks up with no default, and two pass
        // the second argument as the default.
        return args.length == 1 ? $main.lookupInFormEnvironment((Symbol) args[0])
            : $main.lookupInFormEnvironment((Symbol) args[0], args[1]);
      case 7:
        return $main.isBoundInFormEnvironment((Symbol) args[0]) ? Boolean.TRUE : Boolean.FALSE;
      case 8:
        $main.addToGlobalVarEnvironment((Symbol) args[0], args[1]);
        return Values.empty;
      case 9:
        return args.length == 1 ? $main.lookupInGlobalVarEnvironment((Symbol) args[0])
            : $main.lookupInGlobalVarEnvironment((Symbol) args[0], args[1]);
      case 11:
        $main.addToEvents(args[0], args[1]);
        return Values.empty;
      case 12:
        $main.addToComponents(args[0], args[1], args[2], args[3]);
        return Values.empty;
      case 13:
        $main.addToGlobalVars(args[0], args[1]);
        return Values.empty;
      case 14:
        $main.addToFormDoAfterCreation(args[0]);
        return Values.empty;
      case 15:
        // Null event and handler names stay null rather than becoming the text "null"; args[3]
        // must already be an Object[].
        return $main.dispatchEvent((Component) args[0], args[1] == null ? null : args[1].toString(),
            args[2] == null ? null : args[2].toString(), (Object[]) args[3]) ? Boolean.TRUE : Boolean.FALSE;
      case 16:
        return $main.lookupHandler(args[0], args[1]);
      case 17:
        return Screen1.returnNull();
      case 18:
        $main.$define();
        return Values.empty;
      case 19:
        return Screen1.returnEmptyString();
      case 20:
        return Screen1.returnEmptyStringSecond();
      case 21:
        return Screen1.startActivityInvoke(args[0], args[1], args[2], args[3]);
      case 22:
        return Screen1.startActivityInvokeCopy(args[0], args[1], args[2], args[3]);
      case 23:
        return Screen1.startActivityProcedureBody();
      case 24:
        return Screen1.initializeScreenProperties();
      case 25:
        return $main.Screen1$Initialize();
      case 26:
        return $main.Screen1$BackPressed();
      case 27:
        return Screen1.layoutProperties();
      case 28:
        return Screen1.layoutPropertiesCopy();
      case 29:
        return Screen1.titleLabelProperties();
      case 30:
        return Screen1.titleLabelPropertiesCopy();
      case 31:
        return Screen1.labelProperties();
      case 32:
        return Screen1.labelPropertiesCopy();
      case 33:
        return Screen1.webDb1ServiceUrl();
      case 34:
        return Screen1.webDb1ServiceUrlCopy();
      case 35:
        return Screen1.openLastLink();
      case 36:
        return $main.网络微数据库1$GotValue(args[0], args[1]);
      case 37:
        return Screen1.webDb2ServiceUrl();
      case 38:
        return Screen1.webDb2ServiceUrlCopy();
      case 39:
        return $main.网络微数据库2$GotValue(args[0], args[1]);
      case 40:
        return Screen1.webDb3ServiceUrl();
      case 41:
        return Screen1.webDb3ServiceUrlCopy();
      case 42:
        return $main.网络微数据库3$GotValue(args[0], args[1]);
      case 43:
        return Screen1.activityActionValue();
      case 44:
        return Screen1.activityActionValueCopy();
      // Any selector with no case ends here rather than returning a value.
      default:
        throw new IllegalArgumentException("no procedure with selector " + method.selector);
    }
  }
}

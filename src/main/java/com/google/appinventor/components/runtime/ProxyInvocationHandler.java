package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Dispatches interface calls to Yail procedures by method name only, so all overloads of a name
 * share one procedure.
 */
final class ProxyInvocationHandler implements InvocationHandler {
    final Object[] args;
    final Class[] interfaces;
    final HashMap procedures;

    ProxyInvocationHandler(HashMap hashMap, Object[] objArr, Class[] clsArr) {
        this.procedures = hashMap;
        this.args = objArr;
        this.interfaces = clsArr;
    }

    public Object invoke(Object obj, Method method, Object[] objArr) {
        int i;
        String name = method.getName();
        YailProcedure yailProcedure = (YailProcedure) this.procedures.get(name);
        // A procedure registered as hashCode, toString or equals takes precedence over the
        // built-in handling below.
        if (yailProcedure != null) {
            return yailProcedure.call(objArr);
        }
        if (name.equals("hashCode")) {
            // The decimal hash codes of the arguments are concatenated and hashed; codes 12 and 3
            // give "123".
            StringBuilder sb = new StringBuilder();
            for (Object obj2 : this.args) {
                sb.append(obj2.hashCode());
            }
            return Integer.valueOf(sb.toString().hashCode());
        } else if (name.equals("toString")) {
            return "Proxy implements " + Arrays.toString(this.interfaces);
        } else {
            if (name.equals("equals")) {
                // Equality compares hash codes only, so two proxies built from equal args compare
                // equal.
                if (objArr[0] == null || obj.hashCode() != objArr[0].hashCode()) {
                    i = 0;
                } else {
                    i = 1;
                }
                return Boolean.valueOf(i != 0);
            }
            // Any other method with no registered procedure raises a reflection error.
            throw JavaReflector.ReflectionErrors.create(new Object[]{this.interfaces, method}, "CreateInstanceFromInterface", "没有实现接口的 " + name + " 方法");
        }
    }
}

/*
 * Handles calls made on a dynamic proxy. A method whose name is a key in the procedures map is
 * answered by calling that YAIL procedure with the call's arguments. Otherwise hashCode, toString
 * and equals get fallback behaviour, and any other name raises a CreateInstanceFromInterface
 * reflection error.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

final class ProxyInvocationHandler implements InvocationHandler {
    final Object[] args;
    final Class[] interfaces;
    final HashMap procedures;

    ProxyInvocationHandler(HashMap procedures, Object[] args, Class[] interfaces) {
        this.procedures = procedures;
        this.args = args;
        this.interfaces = interfaces;
    }

    public Object invoke(Object proxy, Method method, Object[] arguments) {
        String name = method.getName();
        // The lookup uses the method name only, so overloads with the same name share one
        // procedure. For a method with no parameters, Java's proxy passes arguments as null.
        YailProcedure yailProcedure = (YailProcedure) this.procedures.get(name);
        if (yailProcedure != null) {
            return yailProcedure.call(arguments);
        }
        if (name.equals("hashCode")) {
            StringBuilder sb = new StringBuilder();
            // Concatenates the decimal hash codes of the stored args and hashes the resulting
            // string. For example, hashes 12 and 7 become "127".hashCode(). A null arg throws
            // NullPointerException.
            for (Object arg : this.args) {
                sb.append(arg.hashCode());
            }
            return Integer.valueOf(sb.toString().hashCode());
        } else if (name.equals("toString")) {
            return "Proxy implements " + Arrays.toString(this.interfaces);
        } else {
            if (name.equals("equals")) {
                // Two proxies count as equal when their hash codes match.
                return arguments[0] != null && proxy.hashCode() == arguments[0].hashCode();
            }
            throw JavaReflector.ReflectionErrors.create(new Object[]{this.interfaces, method}, "CreateInstanceFromInterface", "没有实现接口的 " + name + " 方法");
        }
    }
}

/*
 * Evaluates an arithmetic expression string with a fresh ExpressionParser and returns the result
 * as a double.
 */
package com.google.appinventor.components.runtime.util;

import com.google.appinventor.components.runtime.ExpressionParser;

public class MathUtil {
   public static double eval(String expression) {
      return (new ExpressionParser(expression)).parse();
   }
}

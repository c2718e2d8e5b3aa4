/*
 * Recursive-descent evaluator for arithmetic strings. parseExpression handles + and -, parseTerm
 * handles * and /, and parseFactor handles unary signs, parentheses, decimal numbers, named
 * functions and ^. All of them share the cursor fields position and currentChar, which nextChar
 * and eat advance, so parse must run first to load the first character.
 */
package com.google.appinventor.components.runtime;

public final class ExpressionParser {
  final String expression;
  int position;
  /**
   * Holds the character at position, or -1 once past the end; it is an int so that -1 can mark the
   * end of input.
   */
  int currentChar;

  public ExpressionParser(String expression) {
    this.expression = expression;
    // Starts before the first character; the first nextChar in parse moves it to 0.
    this.position = -1;
  }

  public double parse() {
    nextChar();
    double x = parseExpression();
    // Input left over after a complete expression is rejected, e.g. the ")" in "1+2)": parsing
    // stops at index 3, and 3 is less than the length 4.
    if (position < expression.length()) throw new RuntimeException("未知字符: " + (char)currentChar);
    return x;
  }

  void nextChar() {
    currentChar = (++position < expression.length()) ? expression.charAt(position) : -1;
  }

  /**
   * Spaces are skipped only here, before a token is tested, so "1 + 2" works while "1 2" stops
   * after the 1 and fails the leftover check in parse.
   */
  boolean eat(int charToEat) {
    while (currentChar == ' ') nextChar();
    if (currentChar == charToEat) {
      nextChar();
      return true;
    }
    return false;
  }

  double parseTerm() {
    double x = parseFactor();

    while (true) {
      // The loop makes * and / left-associative: 8/2/2 is (8/2)/2 = 2.
      if      (eat('*')) x *= parseFactor(); // 乘法
      else if (eat('/')) x /= parseFactor(); // 除法
      else return x;
    }
  }

  // 负责解析加法/减法，并调用parseTerm。
  double parseExpression() {
    double x = parseTerm();

    while (true) {
      // The loop makes + and - left-associative: 5-2-1 is (5-2)-1 = 2.
      if      (eat('+')) x += parseTerm(); // 加法
      else if (eat('-')) x -= parseTerm(); // 减法
      else return x;
    }
  }

  double parseFactor() {
    // Unary signs recurse before ^ is checked, so --3 gives 3 and -2^2 gives -(2^2) = -4.
    if (eat('+')) return parseFactor(); // 一元加号
    if (eat('-')) return -parseFactor(); // 一元减号
    double x;
    // Captured after the sign checks, whose eat calls have already skipped leading spaces, so the
    // substrings below start at the first digit or letter.
    int startPos = this.position;

    if (eat('(')) { // 括号
      x = parseExpression();
      // eat returns false without an error when no ")" follows, so "(1+2" still yields 3.
      eat(')');
    } else if ((currentChar >= '0' && currentChar <= '9') || currentChar == '.') { // 数字
    	while ((currentChar >= '0' && currentChar <= '9') || currentChar == '.') nextChar();
        // The scan accepts any run of digits and dots, so text like "1.2.3" reaches parseDouble
        // and throws NumberFormatException.
        x = Double.parseDouble(expression.substring(startPos, this.position));
    } else if (currentChar >= 'a' && currentChar <= 'z') { // 函数
      while (currentChar >= 'a' && currentChar <= 'z') nextChar();
      // Only lowercase letters form a name. The argument is the next factor, so "sin 30" and
      // "sin(30)" both give about 0.5, and "sqrt 4^2" gives sqrt(16) = 4.
      String func = expression.substring(startPos, this.position);
      double arg = parseFactor();
	  // sin, cos and tan read their argument in degrees, and asin, acos and atan return degrees,
	  // e.g. asin 1 gives 90.
	  if (func.equals("abs")) x = Math.abs(arg);
		else if (func.equals("sqrt")) x = Math.sqrt(arg);
		else if (func.equals("sin")) x = Math.sin(Math.toRadians(arg));
		else if (func.equals("cos")) x = Math.cos(Math.toRadians(arg));
		else if (func.equals("tan")) x = Math.tan(Math.toRadians(arg));
		else if (func.equals("asin")) x = Math.toDegrees(Math.asin(arg));
		else if (func.equals("acos")) x = Math.toDegrees(Math.acos(arg));
		else if (func.equals("atan")) x = Math.toDegrees(Math.atan(arg));
		else throw new RuntimeException("未知函数: " + func);
    } else {
    	// Also reached at the end of input, where currentChar is -1, e.g. for an empty string or a
    	// trailing operator as in "2+".
    	throw new RuntimeException("未知字符: " + (char)currentChar);
    }
    // ^ recurses through parseFactor, so it binds tighter than * and / and is right-associative:
    // 2^3^2 = 2^9 = 512.
    if (eat('^')) x = Math.pow(x, parseFactor()); // 指数运算
    return x;
  }
}

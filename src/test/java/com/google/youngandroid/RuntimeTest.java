/*
 * Checks how the runtime's callYailPrimitive coerces arguments declared as numbers before applying
 * Scheme's > operator. Numeric texts are compared by value, while an empty text, a non-numeric
 * text or a boolean raises YailRuntimeError.
 */
package com.google.youngandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.lists.LList;
import gnu.mapping.SimpleSymbol;
import kawa.standard.Scheme;
import org.junit.Test;

/**
 * The coercions that a screen's comparisons rest on.
 */
public class RuntimeTest {
  /**
   * Declares both arguments of the two-argument call as numbers, which makes the runtime coerce
   * them before comparing.
   */
  private static final LList NUMBERS = LList.list2(new SimpleSymbol("number"), new SimpleSymbol("number"));

  private static Object greater(Object a, Object b) {
    return runtime.callYailPrimitive(Scheme.numGrt, LList.list2(a, b), NUMBERS, ">");
  }

  @Test
  public void textsThatAreNumbersCompareAsNumbers() {
    assertEquals(Boolean.TRUE, greater("1.1", "1.0"));
    assertEquals(Boolean.FALSE, greater("1.0", "1.0"));
    // True only when compared as numbers, since as text "10" sorts before "9.5".
    assertEquals(Boolean.TRUE, greater("10", "9.5"));
  }

  @Test
  public void aTextThatIsNoNumberIsARuntimeError() {
    // Covers an empty text, a text with a non-numeric prefix, and a value that is not text at all.
    for (Object notANumber : new Object[] {"", "v1.1", Boolean.TRUE}) {
      try {
        greater(notANumber, "1.0");
        fail("no error for " + notANumber);
      } catch (YailRuntimeError e) {
        assertEquals("参数错误", e.getErrorType());
        // The message must name the operator and include the 1.0 argument in brackets.
        assertTrue(e.getMessage(), e.getMessage().contains(">") && e.getMessage().contains("[1.0]"));
      }
    }
  }
}

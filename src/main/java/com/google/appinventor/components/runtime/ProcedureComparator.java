/*
 * Comparator that orders items by calling a user procedure on each pair and reading its numeric
 * result as the comparison outcome.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

import gnu.math.IntNum;

import java.util.Comparator;

public final class ProcedureComparator implements Comparator {
    final YailProcedure procedure;

    public ProcedureComparator(YailProcedure yailProcedure) {
        this.procedure = yailProcedure;
    }

    @Override
    public int compare(Object first, Object second) {
        Object call = this.procedure.call(first, second);
        // IntNum is checked first and read through its ival field. Other Numbers are truncated by
        // intValue, so 0.9 counts as equal, and a non-numeric result throws.
        if (call instanceof IntNum) {
            return ((IntNum) call).ival;
        }
        if (call instanceof Number) {
            return ((Number) call).intValue();
        }
        throw new RuntimeException("比较函数需要返回整数");
    }
}

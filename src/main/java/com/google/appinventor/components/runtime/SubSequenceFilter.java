/*
 * Rejects every edit by returning the text already present in the range being replaced, so a field
 * using this filter stays unchanged.
 */
package com.google.appinventor.components.runtime;

import android.text.InputFilter;
import android.text.Spanned;

final class SubSequenceFilter implements InputFilter {
    SubSequenceFilter() {
    }

    @Override
    public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend) {
        // Typing a character replaces an empty range, so the filter returns an empty sequence and
        // the insertion vanishes.
        return dst.subSequence(dstart, dend);
    }
}

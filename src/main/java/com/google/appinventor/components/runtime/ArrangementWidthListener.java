/*
 * Applies a width to one child view, and picks the horizontal or vertical layout helper from the
 * arrangement's orientation each time it is called.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ViewUtil;

class ArrangementWidthListener implements ArrangementBase.SizeSetter {
    final HVArrangement arrangement;
    final AndroidViewComponent component;

    ArrangementWidthListener(HVArrangement arrangement, AndroidViewComponent component) {
        this.arrangement = arrangement;
        this.component = component;
    }

    @Override
    public void apply(int width) {
        // The orientation is read at apply time, so a later orientation change is respected. A
        // value of 0 goes to the horizontal helper and anything else goes to the vertical one.
        if (arrangement.orientation == 0) {
            ViewUtil.setChildWidthForHorizontalLayout(component.getView(), width);
        } else {
            ViewUtil.setChildWidthForVerticalLayout(component.getView(), width);
        }
    }
}

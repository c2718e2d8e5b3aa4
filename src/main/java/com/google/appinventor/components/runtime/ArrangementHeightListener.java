/*
 * Applies a height to one child view, and picks the horizontal or vertical layout helper from the
 * arrangement's orientation each time it is called.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ViewUtil;

class ArrangementHeightListener implements ArrangementBase.SizeSetter {
    final HVArrangement arrangement;
    final AndroidViewComponent component;

    ArrangementHeightListener(HVArrangement arrangement, AndroidViewComponent component) {
        this.arrangement = arrangement;
        this.component = component;
    }

    @Override
    public void apply(int height) {
        // The orientation is read on every call rather than at construction. A value of 0 uses the
        // horizontal helper and any other value uses the vertical one.
        if (arrangement.orientation == 0) {
            ViewUtil.setChildHeightForHorizontalLayout(component.getView(), height);
        } else {
            ViewUtil.setChildHeightForVerticalLayout(component.getView(), height);
        }
    }
}

/*
 * Sets the height of one child in an absolute arrangement by passing the component's view and the
 * given height unchanged to ViewUtil's absolute-layout helper each time apply is called.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ViewUtil;

class AbsoluteChildHeightSetter implements ArrangementBase.SizeSetter {
   final AbsoluteArrangement arrangement;
    final AndroidViewComponent component;

    AbsoluteChildHeightSetter(AbsoluteArrangement arrangement, AndroidViewComponent component) {
        this.arrangement = arrangement;
        this.component = component;
    }

    @Override
    public void apply(int height) {
        ViewUtil.setChildHeightForAbsoluteLayout(this.component.getView(), height);
    }

}

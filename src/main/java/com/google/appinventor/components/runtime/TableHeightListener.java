/*
 * Applies a height to one child of a table layout through the table helper.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ViewUtil;

class TableHeightListener implements ArrangementBase.SizeSetter {
    final TableArrangement arrangement;
    final AndroidViewComponent component;

    TableHeightListener(TableArrangement arrangement, AndroidViewComponent component) {
        this.arrangement = arrangement;
        this.component = component;
    }

    @Override
    public void apply(int height) {
        // Unlike the HV arrangement listeners, there is no orientation check here, because a table
        // has a single helper.
        ViewUtil.setChildHeightForTableLayout(component.getView(), height);
    }
}

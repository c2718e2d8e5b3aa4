/*
 * Size setter that passes preciseSize to the table-layout width helper for the saved component's
 * view.
 */
package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.ViewUtil;

class TableChildWidthSetter implements ArrangementBase.SizeSetter {
    final TableArrangement arrangement;
	final AndroidViewComponent component;

	TableChildWidthSetter(TableArrangement arrangement, final AndroidViewComponent component) {
		this.arrangement = arrangement;
		this.component = component;
	}

	@Override
	public void apply(final int preciseSize) {
		// The component's view is fetched each time the setter is applied, not saved when it is
		// built.
		ViewUtil.setChildWidthForTableLayout(this.component.getView(), preciseSize);
	}
}

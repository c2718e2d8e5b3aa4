/*
 * Runnable that goes through an absolute arrangement's children and re-applies the stored position
 * of each child whose origin is at its center.
 */
package com.google.appinventor.components.runtime;

import java.util.Iterator;

class ArrangementLayoutTask implements Runnable {
    final AndroidViewComponent arrangement;


    /**
     * The constructor accepts any AndroidViewComponent, but run casts it to AbsoluteArrangement,
     * so any other component throws ClassCastException when the task runs.
     */
    ArrangementLayoutTask(AndroidViewComponent androidViewComponent) {
        this.arrangement = androidViewComponent;
    }


    @Override
    public void run() {
        // re-place the children whose origin is at their center
        Iterator it = ((AbsoluteArrangement) this.arrangement).children.iterator();
        while (it.hasNext()) {
            AndroidViewComponent child = (AndroidViewComponent) it.next();
            if (child.OriginAtCenter()) {
                child.updatePosition(child.positionX, child.positionY);
            }
        }
    }
}

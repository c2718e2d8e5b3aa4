/*
 * Runnable that, when run, asks the owning table arrangement layout to refresh the one component
 * it was built with.
 */
package com.google.appinventor.components.runtime;

class ComponentRefreshTask implements Runnable {
    final TableArrangementLayout owner;
    final AndroidViewComponent component;

    ComponentRefreshTask(TableArrangementLayout owner, AndroidViewComponent component) {
        this.owner = owner;
        this.component = component;
    }

    @Override
    public void run() {
        owner.refreshComponent(this.component);
    }
}

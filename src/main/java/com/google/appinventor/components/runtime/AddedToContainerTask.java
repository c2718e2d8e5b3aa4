/*
 * A Runnable that, when run, calls AddedToContainer on the component held in the given
 * ComponentHolder.
 */
package com.google.appinventor.components.runtime;

class AddedToContainerTask implements Runnable{
    final ComponentHolder container;

    AddedToContainerTask(ComponentHolder container) {
        this.container = container;
    }

    @Override
    public void run() {
        container.component.AddedToContainer();
    }
}

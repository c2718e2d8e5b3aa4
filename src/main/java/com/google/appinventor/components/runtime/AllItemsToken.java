/*
 * Marker object whose text form is the fixed string ALL_ITEMS.
 */
package com.google.appinventor.components.runtime;

public final class AllItemsToken {
    public AllItemsToken() {
    }

    @Override
    public String toString() {
        return "ALL_ITEMS";
    }
}

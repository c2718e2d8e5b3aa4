/*
 * Declares an empty package-private class with no members.
 */
package com.google.appinventor.components.runtime;

class EmptyPlaceholder {}

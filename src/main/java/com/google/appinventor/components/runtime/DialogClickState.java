package com.google.appinventor.components.runtime;

/**
 * Whether a dialog's button has been pressed; DialogConfirmListener sets it.
 */
class DialogClickState {
  final boolean[] clicked = new boolean[1];
}

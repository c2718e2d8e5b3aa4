package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Holds the blocks' procedure that a CallRunnable calls. The first commit names this holder only
 * there; nothing in it makes one.
 */
class CallbackHolder {
  YailProcedure callback;
}

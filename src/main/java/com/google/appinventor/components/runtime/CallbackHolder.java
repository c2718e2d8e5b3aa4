package com.google.appinventor.components.runtime;

import com.google.appinventor.components.runtime.util.YailProcedure;

/**
 * Holds the blocks' procedure that a CallRunnable calls. Only CallRunnable names it, and nothing
 * makes one.
 */
class CallbackHolder {
  YailProcedure callback;
}

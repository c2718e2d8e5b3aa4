/*
 * Dialog click listener that ignores which button was pressed and sets the first slot of its
 * owner's shared clicked array to true.
 */
package com.google.appinventor.components.runtime;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
   final DialogClickState owner;

   DialogConfirmListener(DialogClickState owner) {
      this.owner = owner;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      this.owner.clicked[0] = true;
   }
}

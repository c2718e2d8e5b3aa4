/*
 * A Runnable that, when run, calls AfterDateSet on the owner of the listener it was given at
 * construction.
 */
package com.google.appinventor.components.runtime;

/**
 * Fires the owning picker's AfterDateSet event.
 */

 class DatePickerSetRunnable implements Runnable
   {
	 DatePickerSetRunnable(DatePickerListener listener) {
		 super();
		 target = listener;
	 }
	 final DatePickerListener target;

     @Override
     public void run()
     {
       target.owner.AfterDateSet();
     }
   }

package com.google.appinventor.components.runtime;

/**
 * Restores the location component's enabled state when the activity resumes.
 */

 class GaodeLocationResumeListener implements OnResumeListener
   {
	 GaodeLocationResumeListener(GaodeLocation gd) 
	 { 
		 super(); 
		 location = gd;
		 }
	 final GaodeLocation location;

     @Override
     public void onResume()
     {
       // Re-applies the stored flag through the setter, so its side effects run again after
       // resume.
       location.Enabled(location.enabled);
     }
   }

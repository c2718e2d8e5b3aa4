/*
 * Permission result handler for a button's BackgroundImage. If the permission is granted, it
 * re-applies the stored image path. If it is denied, it raises the form's permission-denied event
 * with the button, the property name and the permission.
 */
package com.google.appinventor.components.runtime;

class PermissionButtonHandler implements PermissionResultHandler {
    final ButtonBase button;
    final String image;
    PermissionButtonHandler(ButtonBase button, String image){
        this.button=button;
        this.image=image;
    }
    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted){
            this.button.BackgroundImage(this.image);
        }else{
           this.button.container.$form().dispatchPermissionDeniedEvent(this.button,"BackgroundImage",permission);
        }

    }
}

/*
 * Finishes a Picture assignment once a permission answer arrives. If it is granted, the remembered
 * picture path is set on the image again; otherwise the form dispatches a permission-denied event
 * naming Picture.
 */
package com.google.appinventor.components.runtime;

class AnimationImagePermissionHandler implements PermissionResultHandler {
    final AnimationImage image;
    final String picture;

    AnimationImagePermissionHandler(AnimationImage image, String picture) {
        this.image = image;
        this.picture = picture;
    }

    @Override
    public void HandlePermissionResponse(String permission, boolean granted) {
        if (granted) {
            this.image.Picture(this.picture);
        } else {
            image.container.$form().dispatchPermissionDeniedEvent(image, "Picture", permission);
        }
    }
}

/*
 * Receives the answer to a permission request made before a file write. A grant performs the write
 * of the stored bytes to the stored path, appending or not as requested. A refusal sends the form
 * a permission-denied event naming the stored function and the permission.
 */
package com.google.appinventor.components.runtime;

class FileWritePermissionHandler3 implements PermissionResultHandler {
   final File file;
   final String path;
   final byte[] content;
   final boolean append;
   final String functionName;

   FileWritePermissionHandler3(File file, String path, byte[] content, boolean append, String functionName) {
      this.file = file;
      this.path = path;
      this.content = content;
      this.append = append;
      this.functionName = functionName;
   }

   @Override
   public void HandlePermissionResponse(String permission, boolean granted) {
      if (granted) {
         // These are static fields, so the grant is recorded for every File instance, not only
         // this one.
         File.haveWritePermission = File.haveReadPermission = true;
         File.writeBytes(this.file, this.path, this.content, this.append);
      } else {
         this.file.form.dispatchPermissionDeniedEvent(this.file, this.functionName, permission);
      }

   }
}

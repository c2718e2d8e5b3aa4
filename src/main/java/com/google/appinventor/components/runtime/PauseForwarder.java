/*
 * Forwards each onPause call to the feature held by the OsmMapController, pausing it.
 */
package com.google.appinventor.components.runtime;

class PauseForwarder implements OnPauseListener {
  final OsmMapController owner;

  PauseForwarder(OsmMapController owner) {
    this.owner = owner;
  }

  @Override
  public void onPause() {
    owner.feature.pause();
  }
}

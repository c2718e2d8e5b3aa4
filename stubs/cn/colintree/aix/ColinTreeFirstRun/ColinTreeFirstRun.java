// Stand-in for the third-party extension ColinTreeFirstRun, which is not served: the screen only
// creates it, so it is a non-visible component with nothing more.
package cn.colintree.aix.ColinTreeFirstRun;

import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.ComponentContainer;

public class ColinTreeFirstRun extends AndroidNonvisibleComponent {
  public ColinTreeFirstRun(ComponentContainer container) {
    super(container.$form());
  }
}

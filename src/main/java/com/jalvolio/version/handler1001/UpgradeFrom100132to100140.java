/*
 * Defines an upgrade handler with no code of its own beyond handing the versions 10.0.1.3.2 and
 * 10.0.1.4.0 to MultiTaskUpgradeHandler.
 */
package com.jalvolio.version.handler1001;

import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.Version;

public class UpgradeFrom100132to100140 extends MultiTaskUpgradeHandler {

  public UpgradeFrom100132to100140() {
    super(new Version(10, 0, 1, 3, 2), new Version(10, 0, 1, 4, 0));
  }

}

/*
 * Moves the version from 10.0.0.0.15 to 10.0.0.1.0 without adding any upgrade task.
 */
package com.jalvolio.version.handler100;

import com.jalvolio.version.MultiTaskUpgradeHandler;
import com.jalvolio.version.Version;

public class UpgradeFrom1000015to100010 extends MultiTaskUpgradeHandler
{

    public UpgradeFrom1000015to100010()
    {

        super(new Version(10, 0, 0, 0, 15), new Version(10, 0, 0, 1, 0));

    }

}

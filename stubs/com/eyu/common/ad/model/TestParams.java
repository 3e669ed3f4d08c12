// Stand-in for the Eyu SDK's test settings: nothing in the stand-in ad manager reads them.
package com.eyu.common.ad.model;

public class TestParams {
    public static TestParams builder(boolean testMode) {
        return new TestParams();
    }

    public TestParams addAdmobTestDevice(String deviceId) {
        return this;
    }
}

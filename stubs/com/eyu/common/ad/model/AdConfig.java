// Stand-in for the Eyu SDK's ad settings: it keeps the place, key and cache-group settings; the
// other settings change nothing in the stand-in ad manager.
package com.eyu.common.ad.model;

public class AdConfig {
    public String m_AdPlaceConfigStr;
    public String m_AdKeyConfigStr;
    public String m_AdGroupConfigStr;

    public void setAdPlaceConfigStr(String str) { m_AdPlaceConfigStr = str; }
    public void setAdKeyConfigStr(String str) { m_AdKeyConfigStr = str; }
    public void setAdGroupConfigStr(String str) { m_AdGroupConfigStr = str; }
    public void setAdmobClientId(String clientId) {}
    public void setTestParams(TestParams testParams) {}
    public void setFbNativeAdClickAreaControl(boolean control) {}
    public void setReportEvent(boolean report) {}
}

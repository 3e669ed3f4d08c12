// Stand-in for the Union ad SDK's start settings: it keeps the app id and name; the other
// settings change nothing in this plain ad service.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    String m_AppId;
    String m_AppName;

    public static class Builder {
        TTAdConfig m_Config = new TTAdConfig();

        public Builder appId(String appId) { m_Config.m_AppId = appId; return this; }
        public Builder appName(String appName) { m_Config.m_AppName = appName; return this; }
        public Builder useTextureView(boolean use) { return this; }
        public Builder titleBarTheme(int theme) { return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public TTAdConfig build() { return m_Config; }
    }
}

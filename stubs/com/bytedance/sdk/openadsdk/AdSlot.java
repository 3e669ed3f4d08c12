// Stand-in for the Union ad SDK's ad request: it keeps what this plain ad service answers with
// (the code id, the reward and the express width); the other settings change nothing here.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    String m_CodeId = "";
    String m_RewardName = "";
    int m_RewardAmount = 0;
    float m_ExpressWidth = 0;

    public static class Builder {
        AdSlot m_Slot = new AdSlot();

        public Builder setCodeId(String codeId) { m_Slot.m_CodeId = codeId; return this; }
        public Builder setRewardName(String name) { m_Slot.m_RewardName = name; return this; }
        public Builder setRewardAmount(int amount) { m_Slot.m_RewardAmount = amount; return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { m_Slot.m_ExpressWidth = width; return this; }
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setSupportDeepLink(boolean support) { return this; }
        public Builder setAdCount(int count) { return this; }
        public Builder setUserID(String userId) { return this; }
        public Builder setMediaExtra(String extra) { return this; }
        public Builder setOrientation(int orientation) { return this; }
        public AdSlot build() { return m_Slot; }
    }
}

// Stand-in for the Union ad SDK's constants: the show scene that the project names.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public enum RitScenes {
        CUSTOMIZE_SCENES,
    }
}

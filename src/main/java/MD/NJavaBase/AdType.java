/*
 * Kinds of ad that an IAd reports through getAdType.
 */
package MD.NJavaBase;

public enum AdType
{
    rewardVideo,
    interstitial,
    banner,
}

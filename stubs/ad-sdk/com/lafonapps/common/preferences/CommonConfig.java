// Stand-in for the ad SDK's shared settings (com.lafonapps.common), which is not rebuilt here: it
// holds what MyApplication sets, and nothing reads it.
package com.lafonapps.common.preferences;

public class CommonConfig {

    public static CommonConfig sharedCommonConfig = new CommonConfig();

    public String appID4Admob;
    public String bannerAdUnitID4Admob;
    public String nativeAdUnitID4Admob;
    public String nativeAdUnitID132H4Admob;
    public String nativeAdUnitID250H4Admob;
    public String splashAdUnitID4Admob;
    public String interstitialAdUnitID4Admob;
    public String appID4XiaoMi;
    public String bannerAdUnitID4XiaoMi;
    public String nativeAdUnitID4XiaoMi;
    public String nativeAdUnitID132H4XiaoMi;
    public String nativeAdUnitID250H4XiaoMi;
    public String splashAdUnitID4XiaoMi;
    public String interstitialAdUnitID4XiaoMi;
    public String appID4OPPO;
    public String bannerAdUnitID4OPPO;
    public String nativeAdUnitID4OPPO;
    public String nativeAdUnitID132H4OPPO;
    public String nativeAdUnitID250H4OPPO;
    public String splashAdUnitID4OPPO;
    public String interstitialAdUnitID4OPPO;
    public String appID4Tencent;
    public String bannerAdUnitID4Tencent;
    public String nativeAdUnitID4Tencent;
    public String nativeAdUnitID132H4Tencent;
    public String nativeAdUnitID250H4Tencent;
    public String splashAdUnitID4Tencent;
    public String interstitialAdUnitID4Tencent;
    public int numberOfTimesToPresentInterstitial;
    public String[] testDevices;
    public boolean shouldShowAdButton;
    public boolean shouldShowBannerView;
    public boolean shouldShowSplashAd;
    public String UmengAppKey;
}

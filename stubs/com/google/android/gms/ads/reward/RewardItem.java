// Stand-in for the ad service, which serves no ad here: the reward that a watched video grants.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}

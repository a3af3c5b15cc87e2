package com.norvivex.xs;

/**
 * The splash-ad merchants that AppSettings.chooseAdMerchant rotates between.
 */
public enum AdMerchant {
    CSJ, DR, LM
}

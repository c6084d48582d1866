// Stand-in for the legacy AdMob ad request (com.google.ads.AdRequest).
package com.google.ads;

public class AdRequest {
}

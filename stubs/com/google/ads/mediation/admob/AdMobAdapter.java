// Stand-in for the ad SDK's AdMob adapter (outside code): the class that names a request's extras.
package com.google.ads.mediation.admob;

/**
 * Has no members, unlike the SDK's AdMob adapter class.
 */
public class AdMobAdapter {
}

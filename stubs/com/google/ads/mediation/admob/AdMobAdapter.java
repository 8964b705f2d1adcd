package com.google.ads.mediation.admob;

/**
 * Stand-in for the AdMob mediation adapter class, named only as the key of a request's network extras.
 */
public class AdMobAdapter {
}

/*
 * Two compile-time string constants, one for each kind of ad placement.
 */
package app.media.player

/**
 * The ad network's placements: one for interstitials, one for the native ad.
 */
object AdPlacementIds {
    const val interstitialPlacementId = "YOUR_INTERSTITIAL_PLACEMENT_ID"
    const val nativePlacementId = "YOUR_NATIVE_PLACEMENT_ID"
}

package app.media.player

/**
 * The ad network's placements: one for interstitials, three for the native ad.
 */
object AdPlacementIds {
    const val adPlacementOne = "YOUR_INTERSTITIAL_PLACEMENT_ID"
    const val adPlacementThree = "YOUR_NATIVE_PLACEMENT_ID"
}

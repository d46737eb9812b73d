// Stands in for Facebook Audience Network's AdSettings. Test devices only matter to the ad server, which is not here.
package com.facebook.ads

object AdSettings {
    /**
     * Does nothing here; Audience Network registers the hash so that device gets test ads.
     */
    fun addTestDevice(deviceIdHash: String) {}
}

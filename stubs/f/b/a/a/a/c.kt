// Stands in for the in-app billing library's processor (f.b.a.a.a.c). Billing is not rebuilt: it always answers
// unpaid; only a test's own call to reportPurchaseForTest reports a purchase.
package f.b.a.a.a

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.anjlab.android.iab.v3.TransactionDetails

/**
 * activity and licenseKey are ignored here; the billing library uses the license key to check
 * purchase signatures.
 */
class c(activity: Activity, licenseKey: String, private val handler: c_2) {
    interface c_2 {
        /** Billing initialized. */
        fun k()
        /** Product purchased. */
        fun m(productId: String, details: TransactionDetails?)
        /** Purchase history restored. */
        fun d()
        /** Billing error. */
        fun i(errorCode: Int, error: Throwable?)
    }

    companion object {
        const val BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Initialize. */
    fun u() {
        mainHandler.post { handler.k() }
    }

    /** Purchase: billing is unavailable, so it always ends in the error callback. */
    fun B(activity: Activity, productId: String, developerPayload: String): Boolean {
        mainHandler.post { handler.i(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null) }
        return false
    }

    /** Handles an activity result: no purchase flow is ever started, so none is ours. */
    fun t(requestCode: Int, resultCode: Int, data: Intent?): Boolean = false

    /** For tests only: reports productId as purchased. */
    fun reportPurchaseForTest(productId: String) = handler.m(productId, null)
}

/*
 * Starts MainActivity with a bound music service and a controller on its session, while
 * Choreographer frames are paused. With frames paused, the clock moves only when a test waits
 * through until, which delivers one frame per turn. The @After hook lets frames run freely again.
 * The helpers find resumed fragments, scroll rows into view, fetch data bindings and name the
 * resource an image was drawn from.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.Manifest
import android.os.Looper
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat.METADATA_KEY_TITLE
import android.support.v4.media.session.MediaControllerCompat
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.pelnotra.player.mp3player.audioplayer.LibraryTest
import com.pelnotra.player.mp3player.audioplayer.TestHost
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.util.ReflectionHelpers

/**
 * MainActivity as the user starts it, with the media permission granted and the player's session at hand.
 * The songs last 200 s; frames come only when the test waits, a frame's time apart, so the clock moves with them alone.
 */
abstract class MainScreenTest : LibraryTest() {

    /**
     * Each song is 200 000 ms long, the 200 s named above.
     */
    override val length = 200_000

    lateinit var activity: MainActivity
    lateinit var session: MediaControllerCompat

    @Before
    fun startApp() {
        // Frames are paused before anything is built, so the activity's own frames also wait for
        // until.
        ShadowChoreographer.setPaused(true)
        val service = TestHost.bindMusicService().get()
        // This controller works on the service's own session, and playing and the tests read
        // metadata and playback state through it. The session token must already exist once the
        // service is bound.
        session = MediaControllerCompat(service, service.sessionToken!!)
        // The permission is granted before the build, so the library loads at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The view model's private browser field is read by reflection, and the setup waits until
        // it connects, so each test starts with the session reachable from the UI.
        until { ReflectionHelpers.getField<MediaBrowserCompat>(activity.binding.mViewModel, "browser").isConnected }
    }

    /** Frames run on their own again, the pending one delivered, as the next test expects them. */
    @After
    fun resumeFrames() {
        ShadowChoreographer.setPaused(false)
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
    }

    /** TestHost.idleUntil with a frame each turn. */
    fun until(condition: () -> Boolean) = TestHost.idleUntil {
        // Each turn advances by one frame delay: while frames are paused, this delivers exactly
        // one frame and moves the clock by that delay.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
        condition()
    }

    fun tap(view: View) {
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val playing: String? get() = session.metadata?.getString(METADATA_KEY_TITLE)

    /** The resumed fragment of type F, once it shows. */
    inline fun <reified F : Fragment> shown(): F {
        // The search covers top-level fragments and their direct children only.
        val fragments = { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments } }
        until { fragments().any { it is F && it.isResumed } }
        // single fails if more than one resumed F exists.
        return fragments().filterIsInstance<F>().single { it.isResumed }
    }

    /** The row at position, once the list has scrolled to it and laid it out. */
    fun RecyclerView.row(position: Int): View {
        // Scrolling first makes the list bind the row if it is off screen, and until then runs
        // frames so that layout happens.
        scrollToPosition(position)
        until { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun <B : ViewDataBinding> View.binding(): B = DataBindingUtil.getBinding(this)!!

    val ImageView.shows get() = shadowOf(drawable).createdFromResId

    fun texts(view: View) = TestHost.texts(view)
}

/*
 * Plays songs from the Songs tab and checks the mini player and the now-playing screen against the
 * session. Each test reaches a playing song through playSong or nowPlaying. It then acts on views
 * and waits with until, polling the session's metadata, state and mode extras until they agree
 * with what the screen shows. Because the clock moves only with frames, times and positions are
 * checked against the 200 s length within small ranges.
 */
package com.pelnotra.player.mp3player.audioplayer.ui

import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.REPEAT_MODE_ONE
import android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_ALL
import android.support.v4.media.session.PlaybackStateCompat.SHUFFLE_MODE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.databinding2.FragmentLyricBinding
import app.databinding2.FragmentSongDetailBinding
import app.media.player.MediaUtils
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository
import com.pelnotra.player.mp3player.audioplayer.repository.FavoriteRepository.Companion.FAVORITE_SONGS
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.LyricFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongDetailFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongFragment
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/**
 * The songs tab (Alpha, Beta, Delta, Gamma) plays a song; the mini player and the now-playing screen show and control it.
 */
class NowPlayingTest : MainScreenTest() {

    /**
     * This is the Songs tab's order below its header, so titles[i] is row i + 1.
     */
    private val titles = listOf("Alpha", "Beta", "Delta", "Gamma")
    private val state get() = session.playbackState.state
    /**
     * The repeat and shuffle modes come from the playback state's extras under "repeat_mode" and
     * "shuffle_mode", and those extras must be present.
     */
    private fun mode(key: String) = session.playbackState.extras!!.getInt(key)

    private fun songs(): RecyclerView {
        // Page 2 is the Songs tab, and shown waits until its fragment is resumed.
        activity.findViewById<ViewPager>(R.id.pager).currentItem = 2
        return shown<SongFragment>().requireView().findViewById(R.id.list)
    }

    /** Taps view and waits for the song that playing accepts to play, with the mini player showing a pause button. */
    private fun tapAndWait(view: View, playing: () -> Boolean) {
        tap(view)
        activity.binding.apply {
            // All four must hold in the same turn: the chosen title, the session playing, the mini
            // player card visible and its button showing pause.
            assertTrue(until { playing() && state == STATE_PLAYING && cardView.visibility == View.VISIBLE && actionButton.shows == R.drawable.ic_pause })
        }
    }

    /**
     * The + 1 skips the header row, and the row's container view takes the click.
     */
    private fun playSong(index: Int) = tapAndWait(songs().row(index + 1).findViewById(R.id.container)) { playing == titles[index] }

    private fun nowPlaying(index: Int): FragmentSongDetailBinding {
        playSong(index)
        // Tapping the mini player card opens the now-playing screen.
        tap(activity.binding.cardView)
        return shown<SongDetailFragment>().requireView().binding()
    }

    @Test
    fun tappingASongPlaysItAndTheMiniPlayerShowsItsTitleAndPause() {
        playSong(3)
        assertTrue(until { activity.binding.titleView.text.toString() == "Gamma" })
    }

    @Test
    fun shufflePlaysSomeSongWithShuffleOnAndPlayAllTheFirstWithItOff() {
        val header = songs().row(0)
        // Shuffle may start any song, so any of the titles is accepted.
        tapAndWait(header.findViewById(R.id.shuffle_song)) { playing in titles }
        assertEquals(SHUFFLE_MODE_ALL, mode("shuffle_mode"))
        // Play all starts the first song, Alpha, and turns shuffle off again.
        tapAndWait(header.findViewById(R.id.play_all_song)) { playing == "Alpha" }
        assertEquals(SHUFFLE_MODE_NONE, mode("shuffle_mode"))
    }

    @Test
    fun theMiniPlayersButtonPausesAndPlays() {
        playSong(0)
        tap(activity.binding.actionButton)
        assertTrue(until { state == STATE_PAUSED && activity.binding.actionButton.shows == R.drawable.ic_play })
        // The second tap resumes playback; the condition accepts any song, because only the play
        // state matters here.
        tapAndWait(activity.binding.actionButton) { true }
    }

    @Test
    fun theMiniPlayerOpensTheNowPlayingScreenWithTheSongAndHidesThere() {
        nowPlaying(1).apply {
            // The mini player card is gone while the now-playing screen shows.
            assertTrue(until { activity.binding.cardView.visibility == View.GONE && playPauseButton.shows == R.drawable.ic_pause })
            tap(playPauseButton)
            // Frames have already moved the position, so seeking to 0 pins elapsed at 00:00 and
            // remaining at the full 200 s, shown as -03:20.
            session.transportControls.seekTo(0) // a known position for the times
            val texts = { listOf(titleText, artistText, albumText, elapsedText, remainingText).map { it.text.toString() } }
            assertTrue(until { state == STATE_PAUSED && texts() == listOf("Beta", "Ann", "First", "00:00", "-03:20") })
            assertEquals(R.drawable.ic_play, playPauseButton.shows)
        }
    }

    @Test
    fun nextPreviousAndATouchOnTheWaveMoveThePlayer() {
        nowPlaying(1).apply {
            tap(nextButton)
            // In the tab's order, next after Beta is Delta, and previous goes back to Beta.
            assertTrue(until { playing == "Delta" && titleText.text.toString() == "Delta" })
            tap(previousButton)
            assertTrue(until { playing == "Beta" && titleText.text.toString() == "Beta" })
            // The wave must be laid out before a touch at its middle can be placed.
            assertTrue(until { waveView.width > 0 })
            val time = SystemClock.uptimeMillis()
            // A single down event at x = width / 2 stands for a touch at half the track.
            waveView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, waveView.width / 2f, 1f, 0))
            // Half of 200 000 ms is 100 000 ms, shown as 01:40; the range leaves 500 ms for the
            // frames run while waiting.
            assertTrue(until { session.playbackState.position in 100_000..100_500 && elapsedText.text.toString() == "01:40" })
            // Progress is the percentage played, so 50 within 0.5.
            assertEquals(50f, waveView.progress, 0.5f)
        }
    }

    @Test
    fun repeatShuffleAndFavouriteChangeAndShowTheirState() {
        nowPlaying(1).apply {
            tap(repeatButton)
            // Repeat steps from off to all on the first tap, then to one on the second.
            assertTrue(until { mode("repeat_mode") == REPEAT_MODE_ALL && repeatButton.shows == R.drawable.ic_repeat_all })
            tap(repeatButton)
            assertTrue(until { mode("repeat_mode") == REPEAT_MODE_ONE && repeatButton.shows == R.drawable.ic_repeat_one })
            tap(shuffleButton)
            assertTrue(until { mode("shuffle_mode") == SHUFFLE_MODE_ALL && shuffleButton.shows == R.drawable.ic_shuffle_all })
            // This reads the favourite songs' titles from the repository on every call.
            val favorites = { vm<FavoriteRepository>().getFavoriteSongs(FAVORITE_SONGS).map { it.title } }
            tap(favoriteButton)
            // The first tap marks Beta and the second unmarks it, and each time the button's
            // drawable follows.
            assertTrue(until { favorites() == listOf("Beta") && favoriteButton.shows == R.drawable.ic_favorite })
            tap(favoriteButton)
            assertTrue(until { favorites().isEmpty() && favoriteButton.shows == R.drawable.ic_no_favorite })
        }
    }

    @Test
    fun shareSendsThePlayingSong() {
        tap(nowPlaying(1).root.findViewById(R.id.sharedSong))
        // The started activity carries the send intent in EXTRA_INTENT, as a chooser does, and the
        // inner intent is the one checked.
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND to "audio/*", send.action to send.type)
        val beta = vm<SongViewModel>().getSongs().next().single { it.title == "Beta" }
        // The stream must be Beta's uri, built from Beta's id.
        assertEquals(MediaUtils.buildSongUri(beta.id), send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun theLyricsButtonShowsTheTitleAndArtist() {
        // Index 2 is Delta, by Ann.
        val screen = nowPlaying(2).root
        tap(screen.findViewById(R.id.lyrics))
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<SongDetailFragment>().single()
        // The lyric screen is a child of the now-playing fragment, so the test looks for it there.
        assertTrue(until { detail.childFragmentManager.fragments.any { it is LyricFragment && it.isResumed } })
        val lyrics = detail.childFragmentManager.fragments.filterIsInstance<LyricFragment>().single().requireView().binding<FragmentLyricBinding>()
        assertTrue(until { listOf(lyrics.titleView, lyrics.artistView).map { it.text.toString() } == listOf("Delta", "Ann") })
    }
}

/*
 * Top-level helpers that each take one view plus model or playback values and set its text, icon,
 * padding, size, visibility animation or cover image. No function shares state with another, so
 * they can be called in any order and repeatedly. Playback decisions compare plain Int codes
 * against PlaybackStateCompat constants. Item kinds arrive as strings such as "Album", "Artist",
 * "Folder" or "Favorite", and any other value, null included, falls to a default branch.
 */
package com.pelnotra.player.mp3player.audioplayer.ui.binding

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Build
import android.support.v4.media.session.PlaybackStateCompat
import android.text.Html
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.extensions.hide
import com.pelnotra.player.mp3player.audioplayer.extensions.scaleDown
import com.pelnotra.player.mp3player.audioplayer.extensions.scaleUp
import com.pelnotra.player.mp3player.audioplayer.extensions.setMargins
import com.pelnotra.player.mp3player.audioplayer.extensions.setPaddings
import com.pelnotra.player.mp3player.audioplayer.extensions.show
import com.pelnotra.player.mp3player.audioplayer.extensions.slideLeft
import com.pelnotra.player.mp3player.audioplayer.extensions.slideRight
import com.pelnotra.player.mp3player.audioplayer.extensions.tintView
import com.pelnotra.player.mp3player.audioplayer.extensions.toggleVisibility
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.MusicVisualizer
import app.media.extensions.getThemeColor
import app.media.model.Album
import app.media.model.BrowseItem
import app.media.model.SearchData
import app.media.model.Song
import app.media.player.MediaUtils
import f.g.a.a.a.b
import rm.com.audiowave.AudioWaveView

fun setVisualizerVisibility(view: MusicVisualizer, visible: Boolean, playbackState: Int) {
    // Both visible branches pass true to show/hide, and only the hidden case passes false; a
    // visible visualizer in any state other than STATE_PLAYING is still hidden.
    if (visible) {
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) view.show(true)
        else view.hide(true)
    } else {
        view.hide(false)
    }
}

fun setAnimatedVisibility(view: View, visible: Boolean, withAnimation: Boolean) {
    view.toggleVisibility(visible, withAnimation)
}

fun setWaveform(view: AudioWaveView, byteArray: ByteArray?) {
    try {
        // A null array returns before setRawData runs, leaving the previous waveform in place; an
        // IllegalStateException from the view is logged with Timber rather than rethrown.
        view.setRawData(byteArray ?: return)
    } catch (e: IllegalStateException) {
        timber.log.Timber.e(e)
    }
}

fun setUnderlined(view: TextView, underline: Boolean) {
    // Passing false does nothing, so an underline added by an earlier call stays. The current text
    // is turned into a plain string inside the tag, so any spans it held are not carried over.
    if (underline) {
        val text = "<u>${view.text}</u>"
        // API 24 (N) and above use the flag-taking overload; older devices fall back to the
        // one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            view.text = Html.fromHtml(text)
        }
    }
}

fun setSelectedCount(view: TextView, selectedSongs: List<Song>?) {
    // Null and an empty list both show the prompt string; otherwise only the bare number is shown,
    // for example "3" for three songs.
    if (selectedSongs.isNullOrEmpty()) {
        view.setText(R.string.select_tracks)
    } else {
        view.text = "${selectedSongs.size}"
    }
}

fun setFavoriteTitle(view: TextView, favorite: BrowseItem?, isHeader: Boolean) {
    favorite ?: return
    val title: String
    // The start margin is applied only to the "Favorite" entry outside the header.
    if (favorite.type == "Favorite") {
        title = view.context.getString(R.string.favorite_music)
        if (!isHeader) view.setMargins(left = MediaUtils.dpToPx(view.context, 29))
    } else {
        title = favorite.title
    }
    view.text = title
}

fun setHtmlText(view: TextView, html: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // The Spanned result is stored as SPANNABLE on API 24 and above but as NORMAL on older
        // versions.
        view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY), TextView.BufferType.SPANNABLE)
    } else {
        view.setText(Html.fromHtml(html), TextView.BufferType.NORMAL)
    }
}

fun setItemCount(view: TextView, type: String?, searchData: SearchData?) {
    searchData ?: return
    val numberOfItems: Int
    val pluralsText: Int
    // Only "Album" and "Artist" pick their own list; null and every other type count
    // searchData.songs.
    when (type) {
        "Album" -> {
            numberOfItems = searchData.albums.size
            pluralsText = R.plurals.number_of_albums
        }
        "Artist" -> {
            numberOfItems = searchData.artists.size
            pluralsText = R.plurals.number_of_artists
        }
        else -> {
            numberOfItems = searchData.songs.size
            pluralsText = R.plurals.number_of_songs
        }
    }
    // The count is passed twice: once to pick the plural form and once as the format argument, so
    // 1 album selects the singular string and 5 albums the plural.
    view.text = view.resources.getQuantityString(pluralsText, numberOfItems, numberOfItems)
}

fun setTypeTitle(view: TextView, type: String?) {
    // Unknown types, including null, clear the title to an empty string rather than leaving the
    // old text.
    val title = when (type) {
        "Album" -> view.context.getString(R.string.albums)
        "Artist" -> view.context.getString(R.string.artist)
        "Folder" -> view.context.getString(R.string.folders)
        else -> ""
    }
    view.text = title
}

fun setShuffleMode(view: ImageView, shuffleMode: Int) {
    view.setImageResource(
        if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
            R.drawable.ic_shuffle_all
        } else {
            R.drawable.ic_shuffle
        }
    )
}

fun setCurrentSongStyle(view: TextView, selected: Boolean, marquee: Boolean) {
    b(200L) {
        h(view) {
            // When selected, the accent color goes to both the text and the tint, and isSelected
            // follows marquee; when not selected, marquee chooses between the title and subtitle
            // color attributes and isSelected is left untouched.
            if (selected) {
                val selectedColor = getThemeColor(view.context, R.attr.colorAccent)
                k(selectedColor)
                view.tintView(selectedColor, light = !marquee)
                view.isSelected = marquee
            } else {
                val normalColor =
                    getThemeColor(view.context, if (marquee) R.attr.titleTextColor else R.attr.subTitleTextColor)
                view.tintView(normalColor)
            }
        }
    }.p()
}

fun setVisibleWhenPlaying(view: View, playbackState: Int) {
    if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
        view.scaleUp()
    } else {
        view.scaleDown()
    }
}

fun setRepeatMode(view: ImageView, repeatMode: Int) {
    // REPEAT_MODE_NONE and REPEAT_MODE_GROUP both fall to the plain repeat icon.
    when (repeatMode) {
        PlaybackStateCompat.REPEAT_MODE_ONE -> view.setImageResource(R.drawable.ic_repeat_one)
        PlaybackStateCompat.REPEAT_MODE_ALL -> view.setImageResource(R.drawable.ic_repeat_all)
        else -> view.setImageResource(R.drawable.ic_repeat)
    }
}

fun setPlayPauseState(view: ImageView, playbackState: Int) {
    // Any state other than STATE_PLAYING, such as paused, buffering or stopped, shows the play
    // icon.
    when (playbackState) {
        PlaybackStateCompat.STATE_PLAYING -> view.setImageResource(R.drawable.ic_pause)
        else -> view.setImageResource(R.drawable.ic_play)
    }
}

fun setPaddingForType(view: View, type: String?) {
    val padding12 = view.resources.getDimensionPixelSize(R.dimen.padding_12)
    // Only "Album" and "Artist" get the 12 padding on the right and top; other types leave the
    // existing padding as it is.
    if (type == "Album" || type == "Artist") view.setPaddings(right = padding12, top = padding12)
}

fun setSize(view: View, width: Int, height: Int) {
    // Width and height are written straight into the existing layout params, so the caller passes
    // pixel values or a LayoutParams constant.
    val layoutParams = view.layoutParams
    layoutParams.width = width
    layoutParams.height = height
    if (view is ImageView) {
        view.scaleType = ImageView.ScaleType.CENTER_CROP
    }
}

fun setCountText(view: TextView, type: String?, count: Int) {
    view.text = view.resources.getQuantityString(
        if (type == "Artist") {
            R.plurals.number_of_albums
        } else {
            R.plurals.number_of_songs
        },
        count,
        count
    )
}

fun setPanelVisibility(view: RelativeLayout, visible: Boolean, playbackState: Int) {
    if (visible) {
        // Only STATE_PLAYING slides right when shown; hiding always slides left, whatever the state.
        if (playbackState == PlaybackStateCompat.STATE_PLAYING) {
            view.slideRight(true)
        } else {
            view.slideLeft(true)
        }
    } else {
        view.slideLeft(false)
    }
}

fun loadCover(view: ImageView, artId: Long, loadOnlyFromDb: Boolean) {
    view.clipToOutline = true
    val emptyCover = AppCompatResources.getDrawable(view.context, R.drawable.ic_empty_cover)

    val glideRequest = Glide.with(view).load(MediaUtils.buildAlbumArtUri(artId)).transition(DrawableTransitionOptions.withCrossFade())
    // With loadOnlyFromDb the art URI is cached on disk with DiskCacheStrategy.ALL and delivered
    // to a CustomTarget that sets the drawable by hand, with a request for the empty-cover
    // drawable as the error fallback. Otherwise Glide loads straight into the view with the empty
    // cover as both placeholder and error image.
    if (loadOnlyFromDb) {
        glideRequest.error(Glide.with(view).load(emptyCover))
        glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(object : CustomTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                view.setImageDrawable(resource)
            }

            // When Glide clears the request, the placeholder it passes replaces the cover so the
            // view stops showing a drawable that has been released.
            override fun onLoadCleared(placeholder: Drawable?) {
                view.setImageDrawable(placeholder)
            }
        })
    } else {
        glideRequest.placeholder(R.drawable.ic_empty_cover).error(R.drawable.ic_empty_cover).into(view)
    }
}

fun setClipToOutline(view: View, clip: Boolean) {
    view.clipToOutline = clip
}

fun setFavoriteIcon(view: ImageButton, isFavorite: Boolean) {
    // Each call fetches a fresh drawable through AppCompatResources, so vector icons also load on
    // older API levels.
    if (isFavorite) {
        view.setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.ic_favorite))
    } else {
        view.setImageDrawable(AppCompatResources.getDrawable(view.context, R.drawable.ic_no_favorite))
    }
}

@SuppressLint("SetTextI18n")
fun setAlbumInfo(view: TextView, album: Album?) {
    album ?: return
    // The artist name is cut to 13 characters in portrait and 8 in landscape; "The Rolling Stones"
    // becomes "The Rolling S" in portrait and "The Roll" in landscape, followed by the separator
    // and the plural song count.
    val maxSize = if (MediaUtils.getOrientation(view.context) == Configuration.ORIENTATION_PORTRAIT) 13 else 8
    val artist = if (album.artist.length > maxSize) album.artist.substring(0, maxSize) else album.artist
    view.text = "$artist ${view.resources.getString(R.string.separator)} ${view.resources.getQuantityString(R.plurals.number_of_songs, album.songCount, album.songCount)}"
}

/*
 * Keeps the song-detail screen with a ScrollView root in step with a SongDetailViewModel. Six
 * LiveData sources report through onFieldChange, which ORs one bit per source into dirtyFlags.
 * setViewModel and invalidateAll add wider bits and ask for a rebind. executeBindings takes and
 * clears the bits, then re-registers and reads only the sources its masks select. It builds text
 * and state values and pushes them to the views through TextViewBindingAdapter and
 * BindingAdapterKt helpers. Every read and write of the bits happens under synchronized(this), the
 * one lock shared by the change callbacks and the binding pass.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;

import app.media.model.PlaybackInfo;
import app.media.model.Queue;
import app.media.model.SongInfo;
import app.media.player.MediaUtils;

import rm.com.audiowave.AudioWaveView;

/**
 * Binds the song detail layout whose root is a ScrollView. Dirty bits: 0x1 song, 0x2 favorite, 0x4
 * progress, 0x8 song bytes, 0x10 queue, 0x20 playback state, 0x40 view model, 0x80 full rebind.
 */
public class FragmentSongDetailBindingImpl extends FragmentSongDetailBinding {

    /**
     * Null tells mapBindings that this layout has no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression. Each maps to its slot in the bindings
     * array, after the bound views at slots 0 to 12.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        // These slot numbers must match the indexes the constructor casts. For example, slot 25
        // becomes the base's imageButton argument, and slot 13 becomes its last View argument.
        sViewsWithIds.put(R.id.view2, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.sharedSong, 15);
        sViewsWithIds.put(R.id.description_container, 16);
        sViewsWithIds.put(R.id.constraintLayout, 17);
        sViewsWithIds.put(R.id.previous_btn, 18);
        sViewsWithIds.put(R.id.play_container, 19);
        sViewsWithIds.put(R.id.next_btn, 20);
        sViewsWithIds.put(R.id.btn_container, 21);
        sViewsWithIds.put(R.id.lyrics_container, 22);
        sViewsWithIds.put(R.id.lyrics, 23);
        sViewsWithIds.put(R.id.toolbar, 24);
        sViewsWithIds.put(R.id.back, 25);
        sViewsWithIds.put(R.id.menu, 26);
    }
    
    /**
     * Slot 0, the layout root. The base class has no root field, so this subclass keeps its own
     * typed reference.
     */
    public final ScrollView scrollRoot;
    
    /**
     * The constructor calls invalidateAll, which replaces this starting value with 0x80 before any
     * bind runs.
     */
    public long dirtyFlags = -1;
    
    /**
     * Used when binding an already inflated view: mapBindings walks the view tree once, and the
     * resulting array goes to the casting constructor.
     */
    public FragmentSongDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 27 is the size of the bindings array: bound views at 0 to 12 plus id-only views at 13 to
        // 26.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 27, sIncludes, sViewsWithIds));
    }
    
    /**
     * Each slot is cast to the type the base parameter expects. A view of another type throws
     * ClassCastException here, before any dirty bit is set.
     */
    public FragmentSongDetailBindingImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // 6 is the number of LiveData slots, matching localFieldId values 0 to 5 in onFieldChange.
        super(bindingComponent, view, 6
            , (TextView) bindings[12]
            , (ImageButton) bindings[1]
            , (TextView) bindings[7]
            , (ImageButton) bindings[25]
            , (ConstraintLayout) bindings[21]
            , (ConstraintLayout) bindings[17]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[16]
            , (TextView) bindings[23]
            , (LinearLayout) bindings[22]
            , (ImageButton) bindings[26]
            , (ImageButton) bindings[20]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[9]
            , (LinearLayout) bindings[19]
            , (ImageButton) bindings[18]
            , (ImageButton) bindings[11]
            , (AudioWaveView) bindings[6]
            , (ImageButton) bindings[15]
            , (ImageButton) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[24]
            , (View) bindings[14]
            , (View) bindings[13]
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.lyricsText.setTag(null);
        this.favoriteButton.setTag(null);
        this.albumText.setTag(null);
        this.elapsedText.setTag(null);
        this.artistText.setTag(null);
        // The root is read from slot 0 and its tag cleared like the others. setRootTag then
        // attaches this binding to the inflated view.
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.coverImage.setTag(null);
        this.playPauseButton.setTag(null);
        this.repeatButton.setTag(null);
        this.waveView.setTag(null);
        this.shuffleButton.setTag(null);
        this.titleText.setTag(null);
        this.remainingText.setTag(null);
        setRootTag(view);
        // Must stay last. It sets the full-rebind bit and requests a pass only after every view
        // field is assigned, so the first pass sees complete references.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. 0x80 is part of every mask tested in
                // executeBindings, so it alone forces every view to be rebound.
                dirtyFlags = 0x80L;
        }
        // Requested after the lock is released. The pass it schedules takes the same lock itself
        // to copy and clear the bits.
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is handled, and a value of another type fails the cast with
        // ClassCastException. Any other id returns false, which tells the caller the variable is
        // unknown here.
        if (BR.viewModel == variableId) setViewModel((SongDetailViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-rebind bit, means executeBindings still has work to
            // do.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only when every bit is 0. That holds right after executeBindings has cleared
        // them and before any change or setViewModel call arrives.
        return false;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, and each case marks only
        // that source's bit. Unknown slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSongData((LiveData<SongInfo>) object, fieldId);
            case 1 :
                return onChangeFavorite((LiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeProgress((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeAlbumArt((LiveData<byte[]>) object, fieldId);
            case 4 :
                // Slot 4 carries the queue LiveData that executeBindings registers, and its
                // handler sets bit 0x10.
                return onChangeLyrics((LiveData<Queue>) object, fieldId);
            case 5 :
                return onChangePlaybackState((LiveData<PlaybackInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSongData(LiveData<SongInfo> SongData, int fieldId) {
        // fieldId 0 is a change of the whole LiveData value. Other ids return false, so no rebind
        // is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeFavorite(LiveData<Boolean> Favorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeProgress(LiveData<Integer> Progress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Follows the same pattern as the other handlers. Bit 0x8 appears only in mask 0xc8, so it
     * updates the waveform and nothing else.
     */
    public final boolean onChangeAlbumArt(LiveData<byte[]> AlbumArt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLyrics(LiveData<Queue> Lyrics, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 appears in mask 0xe0, so it refreshes the cover visibility and the play/pause,
     * repeat and shuffle buttons, and no text view.
     */
    public final boolean onChangePlaybackState(LiveData<PlaybackInfo> PlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setViewModel(@Nullable SongDetailViewModel ViewModel) {
        // The field is written before the bit is set under the lock, so the pass that bit triggers
        // reads this view model and not an older one.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is part of every mask, so a new view model rebinds all values and re-registers
            // every LiveData. It does not resize the cover, which needs 0x80.
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(16);
        // Because the bit is ORed in rather than assigned, a full rebind still pending from the
        // constructor survives when the view model is set before the first pass.
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change arriving during this pass then sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SongDetailViewModel viewModel = this.viewModel;
        // Kept in its own variable because 0x80 decides the cover-size work twice: once here and
        // again at the end of the pass.
        long initialBindFlag = dirtyFlags & 0x80L;
        int coverSize = 0;
        // Runs only on a full rebind. On a screen 1080 pixels wide the cover becomes 1030 by 1030.
        if (initialBindFlag != 0) {
            // cover is sized from the screen width less a fixed margin
            coverSize = MediaUtils.INSTANCE.getScreenWidth() - 50;
        }
        // Each setter below tests the same mask as the branch that computes its value. A default
        // only reaches a view when that branch ran and found no data, and any change to one mask
        // must be mirrored in the other.
        PlaybackInfo playbackStateValue = null;
        String songAlbum = null;
        boolean favoriteValue = false;
        String queueTitle = null;
        int playbackShuffleMode = 0;
        String remainingText = null;
        String progressText = null;
        byte[] songBytesValue = null;
        String songTitle = null;
        String songDescription = null;
        int playbackRepeatMode = 0;
        int playbackStateInt = 0;
        long songAlbumId = 0;

        // 0xff covers every bit, so when nothing is dirty no LiveData is read.
        if ((dirtyFlags & 0xffL) != 0) {
            // Stays 0 when there is no song. In that case progress 30 makes the remaining-time
            // text "-" followed by formatDuration(-30).
            int songDuration = 0;
            // Song data is also read when progress changes (0x4), because the remaining time needs
            // the duration.
            if ((dirtyFlags & 0xc7L) != 0) {
                LiveData<SongInfo> songInfo = null;
                if (viewModel != null) {
                    // Read on any song, favorite, progress or view-model change, because mask 0xc7
                    // includes all four bits. The full-rebind bit reaches it too.
                    songInfo = viewModel.getCurrentData();
                }
                // Registering on each pass keeps slot 0 pointed at the view model's current
                // LiveData. Without a view model, null is registered.
                updateLiveDataRegistration(0, songInfo);

                SongInfo songInfoValue = null;
                if (songInfo != null) {
                    songInfoValue = songInfo.getValue();
                }

                // Needs both the bit and a non-null value. With no song, the three texts are set
                // to null and loadCover is given album id 0.
                if ((dirtyFlags & 0xc1L) != 0 && songInfoValue != null) {
                    songAlbum = songInfoValue.getAlbum();
                    songAlbumId = songInfoValue.getAlbumId();
                    songTitle = songInfoValue.getTitle();
                    songDescription = songInfoValue.getDescription();
                }
                // Song changes (0x1) are included because the favorite LiveData is looked up per
                // song id. With no song the id is 0.
                if ((dirtyFlags & 0xc3L) != 0) {
                    long songId = 0;
                    if (songInfoValue != null) {
                        songId = songInfoValue.getId();
                    }

                    LiveData<Boolean> favorite = null;
                    if (viewModel != null) {
                        // The returned LiveData takes over registration slot 1. Only the current
                        // song's favorite source then triggers onChangeFavorite.
                        favorite = viewModel.isFavorite(songId);
                    }
                    updateLiveDataRegistration(1, favorite);

                    // A missing LiveData or a null value unboxes to false.
                    favoriteValue = ViewDataBinding.safeUnbox(favorite != null ? favorite.getValue() : null);
                }
                // Uses the same mask as the remaining-time branch below. When neither progress nor
                // song changed, the duration stays 0, but then that branch is skipped as well.
                if ((dirtyFlags & 0xc5L) != 0 && songInfoValue != null) {
                    songDuration = songInfoValue.getDuration();
                }
            }
            // Includes 0x1 so the remaining time follows a new song's duration.
            if ((dirtyFlags & 0xc5L) != 0) {
                LiveData<Integer> progress = null;
                if (viewModel != null) {
                    progress = viewModel.getProgress();
                }
                updateLiveDataRegistration(2, progress);

                // A null progress counts as 0, and with no song the duration is 0. Duration 200
                // and progress 50 give "-" followed by formatDuration(150).
                int progressValue = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
                // remaining time is shown with a leading minus sign
                remainingText = "-" + MediaUtils.INSTANCE.formatDuration(songDuration - progressValue);
                // The mask lacks 0x1, so a new song alone leaves this text unchanged.
                if ((dirtyFlags & 0xc4L) != 0) {
                    progressText = MediaUtils.INSTANCE.formatDuration(progressValue);
                }
            }
            // Bit 0x8 feeds only the waveform, so a change in the song bytes touches no text.
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<byte[]> songBytes = null;
                if (viewModel != null) {
                    songBytes = viewModel.getSongBytes();
                }
                updateLiveDataRegistration(3, songBytes);

                if (songBytes != null) {
                    songBytesValue = songBytes.getValue();
                }
            }
            // The queue is read for a single view: its title goes to lyricsText.
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<Queue> queue = null;
                if (viewModel != null) {
                    queue = viewModel.getQueue();
                }
                updateLiveDataRegistration(4, queue);

                Queue queueValue = null;
                if (queue != null) {
                    queueValue = queue.getValue();
                }
                // With no queue value the title stays null and is passed to the view as null.
                if (queueValue != null) {
                    queueTitle = queueValue.getQueueTitle();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                LiveData<PlaybackInfo> playbackState = null;
                if (viewModel != null) {
                    playbackState = viewModel.getPlaybackState();
                }
                updateLiveDataRegistration(5, playbackState);

                if (playbackState != null) {
                    playbackStateValue = playbackState.getValue();
                }
                int playbackStateState = 0;
                if (playbackStateValue != null) {
                    playbackRepeatMode = playbackStateValue.getRepeatMode();
                    playbackShuffleMode = playbackStateValue.getShuffleMode();
                    playbackStateState = playbackStateValue.getState();
                }

                // The int is boxed and unboxed unchanged, so playbackStateInt is the playback
                // state, or 0 when there is none.
                playbackStateInt = ViewDataBinding.safeUnbox(playbackStateState);
            }
        }
        
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(this.lyricsText, queueTitle);
        }
        if ((dirtyFlags & 0xc3L) != 0) {
            BindingAdapterKt.setFavoriteIcon(this.favoriteButton, favoriteValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.albumText, songAlbum);
            TextViewBindingAdapter.setText(this.artistText, songDescription);
            // Runs on every song change or full rebind, with album id 0 when no song is loaded.
            // The third argument is always true in this binding.
            BindingAdapterKt.loadCover(this.coverImage, songAlbumId, true);
            TextViewBindingAdapter.setText(this.titleText, songTitle);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.elapsedText, progressText);
        }
        // A null playback state applies 0 for state, repeat mode and shuffle mode.
        if ((dirtyFlags & 0xe0L) != 0) {
            // The cover visibility and the play/pause button receive the same state value, so both
            // follow one playback state.
            BindingAdapterKt.setVisibleWhenPlaying(this.coverImage, playbackStateInt);
            BindingAdapterKt.setPlayPauseState(this.playPauseButton, playbackStateInt);
            BindingAdapterKt.setRepeatMode(this.repeatButton, playbackRepeatMode);
            BindingAdapterKt.setShuffleMode(this.shuffleButton, playbackShuffleMode);
        }
        // The size is set only on a full rebind; later passes keep the existing size.
        if (initialBindFlag != 0) {
            BindingAdapterKt.setSize(this.coverImage, coverSize, coverSize);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Receives null when there is no view model or the LiveData has no value yet.
            BindingAdapterKt.setWaveform(this.waveView, songBytesValue);
        }
        if ((dirtyFlags & 0xc5L) != 0) {
            // This text combines values from two branches: the duration from the song read and the
            // progress from the progress read, both selected by 0xc5.
            TextViewBindingAdapter.setText(this.remainingText, remainingText);
        }
    }
}

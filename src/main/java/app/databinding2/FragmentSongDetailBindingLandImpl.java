/*
 * Keeps the landscape song-detail screen, rooted at a ConstraintLayout, in step with a
 * SongDetailViewModel. Five LiveData sources mark one bit each in dirtyFlags through
 * onFieldChange. setViewModel and invalidateAll add wider bits and schedule a binding pass.
 * executeBindings takes and clears the bits under the lock, re-registers and reads only the
 * sources its masks select, and updates the views. This binding has no queue source, so every bit
 * above 0x8 sits one place lower than in the scroll binding, and the cover is sized from screen
 * height rather than width.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import app.media.model.SongInfo;
import app.media.player.MediaUtils;

import rm.com.audiowave.AudioWaveView;

/**
 * Binds the song detail layout with a ConstraintLayout root and no queue. Dirty bits: 0x1 song,
 * 0x2 favorite, 0x4 progress, 0x8 song bytes, 0x10 playback state, 0x20 view model, 0x40 full
 * rebind.
 */
public class FragmentSongDetailBindingLandImpl extends FragmentSongDetailBinding {

    /**
     * Null, as in the scroll binding: there are no included sub-layouts for mapBindings to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-only views go in slots 12 to 23, after the bound views at slots 0 to 11.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    static {
        sViewsWithIds.put(R.id.view, 12);
        sViewsWithIds.put(R.id.sharedSong, 13);
        sViewsWithIds.put(R.id.btn_container, 14);
        sViewsWithIds.put(R.id.previous_btn, 15);
        sViewsWithIds.put(R.id.next_btn, 16);
        sViewsWithIds.put(R.id.play_container, 17);
        sViewsWithIds.put(R.id.lyrics_container, 18);
        sViewsWithIds.put(R.id.lyrics, 19);
        sViewsWithIds.put(R.id.toolbar, 20);
        sViewsWithIds.put(R.id.back, 21);
        // Slot 22 is also cast to the base's first TextView parameter, so this view is the one
        // stored as albumText and given the album text.
        sViewsWithIds.put(R.id.activity_title, 22);
        sViewsWithIds.put(R.id.menu, 23);
    }
    
    /**
     * Slot 0, the layout root, stored with its own type because the base keeps no root field.
     */
    public final ConstraintLayout constraintRoot;
    
    /**
     * The constructor calls invalidateAll, which replaces this with 0x40.
     */
    public long dirtyFlags = -1;
    
    public FragmentSongDetailBindingLandImpl(DataBindingComponent bindingComponent, View view) {
        // 24 is the size of the bindings array.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 24, sIncludes, sViewsWithIds));
    }
    
    /**
     * A view of the wrong type in any slot throws ClassCastException during these casts, before
     * any dirty bit is set.
     */
    public FragmentSongDetailBindingLandImpl(DataBindingComponent bindingComponent, View view,
            Object[] bindings) {
        // 5 LiveData slots (0 to 4). Three views of the shared base do not exist in this layout
        // and are passed as null, so the base receives null for them.
        super(bindingComponent, view, 5
            , (TextView) bindings[22]
            , (ImageButton) bindings[1]
            , (TextView) bindings[7]
            , (ImageButton) bindings[21]
            , (ConstraintLayout) bindings[14]
            , null
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , null
            , (TextView) bindings[19]
            , (LinearLayout) bindings[18]
            , (ImageButton) bindings[23]
            , (ImageButton) bindings[16]
            , (ImageView) bindings[2]
            , (ImageButton) bindings[11]
            , (LinearLayout) bindings[17]
            , (ImageButton) bindings[15]
            , (ImageButton) bindings[10]
            , (AudioWaveView) bindings[6]
            , (ImageButton) bindings[13]
            , (ImageButton) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[5]
            , (ConstraintLayout) bindings[20]
            , (View) bindings[12]
            , null
            );
        // Clears the tags that mapBindings used to find the bound views.
        this.favoriteButton.setTag(null);
        this.albumText.setTag(null);
        this.elapsedText.setTag(null);
        this.artistText.setTag(null);
        // The root comes from slot 0 and has its tag cleared. setRootTag then attaches this
        // binding to the inflated view.
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.coverImage.setTag(null);
        this.playPauseButton.setTag(null);
        this.repeatButton.setTag(null);
        this.waveView.setTag(null);
        this.shuffleButton.setTag(null);
        this.titleText.setTag(null);
        this.remainingText.setTag(null);
        setRootTag(view);
        // Stays last, after all fields are assigned, so the first pass scheduled by bit 0x40 sees
        // every view reference.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask, so it alone rebinds every view.
                dirtyFlags = 0x40L;
        }
        // Requested after the lock is released. executeBindings takes the lock again to copy the
        // bits.
        requestRebind();
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is handled. Any other id returns false, and a value that is not a
        // SongDetailViewModel fails the cast.
        if (BR.viewModel == variableId) setViewModel((SongDetailViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reached only after a pass has cleared every bit and no change has arrived since.
        return false;
    }
    
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 4 here is the playback state, not the queue as in the scroll layout. Unknown slots
        // report no change.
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
                return onChangePlaybackState((LiveData<PlaybackInfo>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSongData(LiveData<SongInfo> SongData, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit and requests a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 appears only in mask 0x63, so it refreshes the favorite icon alone.
     */
    public final boolean onChangeFavorite(LiveData<Boolean> Favorite, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 reaches three masks: 0x67 rereads the song for its duration, 0x65 rebuilds the
     * remaining time, and 0x64 rebuilds the elapsed text.
     */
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
     * Bit 0x8 reaches only mask 0x68, the waveform.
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
    /**
     * Bit 0x10 reaches only mask 0x70, the play/pause, repeat and shuffle buttons.
     */
    public final boolean onChangePlaybackState(LiveData<PlaybackInfo> PlaybackState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    
    @Override
    public void setViewModel(@Nullable SongDetailViewModel ViewModel) {
        // Written before the bit is set under the lock, so the pass that bit triggers reads this
        // instance.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of every mask, so all values rebind, but the cover size is not
            // recomputed.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(16);
        // The bit is ORed in, so a full rebind still pending from the constructor is kept when the
        // view model arrives before the first pass.
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock, so changes during this pass are kept for the
        // next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once per pass. A setViewModel call during the pass sets a fresh bit and is picked
        // up by the next one.
        SongDetailViewModel viewModel = this.viewModel;
        // In this layout 0x40 is the full-rebind bit. It selects the cover-size work here and
        // again at the end of the pass.
        long initialBindFlag = dirtyFlags & 0x40L;
        int coverSize = 0;
        // Runs only on a full rebind. With integer division, height 1920 gives 1920 - 480 = 1440,
        // and height 1921 gives 1441.
        if (initialBindFlag != 0) {
            // cover takes three quarters of the screen height
            int screenHeight = MediaUtils.INSTANCE.getScreenHeight();
            coverSize = screenHeight - screenHeight / 4;
        }
        // Each setter below tests the same mask as the branch that computes its value, so these
        // defaults reach a view only when that branch ran and found no data.
        boolean favoriteValue = false;
        int playbackRepeatMode = 0;
        int playbackStateInt = 0;
        String remainingText = null;
        String progressText = null;
        byte[] songBytesValue = null;
        long songAlbumId = 0;
        String songDescription = null;
        int playbackShuffleMode = 0;
        String songAlbum = null;
        String songTitle = null;

        // 0x7f covers every bit, so when nothing is dirty no LiveData is read.
        if ((dirtyFlags & 0x7fL) != 0) {
            int songDuration = 0;
            // Song data is also read on a progress change, because the remaining time needs the
            // duration.
            if ((dirtyFlags & 0x67L) != 0) {
                LiveData<SongInfo> songInfo = null;
                if (viewModel != null) {
                    // Called on any song, favorite, progress or view-model change, and on a full
                    // rebind, because mask 0x67 includes all those bits.
                    songInfo = viewModel.getCurrentData();
                }
                // Re-registering on each pass keeps slot 0 on the view model's current LiveData.
                updateLiveDataRegistration(0, songInfo);

                SongInfo songInfoValue = null;
                if (songInfo != null) {
                    songInfoValue = songInfo.getValue();
                }

                // Needs both the bit and a non-null value. With no song, the three texts are set
                // to null and loadCover is given album id 0.
                if ((dirtyFlags & 0x61L) != 0 && songInfoValue != null) {
                    songAlbum = songInfoValue.getAlbum();
                    songAlbumId = songInfoValue.getAlbumId();
                    songTitle = songInfoValue.getTitle();
                    songDescription = songInfoValue.getDescription();
                }
                // The favorite LiveData is looked up per song id, so a new song re-registers slot
                // 1. With no song the id is 0.
                if ((dirtyFlags & 0x63L) != 0) {
                    long songId = 0;
                    if (songInfoValue != null) {
                        songId = songInfoValue.getId();
                    }

                    LiveData<Boolean> favorite = null;
                    if (viewModel != null) {
                        // The returned LiveData takes over slot 1, so only the current song's
                        // favorite source triggers onChangeFavorite.
                        favorite = viewModel.isFavorite(songId);
                    }
                    updateLiveDataRegistration(1, favorite);

                    // A missing LiveData or a null value unboxes to false.
                    favoriteValue = ViewDataBinding.safeUnbox(favorite != null ? favorite.getValue() : null);
                }
                // The duration is read only when the remaining time will be rebuilt; otherwise it
                // stays 0 and is unused.
                songDuration = (dirtyFlags & 0x65L) != 0 && songInfoValue != null ? songInfoValue.getDuration() : 0;
            }
            if ((dirtyFlags & 0x65L) != 0) {
                LiveData<Integer> progress = null;
                if (viewModel != null) {
                    progress = viewModel.getProgress();
                }
                updateLiveDataRegistration(2, progress);

                // A null progress counts as 0. Duration 200 and progress 50 give "-" followed by
                // formatDuration(150).
                int progressValue = ViewDataBinding.safeUnbox(progress != null ? progress.getValue() : null);
                // remaining time is shown with a leading minus sign
                remainingText = "-" + MediaUtils.INSTANCE.formatDuration(songDuration - progressValue);
                // The mask lacks 0x1, so a new song alone leaves this text unchanged.
                if ((dirtyFlags & 0x64L) != 0) {
                    progressText = MediaUtils.INSTANCE.formatDuration(progressValue);
                }
            }
            // Bit 0x8 reaches only this branch, so the song bytes feed the waveform and nothing
            // else.
            if ((dirtyFlags & 0x68L) != 0) {
                LiveData<byte[]> songBytes = null;
                if (viewModel != null) {
                    songBytes = viewModel.getSongBytes();
                }
                updateLiveDataRegistration(3, songBytes);

                if (songBytes != null) {
                    songBytesValue = songBytes.getValue();
                }
            }
            // Registered in slot 4 here, where the scroll binding uses slot 5 for the same source.
            if ((dirtyFlags & 0x70L) != 0) {
                LiveData<PlaybackInfo> playbackState = null;
                if (viewModel != null) {
                    playbackState = viewModel.getPlaybackState();
                }
                updateLiveDataRegistration(4, playbackState);

                PlaybackInfo playbackStateValue = null;
                if (playbackState != null) {
                    playbackStateValue = playbackState.getValue();
                }
                int playbackStateState = 0;
                // A null playback state leaves state, repeat mode and shuffle mode at 0.
                if (playbackStateValue != null) {
                    playbackRepeatMode = playbackStateValue.getRepeatMode();
                    playbackShuffleMode = playbackStateValue.getShuffleMode();
                    playbackStateState = playbackStateValue.getState();
                }

                // The int is boxed and unboxed unchanged, so the value is the playback state, or 0
                // when there is none.
                playbackStateInt = ViewDataBinding.safeUnbox(playbackStateState);
            }
        }
        
        if ((dirtyFlags & 0x63L) != 0) {
            BindingAdapterKt.setFavoriteIcon(this.favoriteButton, favoriteValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            TextViewBindingAdapter.setText(this.albumText, songAlbum);
            TextViewBindingAdapter.setText(this.artistText, songDescription);
            // Runs on every song change, view-model change or full rebind. The third argument is
            // always true here.
            BindingAdapterKt.loadCover(this.coverImage, songAlbumId, true);
            TextViewBindingAdapter.setText(this.titleText, songTitle);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            TextViewBindingAdapter.setText(this.elapsedText, progressText);
        }
        // The size is set only on a full rebind; later passes keep it.
        if (initialBindFlag != 0) {
            BindingAdapterKt.setSize(this.coverImage, coverSize, coverSize);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // No cover-visibility helper runs in this layout. Only the three buttons follow the
            // playback state.
            BindingAdapterKt.setPlayPauseState(this.playPauseButton, playbackStateInt);
            BindingAdapterKt.setRepeatMode(this.repeatButton, playbackRepeatMode);
            BindingAdapterKt.setShuffleMode(this.shuffleButton, playbackShuffleMode);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // Receives null when there is no view model or the LiveData has no value yet.
            BindingAdapterKt.setWaveform(this.waveView, songBytesValue);
        }
        if ((dirtyFlags & 0x65L) != 0) {
            // Joins the duration from the song read with the progress from the progress read, both
            // selected by mask 0x65.
            TextViewBindingAdapter.setText(this.remainingText, remainingText);
        }
    }
}

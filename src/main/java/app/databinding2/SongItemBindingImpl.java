/*
 * Binds one song row to a Song and a SongDetailViewModel with dirty bits. Setters and LiveData
 * callbacks only OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings then takes and clears the bits, reads the song and the view model's current-song
 * and playback-state LiveData, and updates only the views whose inputs changed. Both LiveData
 * objects are re-registered on each pass as local fields 0 and 1, so their changes return through
 * onFieldChange.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.media.model.PlaybackInfo;
import app.media.model.Song;
import app.media.model.SongInfo;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel;
import com.pelnotra.player.mp3player.audioplayer.ui.widgets.MusicVisualizer;

public class SongItemBindingImpl extends SongItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three layout view ids to slots 8 to 10 of the bindings array, which the three-argument
     * constructor then reads back by index.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textViewContainer, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.item_menu, 10);
    }
    public final RelativeLayout mContentPanel;
    public final RelativeLayout mContainer;

    public SongItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Stores nothing and sets no dirty bit, so a position passed in never triggers a rebind.
     */
    @Override
    public void setPosition(Integer Position) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the index given to updateLiveDataRegistration in executeBindings:
        // 0 for the current-song data, 1 for the playback state.
        switch (localFieldId) {
            case 0 :
                return onChangeSongInfo((LiveData<SongInfo>) object, fieldId);
            case 1 :
                return onChangeQueueData((LiveData<PlaybackInfo>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setSong(Song Song) {
        this.song = Song;
        // The bit is set under the lock because executeBindings reads and clears mDirtyFlags under
        // the same lock, so a bit set during a rebind is kept for the next pass.
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SongDetailViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, replaces any earlier bits. 0x20 lies inside every mask
            // executeBindings tests, so every view is refreshed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning true for position reports it as handled even though setPosition stores
        // nothing. Unknown ids return false.
        if (BR.position == variableId) setPosition((Integer) variable);
        else if (BR.song == variableId) setSong((Song) variable);
        else if (BR.viewModel == variableId) setViewModel((SongDetailViewModel) variable);
        else return false;
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings clears the flags, because the
        // field starts with all bits set.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    public SongItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (View) bindings[9]
            , (ImageView) bindings[3]
            , (ImageButton) bindings[10]
            , (TextView) bindings[6]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[4]
            , (MusicVisualizer) bindings[1]
            );
        this.albumView.setTag(null);
        this.artistView.setTag(null);
        this.albumArtView.setTag(null);
        this.mContainer = (RelativeLayout) bindings[0];
        this.mContainer.setTag(null);
        mContentPanel = (RelativeLayout) bindings[2];
        this.mContentPanel.setTag(null);
        this.separatorView.setTag(null);
        this.titleView.setTag(null);
        this.visualizer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public final boolean onChangeSongInfo(LiveData<SongInfo> SongInfo, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks bit 0x1. Any other id is
        // ignored and reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeQueueData(LiveData<PlaybackInfo> QueueData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means changes that arrive during this
        // pass set fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.media.model.Song song = this.song;
        com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.SongDetailViewModel viewModel = this.viewModel;
        long songAlbumId;
        String songArtist;
        String songTitle;
        String songAlbum = null;
        int viewModelPlaybackStateState;
        boolean isCurrentSong;

        // 0x2f covers every bit in use: 0x1 current-song data, 0x2 playback state, 0x4 song, 0x8
        // view model, 0x20 full refresh.
        if ((dirtyFlags & 0x2fL) != 0) {
            // Song text and album id are read only when the song itself changed or on a full
            // refresh (mask 0x24). A null song leaves them null and 0.
            if ((dirtyFlags & 0x24L) != 0 && song != null) {
                // read song.albumId
                songAlbumId = song.getAlbumId();
                // read song.artist
                songArtist = song.getArtist();
                // read song.title
                songTitle = song.getTitle();
                // read song.album
                songAlbum = song.getAlbum();
            } else {
                songAlbumId = 0;
                songArtist = null;
                songTitle = null;
                songAlbum = null;
            }
            // read song.id
            long songId = song != null ? song.getMediaId() : 0;
            LiveData<SongInfo> viewModelQueueData;
            LiveData<PlaybackInfo> viewModelPlaybackState;
            if (viewModel != null) {
                // read viewModel.queueData
                viewModelQueueData = viewModel.getCurrentData();
                // read viewModel.playbackState
                viewModelPlaybackState = viewModel.getPlaybackState();
            } else {
                viewModelQueueData = null;
                viewModelPlaybackState = null;
            }
            // Re-registering on each pass moves the observers to whichever LiveData the current
            // view model returns, or drops them when it is null.
            updateLiveDataRegistration(0, viewModelQueueData);
            updateLiveDataRegistration(1, viewModelPlaybackState);
            app.media.model.SongInfo viewModelQueueDataValue = null;
            if (viewModelQueueData != null) {
                // read LiveData.value
                viewModelQueueDataValue = viewModelQueueData.getValue();
            }
            app.media.model.PlaybackInfo viewModelPlaybackStateValue = null;
            if (viewModelPlaybackState != null) {
                // read LiveData.value
                viewModelPlaybackStateValue = viewModelPlaybackState.getValue();
            }
            // read viewModel.queueData.id
            long viewModelQueueDataId = viewModelQueueDataValue != null ? viewModelQueueDataValue.getId() : 0;
            // read viewModel.playbackState.state
            int playbackState = viewModelPlaybackStateValue != null ? viewModelPlaybackStateValue.getState() : 0;

            viewModelPlaybackStateState = ViewDataBinding.safeUnbox(playbackState);
            // read viewModel.queueData.id == song.id
            isCurrentSong = ViewDataBinding.safeUnbox(viewModelQueueDataId == songId);
        } else {
            // Nothing tracked changed, so these defaults are never used: the update blocks below
            // test masks that all lie inside 0x2f.
            songAlbumId = 0;
            songArtist = null;
            songTitle = null;
            viewModelPlaybackStateState = 0;
            isCurrentSong = false;
        }
        // Only a song change or a full refresh resets the texts and reloads the cover. View-model
        // and LiveData updates leave them alone.
        if ((dirtyFlags & 0x24L) != 0) {
            TextViewBindingAdapter.setText(this.albumView, songAlbum);
            TextViewBindingAdapter.setText(this.artistView, songArtist);
            BindingAdapterKt.loadCover(this.albumArtView, songAlbumId, false);
            TextViewBindingAdapter.setText(this.titleView, songTitle);
        }
        // Mask 0x2d leaves out 0x2, so a playback-state change alone does not restyle the texts.
        // Only the title gets true as the last argument.
        if ((dirtyFlags & 0x2dL) != 0) {
            BindingAdapterKt.setCurrentSongStyle(this.albumView, isCurrentSong, false);
            BindingAdapterKt.setCurrentSongStyle(this.artistView, isCurrentSong, false);
            BindingAdapterKt.setCurrentSongStyle(this.separatorView, isCurrentSong, false);
            BindingAdapterKt.setCurrentSongStyle(this.titleView, isCurrentSong, true);
        }
        // The panel and the visualizer depend on both whether this row is current and the playback
        // state, so every tracked bit updates them.
        if ((dirtyFlags & 0x2fL) != 0) {
            BindingAdapterKt.setPanelVisibility(this.mContentPanel, isCurrentSong, viewModelPlaybackStateState);
            BindingAdapterKt.setVisualizerVisibility(this.visualizer, isCurrentSong, viewModelPlaybackStateState);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

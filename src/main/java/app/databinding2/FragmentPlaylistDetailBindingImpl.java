/*
 * Builds the playlist header from two inputs, a Playlist and a PlaylistViewModel, plus the songs
 * LiveData that the model returns for that playlist's media id. Setters and the LiveData observer
 * only set dirty bits and request a rebind. executeBindings snapshots the bits, fetches and
 * registers the songs LiveData and counts the songs. It then writes the name, the count text and
 * mboundView3's visibility, each gated by its own mask. Because the songs are looked up by
 * playlist id, any pending bit triggers a fresh getSongs call.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.media.model.Playlist;
import app.media.model.Song;
import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.PlaylistViewModel;

import java.util.List;

/**
 * Binds a playlist header: the name, a pluralised song count, and mboundView3, whose visibility
 * follows whether the list is empty.
 */
public class FragmentPlaylistDetailBindingImpl extends FragmentPlaylistDetailBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // This id is mapped to slot 4, so mapBindings returns it at bindings[4]. Slots 0 to 3 are
    // bound views found by tag.
    sViewsWithIds.put(R.id.play_list_container, 4);
  }

  // bit 0: songs LiveData, bit 1: playlist, bit 2: view model, bit 3: full rebind
  public long mDirtyFlags = -1L;
  /**
   * Root layout, taken from slot 0; only its tag is cleared.
   */
  @NonNull
  public final ConstraintLayout mboundView0;
  /**
   * Receives the playlist name, or null when there is no playlist.
   */
  @NonNull
  public final TextView mboundView1;
  @NonNull
  public final TextView mboundView3;

  public FragmentPlaylistDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the total slot count, so indices run from 0 to 4.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public FragmentPlaylistDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
    // One local field. Slot 0 holds the songs LiveData returned by the view model.
    super(bindingComponent, root, 1
        , (LinearLayout) bindings[4]
        , (TextView) bindings[2]
        );
    // Each slot is cast to the view type the layout is expected to hold; a mismatch throws
    // ClassCastException here.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    // countView is also a bound view found by tag, so its tag is cleared like the others.
    this.countView.setTag(null);
    setRootTag(root);
    // Sets 0x8 so the first pass, whenever it runs, writes every view.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // This is an assignment, not an OR. It replaces any pending bits with the full-rebind bit
      // 0x8, which every mask in executeBindings includes.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Dispatches by BR id; an unknown id returns false and leaves the flags untouched.
    if (BR.playlist == variableId) setPlaylist((Playlist) variable);
    else if (BR.viewModel == variableId) setViewModel((PlaylistViewModel) variable);
    else return false;
    return true;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        // Stays true until executeBindings clears the flags.
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0 exists. Any other id reports no change.
    switch (localFieldId) {
        case 0 :
            return onSongsChanged((LiveData<List<Song>>) object, fieldId);
    }
    return false;
  }
  public final boolean onSongsChanged(LiveData<List<Song>> songs, int fieldId) {
    switch (fieldId) {
        // fieldId 0 means the LiveData value changed. Returning true tells the base class a rebind
        // is needed.
        case 0: {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
    }
    return false;
  }
  @Override
  public void setPlaylist(@Nullable Playlist playlist) {
    // The field is written outside the lock; only the dirty bit is set under it.
    this.playlist = playlist;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable PlaylistViewModel viewModel) {
    // Bit 0x4 falls inside the 0xf songs mask but not the 0xa name mask, so a new view model
    // reloads songs but does not rewrite the name.
    this.viewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(16);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock. A change that arrives during binding sets
      // fresh bits and leads to another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These are read once into locals so a setter running mid-pass cannot change the values
    // partway through.
    Playlist playlist = this.playlist;
    PlaylistViewModel viewModel = this.viewModel;
    // 0xf includes every bit. A change to the playlist or view model therefore reloads songs for
    // the current playlist id.
    long songsDirtyFlags = dirtyFlags & 0xfL;
    String songSizeText;
    boolean songsIsEmpty;
    String playlistName;

    if (songsDirtyFlags != 0) {
          // the playlist id selects the songs the view model loads
          long playlistId = 0;
          // With no playlist, the id stays 0 and loadSongs is still called with it.
          if (playlist != null) {
              // getMediaId supplies the id passed to getSongs, so a new playlist leads to a
              // different songs lookup.
              playlistId = playlist.getMediaId();
          }
          LiveData<List<Song>> viewModelLoadSongs = null;
          if (viewModel != null) {
              // This runs on every pass through this block. The returned LiveData replaces
              // whatever slot 0 observed before.
              viewModelLoadSongs = viewModel.getSongs(playlistId);
          }

          // Passing null here stops observing any earlier LiveData in slot 0.
          updateLiveDataRegistration(0, viewModelLoadSongs);

          List<Song> songs = null;
          if (viewModelLoadSongs != null) {
              songs = viewModelLoadSongs.getValue();
          }

          // A null LiveData, or one with a null value, counts as 0 songs.
          int songsSize = 0;
          if (songs != null) {
              songsSize = songs.size();
          }

          boolean songsSizeGt0 = songsSize > 0;
          this.countView.getResources().getQuantityString(R.plurals.number_of_songs, songsSize, Integer.valueOf(songsSize));
          // songsSize selects the plural form and is also the format argument. For example, 1 and
          // 3 can select different strings.
          songSizeText = this.countView.getResources().getQuantityString(R.plurals.number_of_songs, songsSize, Integer.valueOf(songsSize));
          songsIsEmpty = !songsSizeGt0;
          // 0xa is 0x2 | 0x8. The name is read only for a playlist change or a full rebind.
          if ((dirtyFlags & 0xaL) != 0 && playlist != null) {
              playlistName = playlist.getName();
          } else {
              playlistName = null;
          }
    } else {
        // This branch runs only when no tracked bit is pending. Nothing is written then, because
        // every write below is gated by a mask.
        songSizeText = null;
        songsIsEmpty = false;
        playlistName = null;
    }
    // Bits 0x1 and 0x4 alone skip this, so a songs update leaves the name as it was. With 0xa set
    // and no playlist, the name is set to null.
    if ((dirtyFlags & 0xaL) != 0) {
        TextViewBindingAdapter.setText(this.mboundView1, playlistName);
    }
    if (songsDirtyFlags != 0) {
        // songsIsEmpty is true only when songsSize is 0.
        BindingAdapterKt.setAnimatedVisibility(this.mboundView3, songsIsEmpty, false);
        // The count text is rewritten on every pass that reached the songs block, so it always
        // follows the latest size.
        TextViewBindingAdapter.setText(this.countView, songSizeText);
    }
  }
}

/*
 * Binds an album-detail screen from four variables and two observed LiveData values. Setters and
 * LiveData callbacks only set dirty bits and request a rebind; executeBindings copies and clears
 * the flags, reads the variables once, looks up the favorite and songs LiveData by album id,
 * re-registers them in slots 1 and 0, and writes only the views whose masks meet a set bit. Bits:
 * 0x1 songs, 0x2 favorite, 0x4 main view model, 0x8 album, 0x10 position, 0x20 album view model,
 * 0x40 rebind all.
 */
package app.databinding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import app.media.model.Album;
import app.media.model.Song;
import app.media.player.MediaUtils;

import com.pelnotra.player.mp3player.audioplayer.BR;
import com.pelnotra.player.mp3player.audioplayer.R;
import com.pelnotra.player.mp3player.audioplayer.ui.binding.BindingAdapterKt;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.AlbumViewModel;
import com.pelnotra.player.mp3player.audioplayer.ui.viewmodels.MainViewModel;

import java.util.List;

/**
 * Binds an album row: cover, title, artist, a year-and-position line, a favorite icon, and a view
 * whose visibility follows the album's song list. Each input sets its own dirty bit, and a view is
 * refreshed only when its mask meets a set bit.
 */
public class FragmentAlbumDetailBindingImpl extends FragmentAlbumDetailBinding {

	/**
	 * Null: mapBindings gets no included layouts for this screen.
	 */
	public static final ViewDataBinding.IncludedLayouts sIncludes = null;

	/**
	 * Views that have an id but no binding expression take slots 7-11 of the 12-slot array that
	 * mapBindings fills. The constructor casts rely on these indices.
	 */
	public static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_bar, 7);
		sViewsWithIds.put(R.id.back, 8);
		sViewsWithIds.put(R.id.search, 9);
		sViewsWithIds.put(R.id.menu, 10);
		sViewsWithIds.put(R.id.info, 11);
	}

	/**
	 * The root from slot 0; only its tag is cleared, and executeBindings never writes to it.
	 */
	public final ConstraintLayout rootLayout;

	/**
	 * Slot 3; receives the album title whenever mask 0x48 (album or rebind-all) is hit.
	 */
	public final TextView titleText;

	/**
	 * Slot 5; receives the year, separator and position line, and its Resources supply the unknown
	 * and separator strings.
	 */
	public final TextView detailText;

	// bits 0-1: observed LiveData, 2-5: variables, 6: rebind all, 7-10: branches taken
	public long mDirtyFlags = 0xffffffffffffffffL;

	public FragmentAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View view) {
		// 12 slots because the highest index the constructor casts is 11, the info view.
		this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 12
				, sIncludes, sViewsWithIds));
	}

	public FragmentAlbumDetailBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
		// The 2 is the number of LiveData slots. Slot ids 0 and 1 are the localFieldId values that
		// onFieldChange switches on.
		super(bindingComponent, view, 2
				, (android.widget.ImageButton) bindings[1]
				, (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
				, (android.widget.ImageButton) bindings[8]
				, (android.widget.ImageView) bindings[2]
				, (android.widget.LinearLayout) bindings[11]
				, (android.widget.ImageButton) bindings[10]
				, (android.widget.ImageButton) bindings[9]
				, (android.widget.TextView) bindings[4]
				, (android.widget.TextView) bindings[6]
		);
		// mapBindings found these views by their tags, and clearing the tags afterwards leaves no
		// binding tag on the views.
		this.actionButton.setTag(null);
		this.coverArt.setTag(null);
		// These three are assigned here because the base constructor does not take them.
		this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.titleText = (android.widget.TextView) bindings[3];
		this.titleText.setTag(null);
		this.detailText = (android.widget.TextView) bindings[5];
		this.detailText.setTag(null);
		this.artistView.setTag(null);
		this.emptyText.setTag(null);
		setRootTag(view);
		// Bit 0x40 replaces the all-ones initial value, so the first pass still refreshes every
		// view.
		invalidateAll();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The slot ids match the updateLiveDataRegistration calls: 0 for the songs list, 1 for the
		// favorite flag. Any other id returns false, so no rebind is scheduled.
		switch (localFieldId) {
			case 0 :
				return onChangeSongsLiveData((LiveData) object, fieldId);
			case 1 :
				return onChangeFavoriteLiveData((LiveData) object, fieldId);
		}
		return false;
	}

	public final boolean onChangeSongsLiveData(LiveData<List<Song>> object, int fieldId) {
		// Only a whole-value change (field id 0) marks the slot dirty. Returning true tells the
		// base class to schedule a rebind.
		if (fieldId == 0) {
			synchronized(this) {
				// Bit 0x1 falls only in masks 0x69, 0x6f and 0x7f, so a songs update redoes just
				// the songs lookup and the empty-view visibility.
				this.mDirtyFlags |= 0x1;
			}
			return true;
		}
		return false;
	}

	public final boolean onChangeFavoriteLiveData(LiveData<Boolean> object, int fieldId) {
		if (fieldId == 0) {
			synchronized(this) {
				// Bit 0x2 falls in mask 0x4e, so a favorite update rewrites only the favorite
				// icon.
				this.mDirtyFlags |= 0x2;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setAlbum(Album Album) {
		// Bit 0x8 is in masks 0x58, 0x48, 0x4e and 0x69, so a new album refreshes every view.
		this.album = Album;
		synchronized(this) {
			// Every setter sets its own bit and requests a rebind. The new value reaches the views
			// only on the next executeBindings.
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(1);
		super.requestRebind();
	}

	@Override
	public void setMainViewModel(MainViewModel MainViewModel) {
		this.mainViewModel = MainViewModel;
		synchronized(this) {
			// Bit 0x4 is only in 0x4e, so a new main view model re-queries the favorite flag and
			// redraws the icon alone.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public void setPosition(Integer Position) {
		this.position = Position;
		synchronized(this) {
			// Bit 0x10 is only in 0x58, so a new position rebuilds the detail line and nothing
			// else; the album year is re-read for it.
			mDirtyFlags |= 0x10L;
		}
		notifyPropertyChanged(14);
		super.requestRebind();
	}

	@Override
	public void setAlbumViewModel(AlbumViewModel AlbumViewModel) {
		this.albumViewModel = AlbumViewModel;
		synchronized(this) {
			// Bit 0x20 is only in 0x69, so a new album view model re-fetches the songs and resets
			// the empty-view visibility.
			mDirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(16);
		super.requestRebind();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized(this) {
			// Flags are copied and cleared under the lock, so a change that arrives mid-pass sets
			// a fresh bit and gets its own pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Each variable is read once, so the whole pass works from one set of values.
		MainViewModel mainViewModel = this.mainViewModel;
		Album album = this.album;
		Integer position = this.position;
		AlbumViewModel albumViewModel = this.albumViewModel;
		// 0 is View.VISIBLE, kept unless the songs list turns out non-empty.
		int emptyViewVisibility = 0;
		String detailTextValue = null;
		int albumYear;
		boolean albumYearIsZero;
		String albumTitle;
		String albumArtist;
		long albumId;
		boolean favorite;

		// No view update below runs unless one of input bits 0-6 is set, so with none set the
		// defaults in the else branch are never shown.
		if ((dirtyFlags & 0x7fL) != 0) {
			// 0x58 means album, position or rebind-all, which are the inputs of the detail line.
			if ((dirtyFlags & 0x58L) != 0) {
				// A null album gives year 0, which the detail line shows as the unknown string.
				if (album != null) {
					// read album.year
					albumYear = album.getYear();
				}
				else {
					albumYear = 0;
				}
				albumYearIsZero = albumYear == 0;

				// Always true here, because the enclosing test is the same.
				if ((dirtyFlags & 0x58L) != 0) {
					if (albumYearIsZero) {
						// Branch bits live only in the local copy. 0x80 later enables
						// String.valueOf(albumYear), and 0x100 selects the unknown text.
						dirtyFlags |= 0x100L;
					}
					else {
						dirtyFlags |= 0x80L;
					}
				}
			}
			else {
				albumYear = 0;
				albumYearIsZero = false;
			}

			// With a null album both stay null, and writing them under mask 0x48 clears the title
			// and artist views.
			if ((dirtyFlags & 0x48L) != 0 && album != null) {
				// read album.title
				albumTitle = album.getTitle();
				// read album.artist
				albumArtist = album.getArtist();
			}
			else {
				albumTitle = null;
				albumArtist = null;
			}

			// 0x6f covers every input of either observer, because both the favorite lookup and the
			// songs lookup need the album id. A null album makes both use id 0.
			if ((dirtyFlags & 0x6fL) != 0) {
				if (album != null) {
					// read album.id
					albumId = album.getId();
				}
				else {
					albumId = 0L;
				}

				// 0x4e is favorite, main view model, album or rebind-all. When only the songs or
				// the album view model changed, the id is still read, but favorite stays false and
				// the icon is not written.
				if ((dirtyFlags & 0x4eL) != 0) {
					LiveData<Boolean> favoriteLiveData;
					if (mainViewModel != null) {
						// read mainViewModel.isFavorite(album.id)
						favoriteLiveData = mainViewModel.isFavorite(albumId);
					}
					else {
						favoriteLiveData = null;
					}
					// Slot 1 now observes the LiveData for the current id. A later change there
					// comes back through onFieldChange case 1 as bit 0x2.
					updateLiveDataRegistration(1, favoriteLiveData);

					// A null LiveData, or one with no value yet, shows as not favorite.
					favorite = ViewDataBinding.safeUnbox(favoriteLiveData != null ? favoriteLiveData.getValue() : null);
				}
				else {
					favorite = false;
				}
			}
			else {
				albumId = 0L;
				favorite = false;
			}
		}
		else {
			albumId = 0L;
			albumTitle = null;
			albumArtist = null;
			favorite = false;
			albumYear = 0;
			albumYearIsZero = false;
		}

		String formattedPosition;
		if ((dirtyFlags & 0x58L) != 0) {
			// A null position unboxes to 0 before formatting.
			long positionValue = ViewDataBinding.safeUnbox(position);
			// Computed only when the detail line will be written, since it ends that line.
			formattedPosition = MediaUtils.INSTANCE.formatDuration(positionValue);
		}
		else {
			formattedPosition = null;
		}

		// 0x69 means songs LiveData, album, album view model or rebind-all.
		if ((dirtyFlags & 0x69L) != 0) {
			LiveData<List<Song>> songsLiveData;
			// Without an album view model, no LiveData is registered in slot 0 and the list counts
			// as empty, so the empty view stays visible.
			if (albumViewModel != null) {
				// read albumViewModel.getSongsByAlbum(album.id)
				songsLiveData = albumViewModel.getSongsByAlbum(albumId);
			}
			else {
				songsLiveData = null;
			}
			updateLiveDataRegistration(0, songsLiveData);

			List<Song> songs;
			if (songsLiveData != null) {
				// getValue is null until the LiveData holds a value, which also counts as empty.
				songs = songsLiveData.getValue();
			}
			else {
				songs = null;
			}

			// A null list counts as empty, so visibility stays 0 (VISIBLE). 8 is GONE.
			boolean hasSongs = ((songs != null) ? songs.size() : 0) > 0;
			if ((dirtyFlags & 0x69L) != 0) {
				// Always true here; the bits 0x400 and 0x200 only record the branch in the local
				// copy.
				dirtyFlags |= hasSongs ? 0x400L : 0x200L;
			}
			// the empty view is hidden once the album has songs
			if (hasSongs) {
				emptyViewVisibility = 8;
			}
		}

		// With year 2005, bit 0x80 is set and this gives "2005"; with year 0, bit 0x100 is set
		// instead, this stays null and the unknown string is used.
		String albumYearText = ((dirtyFlags & 0x80L) != 0) ? String.valueOf(albumYear) : null;

		if ((dirtyFlags & 0x58L) != 0) {
			// For example, year 1999 gives "1999 " + separator + " " + formatted position. Year 0,
			// which a null album also gives, shows the unknown string instead.
			detailTextValue = ((albumYearIsZero) ? detailText.getResources().getString(R.string.unknown) : albumYearText)
					+ (" ")
					+ (detailText.getResources().getString(R.string.separator))
					+ (" ")
					+ (formattedPosition);
		}

		// 0x4e is the same test that recomputed favorite, so the icon is never set from the
		// default false.
		if ((dirtyFlags & 0x4eL) != 0) {
			BindingAdapterKt.setFavoriteIcon(this.actionButton, favorite);
		}
		// For example, a favorite-only update (0x2) skips this block, so the cover is not
		// reloaded.
		if ((dirtyFlags & 0x48L) != 0) {
			// The cover loads by album id, so a null album loads with id 0.
			BindingAdapterKt.loadCover(this.coverArt, albumId, true);
			TextViewBindingAdapter.setText(this.titleText, albumTitle);
			TextViewBindingAdapter.setText(this.artistView, albumArtist);
		}
		if ((dirtyFlags & 0x58L) != 0) {
			// Written only when the line was built, so detailTextValue is never null here.
			TextViewBindingAdapter.setText(this.detailText, detailTextValue);
		}
		if ((dirtyFlags & 0x69L) != 0) {
			// Written under the same 0x69 test that computed it, so VISIBLE shows only when the
			// songs list is empty or missing.
			this.emptyText.setVisibility(emptyViewVisibility);
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// An unknown id returns false; a value of the wrong type fails at its cast.
		if (BR.album == variableId) setAlbum((Album) variable);
		else if (BR.mainViewModel == variableId) setMainViewModel((MainViewModel) variable);
		else if (BR.position == variableId) setPosition((Integer) variable);
		else if (BR.albumViewModel == variableId) setAlbumViewModel((AlbumViewModel) variable);
		else return false;
		return true;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			// Any bit not yet consumed by executeBindings means a pass is pending.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	public void invalidateAll() {
		synchronized(this) {
			// 0x40 is in every mask in executeBindings, so this bit alone makes the next pass
			// refresh every view.
			mDirtyFlags = 0x40L;
		}
		// The next executeBindings then runs with exactly 0x40 and refreshes every view.
		requestRebind();
	}
}

/*
 * Hosts the library screen: a ViewPager with six tabs (favorites, playlists, songs, albums,
 * artists, folders) tied to a tab strip, built only when MainActivity reports permissions.
 * onCreateView inflates the binding, loads a com.facebook.ads interstitial when Share says ads are
 * needed, and opens the "player" preferences. onActivityCreated runs later and builds the pager,
 * so sharedPrefs and editor already exist when PageListener uses them. PageListener counts page
 * selections in those preferences and tries to show the interstitial on every fifth one. The
 * chosen tab goes into viewModel.settings.selectedTab, which setupAdapter restores the next time
 * the pager is built.
 */
package app.library.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdSettings
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import com.pelnotra.player.mp3player.audioplayer.R
import com.pelnotra.player.mp3player.audioplayer.ui.activities.MainActivity
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.AlbumFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.ArtistFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FavoriteFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.FolderFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.PlaylistFragment
import com.pelnotra.player.mp3player.audioplayer.ui.fragments.SongFragment
import com.pelnotra.player.mp3player.audioplayer.utils.Share
import app.databinding2.FragmentLibraryBinding
import app.library.adapters.TabsPagerAdapter
import app.library.fragment.base.PlayerBaseFragment
import app.media.extensions.inflateWithBinding
import app.media.player.AdPlacementIds

class LibraryFragment : PlayerBaseFragment() {
    lateinit var sharedPrefs: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    private lateinit var binding: FragmentLibraryBinding
    private var interstitialAd: InterstitialAd? = null
    /**
     * Last selected page, written by PageListener. When the interstitial interrupts a selection,
     * the dismissal callback saves this value as the selected tab.
     */
    private var currentPosition : Int = 0
    override fun onActivityCreated(savedInstanceState : Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without permissions the pager and tabs are never set up; the flag bound below gives the
        // layout the same check.
        if ((activity as MainActivity).hasPermissions()) {
            setupViewPager()
        }
        binding.setViewModel(viewModel)
        val activity =
            activity ?: throw IllegalStateException("Fragment not attached")
        binding.setFlag((activity as MainActivity).hasPermissions())
        binding.executePendingBindings()
        binding.lifecycleOwner = this
    }

    fun setupViewPager() {
        setupAdapter(binding.mPager)
        binding.mTabs.setupWithViewPager(binding.mPager)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = inflater.inflateWithBinding(R.layout.fragment_library,container,false)
        joinHeader(binding.root)

        if (Share.isNeedToAdShow(context)){
            loadInterstitialAd()
        }


        // Opened here, before onActivityCreated attaches PageListener, which reads and writes the
        // "count" key through sharedPrefs and editor.
        sharedPrefs = this.context!!.getSharedPreferences("player",Context.MODE_PRIVATE)
        editor = sharedPrefs.edit()
        return binding.root
    }
    fun setupAdapter(pager: ViewPager) {
        val adapter = TabsPagerAdapter(childFragmentManager)
        adapter.addFragment(FavoriteFragment(), getString(R.string.favorites))
        adapter.addFragment(PlaylistFragment(), getString(R.string.playlists))
        adapter.addFragment(SongFragment(), getString(R.string.songs))
        adapter.addFragment(AlbumFragment(), getString(R.string.albums))
        adapter.addFragment(ArtistFragment(), getString(R.string.artists))
        adapter.addFragment(FolderFragment(), getString(R.string.folders))
        pager.adapter = adapter
        pager.offscreenPageLimit = 1
        // The listener keeps a reference to this fragment so it can update currentPosition, the
        // counter and the saved tab.
        pager.addOnPageChangeListener(PageListener(pager , this, adapter))
        // Reopens the tab saved in settings, with no scroll animation.
        pager.setCurrentItem(viewModel.settings.selectedTab, false)
    }

    fun loadInterstitialAd() {
        interstitialAd = InterstitialAd(activity, AdPlacementIds.interstitialPlacementId)
        val interstitialAdListener = object : InterstitialAdListener {
            override fun onInterstitialDisplayed(ad: Ad) {

                // Interstitial ad displayed callback
            }

            override fun onInterstitialDismissed(ad: Ad) {
                // Starts loading the next interstitial, with this listener, as soon as this one closes.
                interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(this).build())
                // onPageSelected skips saving the tab when it shows the ad, so the tab the user
                // moved to is saved here once the ad closes.
                viewModel.settings.selectedTab = currentPosition
                // Interstitial dismissed callback
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
            }

            override fun onAdLoaded(ad: Ad) {
                // Interstitial ad is loaded and ready to be displayed

            }

            override fun onAdClicked(ad: Ad) {
                // Ad clicked callback
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        }

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
         // Each later load is started by the dismissal with the same listener.
         interstitialAd!!.loadAd(interstitialAd!!.buildLoadAdConfig().withAdListener(interstitialAdListener).build())
    }

    override fun onDestroyView() {
        // Frees the interstitial along with the view; onCreateView creates a new one if the view
        // is built again and ads are still needed.
        interstitialAd?.destroy()
        super.onDestroyView()
    }
    // Every fifth page change shows the interstitial, if one is ready
    class PageListener( var pager : ViewPager, var libraryFragment:LibraryFragment, adapter: TabsPagerAdapter) : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state : Int) {

        }

        override fun onPageScrolled(position : Int, positionOffset : Float, positionOffsetPixels : Int) {

        }

        /**
         * Example: the first selection creates "count" with 1, and the second to fifth raise it to
         * 2, 3, 4 and 5. At 5 it resets to 0, so selections six to ten reach 5 again, and so on
         * every five selections.
         */
        override fun onPageSelected(position : Int) {
            libraryFragment.currentPosition = position;
            // The counter advances once the "count" key exists; the first selection creates it
            // with 1 and saves the tab.
            if (libraryFragment.sharedPrefs.contains("count")){
                libraryFragment.editor.putInt("count",libraryFragment.sharedPrefs!!.getInt("count",0)+1)
                libraryFragment.editor.commit()
                if (libraryFragment.sharedPrefs!!.getInt("count",0)==5) {
                    libraryFragment.editor.putInt("count",0)
                    libraryFragment.editor.commit()
                    if (Share.isNeedToAdShow(pager.context)){
                        // The ad is shown only if it has loaded and is not invalidated. In that
                        // case selectedTab is not saved here; onInterstitialDismissed saves
                        // currentPosition.
                        if (libraryFragment.interstitialAd!!.isAdLoaded && !libraryFragment.interstitialAd!!.isAdInvalidated) {
                            libraryFragment.interstitialAd!!.show()
                        }else{
                            libraryFragment.viewModel.settings.selectedTab = position
                        }
                    }else{
                        libraryFragment.viewModel.settings.selectedTab = position
                    }

                } else {
                    libraryFragment.viewModel.settings.selectedTab = position
                }
            }else{
                // commit writes at once, so the next selection finds the key and starts counting
                // from 1.
                libraryFragment.editor.putInt("count", 1).commit()
                libraryFragment.viewModel.settings.selectedTab = position
            }
        }
    }
}

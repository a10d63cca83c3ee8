/*
 * Shows the languages from the stored language config as a list. If the config is missing or has
 * no languages, it hides the preferred-language section and downloads the config with Retrofit,
 * then rebuilds the list from what was saved. onCreate reads the arguments before the view is
 * built, so the navigation entry, settings flag and deep-link ID are ready when the adapter is
 * created. Each resume sets the activity title and sends GA and GA4 screen views, and a back
 * button enabled on resume for the settings entry is disabled again on stop.
 */
package com.velvino.core.language

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.analytics.GAAnalyticsHandler
import com.velvino.core.config.manager.ConfigManager
import com.velvino.core.config.model.Api
import com.velvino.core.config.model.Language
import com.velvino.core.config.model.LanguageConfigApis
import com.velvino.core.config.model.Navigation
import com.velvino.core.databinding.FragmentLanguageListBinding
import com.velvino.core.io.retrofit.ApiService
import com.velvino.core.io.retrofit.RetrofitInstance
import com.velvino.core.ui.BaseActivity
import com.velvino.core.ui.BaseFragment
import com.velvino.core.utils.LogUtils
import com.velvino.core.utils.PreferencesManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LanguageListFragment : BaseFragment() {
    private var _binding: FragmentLanguageListBinding? = null
    /**
     * Set in onPause only while the host activity's lifecycle is at STARTED. onResume reads it
     * once as wasPaused for the GA4 screen view and then clears it, so it only describes the pause
     * just before that resume.
     */
    private var isOnPauseCalled = false
    private var mNavigationPosition = 0
    private var mNavigation: Navigation? = null
    private var mNavTitle: String? = null
    private var mSectionTitle: String? = null
    /**
     * Filled from the stored config in onViewCreated or after a download. onResume sends screen
     * views only while this list is not empty, so no screen view is sent on a resume that happens
     * while the first download is still running.
     */
    var mLanguageList: List<Language> = emptyList()
    private var isFromSettings = false
    /**
     * Read from the item_id argument in onCreate and handed to every LanguageListAdapter built
     * here; it is empty when no ID was given.
     */
    internal var deepLinkedLanguageID: String = ""
    /**
     * Firebase Performance trace for the config download. It is started in downloadLanguageConfig
     * and stopped in the Retrofit callbacks.
     */
    internal var myTrace: Trace? = null

    companion object {
        private const val TAG = "LanguageListFragment"
        /**
         * The argument keys written here are the ones onCreate reads back; navigation_position
         * picks the Navigation entry whose title becomes the screen title.
         */
        fun newInstance(
            navigationPos: Int,
            isFromSettings: Boolean,
            deepLinkedLanguageID: String?, sectionTitle: String?
        ): LanguageListFragment {
            val bundle = Bundle()
            val fragment = LanguageListFragment()
            bundle.putInt("navigation_position", navigationPos)
            bundle.putBoolean("is_from_settings", isFromSettings)
            bundle.putString("item_id", deepLinkedLanguageID)
            bundle.putString("title", deepLinkedLanguageID)
            bundle.putString("section_name", sectionTitle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLanguageListBinding.inflate(inflater, container, false);
        return binding.root;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mNavigationPosition = requireArguments().getInt("navigation_position")
        isFromSettings = requireArguments().getBoolean("is_from_settings")
        mNavigation = ConfigManager.getInstance().getNavigation(mNavigationPosition)
        deepLinkedLanguageID = requireArguments().getString("item_id", "")
        mSectionTitle = requireArguments().getString("section_name", "")
    }

    private val binding: FragmentLanguageListBinding
        /**
         * @return FragmentLanguageListBinding
         */
        get() = _binding!!

    /**
     * onPause
     */
    override fun onPause() {
        super.onPause()
        if (activity != null) {
            val state = activity?.lifecycle?.currentState
            // The flag is set only if the host activity is at STARTED when this fragment pauses; a
            // pause at any other host state leaves the flag unchanged.
            if (state == Lifecycle.State.STARTED) {
                isOnPauseCalled = true
            }
        }
    }

    /**
     * onResume
     */
    override fun onResume() {
        super.onResume()

        // Titles are set only for a navigation entry with a non-empty title and a BaseActivity
        // host; otherwise mNavTitle keeps its previous value, which may be null.
        mNavigation?.let {
            if (!TextUtils.isEmpty(it.title)) {
                if (activity != null && activity is BaseActivity) {
                    mNavTitle = it.title
                    if (!TextUtils.isEmpty(mSectionTitle)) {
                        activity?.setTitle(mSectionTitle)
                    } else {
                        activity?.setTitle(mNavTitle)
                    }

                    if (isFromSettings) {
                        (activity as BaseActivity).enableBackButton(true)
                    }
                    activity?.invalidateOptionsMenu()
                }
            }

        }

        if (activity != null && activity is BaseActivity) {
            (activity as BaseActivity).hideSearchTextView()
        }

        // The flag is copied before it is cleared, so this resume reports the earlier pause
        // exactly once, and the next resume reports false unless another pause sets it again.
        val wasPaused = isOnPauseCalled
        isOnPauseCalled = false
        if (activity != null && mLanguageList.isNotEmpty()) {
            var zone = ""
            val languageCode = PreferencesManager.getInstance(activity).language
            // zone becomes the title of the first language whose abb matches the stored language
            // code, ignoring case; if nothing matches, it stays empty.
            for (language in mLanguageList) {
                if (language.abb.equals(languageCode, ignoreCase = true)) {
                    zone = language.getTitle()
                    break
                }
            }
            // With nav title "News", section "Local" and zone "Hindi" this gives "News - Local -
            // Hindi"; with no section title it gives "News - Hindi".
            var screenName =
                if (!TextUtils.isEmpty(mSectionTitle)) mNavTitle + " - " + mSectionTitle + " - " + zone else mNavTitle + " - " + zone
            val navTitle = if (!TextUtils.isEmpty(mSectionTitle)) {
                mSectionTitle
            } else {
                mNavTitle
            }
            GAAnalyticsHandler.pushScreenView(activity, screenName, "")
            GA4AnalyticsHandler.pushGA4ListScreenView(activity, screenName, "LanguageListFragment", navTitle,
                wasPaused)
        }
    }

    /**
     * onStop
     */
    override fun onStop() {
        super.onStop()
        if (activity != null && activity is BaseActivity) {
            if (isFromSettings) {
                (activity as BaseActivity).enableBackButton(false)
            }
        }
    }

    /**
     * onViewCreated
     *
     * @param view               View
     * @param savedInstanceState Bundle
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val languageConfig: LanguageConfigApis? = PreferencesManager.getInstance(context).languageConfig
        if (languageConfig != null) {
            mLanguageList = languageConfig.languages

            // An empty language list is handled the same way as a missing config: the section is
            // hidden and a download is started.
            if (!mLanguageList.isNullOrEmpty()) {
                val layoutManager = LinearLayoutManager(activity)
                binding.languageList.layoutManager = layoutManager
                binding.languageList.adapter =
                    LanguageListAdapter(
                        requireActivity(),
                        childFragmentManager,
                        mLanguageList,
                        deepLinkedLanguageID
                    )
            } else {
                binding.preferredLanguageLayout.visibility = View.GONE
                downloadLanguageConfig(requireContext())
            }
        } else {
            binding.preferredLanguageLayout.visibility = View.GONE
            downloadLanguageConfig(requireContext())
        }

    }

     fun downloadLanguageConfig(context: Context) {
        // Without an "appurls" API entry the method returns at once, before any trace is created
        // or request is made.
        val api: Api = ConfigManager.getInstance().getCustomApiObj("appurls") ?: return
        LogUtils.LOGD(LanguageListFragment.TAG, " Downloading *********LanguageConfig*********$api.url")

         myTrace = FirebasePerformance.getInstance().newTrace("language_config_download_time_start")
         myTrace?.start()

        if (!android.text.TextUtils.isEmpty(api.url)) {
            val apiService: ApiService = RetrofitInstance.getRetrofitInstance().create(ApiService::class.java)
            val call: Call<LanguageConfigApis> = apiService.getLanguageConfig(api.url)
            call.enqueue(object : Callback<LanguageConfigApis> {
                override fun onResponse(
                    call: Call<LanguageConfigApis>,
                    response: Response<LanguageConfigApis>
                ) {
                    LogUtils.LOGD("LanguageConfig", "Response config :" + response.message() + " : " + response.body())
                    // The version saved is adsVersionFloat from the "appurls" entry, looked up
                    // again at response time; the inner api shadows the outer one.
                    ConfigManager.getInstance().getCustomApiObj("appurls")
                        ?.let { api ->
                            PreferencesManager.getInstance(context).saveLanguageConfigVersion(
                                api.adsVersionFloat
                            )
                        }
                    // The body is saved before the isAdded check, so the config is cached even
                    // when the fragment has already gone. The body is null for an unsuccessful
                    // response.
                    PreferencesManager.getInstance(context).saveLanguageConfig(response.body())
                    // Once the fragment is detached, the binding and requireActivity must not be
                    // used, so the method only stops the trace and returns.
                    if (!isAdded) {
                        myTrace?.stop()
                        return
                    }

                    // The list is rebuilt from what was read back from preferences, not straight
                    // from the response body.
                    val languageConfig: LanguageConfigApis? = PreferencesManager.getInstance(context).languageConfig
                    if (languageConfig != null) {
                        mLanguageList = languageConfig.languages
                        if (!mLanguageList.isNullOrEmpty()) {
                            // The section is shown again here because onViewCreated hid it before
                            // starting the download.
                            binding.preferredLanguageLayout.visibility = View.VISIBLE
                            val layoutManager = LinearLayoutManager(activity)
                            binding.languageList.layoutManager = layoutManager
                            binding.languageList.adapter =
                                LanguageListAdapter(
                                    requireActivity(),
                                    childFragmentManager,
                                    mLanguageList,
                                    deepLinkedLanguageID
                                )
                        } else {
                            binding.preferredLanguageLayout.visibility = View.GONE
                        }
                    } else {
                        binding.preferredLanguageLayout.visibility = View.GONE
                    }
                    myTrace?.stop()
                }

                override fun onFailure(
                    call: Call<LanguageConfigApis>,
                    t: Throwable
                ) {
                    LogUtils.LOGD("LanguageConfig", "Download failed :" + t.message)
                    // A failed download leaves the section hidden and the list without an adapter
                    // until the fragment is created again.
                    myTrace?.stop()
                }
            })
        }
    }
}

/*
 * Bottom sheet asking the user to confirm switching to one language, whose name and code travel in
 * the fragment arguments. On confirm it stores the code and sends a GA4 click event. It then
 * dismisses itself, sets the new locale, resets the language-dependent preferences and restarts
 * the host activity's own intent as the root of a new task. Cancel only dismisses. The view is
 * forced to stay expanded, once when it is inflated and again when the dialog is shown.
 */
package com.velvino.core.language

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.velvino.core.R
import com.velvino.core.analytics.GA4AnalyticsHandler
import com.velvino.core.io.viewmodel.BreakingSSELiveData
import com.velvino.core.utils.LocaleManager
import com.velvino.core.utils.PreferencesManager
import com.velvino.core.views.fonts.RobotoRegularTextView

class LanguageSelectionBottomSheet() : BottomSheetDialogFragment() {

    /** The language is kept in the arguments, so a sheet recreated on rotation still offers it. */
    constructor(languageName: String, languageCode: String) : this() {
        arguments = Bundle().apply {
            putString("language_name", languageName)
            putString("language_code", languageCode)
        }
    }

    /**
     * Each getter reads again on every access, so the Activity and the arguments must be attached;
     * requireActivity and requireArguments throw otherwise, and a missing key gives "".
     */
    private val mContext: Activity get() = requireActivity()
    private val languageName: String get() = requireArguments().getString("language_name", "")
    private val languageCode: String get() = requireArguments().getString("language_code", "")


    /**
     * initViews
     *
     * @param view View
     */
    fun initViews(view: View?) {
        // view must be non-null and contain a bottom_sheet LinearLayout, or the !! or the cast
        // throws.
        val bottomSheet: LinearLayout = view!!.findViewById<View>(R.id.bottom_sheet) as LinearLayout
        val mBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
        mBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Together with STATE_EXPANDED this keeps the sheet from resting half-collapsed: a
        // downward drag hides it instead of collapsing it.
        mBehavior.skipCollapsed = true

        val messageTv: RobotoRegularTextView = view.findViewById<View>(R.id.message) as RobotoRegularTextView
        val confirmTv: RobotoRegularTextView = (view.findViewById<View>(R.id.confirm)) as RobotoRegularTextView
        val cancelTv: RobotoRegularTextView = (view.findViewById<View>(R.id.cancel)) as RobotoRegularTextView

        // The texts are chosen from the language being offered, not from the app's current locale.
        setDialogTexts(languageCode, languageName, messageTv, confirmTv, cancelTv)

        confirmTv.setOnClickListener { v -> onConfirmClicked(v) }
        cancelTv.setOnClickListener { v -> onCancelClicked(v) }

    }

    /**
     * onConfirmClicked
     *
     * @param view View
     */
    private fun onConfirmClicked(view: View) {
        // The code is stored before dismiss and restart, so the relaunched activity reads the new
        // language.
        PreferencesManager.getInstance(mContext).language = languageCode
        GA4AnalyticsHandler.ga4ClickEvent(mContext, "language_switch", "channel", languageName)
        dismiss()

        applyLanguageAndRestart(mContext,languageCode)
    }

    /**
     * * onCancelClicked
     *
     * @param view View
     */
    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * The show listener runs once the dialog window exists, which is when the design_bottom_sheet
     * container can be found and styled.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), theme)
        bottomSheetDialog.setOnShowListener { dialog -> onBottomSheetShow(dialog) }
        return bottomSheetDialog
    }

    /**
     * onCreateView
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.language_selection_bottom_sheet, container, false)
        initViews(view)
        return view
    }

    companion object {
        private fun onBottomSheetShow(dialog: DialogInterface) {
            val bottomSheetDialog: BottomSheetDialog = dialog as BottomSheetDialog
            // Get the BottomSheet View
            val bottomSheetInternal: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)
            if (bottomSheetInternal != null) {
                // The container is made transparent so the background of the inflated layout shows
                // instead of the default sheet background.
                bottomSheetInternal.setBackgroundColor(Color.TRANSPARENT)
            } // Make the background transparent
            if (bottomSheetInternal != null) {
                val behavior = BottomSheetBehavior.from<View>(bottomSheetInternal)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    fun setDialogTexts(
        languageCode: String,
        languageName: String,
        headerText: RobotoRegularTextView,
        positiveButtonText: RobotoRegularTextView,
        negativeButtonText: RobotoRegularTextView
    ) {
        // The codes "hi", "rj" and "mp" share the same Devanagari texts, and "en" and any other
        // code get English. For example, code "fr" with name "Français" shows "Would you like to
        // use Français as your primary channel?".
        when(languageCode){
            "hi" -> {
                headerText.text = "क्या आप ऐप पर अपने प्राथमिक चैनल के रूप में $languageName का उपयोग करना चाहेंगे?"
                positiveButtonText.text = "ठीक है"
                negativeButtonText.text = "रद्द करें"
            }
            "rj" -> {
                headerText.text = "क्या आप ऐप पर अपने प्राथमिक चैनल के रूप में $languageName का उपयोग करना चाहेंगे?"
                positiveButtonText.text = "ठीक है"
                negativeButtonText.text = "रद्द करें"
            }
            "mp" -> {
                headerText.text = "क्या आप ऐप पर अपने प्राथमिक चैनल के रूप में $languageName का उपयोग करना चाहेंगे?"
                positiveButtonText.text = "ठीक है"
                negativeButtonText.text = "रद्द करें"
            }
            "en" -> {
                headerText.text = "Would you like to use $languageName as your primary channel?"
                positiveButtonText.text = "Ok"
                negativeButtonText.text = "Cancel"
            }
            else -> {
                headerText.text = "Would you like to use $languageName as your primary channel?"
                positiveButtonText.text = "Ok"
                negativeButtonText.text = "Cancel"
            }
        }
    }


    fun applyLanguageAndRestart(mContext: Activity, language: String) {
        LocaleManager.setNewLocale(mContext, language)
        // The locale is set first, then the preferences are reset, both before the intent is
        // rebuilt and started.
        PreferencesManager.getInstance(mContext).resetPreferencesOnLanguageSwitch()
        // The activity's current intent is reused, so its existing extras are kept, and
        // language_change is added so the relaunched screen can detect the switch.
        val intent: Intent = mContext.getIntent()
        val bundle = Bundle()
        intent.putExtras(bundle)
        intent.putExtra("language_change", true)
        intent.putExtra("Notification Hub", "")
        BreakingSSELiveData.getInstance().unRegisterReceiver()
        // CLEAR_TASK with NEW_TASK removes every activity in the task and starts this intent as
        // the new root, so each screen is rebuilt under the new locale.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

package com.velvino.core.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.velvino.core.config.model.Language
import com.velvino.core.databinding.ViewCheckedTextviewBinding
import com.velvino.core.utils.LocaleManager
import com.velvino.core.utils.PreferencesManager

/**
 * The languages the app can be read in, the current one checked. Choosing another asks for
 * confirmation in a [LanguageSelectionBottomSheet], which switches and restarts the app. A link
 * that named a language (by its code) asks at once, unless it is already the current one.
 */
class LanguageListAdapter(
    private val activity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val languages: List<Language>,
    deepLinkedLanguageID: String
) : RecyclerView.Adapter<LanguageListAdapter.LanguageHolder>() {

    private val currentCode: String = PreferencesManager.getInstance(activity).language
        .takeUnless { it.isNullOrEmpty() } ?: LocaleManager.DEFAULT_LANGUAGE

    class LanguageHolder(val binding: ViewCheckedTextviewBinding) : RecyclerView.ViewHolder(binding.root)

    init {
        if (deepLinkedLanguageID.isNotEmpty()) {
            languages.firstOrNull { it.abb.equals(deepLinkedLanguageID, ignoreCase = true) }
                ?.takeUnless { isCurrent(it) }
                ?.let { confirmSwitch(it) }
        }
    }

    private fun isCurrent(language: Language): Boolean = language.abb.equals(currentCode, ignoreCase = true)

    private fun confirmSwitch(language: Language) {
        LanguageSelectionBottomSheet(language.title ?: "", language.abb ?: "")
            .show(fragmentManager, "language_selection")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(ViewCheckedTextviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val language = languages[position]
        holder.binding.text1.text = language.title
        holder.binding.text1.isChecked = isCurrent(language)
        holder.binding.root.setOnClickListener {
            if (!isCurrent(language)) confirmSwitch(language)
        }
    }

    override fun getItemCount(): Int = languages.size
}

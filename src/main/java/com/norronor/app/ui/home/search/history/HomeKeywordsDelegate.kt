/*
 * Shows each keyword as a clickable TextView inside a flow layout, passing the tapped keyword's
 * text to a caller-supplied listener. The binding is resolved lazily from the content's first
 * child and cached in viewBindingObj.
 */
package com.norronor.app.ui.home.search.history

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.peugeotmotor.app.R
import com.selneren.app.databinding.HomeKeywordsFragmentBinding
import com.norronor.app.base.framework.NoTitleBarDelegate
import com.norronor.app.base.model.repository.HomeKeywords

class HomeKeywordsDelegate : NoTitleBarDelegate() {

    override fun getContentLayoutId(): Int {
        return R.layout.home_keywords_fragment
    }

    // Binds the inflated content view on first use and caches the binding on the delegate
    private val viewBinding: HomeKeywordsFragmentBinding by lazy {
        var binding = viewBindingObj as HomeKeywordsFragmentBinding?
        if (binding == null) {
            // Calls the generated static bind(View) reflectively on the first child of content, so
            // the content view must already be inflated before first access.
            binding = HomeKeywordsFragmentBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, content.getChildAt(0)) as HomeKeywordsFragmentBinding
            viewBindingObj = binding
        }
        binding
    }

    fun setKeywords(keywords: List<HomeKeywords>, clickListener: (String) -> Unit) {
        // Clearing first means a second call replaces the previous views rather than appending
        // duplicates.
        viewBinding.flowLayout.removeAllViews()
        val inflater = LayoutInflater.from(activity)
        for (keywords in keywords) {
            val text = inflater.inflate(R.layout.home_keywords_item_history, null) as TextView
            // Each listener captures its own item's text.
            val keywordsText = keywords.text
            text.text = keywordsText
            text.setOnClickListener {
                clickListener.invoke(keywordsText)
            }
            viewBinding.flowLayout.addView(text)
        }
    }
}

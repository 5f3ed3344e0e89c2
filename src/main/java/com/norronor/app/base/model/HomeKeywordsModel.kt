package com.norronor.app.base.model

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norronor.app.base.model.repository.HomeKeywords
import com.norronor.app.base.util.LocalStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The search history, newest first, kept in LocalStorage. Every instance shares one flow, so a
 * keyword saved on one screen shows at once on another.
 */
class HomeKeywordsModel : ViewModel() {

    companion object {
        private const val KEY_KEYWORDS = "key_home_search_keywords"

        private val gson = Gson()

        private val keywords: MutableStateFlow<List<HomeKeywords>> by lazy {
            MutableStateFlow(read())
        }

        private fun read(): List<HomeKeywords> {
            val json = LocalStorage.getString(KEY_KEYWORDS) ?: return emptyList()
            return try {
                gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)
                    ?.map { HomeKeywords(it) } ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        }

        @Synchronized
        private fun write(list: List<HomeKeywords>) {
            if (list.isEmpty()) {
                LocalStorage.remove(KEY_KEYWORDS)
            } else {
                LocalStorage.toJson(KEY_KEYWORDS, list.map { it.text })
            }
            keywords.value = list
        }
    }

    /** The history as it is now and after each change. */
    fun loadAll(): Flow<List<HomeKeywords>> = keywords

    /** Puts the keyword first, dropping an earlier copy of it; blank text is ignored. */
    fun insert(text: String) {
        val keyword = text.trim()
        if (keyword.isEmpty()) return
        write(listOf(HomeKeywords(keyword)) + keywords.value.filter { it.text != keyword })
    }

    suspend fun deleteAll() {
        write(emptyList())
    }
}

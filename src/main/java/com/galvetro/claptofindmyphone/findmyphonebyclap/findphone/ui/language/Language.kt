/*
 * Supplies the app's selectable languages as a flag, a localized name and a locale code. init must
 * store the Application before languages is read, because the getter resolves every name through
 * app.getString; reading it earlier throws UninitializedPropertyAccessException from the lateinit
 * field. The list is rebuilt on each access, so names follow the application's resources at that
 * time and each caller gets a new list instance.
 */
package com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.ui.language

import android.app.Application
import android.os.Parcelable
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.R
import com.galvetro.claptofindmyphone.findmyphonebyclap.findphone.VolioApplication
import kotlinx.parcelize.Parcelize

object Language {
    /**
     * Set only by init, which stores the VolioApplication passed to it.
     */
    private lateinit var app: Application

    const val LANGUAGE_KEY = "LANGUAGE_KEY"

    fun init(application: VolioApplication) {
        this.app = application
    }

    /**
     * Fifteen entries in fixed order, with English first. Callers that match by locale see codes
     * such as "in" for Indonesian, the older code that Java's Locale has used for that language.
     */
    val languages: List<LanguageEntity>
        get() = listOf(
            LanguageEntity(
                R.drawable.ic_flag_england,
                app.getString(R.string.lang_England),
                "en"
            ),
            LanguageEntity(
                R.drawable.ic_flag_spain,
                app.getString(R.string.lang_Español),
                "es"
            ),
            LanguageEntity(
                R.drawable.ic_flag_portugal,
                app.getString(R.string.lang_Portuguese),
                "pt"
            ),
            LanguageEntity(
                R.drawable.ic_flag_indonesia,
                app.getString(R.string.lang_Indonesia),
                "in"
            ),
            LanguageEntity(
                R.drawable.ic_flag_india,
                app.getString(R.string.lang_Hindi),
                "hi"
            ),
            LanguageEntity(
                R.drawable.ic_flag_russia,
                app.getString(R.string.lang_Russian),
                "ru"
            ),
            LanguageEntity(
                R.drawable.ic_flag_south_korea,
                app.getString(R.string.lang_Korean),
                "ko"
            ),
            LanguageEntity(
                R.drawable.ic_flag_japan,
                app.getString(R.string.lang_Japanese),
                "ja"
            ),
            LanguageEntity(
                R.drawable.ic_flag_france,
                app.getString(R.string.lang_France),
                "fr"
            ),
            LanguageEntity(
                R.drawable.flag_germany,
                app.getString(R.string.lang_German),
                "de"
            ),
            LanguageEntity(
                R.drawable.flag_italy,
                app.getString(R.string.lang_Italian),
                "it"
            ),
            LanguageEntity(
                R.drawable.flag_saudi_arabia,
                app.getString(R.string.lang_Arabic),
                "ar"
            ),
            LanguageEntity(
                R.drawable.flag_vietnam,
                app.getString(R.string.lang_Vietnamese),
                "vi"
            ),
            LanguageEntity(
                R.drawable.flag_thailand,
                app.getString(R.string.lang_Thailand),
                "th"
            ),
            LanguageEntity(
                R.drawable.flag_persian_middleeast,
                app.getString(R.string.lang_Persian),
                "fa"
            )
        )

    @Parcelize
    data class LanguageEntity(
        val iconRes: Int,
        val language: String,
        val locale: String
    ) : Parcelable
}

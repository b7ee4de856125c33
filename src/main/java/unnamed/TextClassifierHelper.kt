/*
 * Classifies a text span with an Android TextClassifier and publishes the last result, with icons
 * loaded, in state. The mutex guards only the cache check and the final store. classifyText runs
 * unlocked, so the last call to finish sets state.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TextClassifierHelper(
    val appConfig: AppConfig,
    val context: Context,
    val classifierSettings: ClassifierSettings,
    val localeSettings: LocaleSettings?,
) {
    val mutex = Mutex()
    val state = MutableStateFlow<TextResult?>(null)
    var classifier: TextClassifier? = null
    val lock = Any()

    suspend fun classify(text: CharSequence, offset: Long, classifier: TextClassifier) {
        // Skip classification when the same text and range were already classified
        mutex.withLock {
            // Returns early only when both offset and text match the cached result.
            val result = state.value
            if (result != null) {
                if (offset == result.offset) {
                    if (text == result.text) {
                        return
                    }
                }
            }
        }
        val request = TextClassification.Request.Builder(
            text,
            DurationValue.start(offset),
            DurationValue.end(offset),
        ).setDefaultLocales(localeList()).build()

        val classification = classifier.classifyText(request)
        val result = buildResult(text, offset, classification)

        mutex.withLock { state.value = result }
    }

    fun buildResult(text: CharSequence, offset: Long, classification: TextClassification): TextResult {
        val iconCount = classification.actions.size
        val icons = ArrayList<Drawable?>(iconCount)
        for (i in 0 until iconCount) {
            val action = classification.actions[i]
            // The first action always gets its icon. Later actions get one only if shouldShowIcon
            // is true, else null, so indexes line up with actions. For example, three actions
            // where only the third should show give [icon, null, icon].
            icons += action.takeIf { i == 0 || it.shouldShowIcon() }
                ?.icon
                ?.loadDrawable(context)
        }

        return TextResult(text, offset, classification, icons)
    }

    fun localeList(): LocaleList {
        val list = localeSettings?.let {
            // All configured locales are used in order. An empty list gives an empty LocaleList,
            // because the fallback applies only when localeSettings is null.
            LocaleList(*it.locales.map { it.locale }.toTypedArray())
        } ?: LocaleList(LocaleDefaults.instance.current().locales[0].locale)
        return list
    }
}

package unnamed

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/** The my-stations screen: the user's stations, then the first commit's add form (ComposableLambda2's default kind) storing a new one. */
object MyStationsScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        var repository = composer.rememberedValue()
        if (repository === ComposerEmpty) repository = UserStationsRepository(ComponentLookup.bindings(activity).databaseProvider.get().userStationsDao()).also { composer.updateRememberedValue(it) }
        repository as UserStationsRepository
        for (station in ModifierExt.collectState(repository.stations, composer).value as List<*>? ?: emptyList<Any>()) Material.text(composer, (station as Item).name, null)
        var form = composer.rememberedValue()
        if (form === ComposerEmpty) form = UploadForm(null, null).also { composer.updateRememberedValue(it) }
        ComposableLambda2(form, PickImage, form, SaveStation(form as UploadForm, repository), 8).invoke(LayoutScope, composer, 0)
    }

    /** The image pick: no picker is wired to the form yet. */
    private object PickImage : Colors {
        override fun invoke(): Any? = kotlin.Unit
    }
}

/** The form's submit: stores the station and empties the form. */
class SaveStation(private val form: UploadForm, private val repository: UserStationsRepository) : Colors {
    override fun invoke(): Any? {
        val name = (form.c.value as String).trim()
        val url = (form.d.value as String).trim()
        form.g.value = true
        return MainScope().launch {
            repository.add(name, url)
            form.c.value = ""
            form.d.value = ""
            form.g.value = false
        }
    }
}

/*
 * Draws the user's own stations and, below them, the add or edit form, and saves what the form
 * holds. show keeps two values across recompositions: a list model over the stations table and a
 * state holding the current UploadForm. Tapping a row puts a form for that station into the state;
 * SaveStation writes the station, uploads any picked image and records its address, then puts a
 * blank form back. PickImage feeds the system picker's answer into the form.
 */
package unnamed

import android.content.Intent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import ru.evnotec.mobile.MainActivity

/**
 * The my-stations screen: the user's stations, each with a move up (but the first) and a delete
 * (SwitchableSuspendLambda 8 and 9), a tap on one edits it; then the first commit's add/edit form
 * (PanelContentLambda's default kind) storing a new or the edited one.
 */
object MyStationsScreen {
    @JvmStatic fun show(activity: MainActivity, composer: Composer) {
        var model = composer.rememberedValue()
        // Built only on the first composition, when the slot still holds the empty marker; every
        // later pass reuses the same model and its repository.
        if (model === ComposerEmpty) model = ItemListModel(UserStationsRepository(ComponentLookup.bindings(activity).databaseProvider.get().userStationsDao())).also { composer.updateRememberedValue(it) }
        model as ItemListModel
        // Until the stations flow has emitted, the null value is shown as an empty list.
        val stations = ModifierExt.collectState(model.repository.stations, composer).value as List<*>? ?: emptyList<Any>()
        var holder = composer.rememberedValue()
        // The holder starts with a blank form with no station, which makes the panel below an add
        // form.
        if (holder === ComposerEmpty) holder = SnapshotMutableStateImpl(UploadForm(null, null)).also { composer.updateRememberedValue(it) }
        holder as SnapshotMutableStateImpl
        composer.startReplaceableGroup(0x5170)
        // Each row is a movable group keyed by the station id, so when the order changes a row's
        // remembered state moves with it instead of passing to its neighbour.
        stations.forEachIndexed { index, station ->
            composer.startMovableGroup(0x5171, (station as Item).id)
            // A tap replaces the holder's form with one built from this station's id, image, name
            // and stream URL; because that form carries a station, SaveStation updates instead of
            // adding.
            Material.text(composer, station.name, ComposeContentView.Click { holder.value = UploadForm(object : StationEntry { override val id = station.id }, station.image, station.name, station.streamUrl) })
            // The move passes a copy of the list with this station one place higher: for [A, B, C]
            // and index 2 it is [A, C, B]. The first row gets no move button.
            if (index > 0) button(composer, "Rounded.ArrowUpward", SwitchableSuspendLambda(model, stations.toMutableList().apply { add(index - 1, removeAt(index)) }, 8))
            button(composer, "Rounded.Delete", SwitchableSuspendLambda(model, station, 9))
            composer.endGroup(false)
        }
        composer.endGroup(false)
        // Read after the rows, so a form put in the holder by a tap or a save is what the panel
        // shows on the next pass.
        val form = holder.value as UploadForm
        val store = StationImageStore(ComponentLookup.bindings(activity).serviceClientProvider.get().create(StationImageApi::class.java))
        // The same form fills the first and third slots, and kind 8 matches no case in
        // PanelContentLambda, so its default form branch runs.
        PanelContentLambda(form, PickImage(activity, form), form, SaveStation(form, model.repository, store, activity, holder), 8).invoke(LayoutScope, composer, 0)
    }

    /** An icon button (its icon named as the icon library names it) running [action]'s suspend block. */
    private fun button(composer: Composer, icon: String, action: SwitchableSuspendLambda) =
        Material.iconButton(composer, { MainScope().launch { action.invoke(this) } }, null, true, { c: Any?, _: Any? -> Material.icon(c as Composer, icon, null) })
}

/** The image frame's tap: the system's image picker, its answer becoming the form's picked image. */
class PickImage(private val activity: MainActivity, private val form: UploadForm) : Colors {
    /**
     * The picker's result intent carries the chosen image as data; a null result passes null to
     * pickImage.
     */
    override fun invoke(): Any? = activity.startForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*")) { form.pickImage(it?.data) }
}

/**
 * The form's submit: stores the new or edited station, uploads a picked image (TaskStepJob 4) and
 * stores its address (PresetDatabaseUpdate's default code), then puts an empty form in [holder].
 */
class SaveStation(private val form: UploadForm, private val repository: UserStationsRepository, private val store: StationImageStore, private val activity: MainActivity, private val holder: MutableProperty) : Colors {
    override fun invoke(): Any? {
        // Name, URL and image are read and trimmed at the press, so edits made while the save runs
        // do not change what is saved.
        val name = (form.nameField.value as String).trim()
        val url = (form.streamUrlField.value as String).trim()
        val image = form.pickedImage.value as android.net.Uri?
        form.saving.value = true
        // saving stays true from the press on, which keeps the submit button disabled until the
        // holder receives a new blank form.
        return MainScope().launch {
            // An edited station keeps its own id after the update; a new one takes the id add
            // returns, and that id is what the image upload and address update use.
            val id = form.station?.id?.also { repository.update(it, name, url) } ?: repository.add(name, url)
            if (image != null) {
                form.uploading.value = true
                // The whole picked image is read into memory before the upload starts.
                val bytes = activity.contentResolver.openInputStream(image)!!.use { it.readBytes() }
                val file = (TaskStepJob(store, bytes, object : StationEntry { override val id = id }, null, 4) as suspend () -> Any?)() as String
                // The string the upload returns is stored for the station id in a database
                // transaction through PresetDatabaseUpdate.
                RoomDatabase.perform(PresetDatabaseUpdate(file, id, 2), repository.dao.database, false, true)
            }
            // The blank form is put back only after every step above has finished; a step that
            // throws stops the coroutine before this, leaving the old form in place.
            holder.setValue(UploadForm(null, null))
        }
    }
}

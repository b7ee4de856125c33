package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The sleep timer's view model: its actions run in its scope; [minutes] is the timer chosen. */
class SleepTimerViewModel : ViewModel() {
    @JvmField val minutes = MutableStateFlow<Int?>(null)

    fun dispatch(block: Any) = CoroutineBuilders.launch(viewModelScope, null, block, 3)
}

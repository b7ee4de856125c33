// Stand-in: Compose foundation's text-field key input (TextFieldKeyInput, key mappings, edit commands) as DispatchFunction kind 21 calls it.
package unnamed

import android.view.KeyEvent

/** A key event as a text field receives it. */
class KeyInput(@JvmField val event: KeyEvent)

/** Text to commit with the cursor placed after it (CommitTextCommand). */
data class TextCommit(val text: String, val newCursorPosition: Int)

/** The text field's input session state: an edit still to apply. */
class InputState {
    @JvmField var pending: Any? = null
}

/** An accent typed with a dead key, waiting for the next character. */
class DeadKeyState {
    @JvmField var pending: Int? = null
}

/** A text field's value: its text ([first]) and its selection ([second], a packed range). */
class EditorValue(@JvmField val first: String, @JvmField val second: Long) {
    companion object {
        @JvmStatic fun copy(value: EditorValue, text: String, selection: Long, mask: Int) = EditorValue(text, selection)
    }
}

/** A selection being edited over a value (TextFieldPreparedSelection): selection [first], text [second]. */
class De3DArray(value: EditorValue, metrics: Any?, layout: Any?, state: InputState) {
    @JvmField var first = value.second
    @JvmField var second = value.first
}

/** The key input of one text field. */
class KeyHandler(
    @JvmField val state: InputState,
    @JvmField val spec: EditorValue,
    @JvmField val enabled: Boolean,
    @JvmField val output: (Any?) -> Any?,
    private val onCommands: (List<Any?>) -> Unit,
) {
    @JvmField val deadKey = DeadKeyState()
    @JvmField val metrics: Any? = null
    @JvmField val host = Host { null }
    @JvmField val flags = Flags()

    fun emit(commands: List<Any?>) = onCommands(commands)

    fun interface Host {
        fun current(): Any?
    }

    class Flags {
        @JvmField var dirty = false
    }
}

object KeyClassifier {
    /** 2 for key down, 1 for key up, 0 otherwise (KeyEventType). */
    @JvmStatic fun keyType(event: KeyEvent) = when (event.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }
}

object KeyCodes {
    /** Compose's Key: the platform key code in the high half. */
    @JvmStatic fun fromKeyCode(code: Int) = code.toLong() shl 32
}

/** The modifiers held: alt 1, ctrl 2, meta 4, shift 8. */
object ModifierMask {
    @JvmStatic fun of(event: KeyEvent) = (if (event.isAltPressed) 1 else 0) or (if (event.isCtrlPressed) 2 else 0) or
        (if (event.isMetaPressed) 4 else 0) or (if (event.isShiftPressed) 8 else 0)
}

/** The modifier masks the key tables test. */
object KeyMaskTable {
    const val LINE_NAVIGATION = 1
    const val EDITING = 0
    const val DELETION = 12
}

class PlatformKeyMapping
object PlatformKeyMappings {
    @JvmField val DEFAULT = PlatformKeyMapping()
}

class CommonKeyMapping(@JvmField val fallback: Any?)
object CommonKeyMappings {
    @JvmField val DEFAULT = CommonKeyMapping(PlatformKeyMappings.DEFAULT)
}

object KeyId {
    @JvmStatic fun matches(key: Long, id: Long) = key == id
    private fun key(code: Int) = KeyCodes.fromKeyCode(code)
    @JvmField val DIRECTION_LEFT = key(KeyEvent.KEYCODE_DPAD_LEFT)
    @JvmField val DIRECTION_RIGHT = key(KeyEvent.KEYCODE_DPAD_RIGHT)
    @JvmField val DIRECTION_UP = key(KeyEvent.KEYCODE_DPAD_UP)
    @JvmField val DIRECTION_DOWN = key(KeyEvent.KEYCODE_DPAD_DOWN)
    @JvmField val DPAD_CENTER = key(KeyEvent.KEYCODE_DPAD_CENTER)
    @JvmField val NUMPAD_LEFT = key(KeyEvent.KEYCODE_NUMPAD_4)
    @JvmField val NUMPAD_RIGHT = key(KeyEvent.KEYCODE_NUMPAD_6)
    @JvmField val NUMPAD_UP = key(KeyEvent.KEYCODE_NUMPAD_8)
    @JvmField val NUMPAD_DOWN = key(KeyEvent.KEYCODE_NUMPAD_2)
    @JvmField val NUMPAD_HOME = key(KeyEvent.KEYCODE_NUMPAD_7)
    @JvmField val NUMPAD_END = key(KeyEvent.KEYCODE_NUMPAD_1)
    @JvmField val NUMPAD_PAGE_UP = key(KeyEvent.KEYCODE_NUMPAD_9)
    @JvmField val NUMPAD_PAGE_DOWN = key(KeyEvent.KEYCODE_NUMPAD_3)
    @JvmField val NUMPAD_INSERT = key(KeyEvent.KEYCODE_NUMPAD_0)
    @JvmField val NUMPAD_ENTER = key(KeyEvent.KEYCODE_NUMPAD_ENTER)
    @JvmField val ENTER = key(KeyEvent.KEYCODE_ENTER)
    @JvmField val BACKSPACE = key(KeyEvent.KEYCODE_DEL)
    @JvmField val FORWARD_DELETE = key(KeyEvent.KEYCODE_FORWARD_DEL)
    @JvmField val INSERT = key(KeyEvent.KEYCODE_INSERT)
    @JvmField val MOVE_HOME = key(KeyEvent.KEYCODE_MOVE_HOME)
    @JvmField val MOVE_END = key(KeyEvent.KEYCODE_MOVE_END)
    @JvmField val PAGE_UP = key(KeyEvent.KEYCODE_PAGE_UP)
    @JvmField val PAGE_DOWN = key(KeyEvent.KEYCODE_PAGE_DOWN)
    @JvmField val TAB = key(KeyEvent.KEYCODE_TAB)
    @JvmField val BACKSLASH = key(KeyEvent.KEYCODE_BACKSLASH)
    @JvmField val CUT = key(KeyEvent.KEYCODE_CUT)
    @JvmField val COPY = key(KeyEvent.KEYCODE_COPY)
    @JvmField val PASTE = key(KeyEvent.KEYCODE_PASTE)
    @JvmField val KEY_A = key(KeyEvent.KEYCODE_A)
    @JvmField val KEY_C = key(KeyEvent.KEYCODE_C)
    @JvmField val KEY_H = key(KeyEvent.KEYCODE_H)
    @JvmField val KEY_V = key(KeyEvent.KEYCODE_V)
    @JvmField val KEY_X = key(KeyEvent.KEYCODE_X)
    @JvmField val KEY_Y = key(KeyEvent.KEYCODE_Y)
    @JvmField val KEY_Z = key(KeyEvent.KEYCODE_Z)
}

/** A text field edit command (KeyCommand); [repeatable] marks those that change the text. */
enum class EditAction(@JvmField val repeatable: Boolean = false) {
    LEFT_CHAR, RIGHT_CHAR, LEFT_WORD, RIGHT_WORD, PREV_PARAGRAPH, NEXT_PARAGRAPH, UP, DOWN, PAGE_UP, PAGE_DOWN,
    LINE_START, LINE_END, LINE_LEFT, LINE_RIGHT, HOME, END, CENTER, COPY, SELECT_ALL, DESELECT, UNDO, REDO,
    SELECT_LEFT_CHAR, SELECT_RIGHT_CHAR, SELECT_LEFT_WORD, SELECT_RIGHT_WORD, SELECT_PREV_PARAGRAPH, SELECT_NEXT_PARAGRAPH,
    SELECT_UP, SELECT_DOWN, SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_LINE_START, SELECT_LINE_END, SELECT_LINE_LEFT,
    SELECT_LINE_RIGHT, SELECT_HOME, SELECT_END,
    DELETE_PREV_CHAR(true), DELETE_NEXT_CHAR(true), DELETE_PREV_WORD(true), DELETE_NEXT_WORD(true),
    DELETE_FROM_LINE_START(true), DELETE_TO_LINE_END(true), NEW_LINE(true), TAB(true), CUT(true), PASTE(true),
}

/**
 * Runs an edit command on a selection being edited: moving the cursor by a character or to an
 * end, selecting all, deleting a character and typing a new line or tab. Any other command
 * reports the key not handled.
 */
class ActionLambda(private val command: EditAction, handler: KeyHandler, private val result: DragState, kind: Byte) : (Any?) -> Any? {
    override fun invoke(session: Any?): Any? {
        val s = session as De3DArray
        val text = s.second
        val start = minOf(TextRanges.start(s.first), TextRanges.end(s.first))
        val end = maxOf(TextRanges.start(s.first), TextRanges.end(s.first))
        fun replace(from: Int, to: Int, with: String) {
            s.second = text.substring(0, from) + with + text.substring(to)
            s.first = TextRanges.of(from + with.length, from + with.length)
        }
        when (command) {
            // Moves one UTF-16 unit toward the start of the text whatever the paragraph direction,
            // while Compose moves by character boundary and, in right-to-left text, treats left as
            // forward.
            EditAction.LEFT_CHAR -> (if (start < end) start else maxOf(0, start - 1)).let { s.first = TextRanges.of(it, it) }
            EditAction.RIGHT_CHAR -> (if (start < end) end else minOf(text.length, end + 1)).let { s.first = TextRanges.of(it, it) }
            // Goes to the start of the whole text even for LINE_START, whereas Compose's
            // LINE_START only goes to the start of the current line; LINE_END below likewise goes
            // to the end of the text, not of the line.
            EditAction.LINE_START, EditAction.HOME -> s.first = TextRanges.of(0, 0)
            EditAction.LINE_END, EditAction.END -> s.first = TextRanges.of(text.length, text.length)
            EditAction.SELECT_ALL -> s.first = TextRanges.of(0, text.length)
            EditAction.DESELECT -> s.first = TextRanges.of(end, end)
            EditAction.DELETE_PREV_CHAR -> if (start < end) replace(start, end, "") else if (start > 0) replace(start - 1, start, "")
            EditAction.DELETE_NEXT_CHAR -> if (start < end) replace(start, end, "") else if (end < text.length) replace(end, end + 1, "")
            // Inserts a new line, and a tab below, in every field, while Compose's key input
            // reports these keys as not handled in a single-line field.
            EditAction.NEW_LINE -> replace(start, end, "\n")
            EditAction.TAB -> replace(start, end, "\t")
            else -> result.handled = false
        }
        return Unit
    }
}

/*
 * Turns a single-argument function call into one action on a bound receiver, picked by a byte kind
 * fixed at construction. Most kinds cast the argument, then call one receiver method or launch or
 * dispatch a lambda, and return at once. Kind 0 opens or closes an update phase; on closing it
 * releases stored entries if a pending value is set, then clears the table. Kind 21 is the largest
 * path. It turns a key event into committed text, or maps key and modifier mask through ordered
 * tables to an editing action applied to the receiver's state.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

/**
 * Runs one of several receiver operations, chosen by kind. Each kind casts receiver and argument
 * to its own types, so a kind paired with the wrong receiver throws ClassCastException. Kind 21
 * returns whether the key was handled, and kinds 7, 10 and 12 return the receiver's result. The
 * rest return Unit.INSTANCE.
 */
public final class DispatchFunction extends FunctionReferenceBase implements Function1<Object, Object> {
  /**
   * Set at construction and never changed; invoke switches on it on each call, and any value with
   * no case, negative bytes included, goes to the default branch.
   */
  public final byte kind;

  public DispatchFunction(final int arity, final Object receiver, final Class cls, final String name, final String signature, final int flags, final byte kind) {
    super(arity, receiver, cls, name, signature, flags);
    this.kind = kind;
  }

  @Override
  public final Object invoke(final Object o) {
    switch (this.kind) {
      case 0: {
        final boolean b = (Boolean) o;
        final RecognizerBase recognizerBase = (RecognizerBase) this.receiver;
        final CalendarImpl e = recognizerBase.activeEntries;
        // A true argument only begins an update; false ends one, first releasing tracked entries
        // if a pending value is set, then clearing the table either way.
        if (b) {
          recognizerBase.beginUpdate();
        }
        else {
          // Releases run only when pending is non-null; when it is null, the clear below drops the
          // entries without launching any ReleaseLambda.
          if (recognizerBase.pending != null) {
            final Object[] slots = e.slots;
            final long[] control = e.control;
            // Control words are read in groups of eight slots, and lastGroup is the index of the
            // final group scanned, so with fewer than two words the loop is skipped and nothing is
            // released.
            final int lastGroup = control.length - 2;
            if (lastGroup >= 0) {
              int group = 0;
              while (true) {
                long word = control[group];
                // scan the control bytes of each group for occupied slots
                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                  // For each group before the last, group - lastGroup is negative, its complement
                  // is non-negative and the shift gives 0, so 8 slots are read; on the last group
                  // the complement of 0 is -1, the shift gives 1, and only 7 slots are read.
                  final int slotCount = 8 - (~(group - lastGroup) >>> 31);
                  for (int i = 0; i < slotCount; ++i) {
                    // Each slot has one control byte, lowest byte first; a byte under 128 has its
                    // high bit clear and marks an occupied slot, whose entry sits at group * 8 +
                    // i. Example: group 2, i = 3 reads slots[19].
                    if ((word & 0xFFL) < 128L) {
                      final TrackedEntry entry = (TrackedEntry) slots[(group << 3) + i];
                      CoroutineBuilders.launch(recognizerBase.getScope(), null, new ReleaseLambda(recognizerBase, entry, null, (byte) 0), 3);
                    }
                    // Shifts the word so the next slot's control byte becomes the lowest byte.
                    word >>= 8;
                  }
                  // Only the last group reads fewer than 8 slots, so this ends the scan right
                  // after it.
                  if (slotCount != 8) {
                    break;
                  }
                }
                if (group == lastGroup) {
                  break;
                }
                ++group;
              }
            }
            // The pending entry is held in its own field rather than in the table, so it gets a
            // separate release with a different lambda variant.
            final TrackedEntry pendingEntry = recognizerBase.pendingEntry;
            if (pendingEntry != null) {
              CoroutineBuilders.launch(recognizerBase.getScope(), null, new ReleaseLambda(recognizerBase, pendingEntry, null, (byte) 1), 3);
            }
          }
          // The clear comes only after every release has been launched, because the loop reads
          // entries from these slots; the pending entry is then dropped and the update closed.
          e.clear();
          recognizerBase.pendingEntry = null;
          recognizerBase.endUpdate();
        }
        return Unit.INSTANCE;
      }
      case 1: {
        // Kinds 1 and 2 do the same thing: they pass the message to the receiver's accept.
        final Message message = (Message) o;
        ((Sink) this.receiver).accept(message);
        return Unit.INSTANCE;
      }
      case 2: {
        final Message message = (Message) o;
        ((Sink) this.receiver).accept(message);
        return Unit.INSTANCE;
      }
      case 3: {
        final List list = (List) o;
        final Tracker tracker = (Tracker) this.receiver;
        // The list goes to a coroutine on the tracker's scope, so invoke returns without waiting
        // for the update.
        CoroutineBuilders.launch(AnimationRunner.scopeOf(tracker), null, new UpdateLambda(tracker, list, null, (byte) 25), 3);
        return Unit.INSTANCE;
      }
      case 4: {
        final SessionStore sessionStore = (SessionStore) this.receiver;
        // The values are copied to a list while the lock is held, and the copy is walked after
        // unlocking, so the lock is not held during the walk.
        final ReentrantLock lock = sessionStore.lock;
        lock.lock();
        final List list2;
        try {
          list2 = CollectionsKt.toList((Iterable) sessionStore.entries.values());
        }
        finally {
          lock.unlock();
        }
        final Iterator iterator = ((Iterable) list2).iterator();
        if (iterator.hasNext()) {
          iterator.next();
          throw null;
        }
        return Unit.INSTANCE;
      }
      case 5: {
        final Throwable t = (Throwable) o;
        ((ErrorSink) this.receiver).onError(t);
        return Unit.INSTANCE;
      }
      case 6: {
        final List list = (List) o;
        final PlaylistsViewModel mediaRepositoryHolder = (PlaylistsViewModel) this.receiver;
        // Same launch pattern as kind 3, on the receiver's own scope.
        CoroutineBuilders.launch(AnimationRunner.scopeOf(mediaRepositoryHolder), null, new MediaUpdateLambda(mediaRepositoryHolder, list, null, (byte) 8), 3);
        return Unit.INSTANCE;
      }
      case 7: {
        // The argument is the caller's continuation, and whatever fetch returns is passed back
        // unchanged as invoke's result.
        return ((SuspendServiceMethod) this.receiver).fetch((Resumable) o);
      }
      case 8: {
        // Kinds 8 and 9 both pass the string to add.
        final String anObject = (String) o;
        ((PlayerViewModel) this.receiver).add(anObject);
        return Unit.INSTANCE;
      }
      case 9: {
        final String id = (String) o;
        ((PlayerViewModel) this.receiver).add(id);
        return Unit.INSTANCE;
      }
      case 10: {
        final ServerConfig config = (ServerConfig) o;
        return ((ServerConfigResolver) this.receiver).resolve(config);
      }
      case 11: {
        final String query = (String) o;
        ((SearchViewModel) this.receiver).searchQuery.setValue(query);
        return Unit.INSTANCE;
      }
      case 12: {
        final SearchSuggestion suggestion = (SearchSuggestion) o;
        final SearchViewModel searchViewModel = (SearchViewModel) this.receiver;
        // Unlike most kinds, this returns the lookup result for the suggestion's query text rather
        // than Unit.
        return searchViewModel.preferences.lookup(suggestion.query);
      }
      case 13: {
        final boolean enabled = (Boolean) o;
        final ModeController controller = (ModeController) this.receiver;
        // Kinds 13 to 17 differ only in the variant byte handed to ModeToggleLambda (3, 2, 4, 0,
        // 1); the enabled flag is passed through unchanged.
        controller.dispatch(new ModeToggleLambda(controller, enabled, null, (byte) 3));
        return Unit.INSTANCE;
      }
      case 14: {
        final boolean enabled = (Boolean) o;
        final ModeController controller = (ModeController) this.receiver;
        controller.dispatch(new ModeToggleLambda(controller, enabled, null, (byte) 2));
        return Unit.INSTANCE;
      }
      case 15: {
        final boolean enabled = (Boolean) o;
        final ModeController controller = (ModeController) this.receiver;
        controller.dispatch(new ModeToggleLambda(controller, enabled, null, (byte) 4));
        return Unit.INSTANCE;
      }
      case 16: {
        final boolean enabled = (Boolean) o;
        final ModeController controller = (ModeController) this.receiver;
        controller.dispatch(new ModeToggleLambda(controller, enabled, null, (byte) 0));
        return Unit.INSTANCE;
      }
      case 17: {
        final boolean enabled = (Boolean) o;
        final ModeController controller = (ModeController) this.receiver;
        controller.dispatch(new ModeToggleLambda(controller, enabled, null, (byte) 1));
        return Unit.INSTANCE;
      }
      case 18: {
        final StreamCacheWriter handle = (StreamCacheWriter) o;
        final StreamRecorder streamRecorder = (StreamRecorder) this.receiver;
        // Stopping and the session check happen within one hold of stateLock, so no other holder
        // of that lock can swap the session between them; the state is updated only when the
        // stopped writer is the current session, compared by identity.
        synchronized (streamRecorder.stateLock) {
          streamRecorder.stopRecording(handle);
          if (handle == streamRecorder.session) {
            streamRecorder.updateState();
          }
        }
        return Unit.INSTANCE;
      }
      case 19: {
        // packedValue is the Offset's two float coordinates packed into one long, passed on here
        // without unpacking.
        final long position = ((Offset) o).packedValue;
        final PointerNode node = (PointerNode) this.receiver;
        final TapHandler handler = (TapHandler) NodeLocals.currentValueOf(node, TapHandlerKeys.KEY);
        // With no TapHandler in scope, nothing is launched and the position is dropped.
        if (handler != null) {
          final TapEvent tapEvent = new TapEvent(node, position);
          CoroutineBuilders.launch(node.getScope(), null, new TapDispatchLambda(node, position, handler, tapEvent, null), 3);
        }
        return Unit.INSTANCE;
      }
      case 20: {
        final Function1<Object, Object> function = (Function1<Object, Object>) o;
        ((ListenerHost) this.receiver).registry.register(function);
        return Unit.INSTANCE;
      }
      case 21: {
        // The KeyInput wrapper is unpacked to the platform KeyEvent that every check below reads.
        final KeyEvent keyEvent = ((KeyInput) o).event;
        final KeyHandler keyHandler = (KeyHandler) this.receiver;
        final InputState state = keyHandler.state;
        final boolean enabled = keyHandler.enabled;
        TextCommit commit;
        // Only a key-down action (0) with a printable character can produce text; getUnicodeChar
        // returns 0 for keys with no character, and 0 is an ISO control character, so such keys go
        // straight to the command tables.
        if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
          final DeadKeyState deadKey = keyHandler.deadKey;
          final int unicodeChar = keyEvent.getUnicodeChar();
          Integer codePoint;
          if ((0x80000000 & unicodeChar) != 0) {
            // a dead key: keep its accent to combine with the next character
            deadKey.pending = unicodeChar & 0x7fffffff;
            // The dead key itself produces no text, so commit stays null and the same event is
            // still offered to the command tables.
            codePoint = null;
          }
          else {
            final Integer pending = deadKey.pending;
            // The next printable key consumes the stored accent, whether or not the two combine.
            if (pending != null) {
              deadKey.pending = null;
              final int deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar);
              Integer combined = deadChar;
              // getDeadChar returns 0 when the accent and the character do not combine; then the
              // plain character is used and the accent is lost.
              if (deadChar == 0) {
                combined = null;
              }
              codePoint = combined != null ? combined.intValue() : unicodeChar;
            }
            else {
              codePoint = unicodeChar;
            }
          }
          if (codePoint != null) {
            final int value = codePoint;
            // appendCodePoint turns a code point above U+FFFF into a surrogate pair in the string.
            final String text = new StringBuilder().appendCodePoint(value).toString();
            commit = new TextCommit(text, 1);
          }
          else {
            commit = null;
          }
        }
        else {
          commit = null;
        }
        boolean handled;
        // When text exists it takes priority: if editing is enabled it is emitted and the input
        // state's pending value is cleared; if editing is disabled the event is reported unhandled
        // and no command lookup is tried.
        if (commit != null) {
          if (enabled) {
            keyHandler.emit(CollectionsKt.listOf(commit));
            state.pending = null;
            handled = true;
          }
          else {
            handled = false;
          }
        }
        else if (KeyClassifier.keyType(keyEvent) == 2) {
          final PlatformKeyMapping platformMapping = PlatformKeyMappings.DEFAULT;
          final int modifiers = ModifierMask.of(keyEvent);
          final int lineNavigation = KeyMaskTable.LINE_NAVIGATION;
          EditAction command;
          // Tables are tried in order, each only if all earlier ones gave null: a platform table
          // for masks 9 and 1, then editing keys, then navigation with masks 10, 2, 8 and 1, then
          // shortcuts and plain keys. Mask 9 gives the selecting form of each arrow command that
          // mask 1 gives.
          if (modifiers == 9) {
            final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
            if (KeyId.matches(key, KeyId.DIRECTION_LEFT)) {
              command = EditAction.SELECT_LINE_LEFT;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT)) {
              command = EditAction.SELECT_LINE_RIGHT;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_UP)) {
              command = EditAction.SELECT_HOME;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_DOWN)) {
              command = EditAction.SELECT_END;
            }
            else {
              command = null;
            }
          }
          else if (modifiers == 1) {
            final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
            if (KeyId.matches(key, KeyId.DIRECTION_LEFT)) {
              command = EditAction.LINE_LEFT;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT)) {
              command = EditAction.LINE_RIGHT;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_UP)) {
              command = EditAction.HOME;
            }
            else if (KeyId.matches(key, KeyId.DIRECTION_DOWN)) {
              command = EditAction.END;
            }
            else if (KeyId.matches(key, KeyId.BACKSPACE)) {
              command = EditAction.DELETE_FROM_LINE_START;
            }
            else {
              command = null;
            }
          }
          else {
            command = null;
          }
          if (command == null) {
            final CommonKeyMapping commonMapping = CommonKeyMappings.DEFAULT;
            // This preset is also the result wherever an editing branch below assigns command
            // back, as backspace does with mask 0, 8 or 12.
            command = EditAction.DELETE_PREV_CHAR;
            final int editing = KeyMaskTable.EDITING;
            final int editModifiers = ModifierMask.of(keyEvent);
            final long editKey = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
            EditAction editCommand;
            if (KeyId.matches(editKey, KeyId.BACKSPACE)) {
              // For backspace, masks 0, 8 and 12 keep the previous-character delete, masks 2 and
              // 10 delete the previous word, and any other mask gives null.
              if (editModifiers != 0 && editModifiers != 8) {
                final int deletion = KeyMaskTable.DELETION;
                if (editModifiers != 12) {
                  if (editModifiers == 2 || editModifiers == 10) {
                    editCommand = EditAction.DELETE_PREV_WORD;
                  }
                  else {
                    editCommand = null;
                  }
                }
                else {
                  editCommand = command;
                }
              }
              else {
                editCommand = command;
              }
            }
            else if ((KeyId.matches(editKey, KeyId.ENTER) || KeyId.matches(editKey, KeyId.NUMPAD_ENTER))
                && (editModifiers == 0 || (editModifiers == 8 || (editModifiers == 2 || editModifiers == 10)))) {
              // Reached for Enter or numpad Enter with mask 0, 8, 2 or 10; with any other mask,
              // Enter falls through to the later tables.
              editCommand = EditAction.NEW_LINE;
            }
            else {
              editCommand = null;
            }
            // If the editing table matched, its command is final; otherwise command still holds
            // the preset until the navigation tables reassign it.
            if (editCommand != null) {
              command = editCommand;
            }
            else {
              final int navModifiers = ModifierMask.of(keyEvent);
              if (navModifiers == 10) {
                final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                if (KeyId.matches(key, KeyId.DIRECTION_LEFT) || KeyId.matches(key, KeyId.NUMPAD_LEFT)) {
                  command = EditAction.SELECT_LEFT_WORD;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT) || KeyId.matches(key, KeyId.NUMPAD_RIGHT)) {
                  command = EditAction.SELECT_RIGHT_WORD;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_UP) || KeyId.matches(key, KeyId.NUMPAD_UP)) {
                  command = EditAction.SELECT_PREV_PARAGRAPH;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_DOWN) || KeyId.matches(key, KeyId.NUMPAD_DOWN)) {
                  command = EditAction.SELECT_NEXT_PARAGRAPH;
                }
                else {
                  command = null;
                }
              }
              else if (navModifiers == 2) {
                // With mask 2, KEY_H assigns nothing, so command keeps the previous-character
                // delete preset; forward delete gives word delete and backslash gives deselect.
                final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                if (KeyId.matches(key, KeyId.DIRECTION_LEFT) || KeyId.matches(key, KeyId.NUMPAD_LEFT)) {
                  command = EditAction.LEFT_WORD;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT) || KeyId.matches(key, KeyId.NUMPAD_RIGHT)) {
                  command = EditAction.RIGHT_WORD;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_UP) || KeyId.matches(key, KeyId.NUMPAD_UP)) {
                  command = EditAction.PREV_PARAGRAPH;
                }
                else if (KeyId.matches(key, KeyId.DIRECTION_DOWN) || KeyId.matches(key, KeyId.NUMPAD_DOWN)) {
                  command = EditAction.NEXT_PARAGRAPH;
                }
                else if (!KeyId.matches(key, KeyId.KEY_H)) {
                  if (KeyId.matches(key, KeyId.FORWARD_DELETE)) {
                    command = EditAction.DELETE_NEXT_WORD;
                  }
                  else if (KeyId.matches(key, KeyId.BACKSLASH)) {
                    command = EditAction.DESELECT;
                  }
                  else {
                    command = null;
                  }
                }
              }
              else if (navModifiers == 8) {
                final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                // Mask 8 covers only Home and End here; arrow keys with mask 8 get null and are
                // left to the shortcut table below.
                if (KeyId.matches(key, KeyId.MOVE_HOME) || KeyId.matches(key, KeyId.NUMPAD_HOME)) {
                  command = EditAction.SELECT_LINE_START;
                }
                else if (KeyId.matches(key, KeyId.MOVE_END) || KeyId.matches(key, KeyId.NUMPAD_END)) {
                  command = EditAction.SELECT_LINE_END;
                }
                else {
                  command = null;
                }
              }
              else if (navModifiers == 1 && KeyId.matches(KeyCodes.fromKeyCode(keyEvent.getKeyCode()), KeyId.FORWARD_DELETE)) {
                command = EditAction.DELETE_TO_LINE_END;
              }
              else {
                command = null;
              }
              // The shortcut and plain-key table, reached only if every earlier table gave null.
              if (command == null) {
                final Object fallback = commonMapping.fallback;
                // Preset to copy: mask 2 with C, Insert or numpad Insert, and mask 0 with the Copy
                // key, assign nothing and so return this copy action.
                command = EditAction.COPY;
                final EditAction cut = EditAction.CUT;
                final EditAction redo = EditAction.REDO;
                final EditAction paste = EditAction.PASTE;
                final int shortcutModifiers = ModifierMask.of(keyEvent);
                // Mask 10 handles only Z, which gives redo; any other key with mask 10 gives null.
                if (shortcutModifiers != 10) {
                  if (shortcutModifiers == 2) {
                    final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                    // With mask 2, V pastes, X cuts, A selects all, Y redoes and Z undoes.
                    if (!KeyId.matches(key, KeyId.KEY_C) && !KeyId.matches(key, KeyId.INSERT) && !KeyId.matches(key, KeyId.NUMPAD_INSERT)) {
                      if (!KeyId.matches(key, KeyId.KEY_V)) {
                        if (KeyId.matches(key, KeyId.KEY_X)) {
                          command = cut;
                        }
                        else if (KeyId.matches(key, KeyId.KEY_A)) {
                          command = EditAction.SELECT_ALL;
                        }
                        else if (KeyId.matches(key, KeyId.KEY_Y)) {
                          command = redo;
                        }
                        else if (KeyId.matches(key, KeyId.KEY_Z)) {
                          command = EditAction.UNDO;
                        }
                        else {
                          command = null;
                        }
                      }
                      else {
                        command = paste;
                      }
                    }
                  }
                  else if (shortcutModifiers == 8) {
                    // Mask 8 gives the selecting forms of the plain movement keys, and Insert or
                    // numpad Insert pastes.
                    final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyId.DIRECTION_LEFT) || KeyId.matches(key, KeyId.NUMPAD_LEFT)) {
                      command = EditAction.SELECT_LEFT_CHAR;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT) || KeyId.matches(key, KeyId.NUMPAD_RIGHT)) {
                      command = EditAction.SELECT_RIGHT_CHAR;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_UP) || KeyId.matches(key, KeyId.NUMPAD_UP)) {
                      command = EditAction.SELECT_UP;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_DOWN) || KeyId.matches(key, KeyId.NUMPAD_DOWN)) {
                      command = EditAction.SELECT_DOWN;
                    }
                    else if (KeyId.matches(key, KeyId.PAGE_UP) || KeyId.matches(key, KeyId.NUMPAD_PAGE_UP)) {
                      command = EditAction.SELECT_PAGE_UP;
                    }
                    else if (KeyId.matches(key, KeyId.PAGE_DOWN) || KeyId.matches(key, KeyId.NUMPAD_PAGE_DOWN)) {
                      command = EditAction.SELECT_PAGE_DOWN;
                    }
                    else if (KeyId.matches(key, KeyId.MOVE_HOME) || KeyId.matches(key, KeyId.NUMPAD_HOME)) {
                      command = EditAction.SELECT_LINE_START;
                    }
                    else if (KeyId.matches(key, KeyId.MOVE_END) || KeyId.matches(key, KeyId.NUMPAD_END)) {
                      command = EditAction.SELECT_LINE_END;
                    }
                    else if (!KeyId.matches(key, KeyId.INSERT) && !KeyId.matches(key, KeyId.NUMPAD_INSERT)) {
                      command = null;
                    }
                    else {
                      command = paste;
                    }
                  }
                  else if (shortcutModifiers != 0) {
                    // Masks other than 10, 2, 8 and 0 have no shortcut here, so the key is
                    // unhandled.
                    command = null;
                  }
                  else {
                    // Mask 0 maps plain keys to movement, new line, the two deletes, Tab and the
                    // dedicated Cut, Copy and Paste keys.
                    final long key = KeyCodes.fromKeyCode(keyEvent.getKeyCode());
                    if (KeyId.matches(key, KeyId.DIRECTION_LEFT) || KeyId.matches(key, KeyId.NUMPAD_LEFT)) {
                      command = EditAction.LEFT_CHAR;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_RIGHT) || KeyId.matches(key, KeyId.NUMPAD_RIGHT)) {
                      command = EditAction.RIGHT_CHAR;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_UP) || KeyId.matches(key, KeyId.NUMPAD_UP)) {
                      command = EditAction.UP;
                    }
                    else if (KeyId.matches(key, KeyId.DIRECTION_DOWN) || KeyId.matches(key, KeyId.NUMPAD_DOWN)) {
                      command = EditAction.DOWN;
                    }
                    else if (KeyId.matches(key, KeyId.DPAD_CENTER)) {
                      command = EditAction.CENTER;
                    }
                    else if (KeyId.matches(key, KeyId.PAGE_UP) || KeyId.matches(key, KeyId.NUMPAD_PAGE_UP)) {
                      command = EditAction.PAGE_UP;
                    }
                    else if (KeyId.matches(key, KeyId.PAGE_DOWN) || KeyId.matches(key, KeyId.NUMPAD_PAGE_DOWN)) {
                      command = EditAction.PAGE_DOWN;
                    }
                    else if (KeyId.matches(key, KeyId.MOVE_HOME) || KeyId.matches(key, KeyId.NUMPAD_HOME)) {
                      command = EditAction.LINE_START;
                    }
                    else if (KeyId.matches(key, KeyId.MOVE_END) || KeyId.matches(key, KeyId.NUMPAD_END)) {
                      command = EditAction.LINE_END;
                    }
                    else if (KeyId.matches(key, KeyId.ENTER) || KeyId.matches(key, KeyId.NUMPAD_ENTER)) {
                      command = EditAction.NEW_LINE;
                    }
                    else if (KeyId.matches(key, KeyId.BACKSPACE)) {
                      command = EditAction.DELETE_PREV_CHAR;
                    }
                    else if (KeyId.matches(key, KeyId.FORWARD_DELETE)) {
                      command = EditAction.DELETE_NEXT_CHAR;
                    }
                    else if (!KeyId.matches(key, KeyId.PASTE)) {
                      if (KeyId.matches(key, KeyId.CUT)) {
                        command = cut;
                      }
                      else if (!KeyId.matches(key, KeyId.COPY)) {
                        if (KeyId.matches(key, KeyId.TAB)) {
                          command = EditAction.TAB;
                        }
                        else {
                          command = null;
                        }
                      }
                    }
                    else {
                      command = paste;
                    }
                  }
                }
                else if (!KeyId.matches(KeyCodes.fromKeyCode(keyEvent.getKeyCode()), KeyId.KEY_Z)) {
                  command = null;
                }
                else {
                  command = redo;
                }
              }
            }
          }
          // A command is applied unless its repeatable flag is set while editing is disabled; a
          // null command means no table matched, and the key is unhandled.
          if (command != null && (!command.repeatable || enabled)) {
            final DragState dragState = new DragState();
            // The result is whatever dragState.handled holds after the action has run, which is
            // true unless the action changed it.
            dragState.handled = true;
            final ActionLambda action = new ActionLambda(command, keyHandler, dragState, (byte) 1);
            final EditorValue spec = keyHandler.spec;
            // The action works on a fresh session built from the current spec, metrics, host value
            // and input state, not on the spec itself.
            final De3DArray session = new De3DArray(spec, keyHandler.metrics, keyHandler.host.current(), state);
            action.invoke(session);
            // A new value is sent to output only when either of the session's two parts differs
            // from the spec's, so a command that changes nothing emits no update; the dirty flag
            // is set either way.
            if (!TextRanges.matches(session.first, spec.second) || !Intrinsics.areEqual(session.second, spec.first)) {
              keyHandler.output.invoke(EditorValue.copy(spec, session.second, session.first, 4));
            }
            keyHandler.flags.dirty = true;
            handled = dragState.handled;
          }
          else {
            handled = false;
          }
        }
        else {
          handled = false;
        }
        return handled;
      }
      case 22: {
        // Kind 22 and every unmatched kind do the same thing: the number is read as an int, with
        // any fraction truncated, and handed to the sleep-timer model through a lambda.
        final int n = ((Number) o).intValue();
        final SleepTimerViewModel vm = (SleepTimerViewModel) this.receiver;
        vm.dispatch(new SleepTimerLambda(vm, n, null, (byte) 1));
        return Unit.INSTANCE;
      }
      default: {
        final int n = ((Number) o).intValue();
        final SleepTimerViewModel vm = (SleepTimerViewModel) this.receiver;
        vm.dispatch(new SleepTimerLambda(vm, n, null, (byte) 1));
        return Unit.INSTANCE;
      }
    }
  }
}

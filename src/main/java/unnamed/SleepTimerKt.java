/*
 * Builds the Compose UI for a sleep timer and a wake-up alarm, both driven by the schedule and
 * media flows of SleepTimerViewModel. SleepTimerScreen and SleepTimerPanel each resolve the view
 * model from the current ViewModelStoreOwner unless one was passed, collect its state, and open
 * dialogs through a remembered state holder. Both dialog paths lead into SleepTimerContent, which
 * offers quick durations or a custom TimePickerRow; the panel can also open TimePickerRow for the
 * alarm. TimerProgressBar draws one animated card per timer, fed by the clock from
 * rememberNowMillis. Every composable registers a restart block with the same arguments after
 * endRestartGroup, so the composer can re-run it alone.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateFormat;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;
import java.util.List;
import unnamed.ref.ArityFunction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import ru.evnotec.mobile.R;

public abstract class SleepTimerKt {
    /**
     * Fixed preset durations in minutes, built once when the class loads; SleepTimerKt never reads
     * this list itself, and lambda classes may use it.
     */
    public static final List timerDurations;
    static {
        timerDurations = CoroutineBuilders.listOf(new Integer[]{
                15, 30, 45, 60, 90, 120});
    }

    /**
     * Shows an alert dialog whose dismiss and cancel actions both call topBarActions.
     * SleepTimerPanel shows it in ALARM mode only when exact alarms cannot be scheduled. The
     * confirm action is built from the same callback plus the LocalContext.
     */
    public static final void SleepTimerAppBar(final Function0<Object> topBarActions, Composer composer, int changed) {
        composer.startRestartGroup(-403039692);
        // The callback's slot gets 4 when its instance differs from the last composition and 2
        // when it is the same. The body runs only if that slot is 4 or bit 0 forces execution;
        // otherwise the group is skipped.
        int changedFlags = changed | (composer.changedInstance(topBarActions) ? 4 : 2);
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            final Context context = (Context) composer.consume(LocalContext.key);
            // changedFlags & 14 hands the callback's change bits straight to alertDialog, whose
            // first parameter is also this callback.
            MaterialKt.alertDialog(topBarActions, ComposableCache.rememberLambda(-141704980, new AppBarLambda(topBarActions, context, (byte) 2), composer), null, ComposableCache.rememberLambda(2021911594, new StateLambda(topBarActions, (byte) 9), composer), TimerLambdas.alarmDialogIcon, TimerLambdas.alarmDialogTitle, TimerLambdas.alarmDialogText, null, 0L, 0L, 0L, 0L, null, composer, 0x1b6c30 | changedFlags & 14, 16260);
        } else {
            composer.skipToGroupEnd();
        }
        ComposerScope composerScope = composer.endRestartGroup();
        if (composerScope != null) {
            // Lets the composer re-run this function on recomposition
            composerScope.block = new StateLambda(topBarActions, changed, (byte) 10);
        }
        return;
    }

    /**
     * Shows a compact toolbar control for the sleep timer and opens the sleep dialog when its
     * boolean state is true. Without a running timer it draws an icon button. With a running timer
     * it draws a text button whose label comes from TimerStateRow, built from the stop range and
     * the ticking clock.
     */
    public static final void SleepTimerScreen(SleepTimerViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-639596733);
        // OR-ing in 2 marks the viewModel slot as unchanged, so only bit 0 or group invalidation
        // makes the body run.
        int changedFlags = changed | 2;
        SleepTimerViewModel resolvedViewModel;
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            composer.startDefaults();
            SleepTimerViewModel currentViewModel;
            // When bit 0 is set and the stored defaults are still valid, default evaluation is
            // skipped and the passed viewModel is reused. Otherwise the view model is looked up
            // fresh.
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                currentViewModel = viewModel;
            } else {
                StoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Intrinsics.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ViewModelProvider.Factory factory = ComposeShortcuts.factoryFor(owner, composer);
                // Owners that expose default creation extras have them passed to the factory; all
                // other owners get the empty extras.
                CreationExtras extras = owner instanceof DefaultExtrasOwner ? ((DefaultExtrasOwner) owner).defaultExtras() : ZeroExtras.EMPTY;
                currentViewModel = (SleepTimerViewModel) ParcelWriter.viewModel(ClassRefs.kotlinClass(SleepTimerViewModel.class), owner, factory, extras, composer);
            }
            composer.endDefaults();
            // The schedule flow becomes a Compose state, so any new ScheduleState recomposes this
            // screen and updates stop below.
            Property state = ModifierExt.collectState(currentViewModel.schedule, composer);
            Object[] noKeys = new Object[0];
            // The initializer is remembered once, so rememberSaved always receives the same
            // producer instance. The dialog flag also survives configuration changes through the
            // saved-state registry.
            Object sleepState = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (sleepState == empty) {
                sleepState = new StateInit((byte) 25);
                composer.updateRememberedValue(sleepState);
            }
            MutableProperty expanded = (MutableProperty) StateFactory.rememberSaved(noKeys, (Function0<Object>) sleepState, composer);
            TimerRange stop = ((ScheduleState) state.getValue()).stop;
            // The clock only needs to tick while a sleep timer runs; once stop is null the key
            // flips and the producer is recreated.
            long nowMillis = SleepTimerKt.rememberNowMillis(stop != null, composer);
            if (stop == null) {
                composer.startReplaceGroup(-1751056624);
                boolean expandedChanged = composer.changed(expanded);
                Object onClick = composer.rememberedValue();
                // Each remembered callback is rebuilt only when the state it closes over changes
                // or the slot is still empty. This keeps the same instance across recompositions,
                // so children can skip.
                if (expandedChanged || onClick == empty) {
                    onClick = new ToggleLambda(expanded, (byte) 5);
                    composer.updateRememberedValue(onClick);
                }
                IconButtons.iconButton((Function0<Object>) onClick, null, false, null, null, TimerLambdas.timerButtonContent, composer, 1572864, 62);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1750904104);
                boolean expandedChanged = composer.changed(expanded);
                Object onClick = composer.rememberedValue();
                if (expandedChanged || onClick == empty) {
                    onClick = new ToggleLambda(expanded, (byte) 6);
                    composer.updateRememberedValue(onClick);
                }
                // nowMillis is captured by TimerStateRow, so each clock tick recomposes this
                // label.
                MaterialKt.textButton((Function0<Object>) onClick, null, false, null, null, null, ComposableCache.rememberLambda(-369074332, new TimerStateRow(stop, nowMillis), composer), composer, 0x30000000, 510);
                composer.endGroup(false);
            }
            if ((Boolean) expanded.getValue()) {
                composer.startReplaceGroup(-1750597018);
                boolean hasActiveTimer = stop != null;
                // The three view-model method references are each remembered per instance and
                // rebuilt only when changedInstance reports a different view model. A new owner
                // therefore never keeps calling into a stale view model.
                boolean sleepInChanged = composer.changedInstance(currentViewModel);
                Object sleepIn = composer.rememberedValue();
                if (!sleepInChanged && sleepIn != empty) {
                    resolvedViewModel = currentViewModel;
                } else {
                    DispatchFunction reference = new DispatchFunction(1, resolvedViewModel = currentViewModel, SleepTimerViewModel.class, "sleepIn", "sleepIn(I)V", 0, (byte) 22);
                    composer.updateRememberedValue(reference);
                    sleepIn = reference;
                }
                Function1<Object, Object> onSleepIn = (Function1<Object, Object>) sleepIn;
                boolean sleepAtChanged = composer.changedInstance(resolvedViewModel);
                Object sleepAt = composer.rememberedValue();
                if (sleepAtChanged || sleepAt == empty) {
                    ArityFunction reference = new ArityFunction(2, resolvedViewModel, SleepTimerViewModel.class, "sleepAt", "sleepAt(II)V", 0, (byte) 5);
                    composer.updateRememberedValue(reference);
                    sleepAt = reference;
                }
                Function2<Object, Object, Object> onSleepAt = (Function2<Object, Object, Object>) sleepAt;
                boolean clearChanged = composer.changedInstance(resolvedViewModel);
                Object clearSleep = composer.rememberedValue();
                if (clearChanged || clearSleep == empty) {
                    ZeroArityFunction reference = new ZeroArityFunction(0, resolvedViewModel, SleepTimerViewModel.class, "clearSleep", "clearSleep()V", 0, (byte) 2);
                    composer.updateRememberedValue(reference);
                    clearSleep = reference;
                }
                Function0<Object> onCancelTimer = (Function0<Object>) clearSleep;
                boolean expandedChanged = composer.changed(expanded);
                Object onBack = composer.rememberedValue();
                if (expandedChanged || onBack == empty) {
                    onBack = new ToggleLambda(expanded, (byte) 7);
                    composer.updateRememberedValue(onBack);
                }
                // Passing 0 as the change mask makes SleepTimerContent compare every argument
                // itself.
                SleepTimerKt.SleepTimerContent(hasActiveTimer, onSleepIn, onSleepAt, onCancelTimer, (Function0<Object>) onBack, composer, 0);
                composer.endGroup(false);
            } else {
                resolvedViewModel = currentViewModel;
                composer.startReplaceGroup(-1750357729);
                composer.endGroup(false);
            }
        } else {
            composer.skipToGroupEnd();
            resolvedViewModel = viewModel;
        }
        ComposerScope composerScope = composer.endRestartGroup();
        if (composerScope != null) {
            // resolvedViewModel is handed to the restart block, so a restarted run reuses the same
            // instance rather than resolving it again.
            composerScope.block = new SleepTimerLambda(resolvedViewModel, changed, (byte) 11);
        }
        return;
    }

    /**
     * Shows the sleep dialog. If the saved showCustomPicker flag is true, it shows a time picker
     * instead. In the normal dialog, ContentTail receives onSleepIn, onBack and the picker flag,
     * so it can start a preset timer or switch to the picker. A cancel action that calls
     * onCancelTimer appears only when hasActiveTimer is true.
     */
    public static final void SleepTimerContent(boolean hasActiveTimer, Function1<Object, Object> onSleepIn, Function2<Object, Object, Object> onSleepAt, Function0<Object> onCancelTimer, Function0<Object> onBack, Composer composer, int changed) {
        ComposerScope composerScope;
        composer.startRestartGroup(-1222787135);
        // Each argument occupies three bits, starting at bit 1: the low bit of a slot's pair is
        // set when the argument is the same and the high bit when it changed. 0x2493 masks the low
        // bit of every slot plus bit 0, and 9362 means all five slots report unchanged, so the
        // body is skipped only then.
        int changedFlags = changed |
                (composer.changedBoolean(hasActiveTimer) ? 4 : 2) |
                (composer.changedInstance(onSleepIn) ? 32 : 16) |
                (composer.changedInstance(onSleepAt) ? 256 : 128) |
                (composer.changedInstance(onCancelTimer) ? 2048 : 1024) |
                (composer.changedInstance(onBack) ? 16384 : 8192);
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x2493) != 9362)) {
            Object[] noKeys = new Object[0];
            Object initializer = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (initializer == empty) {
                initializer = new StateInit((byte) 26);
                composer.updateRememberedValue(initializer);
            }
            Property showCustomPicker = (MutableProperty) StateFactory.rememberSaved(noKeys, (Function0<Object>) initializer, composer);
            if ((Boolean) showCustomPicker.getValue()) {
                composer.startReplaceGroup(1861313982);
                String title = StringResources.string(R.string.sleep_timer, composer);
                // Re-create the callback when either onSleepAt or onBack changed
                boolean callbacksChanged = (changedFlags & 0x380) == 256 | (changedFlags & 0xe000) == 16384;
                // TimePickerLambda receives both onSleepAt and onBack. It is rebuilt whenever
                // either slot is flagged as changed.
                Object onTimeSet = composer.rememberedValue();
                if (callbacksChanged || onTimeSet == empty) {
                    onTimeSet = new TimePickerLambda(onSleepAt, onBack, (byte) 27);
                    composer.updateRememberedValue(onTimeSet);
                }
                // changedFlags >> 3 & 0x1c00 moves onBack's bits (0xe000) down to 0x1c00, the slot
                // TimePickerRow reads for onDismiss. 0x30 is supplied for the null
                // currentStopMillis so that TimePickerRow skips its own comparison of it.
                SleepTimerKt.TimePickerRow(title, null, (Function2<Object, Object, Object>) onTimeSet, onBack, composer, changedFlags >> 3 & 0x1c00 | 0x30);
                composer.endGroup(false);
                // The early return skips the restart registration at the end of the method, so the
                // block has to be registered here; without it this scope could not be recomposed
                // on its own.
                composerScope = composer.endRestartGroup();
                if (composerScope != null) {
                    composerScope.block = new ContentLambda(hasActiveTimer, onSleepIn, onSleepAt, onCancelTimer, onBack, changed, (byte) 0);
                }
                return;
            }
            // An empty replace group keeps the group structure the same whether or not the picker
            // branch ran.
            composer.startReplaceGroup(1861593633);
            composer.endGroup(false);
            ComposableBlock cancelButton;
            if (hasActiveTimer) {
                composer.startReplaceGroup(1862796371);
                // The lambda gets both onCancelTimer and onBack, so pressing cancel can stop the
                // timer and also leave the dialog.
                cancelButton = ComposableCache.rememberLambda(-681936564, new TimePickerLambda(onCancelTimer, onBack, (byte) 28), composer);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(1863001157);
                composer.endGroup(false);
                cancelButton = null;
            }
            // changedFlags >> 12 & 0xe moves onBack's slot (0xe000) down to bits 1 to 3, which is
            // alertDialog's first parameter, the dismiss callback.
            MaterialKt.alertDialog(onBack, ComposableCache.rememberLambda(-1377054711, new StateLambda(onBack, (byte) 11), composer), null, cancelButton, TimerLambdas.sleepDialogIcon, TimerLambdas.sleepDialogTitle, ComposableCache.rememberLambda(1836815182, new ContentTail(showCustomPicker, onSleepIn, onBack, (byte) 20), composer), null, 0L, 0L, 0L, 0L, null, composer, 0x1b6030 | (changedFlags >> 12 & 0xe), 16260);
        } else {
            composer.skipToGroupEnd();
        }
        if ((composerScope = composer.endRestartGroup()) == null) return;
        composerScope.block = new ContentLambda(hasActiveTimer, onSleepIn, onSleepAt, onCancelTimer, onBack, changed, (byte) 1);
        return;
    }

    /**
     * Shows a time picker dialog titled with label. It starts from currentStopMillis, or from the
     * current time when that is null. The confirm action passes the picker state to onTimeSet, and
     * both dismiss and cancel call onDismiss. SleepTimerContent uses it for a custom sleep time
     * and SleepTimerPanel for the alarm.
     */
    public static final void TimePickerRow(String label, Long currentStopMillis, final Function2<Object, Object, Object> onTimeSet, final Function0<Object> onDismiss, Composer composer, int changed) {
        composer.startRestartGroup(-195677724);
        int changedFlags;
        // A slot is compared here only when the caller left its bits at zero. Callers that already
        // know the answer, such as SleepTimerContent passing 0x30, skip the comparison.
        if ((changed & 6) == 0) {
            changedFlags = (composer.changed(label) ? 4 : 2) | changed;
        } else {
            changedFlags = changed;
        }
        if ((changed & 0x30) == 0) {
            changedFlags |= (composer.changed(currentStopMillis) ? 32 : 16);
        }
        if ((changed & 0x180) == 0) {
            changedFlags |= (composer.changedInstance(onTimeSet) ? 256 : 128);
        }
        if ((changed & 0xc00) == 0) {
            changedFlags |= (composer.changedInstance(onDismiss) ? 2048 : 1024);
        }
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x493) != 1170)) {
            final Context context = (Context) composer.consume(LocalContext.key);
            boolean stopChanged = (changedFlags & 0x70) == 32;
            Object remembered = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // The Calendar is rebuilt only when currentStopMillis is flagged as changed. As long
            // as the stop time stays the same, the initial hour and minute stay fixed instead of
            // following the wall clock.
            if (stopChanged || remembered == empty) {
                Calendar now = Calendar.getInstance();
                remembered = now;
                if (currentStopMillis != null) {
                    now.setTimeInMillis(currentStopMillis.longValue());
                }
                composer.updateRememberedValue(remembered);
            }
            Calendar calendar = (Calendar) remembered;
            // Fields 11 and 12 are Calendar.HOUR_OF_DAY and Calendar.MINUTE, so hour is always in
            // the range 0 to 23.
            int hour = calendar.get(11);
            int minute = calendar.get(12);
            boolean is24HourFormat = DateFormat.is24HourFormat(context);
            float pickerSize = PickerDimens.size;
            Object[] noKeys = new Object[0];
            SaveLambda save = new SaveLambda((byte) 27);
            RestoreLambda restore = new RestoreLambda((byte) 4);
            // The save and restore pair lets the TimeValue picker state be written to the
            // saved-state bundle and rebuilt after a configuration change.
            BinaryConverter saver = new BinaryConverter(save, restore);
            // The initial-value producer is recreated whenever the hour, the minute or the 24-hour
            // setting differs from the last composition.
            boolean timeChanged = composer.changedInt(hour) | composer.changedInt(minute) | composer.changedBoolean(is24HourFormat);
            Object initial = composer.rememberedValue();
            if (timeChanged || initial == empty) {
                initial = (Function0<Object>) () -> new TimeValue(hour, minute, is24HourFormat);
                composer.updateRememberedValue(initial);
            }
            TimeValue pickerState = (TimeValue) StateFactory.rememberSavedWith(noKeys, saver, (Function0<Object>) initial, composer, 0);
            // The final mask moves onDismiss's slot (0xe00 region) down by 9 bits into bits 1 to
            // 3, the position of alertDialog's dismiss parameter.
            MaterialKt.alertDialog(onDismiss, ComposableCache.rememberLambda(2124272172, new TimePickerLambda(onTimeSet, pickerState, (byte) 29), composer), null,
                    ComposableCache.rememberLambda(1689766574, new StateLambda(onDismiss, (byte) 12), composer), null, ComposableCache.rememberLambda(1255260976, new TextLambda(label, (byte) 9), composer),
                    ComposableCache.rememberLambda(-1109475471, new SleepTimerLambda(pickerState, (byte) 12), composer), null, 0L, 0L, 0L, 0L, null, composer, 0x1b0c30 | (changedFlags >> 9 & 0xe), 16276);
        } else {
            composer.skipToGroupEnd();
        }
        ComposerScope composerScope = composer.endRestartGroup();
        if (composerScope != null) {
            composerScope.block = new PickerLambda(label, currentStopMillis, onTimeSet, onDismiss, changed);
        }
        return;
    }

    /**
     * Draws one rounded card for a timer, with a fill fraction animated toward a value derived
     * from stopTime and nowMillis. countTimerMode, stopTime, countdownText, label, context and the
     * clock go into ProgressLambda for the card body. The card's first argument is timerIcon,
     * which SleepTimerPanel fills with a remembered ToggleLambda. startOrStop is not part of the
     * change mask.
     */
    public static final void TimerProgressBar(final ElapsedProvider countTimerMode, final String label, final TimerRange stopTime, final long nowMillis, final boolean startOrStop, final Function0<Object> timerIcon, final Function0<Object> countdownText, final Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(936116831);
        int changedFlags = changed | (composer.changed(countTimerMode) ? 4 : 2);
        changedFlags |= (composer.changed(label) ? 32 : 16);
        changedFlags |= (composer.changed(stopTime) ? 256 : 128);
        changedFlags |= (composer.changedLong(nowMillis) ? 2048 : 1024);
        changedFlags |= (composer.changedInstance(timerIcon) ? 131072 : 65536);
        changedFlags |= (composer.changedInstance(countdownText) ? 1048576 : 0x80000);
        changedFlags |= (composer.changed(modifier) ? 8388608 : 4194304);
        // 0x492493 covers bit 0 and the low bit of each compared slot. 4793490 is that mask with
        // every compared slot reporting unchanged, so the card is rebuilt only if some argument
        // changed.
        if (composer.shouldExecute(changedFlags & 1, (0x492493 & changedFlags) != 4793490)) {
            Context context = (Context) composer.consume(LocalContext.key);
            // Share of the range already elapsed, or still left when counting down
            float fill = 0.0f;
            if (stopTime != null) {
                long start = stopTime.start;
                long stop = stopTime.stop;
                // A range shorter than 1 ms is divided by 1 instead, so the division below never
                // divides by zero.
                long duration = stop - start;
                if (startOrStop) {
                    // Example: start 0, stop 600000 and now 150000 give 150000 / 600000 = 0.25, so
                    // fill is 0.75 here and 0.25 in the other branch. Times before start or after
                    // stop are clamped to 0 or 1.
                    fill = 1.0F - MathUtil.clamp((float) (nowMillis - start) / (duration < 1L ? 1L : duration), 0.0F, 1.0F);
                } else {
                    fill = MathUtil.clamp((float) (nowMillis - start) / (duration < 1L ? 1L : duration), 0.0F, 1.0F);
                }
            }
            // Each new fill becomes the animation's target, so clock ticks move the bar smoothly
            // instead of in jumps.
            Property target = Animations.animateFloat(fill, null, "timerFill", composer, 0xc00, 0x16);
            Cards.card(timerIcon, modifier, false, SpacingKt.rounded(16.0F), ((AppColors) composer.consume(ThemeLocal.colors)).cardColor, 0L, 0.0f, 0.0f, null, null,
                    ComposableCache.rememberLambda(171141940, new ProgressLambda(target, countTimerMode, stopTime, countdownText, label, context, nowMillis, startOrStop), composer),
                    composer, changedFlags >> 15 & 0xe | changedFlags >> 18 & 0x70, 0x3e4);
        } else {
            composer.skipToGroupEnd();
        }
        ComposerScope composerScope = composer.endRestartGroup();
        if (composerScope != null) {
            composerScope.block = new ProgressLambda(countTimerMode, label, stopTime, nowMillis, startOrStop, timerIcon, countdownText, modifier, changed);
        }
        return;
    }

    /**
     * Shows a column with two cards side by side, sleep on the left and alarm on the right, then a
     * line naming what the alarm will play. Below that it shows a dialog picked by the saved
     * TimerStateMode. The sleep card counts down toward its stop; the alarm card fills as time
     * passes. Both cards' clicks go through ToggleLambda on the same mode state, and their second
     * callbacks clear the matching timer.
     */
    public static final void SleepTimerPanel(Modifier modifier, SleepTimerViewModel viewModel, Composer composer, int changed) {
        composer.startRestartGroup(-653969790);
        // OR-ing in 0x10 marks the viewModel slot as unchanged, so only modifier's bits and bit 0
        // decide whether the body runs.
        int changedFlags = changed | 0x10;
        SleepTimerViewModel resolvedViewModel;
        if (composer.shouldExecute(changedFlags & 1, (changedFlags & 0x13) != 18)) {
            composer.startDefaults();
            SleepTimerViewModel currentViewModel;
            if ((changed & 1) != 0 && !composer.defaultsInvalid()) {
                composer.skipToGroupEnd();
                currentViewModel = viewModel;
            } else {
                StoreOwner owner = ViewModelOwnerLocal.current(composer);
                if (owner == null) {
                    Intrinsics.throwIllegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ViewModelProvider.Factory factory = ComposeShortcuts.factoryFor(owner, composer);
                CreationExtras extras = owner instanceof DefaultExtrasOwner ? ((DefaultExtrasOwner) owner).defaultExtras() : ZeroExtras.EMPTY;
                currentViewModel = (SleepTimerViewModel) ParcelWriter.viewModel(ClassRefs.kotlinClass(SleepTimerViewModel.class), owner, factory, extras, composer);
            }
            composer.endDefaults();
            Property state = ModifierExt.collectState(currentViewModel.schedule, composer);
            Property media = ModifierExt.collectState(currentViewModel.mediaItem, composer);
            Object[] noKeys = new Object[0];
            Object sleepState = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (sleepState == empty) {
                sleepState = new StateInit((byte) 24);
                composer.updateRememberedValue(sleepState);
            }
            MutableProperty expanded = (MutableProperty) StateFactory.rememberSaved(noKeys, (Function0<Object>) sleepState, composer);
            // Whether exact alarms may be scheduled is read once from the AlarmManager and kept in
            // a mutable state. ResumeLambda receives that state, and it is registered below for
            // ON_RESUME.
            Object canExact = composer.rememberedValue();
            if (canExact == empty) {
                canExact = ExactAlarms.stateOf(currentViewModel.scheduler.alarmManager.canScheduleExactAlarms());
                composer.updateRememberedValue(canExact);
            }
            Property canScheduleExact = (MutableProperty) canExact;
            LifecycleEvent resumeEvent = LifecycleEvent.ON_RESUME;
            boolean viewModelChanged = composer.changedInstance(currentViewModel);
            Object onResume = composer.rememberedValue();
            if (viewModelChanged || onResume == empty) {
                onResume = new ResumeLambda(currentViewModel, canScheduleExact, (byte) 25);
                composer.updateRememberedValue(onResume);
            }
            LifecycleEffect.onEvent(resumeEvent, null, (Function0<Object>) onResume, composer, 6);
            // The clock ticks while either a sleep stop or an alarm start is set, and stops when
            // both are null.
            long nowMillis = SleepTimerKt.rememberNowMillis(((ScheduleState) state.getValue()).stop != null || ((ScheduleState) state.getValue()).start != null, composer);
            // Column holding the timer cards and the status line
            ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, UiConstants.startAlignment, composer, 0);
            // The layout node is emitted by hand. The first composition creates it, later ones
            // reuse the existing node, and the measure policy, locals, key hash and modifier are
            // set on it in that order.
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComposeScope columnLocals = composer.currentLocals();
            Modifier columnModifier = RowBuilder.materialize(composer, modifier);
            composer.startReusableNode();
            boolean inserting = composer.inserting;
            NodeFactory layoutNode = NodeFactories.layoutNode;
            if (inserting) {
                composer.createNode(layoutNode);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = UiConstants.setMeasurePolicy;
            ParcelWriter.set(setMeasurePolicy, composer, columnPolicy);
            NodeSetter setLocals = UiConstants.setLocals;
            ParcelWriter.set(setLocals, composer, columnLocals);
            Integer columnKeyHashValue = columnKeyHash;
            NodeSetter setKeyHash = UiConstants.setKeyHash;
            ParcelWriter.set(setKeyHash, composer, columnKeyHashValue);
            ParcelWriter.finishUpdate(composer);
            NodeSetter setModifier = UiConstants.setModifier;
            ParcelWriter.set(setModifier, composer, columnModifier);
            // Row with the sleep and alarm cards side by side
            AlignmentLambda rowSpacing = new AlignmentLambda(12.0f, new KindTag((byte) 8));
            EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
            Modifier rowModifier = WidthModifiers.fillWidth(emptyModifier);
            RowPolicy rowPolicy = AlignmentFactory.rowPolicy(rowSpacing, UiConstants.verticalCenter, composer, 6);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            ComposeScope rowLocals = composer.currentLocals();
            Modifier materializedRow = RowBuilder.materialize(composer, rowModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(layoutNode);
            } else {
                composer.useNode();
            }
            ParcelWriter.set(setMeasurePolicy, composer, rowPolicy);
            ParcelWriter.set(setLocals, composer, rowLocals);
            LayoutSetter.setKeyHash(rowKeyHash, composer, setKeyHash, composer);
            ParcelWriter.set(setModifier, composer, materializedRow);
            ElapsedProvider sleepIcon = TimerLambdas.sleepIcon();
            String sleepLabel = StringResources.string(R.string.sleep_timer, composer);
            TimerRange sleepRange = ((ScheduleState) state.getValue()).stop;
            boolean sleepClickChanged = composer.changed(expanded);
            Object onSleepClick = composer.rememberedValue();
            if (sleepClickChanged || onSleepClick == empty) {
                onSleepClick = new ToggleLambda(expanded, (byte) 9);
                composer.updateRememberedValue(onSleepClick);
            }
            Function0<Object> sleepClick = (Function0<Object>) onSleepClick;
            boolean clearSleepChanged = composer.changedInstance(currentViewModel);
            Object clearSleep = composer.rememberedValue();
            if (clearSleepChanged || clearSleep == empty) {
                ZeroArityFunction reference = new ZeroArityFunction(0, currentViewModel, SleepTimerViewModel.class, "clearSleep", "clearSleep()V", 0, (byte) 3);
                composer.updateRememberedValue(reference);
                clearSleep = reference;
            }
            Function0<Object> onClearSleep = (Function0<Object>) clearSleep;
            Modifier sleepWeight = new WeightModifier(1.0f, true);
            Modifier fillHeight = SizeModifiers.fillHeight;
            // true makes this card count down: its fill shrinks as the stop time approaches.
            SleepTimerKt.TimerProgressBar(sleepIcon, sleepLabel, sleepRange, nowMillis, true, sleepClick, onClearSleep, sleepWeight.then(fillHeight), composer, 0x6000);
            ElapsedProvider alarmIcon = ComposeShortcuts.alarmIcon();
            String alarmLabel = StringResources.string(R.string.alarm, composer);
            TimerRange alarmRange = ((ScheduleState) state.getValue()).start;
            boolean alarmClickChanged = composer.changed(expanded);
            Object onAlarmClick = composer.rememberedValue();
            if (alarmClickChanged || onAlarmClick == empty) {
                onAlarmClick = new ToggleLambda(expanded, (byte) 10);
                composer.updateRememberedValue(onAlarmClick);
            }
            Function0<Object> alarmClick = (Function0<Object>) onAlarmClick;
            boolean clearAlarmChanged = composer.changedInstance(currentViewModel);
            Object clearAlarm = composer.rememberedValue();
            // resolvedViewModel is assigned on both branches here, because the dialogs below and
            // the restart block rely on it.
            if (!clearAlarmChanged && clearAlarm != empty) {
                resolvedViewModel = currentViewModel;
            } else {
                ZeroArityFunction reference = new ZeroArityFunction(0, resolvedViewModel = currentViewModel, SleepTimerViewModel.class, "clearAlarm", "clearAlarm()V", 0, (byte) 4);
                composer.updateRememberedValue(reference);
                clearAlarm = reference;
            }
            // false makes the alarm card grow from empty to full between its start and stop.
            TimerProgressBar(alarmIcon, alarmLabel, alarmRange, nowMillis, false, alarmClick, (Function0<Object>) clearAlarm, new WeightModifier(1.0f, true).then(fillHeight), composer, 0x6000);
            // endGroup(true) closes the row's layout node; the second endGroup(true) after the
            // status text closes the column.
            composer.endGroup(true);
            StringResources.spacer(composer, SizeModifiers.height(emptyModifier, 8.0f));
            Station mediaItem = (Station) media.getValue();
            String statusText;
            if (mediaItem == null) {
                composer.startReplaceGroup(-426660449);
                composer.endGroup(false);
                statusText = null;
            } else {
                composer.startReplaceGroup(-426660448);
                statusText = StringResources.formatString(R.string.alarm_plays_station, new Object[]{mediaItem.title}, composer);
                composer.endGroup(false);
            }
            // Without a known station the line falls back to the last-station string. The extra
            // replace groups keep both branches the same in shape.
            if (statusText == null) {
                composer.startReplaceGroup(-1814876203);
                statusText = StringResources.string(R.string.alarm_plays_last_station, composer);
            } else {
                composer.startReplaceGroup(-1814878900);
            }
            composer.endGroup(false);
            TextStyleState textStyle = ((ThemeState) composer.consume(TypographyLocal.typography)).bodyStyle;
            Texts.text(statusText, null, ((AppColors) composer.consume(ThemeLocal.colors)).secondaryText, null, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 0x1FFFA);
            composer.endGroup(true);
            // A null mode means no dialog is open. Each non-null mode opens its own dialog, and
            // every callback sets the mode again through ToggleLambda.
            TimerStateMode mode = (TimerStateMode) expanded.getValue();
            if (mode == null) {
                composer.startReplaceGroup(-1399655066);
                composer.endGroup(false);
            } else {
                switch (mode) {
                    case SLEEP: {
                        composer.startReplaceGroup(-1399678126);
                        boolean hasActiveTimer = ((ScheduleState) state.getValue()).stop != null;
                        boolean sleepInChanged = composer.changedInstance(resolvedViewModel);
                        Object sleepIn = composer.rememberedValue();
                        if (sleepInChanged || sleepIn == empty) {
                            sleepIn = new DispatchFunction(1, resolvedViewModel, SleepTimerViewModel.class, "sleepIn", "sleepIn(I)V", 0, (byte) 23);
                            composer.updateRememberedValue(sleepIn);
                        }
                        Function1<Object, Object> onSleepIn = (Function1<Object, Object>) sleepIn;
                        boolean sleepAtChanged = composer.changedInstance(resolvedViewModel);
                        Object sleepAt = composer.rememberedValue();
                        if (sleepAtChanged || sleepAt == empty) {
                            ArityFunction reference = new ArityFunction(2, resolvedViewModel, SleepTimerViewModel.class, "sleepAt", "sleepAt(II)V", 0, (byte) 6);
                            composer.updateRememberedValue(reference);
                            sleepAt = reference;
                        }
                        Function2<Object, Object, Object> onSleepAt = (Function2<Object, Object, Object>) sleepAt;
                        boolean cancelChanged = composer.changedInstance(resolvedViewModel);
                        Object cancelSleep = composer.rememberedValue();
                        if (cancelChanged || cancelSleep == empty) {
                            ZeroArityFunction reference = new ZeroArityFunction(0, resolvedViewModel, SleepTimerViewModel.class, "clearSleep", "clearSleep()V", 0, (byte) 5);
                            composer.updateRememberedValue(reference);
                            cancelSleep = reference;
                        }
                        Function0<Object> onCancelTimer = (Function0<Object>) cancelSleep;
                        boolean backChanged = composer.changed(expanded);
                        Object onBack = composer.rememberedValue();
                        if (backChanged || onBack == empty) {
                            onBack = new ToggleLambda(expanded, (byte) 11);
                            composer.updateRememberedValue(onBack);
                        }
                        SleepTimerKt.SleepTimerContent(hasActiveTimer, onSleepIn, onSleepAt, onCancelTimer, (Function0<Object>) onBack, composer, 0);
                        composer.endGroup(false);
                        break;
                    }
                    case ALARM: {
                        composer.startReplaceGroup(-1399669347);
                        // The alarm picker is offered only while exact alarms can be scheduled;
                        // otherwise SleepTimerAppBar's dialog appears.
                        if ((Boolean) canScheduleExact.getValue()) {
                            composer.startReplaceGroup(-440065883);
                            String pickerLabel = StringResources.string(R.string.alarm, composer);
                            TimerRange alarm = ((ScheduleState) state.getValue()).start;
                            // The picker starts from the alarm's stop time when an alarm exists,
                            // and from the current time when none does.
                            Long alarmStop = alarm != null ? Long.valueOf(alarm.stop) : null;
                            boolean pickerChanged = composer.changedInstance(resolvedViewModel) | composer.changed(expanded);
                            Object onTimeSet = composer.rememberedValue();
                            if (pickerChanged || onTimeSet == empty) {
                                // AppBarLambda closes over the view model and the mode state, so
                                // choosing a time can both schedule the alarm and close the
                                // dialog.
                                onTimeSet = new AppBarLambda(resolvedViewModel, expanded, (byte) 0);
                                composer.updateRememberedValue(onTimeSet);
                            }
                            Function2<Object, Object, Object> timeSet = (Function2<Object, Object, Object>) onTimeSet;
                            boolean dismissChanged = composer.changed(expanded);
                            Object onDismiss = composer.rememberedValue();
                            if (dismissChanged || onDismiss == empty) {
                                onDismiss = new ToggleLambda(expanded, (byte) 12);
                                composer.updateRememberedValue(onDismiss);
                            }
                            SleepTimerKt.TimePickerRow(pickerLabel, alarmStop, timeSet, (Function0<Object>) onDismiss, composer, 0);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceGroup(-439724108);
                            boolean dismissChanged = composer.changed(expanded);
                            Object onDismiss = composer.rememberedValue();
                            if (dismissChanged || onDismiss == empty) {
                                onDismiss = new ToggleLambda(expanded, (byte) 13);
                                composer.updateRememberedValue(onDismiss);
                            }
                            SleepTimerKt.SleepTimerAppBar((Function0<Object>) onDismiss, composer, 0);
                            composer.endGroup(false);
                        }
                        composer.endGroup(false);
                        break;
                    }
                    default: {
                        composer.startReplaceGroup(-1399678961);
                        composer.endGroup(false);
                        // Every handled TimerStateMode has its own case, and any other value ends
                        // in NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    }
                }
            }
        } else {
            composer.skipToGroupEnd();
            resolvedViewModel = viewModel;
        }
        ComposerScope composerScope = composer.endRestartGroup();
        if (composerScope != null) {
            composerScope.block = new AppBarLambda(modifier, resolvedViewModel, changed);
        }
        return;
    }

    /**
     * Turns a minute count into a localized label, choosing among three formats. Examples: 45
     * gives hours 0, so the minutes-only string with 45. 60 gives hours 1 and remainder 0, so the
     * hours-only string. 90 gives hours 1 and remainder 30, so the hours-and-minutes string with
     * both numbers. A separate replace group per branch keeps the group structure stable when the
     * chosen format changes.
     */
    public static final String formatDuration(int minutes, Composer composer) {
        int hours = minutes / 60;
        int remainingMinutes = minutes % 60;
        if (hours == 0) {
            composer.startReplaceGroup(-1066463063);
            String text = StringResources.formatString(R.string.duration_minutes, new Object[]{remainingMinutes}, composer);
            composer.endGroup(false);
            return text;
        }
        if (remainingMinutes == 0) {
            composer.startReplaceGroup(-1066461049);
            String text = StringResources.formatString(R.string.duration_hours, new Object[]{hours}, composer);
            composer.endGroup(false);
            return text;
        }
        composer.startReplaceGroup(-1066459150);
        String text = StringResources.formatString(R.string.duration_hours_minutes, new Object[]{hours, remainingMinutes}, composer);
        composer.endGroup(false);
        return text;
    }

    /**
     * Returns a wall-clock time in milliseconds kept by produced state, starting from the current
     * time at first composition. The producer NowMillisLambda receives the active flag and is
     * rebuilt whenever that flag flips, so updating can start or stop with the timer.
     */
    public static final long rememberNowMillis(boolean active, Composer composer) {
        Long initial = System.currentTimeMillis();
        Boolean key = active;
        // changedBoolean is checked before rememberedValue so that this call takes exactly one
        // remember slot, whichever branch runs.
        boolean activeChanged = composer.changedBoolean(active);
        Object producer = composer.rememberedValue();
        if (activeChanged || producer == ComposerConstants.EMPTY) {
            producer = new NowMillisLambda(active, null);
            composer.updateRememberedValue(producer);
        }
        // Produced state keyed on whether a timer is running
        return ((Number) StateFactory.produceValue(initial, key, (Function2<Object, Object, Object>) producer, composer, 0).getValue()).longValue();
    }
}

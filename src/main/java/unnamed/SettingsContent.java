/*
 * Composes the settings screen as a weighted, aligned box that holds one column of sections:
 * account, playback, replay, animated artwork, sleep timer, appearance and theme, dynamic color,
 * music services, server choice and about. Each composition reads the signed-in user from
 * artworkState and every switch value from settingsState, so a new preferences state redraws the
 * matching controls. Switches and the theme row call Preferences through callbacks kept in the
 * composer's remembered slots, and these are rebuilt only when the Preferences instance changes.
 * The three ComposableLambda fields make the account card and two playback cards clickable, and
 * onNavigate backs the last about card.
 */
package unnamed;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ru.evnotec.mobile.R;

public final class SettingsContent implements ComposeLambda {
	public final Preferences preferences;
	public final AuthCallback onNavigate;
	/**
	 * Only its current value is read: a UserState supplies the account card's user, and any other
	 * value leaves that user null.
	 */
	public final Property artworkState;
	/**
	 * invoke reads this again at each use, so every control sees the value current at that point
	 * of the composition.
	 */
	public final Property settingsState;
	public final ComposableLambda leadingContent;
	public final ComposableLambda centerContent;
	public final ComposableLambda trailingContent;

	public SettingsContent(ComposableLambda leadingContent, ComposableLambda centerContent, ComposableLambda trailingContent, Preferences preferences, AuthCallback onNavigate, MutableProperty artworkState, MutableProperty settingsState) {
		this.leadingContent = leadingContent;
		this.centerContent = centerContent;
		this.trailingContent = trailingContent;
		this.preferences = preferences;
		this.onNavigate = onNavigate;
		this.artworkState = artworkState;
		this.settingsState = settingsState;
	}

	/**
	 * The body composes only when the flag test below allows it; otherwise the whole group is
	 * skipped.
	 */
	@Override
	public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
		BoxScope boxScope = (BoxScope)scopeArg;
		Composer composer = (Composer)composerArg;
		int flags = ((Integer)changedArg).intValue();
		// Throws NullPointerException on a missing scope before any flag is read.
		boxScope.getClass();
		// When bits 1 and 2 are both clear, the caller gave no change information for the scope,
		// so the composer is asked and sets 4 if the scope changed or 2 if not; flags 0 with an
		// unchanged scope become 2.
		if ((flags & 6) == 0) {
			flags |= composer.changed(boxScope) ? 4 : 2;
		}
		// The second argument is false only when bits 1 and 4 are set and bit 0 is clear, so flags
		// 18 or 22 give false and flags 2 gives true; the first argument passes bit 0.
		if (composer.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
			EmptyModifier emptyModifier = EmptyModifier.INSTANCE;
			Modifier boxModifier = FavoritesUtils.align(SizeModifiers.weight(emptyModifier, 1.0f), boxScope);
			MeasurePolicy boxMeasurePolicy = BoxDefaults.boxMeasurePolicy(ComposeLayoutKeys.centerAlignment, false);
			int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
			Measurer boxMeasurer = composer.measurer();
			Modifier boxLayoutModifier = RowBuilder.rowLayoutModifier(composer, boxModifier);
			NullChecks.INSTANCE.getClass();
			// Opens the box node: the first composition creates a new UI node and later ones reuse
			// the existing node, so the setters that follow apply to whichever node is current.
			composer.startNode();
			if (composer.inserting) {
				composer.createNode(ComposeUiNode.CONSTRUCTOR);
			} else {
				composer.useNode();
			}
			// Measure policy, measurer, composition hash and modifier are written into the node in
			// this order, with initialize running just before the modifier.
			LayoutKey setMeasurePolicy = ComposeLayoutKeys.setMeasurePolicy;
			ParcelWriter.set(setMeasurePolicy, composer, boxMeasurePolicy);
			LayoutKey setMeasurer = ComposeLayoutKeys.setMeasurer;
			ParcelWriter.set(setMeasurer, composer, boxMeasurer);
			LayoutKey setCompositionId = ComposeLayoutKeys.setCompositionId;
			ParcelWriter.set(setCompositionId, composer, Integer.valueOf(boxKeyHash));
			ParcelWriter.initialize(composer);
			LayoutKey setModifier = ComposeLayoutKeys.setModifier;
			ParcelWriter.set(setModifier, composer, boxLayoutModifier);
			// The bottom padding is the LocalWindowInsets value plus 24, so an inset of 16 gives
			// 40.
			Modifier columnModifier = FavoritesUtils.padding(FavoritesUtils.rotate(SizeModifiers.fraction(emptyModifier, 0.0f, 720.0f, 1), FavoritesUtils.rememberInfiniteTransition(composer)), 0.0f, 0.0f, 0.0f, ((Density)composer.consume(CompositionLocals.LocalWindowInsets)).value + 24.0f, 7);
			// The returned state is written into the column node's measure-policy slot below.
			ScrollState scrollState = ScrollStateKt.rememberScrollState(ScrollDefaults.INSTANCE, ComposeLayoutKeys.scrollStateKey, composer, 0);
			int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
			Measurer columnMeasurer = composer.measurer();
			Modifier columnLayoutModifier = RowBuilder.rowLayoutModifier(composer, columnModifier);
			// The same create-or-reuse step as the box, now for the column nested inside it.
			composer.startNode();
			if (composer.inserting) {
				composer.createNode(ComposeUiNode.CONSTRUCTOR);
			} else {
				composer.useNode();
			}
			ParcelWriter.set(setMeasurePolicy, composer, scrollState);
			ParcelWriter.set(setMeasurer, composer, columnMeasurer);
			// The column's key hash goes in through updateCompositionHash instead of a direct set
			// call.
			ComposerHelpers.updateCompositionHash(columnKeyHash, composer, setCompositionId, composer);
			ParcelWriter.set(setModifier, composer, columnLayoutModifier);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_account, composer), composer, 0);
			Property artworkProperty = this.artworkState;
			UiState uiState = (UiState)artworkProperty.getValue();
			// Any other state, or null, leaves user null, and all three account lambdas, tags 0 to
			// 2, receive that same value.
			UserState userState = uiState instanceof UserState ? (UserState)uiState : null;
			User user = userState != null ? userState.user : null;
			// The account card becomes clickable through leadingContent, which is passed into
			// standardModifier.
			SettingsCards.card(ComposableLambdaKt.rememberComposableLambda(2089761901, new SettingsContentLambda(user, (byte)0), composer), ComposeShortcuts.standardModifier(emptyModifier, false, null, null, this.leadingContent, 15), ComposableLambdaKt.rememberComposableLambda(-302308368, new SettingsContentLambda(user, (byte)1), composer), ComposableLambdaKt.rememberComposableLambda(331990641, new SettingsContentLambda(user, (byte)2), composer), ComposableSingletons.lambda1, null, composer, 224262, 452);
			Property settingsProperty = this.settingsState;
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_playback, composer), composer, 0);
			SettingsCards.card(ComposableSingletons.lambda2, ComposeShortcuts.standardModifier(emptyModifier, false, null, null, this.centerContent, 15), ComposableSingletons.lambda3, ComposableSingletons.lambda4, ComposableSingletons.lambda5, null, composer, 224262, 452);
			SettingsCards.card(ComposableSingletons.lambda6, ComposeShortcuts.standardModifier(emptyModifier, false, null, null, this.trailingContent, 15), ComposableSingletons.lambda7, ComposableSingletons.lambda8, ComposableSingletons.lambda9, null, composer, 224262, 452);
			String replayTitle = CoroutineDispatcher.stringResource(R.string.settings_replay, composer);
			String replaySummary = CoroutineDispatcher.stringResource(R.string.settings_replay_summary, composer);
			boolean replayEnabled = ((PreferencesState)settingsProperty.getValue()).replayBuffer;
			Preferences preferences = this.preferences;
			// rememberedValue returns the next stored slot in call order, so the remember blocks
			// in this method must run in the same sequence on every composition. A new callback is
			// stored only on the first composition or when the Preferences instance differs.
			boolean replayChanged = composer.changedInstance(preferences);
			Object replayCallback = composer.rememberedValue();
			if (replayChanged || replayCallback == ComposerEmpty.EMPTY) {
				// The callback is bound to preferences under the setReplayEnabled name, whose
				// descriptor takes one boolean.
				replayCallback = new DispatchFunction(1, preferences, Preferences.class, "setReplayEnabled", "setReplayEnabled(Z)V", 0, (byte)15);
				composer.updateRememberedValue(replayCallback);
			}
			FunctionAdapter onReplayChange = (FunctionAdapter)replayCallback;
			SettingsComponents.switchItem(replayTitle, replaySummary, replayEnabled, (Function1<Object, Object>)onReplayChange, ComposableSingletons.lambda10, false, composer, 24576, 32);
			// The flag is read again instead of reusing replayEnabled. The two different group
			// keys let the composer tell the shown and hidden states apart, and the empty group
			// keeps a group in place while the card is hidden.
			if (((PreferencesState)settingsProperty.getValue()).replayBuffer) {
				composer.startReplaceableGroup(141848601);
				List list = SettingsComponents.items;
				// ReplayLambda gets the item list, preferences and the settings property for the
				// card's content.
				SettingsCards.card(ComposableSingletons.lambda11, null, ComposableLambdaKt.rememberComposableLambda(-688105461, new ReplayLambda(list, preferences, settingsProperty, (byte)18), composer), ComposableSingletons.lambda12, null, null, composer, 27654, 486);
				composer.endReplaceableGroup(false);
			} else {
				composer.startReplaceableGroup(142673139);
				composer.endReplaceableGroup(false);
			}
			String artworkTitle = CoroutineDispatcher.stringResource(R.string.settings_animated_artwork, composer);
			String artworkSummary = CoroutineDispatcher.stringResource(R.string.settings_animated_artwork_summary, composer);
			boolean animatedArtwork = ((PreferencesState)settingsProperty.getValue()).animatedArtwork;
			boolean artworkChanged = composer.changedInstance(preferences);
			Object artworkCallback = composer.rememberedValue();
			if (artworkChanged || artworkCallback == ComposerEmpty.EMPTY) {
				artworkCallback = new DispatchFunction(1, preferences, Preferences.class, "setAnimatedArtwork", "setAnimatedArtwork(Z)V", 0, (byte)16);
				composer.updateRememberedValue(artworkCallback);
			}
			SettingsComponents.switchItem(artworkTitle, artworkSummary, animatedArtwork, (Function1<Object, Object>)(FunctionAdapter)artworkCallback, ComposableSingletons.lambda13, false, composer, 24576, 32);
			String wifiOnlyTitle = CoroutineDispatcher.stringResource(R.string.settings_animated_artwork_wifi_only, composer);
			String wifiOnlySummary = CoroutineDispatcher.stringResource(R.string.settings_animated_artwork_wifi_only_summary, composer);
			boolean wifiOnly = ((PreferencesState)settingsProperty.getValue()).animatedArtworkWifiOnly;
			boolean wifiOnlyChanged = composer.changedInstance(preferences);
			Object wifiOnlyCallback = composer.rememberedValue();
			if (wifiOnlyChanged || wifiOnlyCallback == ComposerEmpty.EMPTY) {
				wifiOnlyCallback = new DispatchFunction(1, preferences, Preferences.class, "setAnimatedArtworkWifiOnly", "setAnimatedArtworkWifiOnly(Z)V", 0, (byte)17);
				composer.updateRememberedValue(wifiOnlyCallback);
			}
			FunctionAdapter onWifiOnlyChange = (FunctionAdapter)wifiOnlyCallback;
			// The animatedArtwork flag, not the Wi-Fi flag, is passed as this switch's sixth
			// argument. That ties the Wi-Fi-only item to animated artwork.
			boolean wifiOnlyEnabled = ((PreferencesState)settingsProperty.getValue()).animatedArtwork;
			SettingsComponents.switchItem(wifiOnlyTitle, wifiOnlySummary, wifiOnly, (Function1<Object, Object>)onWifiOnlyChange, ComposableSingletons.lambda14, wifiOnlyEnabled, composer, 24576, 0);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_sleep_timer, composer), composer, 0);
			SleepTimerKt.SleepTimerPanel(FavoritesUtils.paddingSymmetric(emptyModifier, 16.0f, 8.0f), null, composer, 6);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_appearance, composer), composer, 0);
			SettingsCards.card(ComposableSingletons.lambda15, null, null, ComposableSingletons.lambda16, null, null, composer, 24582, 494);
			// The button count and the selected index both come from this one list, so they stay
			// consistent with each other.
			ReadOnlyList themeModes = ThemeModes.ALL;
			int size = themeModes.count();
			int selectedIndex = themeModes.indexOf(((PreferencesState)settingsProperty.getValue()).themeMode);
			// Unlike the switches, this callback is also rebuilt when the themeModes list instance
			// changes, and ThemeModeChoice receives both.
			boolean themeModeChanged = composer.changedInstance(preferences) | composer.changedInstance(themeModes);
			Object themeModeCallback = composer.rememberedValue();
			if (themeModeChanged || themeModeCallback == ComposerEmpty.EMPTY) {
				themeModeCallback = new ThemeModeChoice(preferences, themeModes, (byte)21);
				composer.updateRememberedValue(themeModeCallback);
			}
			// SwitchLambda receives the same list for each segment's content.
			CoroutineBuilders.segmentedButtonRow(size, selectedIndex, (Function1<Object, Object>) themeModeCallback, new SwitchLambda(themeModes, (byte)11), FavoritesUtils.padding(FavoritesUtils.paddingHorizontal(emptyModifier, 16.0f, 0.0f, 2), 0.0f, 0.0f, 0.0f, 8.0f, 7), composer, 24576, 0);
			String dynamicColorTitle = CoroutineDispatcher.stringResource(R.string.settings_dynamic_color, composer);
			String dynamicColorSummary = CoroutineDispatcher.stringResource(R.string.settings_dynamic_color_summary, composer);
			boolean dynamicColor = ((PreferencesState)settingsProperty.getValue()).dynamicColor;
			boolean dynamicColorChanged = composer.changedInstance(preferences);
			Object dynamicColorCallback = composer.rememberedValue();
			if (dynamicColorChanged || dynamicColorCallback == ComposerEmpty.EMPTY) {
				dynamicColorCallback = new DispatchFunction(1, preferences, Preferences.class, "setDynamicColor", "setDynamicColor(Z)V", 0, (byte)13);
				composer.updateRememberedValue(dynamicColorCallback);
			}
			SettingsComponents.switchItem(dynamicColorTitle, dynamicColorSummary, dynamicColor, (Function1<Object, Object>)(FunctionAdapter)dynamicColorCallback, null, false, composer, 0, 48);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_music_services, composer), composer, 0);
			String appleMusicTitle = CoroutineDispatcher.stringResource(R.string.settings_track_lookup, composer);
			String appleMusicSummary = CoroutineDispatcher.stringResource(R.string.settings_track_lookup_summary, composer);
			boolean appleMusic = ((PreferencesState)settingsProperty.getValue()).trackLookup;
			boolean appleMusicChanged = composer.changedInstance(preferences);
			Object appleMusicCallback = composer.rememberedValue();
			if (appleMusicChanged || appleMusicCallback == ComposerEmpty.EMPTY) {
				// Bound to the setAppleMusic setter, which this screen pairs with the trackLookup
				// flag read above.
				appleMusicCallback = new DispatchFunction(1, preferences, Preferences.class, "setAppleMusic", "setAppleMusic(Z)V", 0, (byte)14);
				composer.updateRememberedValue(appleMusicCallback);
			}
			SettingsComponents.switchItem(appleMusicTitle, appleMusicSummary, appleMusic, (Function1<Object, Object>)(FunctionAdapter)appleMusicCallback, ComposableSingletons.lambda17, false, composer, 24576, 32);
			Dividers.horizontalDivider(null, composer, 0);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_server, composer), composer, 0);
			// One replaceable group wraps the whole loop, so the number of ServerOption entries decides
			// how many cards it holds.
			composer.startReplaceableGroup(-272402533);
			for (ServerOption server : (Iterable<ServerOption>) ServerOption.ENTRIES) {
				// The option is compared by identity with the stored server.
				boolean selected = ((PreferencesState)settingsProperty.getValue()).server == server;
				RecognizerCallback recognizerCallback = new RecognizerCallback(3);
				// Each option's click callback is remembered per iteration and rebuilt when
				// preferences or the server's ordinal changes.
				boolean optionChanged = composer.changedInstance(preferences) | composer.changed(server.ordinal());
				Object optionCallback = composer.rememberedValue();
				if (optionChanged || optionCallback == ComposerEmpty.EMPTY) {
					optionCallback = new NetworkJob(preferences, server, (byte)19);
					composer.updateRememberedValue(optionCallback);
				}
				ComposableLambda onClick = (ComposableLambda) optionCallback;
				// Each card gets a new QualityOption that holds the selection and the remembered
				// click callback; a new RecognizerCallback is also created on every pass.
				QualityOption qualityOption = new QualityOption(selected, null, null, true, true, recognizerCallback, onClick);
				// The headline and radio lambdas each capture the server, and the radio lambda
				// also gets settingsProperty.
				SettingsCards.card(ComposableLambdaKt.rememberComposableLambda(205381587, new ServerHeadlineLambda(server, (byte)4), composer), qualityOption, null, ComposableLambdaKt.rememberComposableLambda(-1389469481, new ServerRadioLambda(server, settingsProperty, (byte)22), composer), null, null, composer, 24582, 492);
			}
			composer.endReplaceableGroup(false);
			SettingsComponents.header(CoroutineDispatcher.stringResource(R.string.settings_about, composer), composer, 0);
			SettingsCards.card(ComposableSingletons.lambda18, null, ComposableSingletons.lambda19, ComposableSingletons.lambda20, null, null, composer, 27654, 486);
			// The about card's click is remembered against the onNavigate instance, not against
			// preferences.
			AuthCallback authCallback = this.onNavigate;
			boolean navigateChanged = composer.changedInstance(authCallback);
			Object navigateCallback = composer.rememberedValue();
			if (navigateChanged || navigateCallback == ComposerEmpty.EMPTY) {
				navigateCallback = new ActionHandler(authCallback, (byte)7);
				composer.updateRememberedValue(navigateCallback);
			}
			SettingsCards.card(ComposableSingletons.lambda21, ComposeShortcuts.standardModifier(emptyModifier, false, null, null, (ComposableLambda) navigateCallback, 15), ComposableSingletons.lambda22, ComposableSingletons.lambda23, null, null, composer, 27654, 484);
			// These close the groups opened for the column and then the box, in the reverse order
			// of opening.
			composer.endReplaceableGroup(true);
			composer.endReplaceableGroup(true);
		} else {
			// Skipping leaves the previous composition's nodes in place without running any of the
			// body.
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}

package unnamed

/** A click lambda of the UI; function references and the account card's actions are ones. */
abstract class ClickHandler : () -> Any?, ComposableLambda

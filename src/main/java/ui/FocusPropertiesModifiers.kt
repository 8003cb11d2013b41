/*
 * Builds and re-evaluates focus property modifiers. focusProperties appends a
 * FocusPropertiesModifier that carries the caller's scope, and focusPropertiesLocal exposes the
 * shared key, whose default is null. refreshFocusProperties resets a node's properties and replays
 * its scope chain under snapshot read observation. It then turns focus state updates on or off
 * from the resulting canFocus.
 */
package ui

object FocusPropertiesModifiers {

    private val localKey: ModifierLocalKey<FocusPropertiesModifier> =
        ModifierLocalKey { null }

    @JvmStatic
    fun focusPropertiesLocal(): ModifierLocalKey<FocusPropertiesModifier> = localKey

    @JvmStatic
    fun focusProperties(ownerScope: ComposeModifier, scope: (FocusProperties) -> Unit): ComposeModifier {
        // The inspector only records the scope when debug inspector info is enabled
        val inspectorInfo: (Inspector.Info) -> Unit = if (InspectorSettings.isDebugInfoEnabled()) {
            { info ->
                info.properties.elements.add(ValueElement("scope", scope))
            }
        } else {
            InspectorSettings.noInfo()
        }
        return ownerScope.then(FocusPropertiesModifier(scope, inspectorInfo))
    }

    @JvmStatic
    fun refreshFocusProperties(node: InlineChildrenNode) {
        // A node without a coordinator is left untouched, including its focus state updates.
        val bounceAnimation = node.coordinator ?: return
        // Resetting first means a scope that stops setting a property falls back to these defaults
        // instead of keeping its previous value.
        node.properties.apply {
            setCanFocus(true)
            setNext(FocusRequester.defaultRequester())
            setPrevious(FocusRequester.defaultRequester())
            setUp(FocusRequester.defaultRequester())
            setDown(FocusRequester.defaultRequester())
            setLeft(FocusRequester.defaultRequester())
            setRight(FocusRequester.defaultRequester())
            setStart(FocusRequester.defaultRequester())
            setEnd(FocusRequester.defaultRequester())
            setEnter { FocusRequester.defaultRequester() }
            setExit { FocusRequester.defaultRequester() }
        }

        bounceAnimation.layoutNode.owner
            ?.snapshotObserver()
            ?.let { defaultSelectionGroup ->
                val inlineBuilder = node as ObserverScope
                val writeDefaultSelectionGroupListener = InlineChildrenNode.propertiesChangeHandler()
                // Reads made by the scopes are recorded against this node, so a later change to
                // that state notifies the properties change handler.
                defaultSelectionGroup.observer.observeReads(inlineBuilder, writeDefaultSelectionGroupListener, {
                    // Apply this node's scope, then every parent scope up the chain
                    val mountTextInlineContent = node.propertiesModifier
                    if (mountTextInlineContent != null) {
                        val target = node.properties
                        mountTextInlineContent.scope.invoke(target)
                        // The walk ends when the held value is null. Ancestor scopes run after the
                        // node's own, so the last scope in the chain to write a property decides
                        // its value.
                        var parent = (mountTextInlineContent.parentHolder as ValueHolder).currentValue() as FocusPropertiesModifier?
                        if (parent != null) {
                            while (parent != null) {
                                parent.scope.invoke(target)
                                parent = (parent.parentHolder as ValueHolder).currentValue() as FocusPropertiesModifier?
                            }
                        }
                    }
                })
            }
        val layoutNode = node.properties
        // This is checked only after all scopes have run, so a scope that set canFocus to false
        // disables updates. With no owner, only the defaults apply and canFocus stays true.
        if (layoutNode.canFocus()) {
            FocusStateUpdates.enable(node)
        } else {
            FocusStateUpdates.disable(node)
        }
    }
}

/*
 * Hands every caller the same LazyRef instance, created once from InitializerHolder's initializer.
 */
package o

/**
 * Holds a lazily initialized [FamilyGroupsApi].
 */

public object LazyHolder {
    private val lazy: LazyRef<FamilyGroupsApi> =
        LazyValue(
            InitializerHolder.initializer
        )

    @JvmStatic
    public fun familyGroupsApiLazy(): LazyRef<FamilyGroupsApi> = lazy
}

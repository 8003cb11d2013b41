/*
 * Subclassing TypeReference keeps the List<BottomNavItem> type available to Jackson at runtime.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class BottomNavItemListType : TypeReference<List<BottomNavItem>>()

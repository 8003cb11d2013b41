/*
 * Carries the full List<BottomNavItem> type for generic JSON deserialization.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class NavItemsTypeReference : TypeReference<List<BottomNavItem>>()

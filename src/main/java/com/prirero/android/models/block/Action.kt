package com.prirero.android.models.block

/** An action item of a block (held by TextBlock; nothing in the tree reads its fields). */
open class Action

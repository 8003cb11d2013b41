package com.prirero.android.models.block

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader

/** A list block ("type": "list"): rows from its own data source, and a button on the right. */
class ListBlockInfo : BlockInfo<ListContent, ListBlockData>() {
    // ListBlockCreator is a container creator over plain BlockData; its getBlockData gives this block's ListBlockData
    @Suppress("UNCHECKED_CAST")
    override fun getNewBlockCreator(): BlockCreator<ListContent, ListBlockData, *> =
        (ListBlockCreator() as BlockCreator<ListContent, ListBlockData, *>).also { it.withBlockInfo(this) }
}

/** The list's texts: its right button's label. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ListContent : java.io.Serializable {
    @JsonProperty("right_button_text")
    var rightButtonText: String? = null
}

/** A list's data: where its rows come from ([sourceLoader] over "ds") and what its right button runs. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ListBlockData : BlockData<ListContent>() {
    @JsonProperty("ds")
    var dataSource: DataSource? = null

    @JsonProperty("right_button_actions")
    var rightButtonActions: List<String>? = null

    @get:JsonIgnore
    val sourceLoader: SourceLoader? get() = dataSource?.let { SourceLoader(it) }
}

/** A row of a list block ("type": "list_row"), drawn by [ListRowBlockCreator]. */
class ListRowBlockInfo : AdjustableSizeBlockInfo<ListRowContent>() {
    override fun getNewBlockCreator(): ListRowBlockCreator = ListRowBlockCreator().also { it.withBlockInfo(this) }
}

/** A list row's title, subtitle and image. */
@JsonIgnoreProperties(ignoreUnknown = true)
class ListRowContent : java.io.Serializable {
    @JsonProperty("title")
    var title: String? = null

    @JsonProperty("subtitle")
    var subtitle: String? = null

    @JsonProperty("image_url")
    var imageUrl: String? = null
}

package com.prirero.android.models.block.common

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.prirero.android.models.block.BlockData
import com.prirero.android.models.block.BlockInfo

/** A hint_edit_text block ("type": "hint_edit_text"): a text field (a post's text), drawn by HintEditTextBlockCreator. */
class HintEditTextBlockInfo : BlockInfo<HintEditTextContent, BlockData<HintEditTextContent>>() {

    override fun getNewBlockCreator(): HintEditTextBlockCreator<HintEditTextContent, BlockData<HintEditTextContent>> =
        HintEditTextBlockCreator<HintEditTextContent, BlockData<HintEditTextContent>>().also { it.withBlockInfo(this) }
}

/** The content of a hint_edit_text block: the hint shown while the field is empty and the text it starts with. */
@JsonIgnoreProperties(ignoreUnknown = true)
class HintEditTextContent {
    @JsonProperty("hint")
    var hint: String? = null

    @JsonProperty("text")
    var text: String? = null
}

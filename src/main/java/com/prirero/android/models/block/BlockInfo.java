package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.utils.ReloadTriggers;

import java.io.Serializable;
import java.util.Objects;

/**
 * One block of a blocks screen as its data source sends it: {"id", "type", "data": {"content", …},
 * "ui": {"width", "height", …}, "reload_on", "next_page"}. The "type" picks the subclass, and the
 * subclass the {@link BlockCreator} that draws it ({@link #getNewBlockCreator()}). A block of a type
 * this build has no creator for is read as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = Void.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = CardBlockInfo.class, name = "card"),
        @JsonSubTypes.Type(value = EmptyStateBlockInfo.class, name = "empty_state"),
        @JsonSubTypes.Type(value = com.prirero.android.models.block.common.HintEditTextBlockInfo.class, name = "hint_edit_text"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.feed.InlineBlockInfo.class, name = "feed_inline"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.feed.CommentBlockInfo.class, name = "feed_comment"),
        @JsonSubTypes.Type(value = com.prirero.android.models.block.common.AttachmentBlockInfo.class, name = "attachment"),
        @JsonSubTypes.Type(value = ListBlockInfo.class, name = "list"),
        @JsonSubTypes.Type(value = ListRowBlockInfo.class, name = "list_row"),
        @JsonSubTypes.Type(value = com.prirero.android.modules.meeting.MeetingBlockInfo.class, name = "meeting"),
})
public abstract class BlockInfo<C, D extends BlockData<C>> implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private BlockType blockType = BlockType.UNKNOWN;

    @JsonProperty("data")
    private D embeddedBlockData;

    @JsonProperty("ui")
    private UiInfo uiInfo = new UiInfo();

    @JsonProperty("reload_on")
    private ReloadTriggers reloadOn;

    /** Set on the last block of a page: what to ask the data source for the next page with. */
    @JsonProperty("next_page")
    private Object nextPage;

    /** A new creator for this block, holding it; createNewBlockView then builds its view. */
    @JsonIgnore
    public abstract BlockCreator<C, D, ?> getNewBlockCreator();

    public String getId() {
        return id;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    public D getEmbeddedBlockData() {
        return embeddedBlockData;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public ReloadTriggers getReloadOn() {
        return reloadOn;
    }

    public Object getNextPage() {
        return nextPage;
    }

    /** Two blocks are the same block when type and id match, whatever their data. */
    public boolean isSameBlock(BlockInfo<?, ?> other) {
        return other != null && blockType == other.blockType && Objects.equals(id, other.id);
    }

    /** How a block sits in the two-column layout. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {

        public enum Width {
            FULL, HALF;

            @JsonCreator
            public static Width fromString(String value) {
                return "half".equalsIgnoreCase(value) ? HALF : FULL;
            }
        }

        public enum Height {
            SINGLE(1), DOUBLE(2), TRIPLE(3);

            private final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            public int getHeightMultiplier() {
                return heightMultiplier;
            }

            @JsonCreator
            public static Height fromString(String value) {
                if ("double".equalsIgnoreCase(value) || "2".equals(value)) return DOUBLE;
                if ("triple".equalsIgnoreCase(value) || "3".equals(value)) return TRIPLE;
                return SINGLE;
            }
        }

        @JsonProperty("width")
        private Width width = Width.FULL;

        @JsonProperty("height")
        private Height height = Height.SINGLE;

        @JsonProperty("next_block_below")
        private boolean nextBlockBelowRequired;

        @JsonProperty("elevated")
        private boolean elevated;

        public Width getWidth() {
            return width;
        }

        public Height getHeight() {
            return height;
        }

        public boolean isNextBlockBelowRequired() {
            return nextBlockBelowRequired;
        }

        public boolean isElevated() {
            return elevated;
        }
    }
}

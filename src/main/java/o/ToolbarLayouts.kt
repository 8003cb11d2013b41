/*
 * Builds six fixed annotation-creation toolbar layouts as lists of ToolbarEntry values. Each value
 * holds either one item id or a group id together with the item ids inside that group. The
 * object's init block fills all six lists once, in list order, when the object is first
 * initialized, and this code never changes them again. The lists are public and mutable, so a
 * caller that edits one changes it for every other reader. Five layouts group and split largely
 * the same item ids in different ways, and the last is a flat list of single items.
 */
package o

import com.acura.travelhq.R

object ToolbarLayouts {

    /**
     * Four entries: a 14-item markup group that also holds note, freetext, signature and media
     * ids, a drawing group that ends with the eraser, the picker alone, and an undo/redo group;
     * the capacity of 4 matches the adds exactly.
     */
    @kotlin.jvm.JvmField
    val mainToolbarItems: MutableList<ToolbarEntry> = ArrayList(4)

    /**
     * Five entries: the main markup group is split into a markup group and a writing group, so the
     * capacity of 5 matches the adds in init.
     */
    @kotlin.jvm.JvmField
    val compactToolbarItems: MutableList<ToolbarEntry> = ArrayList(5)

    /**
     * Six entries: image, stamp, camera and sound move into their own multimedia group, which
     * leaves the writing group with five items.
     */
    @kotlin.jvm.JvmField
    val tabletToolbarItems: MutableList<ToolbarEntry> = ArrayList(6)

    /**
     * Eight entries: the eraser leaves the drawing group and becomes its own entry, and undo and
     * redo stand alone instead of forming a group.
     */
    @kotlin.jvm.JvmField
    val phoneToolbarItems: MutableList<ToolbarEntry> = ArrayList(8)

    /**
     * Ten entries: note, freetext and signature stand alone, freetext_callout moves into the
     * markup group, and no instant_comment_marker id appears.
     */
    @kotlin.jvm.JvmField
    val wideToolbarItems: MutableList<ToolbarEntry> = ArrayList(10)

    /**
     * Flat list with no group ids: init adds 26 single-id entries and leaves out
     * instant_comment_marker, and the ArrayList grows past its starting capacity of 20 as needed.
     */
    @kotlin.jvm.JvmField
    val allToolbarItems: MutableList<ToolbarEntry> = ArrayList(20)

    /**
     * Runs once when the object is initialized; the order of the add calls here is the order every
     * reader sees, so reordering them reorders the lists.
     */
    init {
        // Group entry: the first argument is the group id, and the array lists its 14 items in
        // order, from text markup through note, instant comment, freetext, signature and the media
        // ids.
        mainToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_markup, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound)))

        // Drawing group of 10 ids; in this layout the eraser sits inside the group rather than as
        // its own entry.
        mainToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_drawing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser)))

        // Single-id entry with no item array; every layout in this object has the picker as a
        // standalone entry.
        mainToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        // Undo and redo share one group entry here, unlike the phone and wide layouts, where each
        // stands alone.
        mainToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo)))

        // The compact markup group keeps only the five text-markup ids.
        compactToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_markup, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction)))

        // This nine-id writing group collects what the main layout put in markup;
        // instant_comment_marker comes before note here, the reverse of the main order.
        compactToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_writing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature, R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound)))

        // Same ten drawing ids as the main layout, eraser included.
        compactToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_drawing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser)))

        compactToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        // The grouped undo/redo entry closes the compact list at five entries.
        compactToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo)))

        // The tablet markup group matches the compact one id for id.
        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_markup, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction)))

        // The writing group stops at signature; the four media ids move to their own group two
        // entries later.
        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_writing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature)))

        // The drawing group still includes the eraser, unlike the phone and wide layouts.
        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_drawing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline, R.id.pspdf__annotation_creation_toolbar_item_eraser)))

        // The multimedia group first appears in this layout, and its four ids are taken out of the
        // writing group.
        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_multimedia, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound)))

        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        // The picker and the grouped undo/redo end the tablet list at six entries.
        tabletToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_undo, R.id.pspdf__annotation_creation_toolbar_item_redo)))

        // The phone markup and writing groups repeat the tablet ones exactly.
        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_markup, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction)))

        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_writing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_instant_comment_marker, R.id.pspdf__annotation_creation_toolbar_item_note, R.id.pspdf__annotation_creation_toolbar_item_freetext, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout, R.id.pspdf__annotation_creation_toolbar_item_signature)))

        // Nine drawing ids: the eraser is dropped from the group and added as its own entry below.
        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_drawing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline)))

        // Same four multimedia ids as the tablet layout.
        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_multimedia, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound)))

        // A standalone eraser takes the place of the eraser id that other layouts keep inside the
        // drawing group.
        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_eraser))

        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        // Undo and redo are two separate entries here instead of one group, which brings the count
        // to eight.
        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_undo))

        phoneToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_redo))

        // Markup group of six: the five text-markup ids plus freetext_callout, which the other
        // grouped layouts place next to freetext.
        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_markup, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_highlight, R.id.pspdf__annotation_creation_toolbar_item_squiggly, R.id.pspdf__annotation_creation_toolbar_item_strikeout, R.id.pspdf__annotation_creation_toolbar_item_underline, R.id.pspdf__annotation_creation_toolbar_item_redaction, R.id.pspdf__annotation_creation_toolbar_item_freetext_callout)))

        // Note, freetext and signature each get their own entry in this layout instead of sharing
        // a writing group.
        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_note))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_freetext))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_signature))

        // Drawing group without the eraser, identical to the phone one.
        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_drawing, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_ink_pen, R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter, R.id.pspdf__annotation_creation_toolbar_item_magic_ink, R.id.pspdf__annotation_creation_toolbar_item_line, R.id.pspdf__annotation_creation_toolbar_item_line_arrow, R.id.pspdf__annotation_creation_toolbar_item_square, R.id.pspdf__annotation_creation_toolbar_item_circle, R.id.pspdf__annotation_creation_toolbar_item_polygon, R.id.pspdf__annotation_creation_toolbar_item_polyline)))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_group_multimedia, intArrayOf(R.id.pspdf__annotation_creation_toolbar_item_image, R.id.pspdf__annotation_creation_toolbar_item_stamp, R.id.pspdf__annotation_creation_toolbar_item_camera, R.id.pspdf__annotation_creation_toolbar_item_sound)))

        // Eraser, picker, undo and redo stand alone as in the phone layout, for ten entries in
        // total.
        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_eraser))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_undo))

        wideToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_redo))

        // From here on every entry is a single id with no group, in the order markup, writing,
        // drawing, media, then tools.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_highlight))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_squiggly))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_strikeout))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_underline))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_redaction))

        // instant_comment_marker is absent from this list, so the writing ids start with note.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_note))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_freetext))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_freetext_callout))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_signature))

        // Drawing ids follow in the same order as in the drawing groups above, without the group
        // wrapper.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_ink_pen))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_ink_highlighter))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_magic_ink))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_line))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_line_arrow))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_square))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_circle))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_polygon))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_polyline))

        // Media ids come in multimedia-group order.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_image))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_stamp))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_camera))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_sound))

        // The eraser comes after the media ids, as in the phone and wide layouts.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_eraser))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_picker))

        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_undo))

        // Last of the 26 entries in the flat list.
        allToolbarItems.add(ToolbarEntry(R.id.pspdf__annotation_creation_toolbar_item_redo))
    }
}

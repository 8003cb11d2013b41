package o;

/** Hears of one list item (written from its implementer o.AdapterDataSetListener). */
public interface ItemListener {
    void onItem(ItemHolder viewHolder);
}

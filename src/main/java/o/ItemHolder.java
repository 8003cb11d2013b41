package o;

/** A held list item that an o.ItemListener hears of (written from o.AdapterDataSetListener, which reads no member). */
public interface ItemHolder {
}

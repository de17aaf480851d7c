/*
 * The row holder type the adapters create; it adds nothing to ItemHolder.
 */
package txt.yd.xsg.ui.adapter;

public interface AdapterItemHolder<T> extends ItemHolder<T> {
}

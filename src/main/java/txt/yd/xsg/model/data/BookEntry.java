/*
 * A public class with no fields or methods, so its instances carry no state.
 */
package txt.yd.xsg.model.data;

public class BookEntry {
}

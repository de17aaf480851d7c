/*
 * Holds a single String in a public mutable field, stored as given by the constructor.
 */
package txt.yd.xsg.wrapper;

public class StringEvent {
    public String value;

    public StringEvent(String value) {
        this.value = value;
    }
}

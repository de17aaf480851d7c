/*
 * Holds one String in a public mutable field; the constructor stores the value as given.
 */
package txt.yd.xsg.wrapper;

public class StringWrapper {

    public String value;

    public StringWrapper(String value) {
        this.value = value;
    }
}

/*
 * Holds four Strings behind accessors in a fluent style: each name called with no argument reads
 * its field, and the same name called with one argument overwrites it. All four fields start null
 * until set.
 */
package txt.yd.xsg.wrapper;

public class TextWrapper {

    private String first;
    private String second;
    private String third;
    private String fourth;

    public String first(){return this.first;}
    public void first(String first){this.first = first;}

    public String second(){return this.second;}
    public void second(String second){this.second = second;}

    public String third(){return this.third;}
    public void third(String third){this.third = third;}

    public String fourth(){return this.fourth;}
    public void fourth(String fourth){this.fourth = fourth;}

}

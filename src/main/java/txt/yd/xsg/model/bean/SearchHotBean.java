/*
 * Holds one hot search word as a string.
 */
package txt.yd.xsg.model.bean;

public class SearchHotBean {
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

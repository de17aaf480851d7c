/*
 * Pairs one major string with a list of strings under it and a checked flag that starts false; a
 * null major or list reads as an empty value.
 */
package txt.yd.xsg.model.bean;

import java.util.ArrayList;

public class BookSublistBean {

    private String major;
    private boolean ischecked = false;
    private ArrayList<String> mins;

    /**
     * A null list yields a new empty list on each call, so additions to it are not kept.
     */
    public ArrayList<String> getMins() {
        return mins == null ? new ArrayList<>() : mins;
    }

    public void setMins(ArrayList<String> mins) {
        this.mins = mins;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public String getMajor() {
        return major == null ? "" : major;
    }

    public void setMajor(String major) {
        this.major = major;
    }
}

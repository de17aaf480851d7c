package txt.yd.xsg.model.bean;

/**
 * One selectable tag: a type, the tag text, and a checked flag that starts false and changes
 * through setChecked. tagId can be set but has no getter.
 */
public class GuideTagBean {
    private String type;
    private int tagId;
    private String tag;
    private boolean checked;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

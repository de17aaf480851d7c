/*
 * Wraps one int jump id, read and written through getId and setId.
 */
package txt.yd.xsg.model.bean;

public class TaskJumpBean {
    int jumpId;

    public int getId() {
        return jumpId;
    }

    public void setId(int jumpId) {
        this.jumpId = jumpId;
    }
}

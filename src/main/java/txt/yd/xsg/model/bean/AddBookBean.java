package txt.yd.xsg.model.bean;

/**
 * Holds only the jump target id, which stays 0 until it is set.
 */
public class AddBookBean {
    int jumpId;

    public int getJumpId() {
        return jumpId;
    }

    public void setJumpId(int jumpId) {
        this.jumpId = jumpId;
    }
}

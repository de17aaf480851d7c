/*
 * DetailBean uses it as the element type of its comment lists; it has no members.
 */
package txt.yd.xsg.model.bean;

public class CommentBean {
}

/*
 * Holds one public ok flag, which reads false until assigned.
 */
package txt.yd.xsg.model.bean;

public class BaseBean {
    public boolean ok;
}

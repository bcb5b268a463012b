/*
 * Empty abstract base class that ComplaintPresenter extends; it holds no state.
 */
package cn.belvivo.complaint.complaint;

public abstract class ComplaintBase {
    public ComplaintBase() {
    }
}

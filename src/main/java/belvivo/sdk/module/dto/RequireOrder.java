/*
 * Describes one order business a module wants, plus a label matcher; ModuleLayer requires orderBiz
 * equality and a true match result.
 */
package belvivo.sdk.module.dto;

/**
 * 想要使用的订单业务，
 *
 */
public class RequireOrder {
    /**
     * The default matcher rejects every label, so a requirement without setLabelMatcher never
     * matches.
     */
    private OrderLabelMatcher labelMatcher = new OrderLabelMatcher() {
        @Override
        public boolean match(int label) {
            return false;
        }
    };
    private int orderBiz;

    public OrderLabelMatcher getLabelMatcher() {
        return labelMatcher;
    }

    public int getOrderBiz() {
        return orderBiz;
    }

    public void setLabelMatcher(OrderLabelMatcher labelMatcher) {
        this.labelMatcher = labelMatcher;
    }

    public void setOrderBiz(int orderBiz) {
        this.orderBiz = orderBiz;
    }

    public interface OrderLabelMatcher {
        boolean match(int labels);
    }
}

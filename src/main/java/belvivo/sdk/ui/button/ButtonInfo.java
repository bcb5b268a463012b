package belvivo.sdk.ui.button;

import java.util.List;

public class ButtonInfo {
    private String title;
    private ButtonAction action;
    private int count;
    private String label;
    private List<Integer> values;
    private String hint;

    public abstract static class ButtonAction {
        public abstract double getScale();

        public abstract String getName();
    }

    public String getTitle() {
        return title;
    }

    public ButtonAction getAction() {
        return action;
    }

    public int getCount() {
        return count;
    }

    public String getLabel() {
        return label;
    }

    public List<Integer> getValues() {
        return values;
    }

    public String getHint() {
        return hint;
    }
}

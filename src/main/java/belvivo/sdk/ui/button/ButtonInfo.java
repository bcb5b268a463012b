/*
 * Mutable holder for one button's settings: a title, label and hint string, an integer count, a
 * list of integers and a nested ButtonAction with a numeric scale and a name. Getters and setters
 * only read and write fields, with no checks and no defaults beyond Java's own (null, 0 and 0.0).
 */
package belvivo.sdk.ui.button;

import java.util.List;

public class ButtonInfo {
    private String title;
    private ButtonAction action;
    private int count;
    private String label;
    private List<Integer> values;
    private String hint;

    // The stroke of a button state: name = stroke colour, scale = stroke width (dp)
    public static class ButtonAction {
        /**
         * Plain double with no range check, 0.0 until setScale is called.
         */
        private double scale;
        private String name;

        public double getScale() {
            return scale;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAction(ButtonAction action) {
        this.action = action;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setValues(List<Integer> values) {
        // Stores the caller's list reference as is, so later changes to that list show through
        // getValues.
        this.values = values;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}

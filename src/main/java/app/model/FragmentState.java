/*
 * Holds one mutable fragment tag, starting as "initial_fragment".
 */
package app.model;

public class FragmentState {
    public String tag = "initial_fragment";
}

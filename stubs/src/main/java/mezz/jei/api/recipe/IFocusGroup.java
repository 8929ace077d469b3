// Stand-in for JEI: plain replacement, not the real code.
package mezz.jei.api.recipe;

public interface IFocusGroup {
    boolean isEmpty();
}

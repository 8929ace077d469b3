// Stand-in for JEI: plain replacement, not the real code.
package mezz.jei.api.gui.ingredient;

public interface IRecipeSlotsView {}

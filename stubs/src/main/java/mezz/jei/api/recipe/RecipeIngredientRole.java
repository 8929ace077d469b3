// Stand-in for JEI: plain replacement, not the real code.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole { INPUT, OUTPUT }

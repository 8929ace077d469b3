// Stand-in for JEI: plain replacement, not the real code.
package mezz.jei.api.helpers;

import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.ingredients.IIngredientType;

public interface IGuiHelper {
    IDrawable createBlankDrawable(int width, int height);
    <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient);
}

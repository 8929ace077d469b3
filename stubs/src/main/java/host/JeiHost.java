// Stand-in host: keeps what JEI plugins register so runs and tests can read it.
package host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;

public class JeiHost implements IRecipeCategoryRegistration, IRecipeRegistration, IRecipeCatalystRegistration, IJeiHelpers, IGuiHelper {
    public final List<IModPlugin> plugins = new ArrayList<>();
    public final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    public final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();

    /**
     * Only these three plugin hooks run, in this order; JEI also calls a plugin's other register
     * methods and onRuntimeAvailable, which never run here.
     */
    public void load(IModPlugin plugin) {
        plugins.add(plugin);
        plugin.registerCategories(this);
        plugin.registerRecipes(this);
        plugin.registerRecipeCatalysts(this);
    }

    @Override public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) { categories.addAll(List.of(recipeCategories)); }
    @Override public IJeiHelpers getJeiHelpers() { return this; }
    @Override public IGuiHelper getGuiHelper() { return this; }

    @Override
    public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
        recipes.computeIfAbsent(recipeType, k -> new ArrayList<>()).addAll(list);
    }

    @Override
    public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
        for (RecipeType<?> t : recipeTypes) catalysts.computeIfAbsent(t, k -> new ArrayList<>()).add(ingredient);
    }

    public IRecipeCategory<?> category(RecipeType<?> type) {
        for (IRecipeCategory<?> c : categories) if (c.getRecipeType().equals(type)) return c;
        return null;
    }

    public List<Object> recipes(RecipeType<?> type) { return recipes.getOrDefault(type, List.of()); }

    // Lays out one recipe through its category, as JEI does before showing it.
    @SuppressWarnings("unchecked")
    public static <T> Layout layout(IRecipeCategory<T> category, Object recipe) {
        Layout layout = new Layout();
        category.setRecipe(layout, (T) recipe, () -> true);
        return layout;
    }

    @SuppressWarnings("unchecked")
    public static <T> void draw(IRecipeCategory<T> category, Object recipe, GuiGraphics g) {
        IDrawable background = category.getBackground();
        if (background != null) background.draw(g, 0, 0);
        // Draw gets a new empty Layout as its slots view, not the laid-out slots JEI passes.
        category.draw((T) recipe, new Layout(), g, 0, 0);
    }

    public static class Slot implements IRecipeSlotBuilder {
        public final RecipeIngredientRole role;
        public final int x, y;
        public final List<ItemStack> stacks = new ArrayList<>();

        Slot(RecipeIngredientRole role, int x, int y) {
            this.role = role;
            this.x = x;
            this.y = y;
        }

        @Override public IRecipeSlotBuilder addItemStack(ItemStack stack) { stacks.add(stack); return this; }
    }

    public static class Layout implements IRecipeLayoutBuilder, IRecipeSlotsView {
        public final List<Slot> slots = new ArrayList<>();

        @Override
        public IRecipeSlotBuilder addSlot(RecipeIngredientRole role, int x, int y) {
            Slot s = new Slot(role, x, y);
            slots.add(s);
            return s;
        }
    }

    public record Drawable(int width, int height, ItemStack stack) implements IDrawable {
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        @Override public void draw(GuiGraphics g, int x, int y) { if (stack != null) g.m_280480_(stack, x, y); }
    }

    @Override public IDrawable createBlankDrawable(int width, int height) { return new Drawable(width, height, null); }

    @Override
    public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
        // Ingredients other than item stacks draw nothing here, while JEI renders every registered
        // ingredient type.
        return new Drawable(16, 16, ingredient instanceof ItemStack s ? s : null);
    }
}

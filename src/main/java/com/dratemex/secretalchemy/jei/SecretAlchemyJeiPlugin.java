/*
 * Connects the mod's alchemy cauldron to JEI by registering one recipe category, a fixed list of
 * cauldron recipes and the cauldron item as their catalyst, all keyed by the shared
 * CAULDRON_RECIPE_TYPE. Each recipe pairs a special item with a top potion and a bottom potion.
 * The list is built once, from vanilla potions and the mod's registry objects, when the holder
 * class is first used. The category places three JEI slots for those stacks and paints its whole
 * 176 by 120 area itself in draw, including an animated sprite, a moving progress marker and
 * rising bubbles driven by a tick count.
 */
package com.dratemex.secretalchemy.jei;

import com.dratemex.secretalchemy.registry.ModInstantPotions;
import com.dratemex.secretalchemy.registry.ModItems;
import com.dratemex.secretalchemy.registry.ModMysteryItems;
import com.dratemex.secretalchemy.registry.ModSecretPotions;

import java.util.List;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.registries.RegistryObject;

@JeiPlugin
public final class SecretAlchemyJeiPlugin implements IModPlugin {
    public static final ResourceLocation UID = new ResourceLocation("secretalchemy", "jei_plugin");
    /**
     * getRecipeType, registerRecipes and registerRecipeCatalysts all pass this one constant, so
     * they refer to the same category.
     */
    public static final RecipeType<CauldronRecipe> CAULDRON_RECIPE_TYPE =
            RecipeType.create("secretalchemy", "alchemy_cauldron", CauldronRecipe.class);

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        var guiHelper = registration.getJeiHelpers().getGuiHelper();
        registration.addRecipeCategories(new CauldronRecipeCategory(guiHelper));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Reading CauldronRecipes.ALL here is what first builds the list. Every registry object it
        // reads must already be registered by this point, or its get call fails.
        registration.addRecipes(CAULDRON_RECIPE_TYPE, CauldronRecipes.ALL);
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        registration.addRecipeCatalyst(new ItemStack(ModItems.ALCHEMY_CAULDRON.get()), CAULDRON_RECIPE_TYPE);
    }

    /**
     * The catalyst is the special item, the input the top potion and the output the bottom potion.
     * Each field holds the m_41777_ result of the stack passed in, not the caller's stack.
     */
    private record CauldronRecipe(ItemStack catalyst, ItemStack input, ItemStack output) {
        /**
         * Each component is dereferenced, so a null stack throws here instead of creating a
         * recipe.
         */
        private CauldronRecipe {
            catalyst = catalyst.m_41777_();
            input = input.m_41777_();
            output = output.m_41777_();
        }
    }

    private static final class CauldronRecipes {
        /**
         * Entries follow one pattern per family: a special item turns a vanilla potion into the
         * base form, f_42525_ turns the base into its LONG or STRONG form, and f_42403_ turns each
         * drinkable form into its splash form. BREED and the instant potions have only base and
         * splash entries, and MYSTERY has only its base. f_43590_ is the base for both SHRIEK and
         * DRAGON_BREATH, and f_43582_ for both EXPLOSION and LIGHTNING; only the special item
         * tells each pair apart.
         */
        private static final List<CauldronRecipe> ALL = List.of(
                recipe(stack(Items.f_42747_), potion(Potions.f_43623_), stack(ModSecretPotions.HOLY_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.HOLY_POTION), stack(ModSecretPotions.HOLY_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.HOLY_POTION), stack(ModSecretPotions.HOLY_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.HOLY_LONG_POTION), stack(ModSecretPotions.HOLY_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42049_), potion(Potions.f_43615_), stack(ModSecretPotions.SHOCK_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.SHOCK_POTION), stack(ModSecretPotions.SHOCK_SPLASH_POTION)),

                recipe(stack(Items.f_42455_), potion(Potions.f_43605_), stack(ModSecretPotions.PURITY_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.PURITY_POTION), stack(ModSecretPotions.PURITY_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.PURITY_POTION), stack(ModSecretPotions.PURITY_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.PURITY_LONG_POTION), stack(ModSecretPotions.PURITY_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42718_), potion(Potions.f_43584_), stack(ModSecretPotions.CHARM_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.CHARM_POTION), stack(ModSecretPotions.CHARM_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.CHARM_POTION), stack(ModSecretPotions.CHARM_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.CHARM_LONG_POTION), stack(ModSecretPotions.CHARM_LONG_SPLASH_POTION)),

                recipe(stack(ModItems.ECHO_CORE.get()), potion(Potions.f_43590_), stack(ModSecretPotions.SHRIEK_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.SHRIEK_POTION), stack(ModSecretPotions.SHRIEK_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.SHRIEK_POTION), stack(ModSecretPotions.SHRIEK_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.SHRIEK_LONG_POTION), stack(ModSecretPotions.SHRIEK_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42735_), potion(Potions.f_43590_), stack(ModSecretPotions.DRAGON_BREATH_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.DRAGON_BREATH_POTION), stack(ModSecretPotions.DRAGON_BREATH_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.DRAGON_BREATH_POTION), stack(ModSecretPotions.DRAGON_BREATH_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.DRAGON_BREATH_LONG_POTION), stack(ModSecretPotions.DRAGON_BREATH_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42740_), potion(Potions.f_43596_), stack(ModSecretPotions.SHIELD_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.SHIELD_POTION), stack(ModSecretPotions.SHIELD_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.SHIELD_POTION), stack(ModSecretPotions.SHIELD_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.SHIELD_LONG_POTION), stack(ModSecretPotions.SHIELD_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42675_), potion(Potions.f_43593_), stack(ModSecretPotions.BLOAT_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.BLOAT_POTION), stack(ModSecretPotions.BLOAT_LONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.BLOAT_POTION), stack(ModSecretPotions.BLOAT_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.BLOAT_LONG_POTION), stack(ModSecretPotions.BLOAT_LONG_SPLASH_POTION)),

                recipe(stack(Items.f_42436_), potion(Potions.f_43612_), stack(ModSecretPotions.BREED_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.BREED_POTION), stack(ModSecretPotions.BREED_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModItems.MIXED_POTION.get()), stack(ModItems.MIXED_SPLASH_POTION.get())),

                recipe(stack(Items.f_150969_), potion(Potions.f_43587_), stack(ModInstantPotions.GIFT_POTION)),
                recipe(stack(Items.f_42403_), stack(ModInstantPotions.GIFT_POTION), stack(ModInstantPotions.GIFT_SPLASH_POTION)),

                recipe(stack(Items.f_42522_), potion(Potions.f_43607_), stack(ModInstantPotions.RETURN_POTION)),
                recipe(stack(Items.f_42403_), stack(ModInstantPotions.RETURN_POTION), stack(ModInstantPotions.RETURN_SPLASH_POTION)),

                recipe(stack(Items.f_41996_), potion(Potions.f_43582_), stack(ModInstantPotions.EXPLOSION_POTION)),
                recipe(stack(Items.f_42403_), stack(ModInstantPotions.EXPLOSION_POTION), stack(ModInstantPotions.EXPLOSION_SPLASH_POTION)),

                recipe(stack(Items.f_151041_), potion(Potions.f_43582_), stack(ModInstantPotions.LIGHTNING_POTION)),
                recipe(stack(Items.f_42403_), stack(ModInstantPotions.LIGHTNING_POTION), stack(ModInstantPotions.LIGHTNING_SPLASH_POTION)),

                recipe(stack(Items.f_42686_), potion(Potions.f_43610_), stack(ModMysteryItems.MYSTERY_POTION)),

                recipe(stack(Items.f_42418_), potion(Potions.f_43600_), stack(ModInstantPotions.ACHIEVEMENT_POTION)),
                recipe(stack(Items.f_42403_), stack(ModInstantPotions.ACHIEVEMENT_POTION), stack(ModInstantPotions.ACHIEVEMENT_SPLASH_POTION)),

                recipe(stack(Items.f_42437_), potion(Potions.f_43618_), stack(ModSecretPotions.RESISTANCE_POTION)),
                recipe(stack(Items.f_42525_), stack(ModSecretPotions.RESISTANCE_POTION), stack(ModSecretPotions.RESISTANCE_STRONG_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.RESISTANCE_POTION), stack(ModSecretPotions.RESISTANCE_SPLASH_POTION)),
                recipe(stack(Items.f_42403_), stack(ModSecretPotions.RESISTANCE_STRONG_POTION), stack(ModSecretPotions.RESISTANCE_STRONG_SPLASH_POTION))
        );

        /**
         * Special item maps to catalyst, top potion to input and bottom potion to output, matching
         * the upper and lower slots in setRecipe.
         */
        private static CauldronRecipe recipe(ItemStack specialItem, ItemStack topPotion, ItemStack bottomPotion) {
            return new CauldronRecipe(specialItem, topPotion, bottomPotion);
        }

        private static ItemStack potion(Potion potion) {
            // Builds a f_42589_ stack that carries the given vanilla potion through PotionUtils,
            // so the vanilla bases show as potion items.
            return PotionUtils.m_43549_(new ItemStack(Items.f_42589_), potion);
        }

        private static ItemStack stack(Item item) {
            return new ItemStack(item);
        }

        private static ItemStack stack(RegistryObject<Item> item) {
            // Resolves the registry entry while ALL is being built, and uses the item's m_7968_
            // result instead of the plain new ItemStack that the Item overload makes.
            return item.get().m_7968_();
        }
    }

    private static final class CauldronRecipeCategory implements IRecipeCategory<CauldronRecipe> {
        private final IDrawable background;
        private final IDrawable icon;

        private CauldronRecipeCategory(IGuiHelper guiHelper) {
            // The blank drawable only reserves the 176 by 120 area; draw paints that same area
            // itself.
            this.background = guiHelper.createBlankDrawable(176, 120);
            this.icon = guiHelper.createDrawableIngredient(
                    VanillaTypes.ITEM_STACK,
                    new ItemStack(ModItems.ALCHEMY_CAULDRON.get())
            );
        }

        @Override
        public RecipeType<CauldronRecipe> getRecipeType() {
            return CAULDRON_RECIPE_TYPE;
        }

        @Override
        public Component getTitle() {
            return Component.m_237115_("block.secretalchemy.alchemy_cauldron");
        }

        @Override
        public IDrawable getBackground() {
            return this.background;
        }

        @Override
        public IDrawable getIcon() {
            return this.icon;
        }

        @Override
        public void setRecipe(IRecipeLayoutBuilder builder, CauldronRecipe recipe, IFocusGroup focuses) {
            // Each slot sits one pixel inside an 18 pixel frame painted by draw: catalyst 16,62 in
            // the frame at 15,61, input 64,22 in 63,21, and output 64,88 in 63,87. Moving a slot
            // means moving its slot call in draw as well.
            builder.addSlot(RecipeIngredientRole.INPUT, 16, 62)
                    .addItemStack(recipe.catalyst());
            builder.addSlot(RecipeIngredientRole.INPUT, 64, 22)
                    .addItemStack(recipe.input());
            builder.addSlot(RecipeIngredientRole.OUTPUT, 64, 88)
                    .addItemStack(recipe.output());
        }

        @Override
        public void draw(CauldronRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics guiGraphics, double mouseX, double mouseY) {
            int x = 0;
            int y = 0;

            int borderFace = 0xFF35251E;
            int panelFill = 0xFF3B271D;
            int arrowColor = 0xFFB08A4B;

            // Layers go from outside in: the outer rectangle (0,0) to (176,120), then the border
            // face from 4,4 to 172,116, then one-pixel lines along its top, bottom, left and
            // right, and last the inner panel from 7,7 to 169,113. This leaves 3 pixels between
            // the border's outer edge and the panel.
            guiGraphics.m_280509_(x, y, x + 176, y + 120, 0xFF2A1D17);
            guiGraphics.m_280509_(x + 4, y + 4, x + 172, y + 116, borderFace);
            guiGraphics.m_280509_(x + 4, y + 4, x + 172, y + 5, 0xFFB08A4B);
            guiGraphics.m_280509_(x + 4, y + 115, x + 172, y + 116, 0xFF8B6B3D);
            guiGraphics.m_280509_(x + 4, y + 5, x + 5, y + 116, 0xFF8B6B3D);
            guiGraphics.m_280509_(x + 171, y + 5, x + 172, y + 116, 0xFF8B6B3D);
            guiGraphics.m_280509_(x + 7, y + 7, x + 169, y + 113, panelFill);

            // Eight frames are painted, but only three of them match slots in setRecipe. The frame
            // at 15,21 holds the item drawn below, and the frames at x 85 and 107 stay empty.
            slot(guiGraphics, x + 15, y + 21);
            slot(guiGraphics, x + 15, y + 61);
            slot(guiGraphics, x + 63, y + 21);
            slot(guiGraphics, x + 85, y + 21);
            slot(guiGraphics, x + 107, y + 21);
            slot(guiGraphics, x + 63, y + 87);
            slot(guiGraphics, x + 85, y + 87);
            slot(guiGraphics, x + 107, y + 87);

            // The 0.38 value is set only for the f_42593_ item at 16,22, inside the frame at
            // 15,21. The next call puts all four values back to 1.0F before anything else is
            // drawn.
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 0.38F);
            guiGraphics.m_280480_(new ItemStack(Items.f_42593_), x + 16, y + 22);
            guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);

            drawFuelGauge(guiGraphics, x + 17, y + 43);

            // With these points the first two turns coincide at 42,45, so the arrow is an L shape.
            // It runs right from 31 to 42 at y 45, down to y 54, right to 67, and ends with a head
            // at 67,54.
            drawBentArrowRight(guiGraphics, x + 31, y + 45, x + 42, y + 45, x + 42, y + 54, x + 67, y + 54, arrowColor);

            // Because drawHLine includes both ends, this line covers 30 pixels, from x 31 to 60.
            drawHLine(guiGraphics, x + 31, x + 60, y + 70, arrowColor);
            drawArrowHeadRight(guiGraphics, x + 60, y + 70, arrowColor);

            // The sprite area is 62 by 42 from 63,42, between the input frame, which ends at y 39,
            // and the output frame, which starts at y 87.
            renderFulan(guiGraphics, x + 63, y + 42, 62, 42);
            renderBrewingProgressAndBubbles(guiGraphics, x, y);
        }

        /**
         * An 18 pixel frame: a dark outline, a one-pixel light ring, then a 14 by 14 fill from x+2
         * to x+16.
         */
        private void slot(GuiGraphics guiGraphics, int x, int y) {
            guiGraphics.m_280509_(x, y, x + 18, y + 18, 0xFF2A1A12);
            guiGraphics.m_280509_(x + 1, y + 1, x + 17, y + 17, 0xFFB08A4B);
            guiGraphics.m_280509_(x + 2, y + 2, x + 16, y + 16, 0xFF5A3E2C);
        }

        private void drawFuelGauge(GuiGraphics guiGraphics, int x, int y) {
            guiGraphics.m_280509_(x, y, x + 14, y + 5, 0xFF2A1A12);
            guiGraphics.m_280509_(x + 1, y + 1, x + 13, y + 4, 0xFF5A3E2C);
            // The gauge is always drawn full, 12 pixels from x+1 to x+13.
            guiGraphics.m_280509_(x + 1, y + 1, x + 13, y + 4, 0xFFD9B45A);
        }

        /**
         * Draws three horizontal and two vertical segments through the two turn points, then the
         * head. The last segment is drawn at turn2Y while the head uses endY, so the two line up
         * only when they are equal, as in draw.
         */
        private void drawBentArrowRight(GuiGraphics guiGraphics, int startX, int startY, int turn1X, int turn1Y, int turn2X, int turn2Y, int endX, int endY, int color) {
            drawHLine(guiGraphics, startX, turn1X, startY, color);
            drawVLine(guiGraphics, turn1X, startY, turn1Y, color);
            drawHLine(guiGraphics, turn1X, turn2X, turn1Y, color);
            drawVLine(guiGraphics, turn2X, turn1Y, turn2Y, color);
            drawHLine(guiGraphics, turn2X, endX, turn2Y, color);
            drawArrowHeadRight(guiGraphics, endX, endY, color);
        }

        /**
         * A 3 pixel stroke from x to x+2 on row y, plus one pixel at x+1 on the rows above and
         * below.
         */
        private void drawArrowHeadRight(GuiGraphics guiGraphics, int x, int y, int color) {
            guiGraphics.m_280509_(x, y, x + 3, y + 1, color);
            guiGraphics.m_280509_(x + 1, y - 1, x + 2, y, color);
            guiGraphics.m_280509_(x + 1, y + 1, x + 2, y + 2, color);
        }

        private void drawHLine(GuiGraphics guiGraphics, int x1, int x2, int y, int color) {
            if (x2 < x1) {
                int t = x1;
                x1 = x2;
                x2 = t;
            }
            // The +1 makes both ends inclusive, so x1 31 and x2 60 cover 30 pixels and equal ends
            // still give one pixel.
            guiGraphics.m_280509_(x1, y, x2 + 1, y + 1, color);
        }

        private void drawVLine(GuiGraphics guiGraphics, int x, int y1, int y2, int color) {
            if (y2 < y1) {
                int t = y1;
                y1 = y2;
                y2 = t;
            }
            // Uses the same inclusive rule: y1 45 to y2 54 covers 10 rows, and the bent arrow's
            // equal-ended first vertical gives one pixel.
            guiGraphics.m_280509_(x, y1, x + 1, y2 + 1, color);
        }

        private void renderFulan(GuiGraphics guiGraphics,
                                 int areaX, int areaY, int areaW, int areaH) {
            // 7枚の画像を順番にループ
            ResourceLocation[] fulanFrames = new ResourceLocation[]{
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_01.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_02.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_03.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_04.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_05.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_06.png"),
                    new ResourceLocation("secretalchemy", "textures/gui/animation/fulan_07.png")
            };

            // 4tick毎に次フレーム
            long tick = Minecraft.m_91087_().f_91073_ != null
                    ? Minecraft.m_91087_().f_91073_.m_46467_()
                    : System.currentTimeMillis() / 50L;
            // The tick comes from the f_91073_ object's m_46467_ when that object is non-null,
            // otherwise from the millisecond clock divided by 50, which advances 20 times a
            // second. Each frame lasts 4 ticks and a full loop lasts 28: tick 45 gives 45 / 4 =
            // 11, and 11 % 7 = 4, so fulan_05 is shown.
            int frameIndex = (int) ((tick / 4L) % fulanFrames.length);

            // アスペクト比維持: 720x773
            int frameW = 720;
            int frameH = 773;
            // The height works out the same way: 773 times 0.0535 is 41.3555, so the scaled sprite
            // fits the 42 pixel area height with its aspect ratio kept.
            float scale = 0.0535f; // 720*0.0535 ≒ 38-39px

            float drawW = frameW * scale;
            float drawH = frameH * scale;

            // 表示枠（areaW/areaH以内）の中央寄せ
            float drawX = areaX + (areaW - drawW) / 2.0f;
            // For the 62 by 42 area at 63,42, drawX = 63 + (62 - 38.52) / 2 = 74.74 and drawY = 42
            // + (42 - 41.3555) / 2, which is about 42.32.
            float drawY = areaY + (areaH - drawH) / 2.0f;

            // m_252880_ gets drawX and drawY, and m_85841_ gets the scale, between the m_85836_
            // and m_85849_ calls. The blit is therefore given 0,0 and the full 720 by 773 size,
            // and the scale alone brings it to about 38.5 by 41.4.
            guiGraphics.m_280168_().m_85836_();
            guiGraphics.m_280168_().m_252880_(drawX, drawY, 0.0f);
            guiGraphics.m_280168_().m_85841_(scale, scale, 1.0f);

            guiGraphics.m_280163_(
                    fulanFrames[frameIndex],
                    0, 0,
                    0.0f, 0.0f,
                    frameW, frameH,
                    frameW, frameH
            );

            guiGraphics.m_280168_().m_85849_();
        }

        private void renderBrewingProgressAndBubbles(GuiGraphics guiGraphics, int x, int y) {
            int barX = x + 146;
            int barY = y + 20;
            int barW = 4;
            int barH = 32;
            int trackColor = 0xFF2A1A12;
            int gaugeBg = 0xFF5A3E2C;
            int gaugeMark = 0xFFD9B45A;

            guiGraphics.m_280509_(barX, barY, barX + barW, barY + barH, trackColor);
            guiGraphics.m_280509_(barX + 1, barY + 1, barX + 3, barY + barH - 1, gaugeBg);

            long time = Minecraft.m_91087_().f_91073_ != null ? Minecraft.m_91087_().f_91073_.m_46467_() : System.currentTimeMillis() / 50L;
            // The marker repeats every 60 ticks over the 30 inner rows. At time 40, progress is 40
            // / 2 = 20, so markerY = 20 + 32 - 1 - 20 = 31 and the 20 rows from 31 up to 51 are
            // filled. Progress 0 puts markerY at 51, which gives an empty rectangle.
            int progress = (int) ((time / 2L) % (barH - 2));
            int markerY = barY + barH - 1 - progress;
            guiGraphics.m_280509_(barX + 1, markerY, barX + 3, barY + barH - 1, gaugeMark);

            // Three columns at x 153, 156 and 159, offset by 0, 5 and 10 ticks so their bubbles do
            // not sit level with each other.
            drawBubbleColumn(guiGraphics, barX + 7, barY + 1, barH - 2, time, 0);
            drawBubbleColumn(guiGraphics, barX + 10, barY + 1, barH - 2, time, 5);
            drawBubbleColumn(guiGraphics, barX + 13, barY + 1, barH - 2, time, 10);
        }

        private void drawBubbleColumn(GuiGraphics guiGraphics, int x, int y, int height, long time, int offset) {
            int cycle = 18;
            // With y 21 and height 30, bubbleY = 51 - phase and runs from 51 down to 34 over the
            // 18 tick cycle. The check hides phases 0 and 1, where bubbleY is 51 or 50, which is
            // below the 49 limit.
            int phase = (int) ((time + offset) % cycle);
            int bubbleY = y + height - phase;
            if (bubbleY >= y + 2 && bubbleY <= y + height - 2) {
                guiGraphics.m_280509_(x, bubbleY, x + 1, bubbleY + 1, 0xFFE8D7A6);
                guiGraphics.m_280509_(x + 1, bubbleY, x + 2, bubbleY + 1, 0xFFC8B07A);
            }
            // The second bubble sits 7 rows higher, between 44 and 27. For these callers that is
            // always inside the 23 to 49 range, so it shows even on the phases where the first
            // bubble is hidden.
            int secondBubbleY = bubbleY - 7;
            if (secondBubbleY >= y + 2 && secondBubbleY <= y + height - 2) {
                guiGraphics.m_280509_(x, secondBubbleY, x + 1, secondBubbleY + 1, 0xFFE8D7A6);
            }
        }
    }
}

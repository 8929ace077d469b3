/*
 * Checks the alchemy cauldron in a Launcher host: opening and drawing its menu, brewing as the
 * level ticks, shift-click routing, fuel use, save and load, the recipes, the recipe book, brewing
 * stand recipes and the JEI category. Cauldron slots are used as inputs 0 to 2, outputs 3 to 5,
 * fuel item 6 and catalyst 7. brew fills these slots directly and ticks through one brew, while
 * the other tests go through the menu, whose player slots are 8 to 43.
 */
package com.dratemex.secretalchemy;

import static org.junit.jupiter.api.Assertions.*;

import com.dratemex.secretalchemy.blockentity.AlchemyCauldronBlockEntity;
import com.dratemex.secretalchemy.client.screen.AlchemyCauldronScreen;
import com.dratemex.secretalchemy.client.screen.RecipeBookScreen;
import com.dratemex.secretalchemy.jei.SecretAlchemyJeiPlugin;
import com.dratemex.secretalchemy.menu.AlchemyCauldronMenu;
import com.dratemex.secretalchemy.registry.ModBlocks;
import com.dratemex.secretalchemy.registry.ModItems;

import host.JeiHost;
import host.Launcher;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;
import mezz.jei.api.recipe.category.IRecipeCategory;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import org.junit.jupiter.api.Test;

class CauldronTest {
    private static final BlockPos POS = new BlockPos(2, 64, 1);
    private static final ItemStack NONE = ItemStack.f_41583_;

    /**
     * Looks a mod item up by registry name, for items the tests reach without a ModItems field.
     */
    private static Item mod(String name) { return BuiltInRegistries.ITEM.get(new ResourceLocation("secretalchemy", name)); }

    private static ItemStack potion(Item item, Potion potion) { return PotionUtils.m_43549_(new ItemStack(item), potion); }

    private static ItemStack potion(Potion potion) { return potion(Items.f_42589_, potion); }

    /**
     * Builds a stack with custom effects instead of a registered potion, so durations and
     * amplifiers can be set freely.
     */
    private static ItemStack effects(Item item, MobEffectInstance... effects) { return PotionUtils.m_43552_(new ItemStack(item), List.of(effects)); }

    private static AlchemyCauldronBlockEntity place(Launcher l) {
        // Flag 3 updates neighbours and clients; the block entity is then fetched back from the
        // level.
        l.level.m_7731_(POS, ModBlocks.ALCHEMY_CAULDRON.get().m_49966_(), 3);
        return (AlchemyCauldronBlockEntity) l.level.m_7702_(POS);
    }

    private static AlchemyCauldronMenu open(Launcher l) {
        l.useBlock(POS, InteractionHand.MAIN_HAND);
        return (AlchemyCauldronMenu) l.player.f_36096_;
    }

    private static void shiftClick(Launcher l, int menuSlot) {
        l.player.f_36096_.m_150399_(menuSlot, 0, ClickType.QUICK_MOVE, l.player);
        l.sync();
    }

    // Puts the stacks in the hotbar, opens the cauldron and shift-clicks each into it.
    private static AlchemyCauldronMenu shiftClickIn(Launcher l, ItemStack... stacks) {
        for (int i = 0; i < stacks.length; i++) l.player.m_150109_().m_6836_(i, stacks[i]);
        AlchemyCauldronMenu menu = open(l);
        // Eight cauldron slots plus 27 main inventory slots put hotbar slot i at menu index 35 +
        // i.
        for (int i = 0; i < stacks.length; i++) shiftClick(l, 35 + i);
        return menu;
    }

    // One brew (200 level ticks) on blaze powder; returns the eight slots.
    private static List<ItemStack> brew(ItemStack catalyst, ItemStack... inputs) {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        for (int i = 0; i < inputs.length; i++) be.m_6836_(i, inputs[i].m_41777_());
        be.m_6836_(6, new ItemStack(Items.f_42593_));
        be.m_6836_(7, catalyst.m_41777_());
        // Ticking the level directly 200 times covers exactly one brew, since progress reads 199
        // one tick before the output appears.
        for (int i = 0; i < 200; i++) l.level.tick();
        return slots(be);
    }

    private static List<ItemStack> slots(AlchemyCauldronBlockEntity be) { return IntStream.range(0, 8).mapToObj(be::m_8020_).toList(); }

    private static List<Item> outputs(List<ItemStack> slots) {
        return slots.subList(3, 6).stream().filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toList();
    }

    private static GuiGraphics render(Launcher l) {
        GuiGraphics g = new GuiGraphics(new BufferedImage(427, 240, BufferedImage.TYPE_INT_ARGB));
        l.client.screen.m_88315_(g, 0, 0, 0.0F);
        return g;
    }

    private static void assertEffects(ItemStack stack, Object... effectDurationAmp) {
        List<Object> actual = new ArrayList<>();
        // Flattens each effect into an effect, duration, amplifier triple in stack order, so
        // expectations are written as one flat list.
        for (MobEffectInstance e : PotionUtils.m_43547_(stack)) actual.addAll(List.of(e.m_19544_(), e.m_19557_(), e.m_19564_()));
        assertEquals(List.of(effectDurationAmp), actual);
    }

    @Test
    void usingTheCauldronOpensItsMenuOnBothSidesAndItsScreen() {
        Launcher l = Launcher.start();
        place(l);
        open(l);
        AlchemyCauldronMenu client = assertInstanceOf(AlchemyCauldronMenu.class, l.clientPlayer.f_36096_);
        assertNotSame(assertInstanceOf(AlchemyCauldronMenu.class, l.player.f_36096_), client);
        assertSame(client, assertInstanceOf(AlchemyCauldronScreen.class, l.client.screen).getMenu());
        // The client menu checks the block at the position read from the buffer.
        assertTrue(client.m_6875_(l.clientPlayer));
        l.level.m_7731_(POS, Blocks.AIR.m_49966_(), 3);
        assertFalse(client.m_6875_(l.clientPlayer));
        GuiGraphics g = render(l);
        assertEquals(0xFF2A1D17, g.image().getRGB(125, 0));
        assertTrue(g.drawnText.contains("Alchemy Cauldron"), g.drawnText::toString);
    }

    @Test
    void theCauldronBrewsAsTheLevelTicksAndTheMenuShowsProgressAndFuel() {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        // One of the two blaze powders burns at once for 20 fuel, leaving one in slot 6. After the
        // brew the fuel reads 19, so one brew costs one unit.
        shiftClickIn(l, potion(Potions.f_43623_), potion(Potions.f_43623_), new ItemStack(Items.f_42747_), new ItemStack(Items.f_42593_, 2));
        AlchemyCauldronMenu client = (AlchemyCauldronMenu) l.clientPlayer.f_36096_;
        l.tick(199);
        // Progress rises by one per tick to 199 and is reset to 0 by the tick that finishes the
        // brew.
        assertEquals(199, client.getBrewingProgress());
        assertEquals(20, client.getFuel());
        assertTrue(be.m_8020_(3).m_41619_());
        l.tick(1);
        List<ItemStack> after = slots(be);
        assertEquals(List.of(mod("holy_potion"), mod("holy_potion")), outputs(after));
        // The brew empties both input slots and consumes the catalyst in slot 7.
        assertTrue(after.get(0).m_41619_() && after.get(1).m_41619_() && after.get(7).m_41619_());
        assertEquals(mod("holy_potion"), client.m_38853_(4).m_7993_().m_41720_());
        assertEquals(0, client.getBrewingProgress());
        assertEquals(19, client.getFuel());
        assertEquals(1, be.m_8020_(6).m_41613_());
    }

    @Test
    void shiftClickMovesPotionsToInputsFuelToFuelAndTheRestToTheCatalyst() {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        AlchemyCauldronMenu menu = shiftClickIn(l, potion(Potions.f_43612_), potion(Items.f_42736_, Potions.f_43612_),
                new ItemStack(Items.f_42593_, 3), new ItemStack(Items.f_42747_));
        assertEquals(Items.f_42589_, be.m_8020_(0).m_41720_());
        assertEquals(Items.f_42736_, be.m_8020_(1).m_41720_());
        // Of the three powders, one burns at once for 20 fuel and two stay in slot 6. Both potion
        // stacks go to inputs 0 and 1.
        assertEquals(2, be.m_8020_(6).m_41613_());
        assertEquals(20, be.getFuel());
        assertEquals(Items.f_42747_, be.m_8020_(7).m_41720_());
        // Menu slot 7 is the catalyst; quick-moving it sends the stack back to a player slot
        // between 8 and 43.
        shiftClick(l, 7);
        assertTrue(be.m_8020_(7).m_41619_());
        assertTrue(menu.m_38927_().subList(8, 44).stream().anyMatch(s -> s.m_150930_(Items.f_42747_)));
    }

    @Test
    void shiftClickFromThePlayerNeverMergesAStackWithItself() {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        be.m_6836_(7, new ItemStack(Items.f_42747_));
        // One of the 65 burns at once, leaving a full fuel slot.
        be.m_6836_(6, new ItemStack(Items.f_42593_, 65));
        // Slot 7 holds another item and slot 6 is full, so neither 5-stack has a place in the
        // cauldron. A total of exactly 5 per item in the player slots shows that no stack was
        // merged with itself.
        AlchemyCauldronMenu menu = shiftClickIn(l, new ItemStack(Items.f_42451_, 5), new ItemStack(Items.f_42593_, 5));
        for (Item item : List.of(Items.f_42451_, Items.f_42593_))
            assertEquals(5, menu.m_38927_().subList(8, 44).stream().filter(s -> s.m_150930_(item)).mapToInt(ItemStack::m_41613_).sum());
    }

    @Test
    void fuelIsTakenOnlyWhenABrewCanGoOnAndOutputsOrNoFuelHoldProgressAtZero() {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        be.m_6836_(0, potion(Potions.f_43623_));
        be.m_6836_(7, new ItemStack(Items.f_42747_));
        // With an input and a catalyst but no fuel item, the brew time stays 0 over 2 ticks.
        l.tick(2);
        assertEquals(0, be.getBrewTime());
        // Placed blaze powder burns one at once; the tag spends that fuel.
        be.m_6836_(6, new ItemStack(Items.f_42593_, 3));
        // An item in output slot 4 blocks the brew, so after the reload no further powder burns
        // and 2 remain.
        be.m_6836_(4, new ItemStack(Items.f_41905_));
        CompoundTag tag = be.saveWithoutMetadata();
        tag.m_128405_("Fuel", 0);
        be.m_142466_(tag);
        l.tick(2);
        assertEquals(0, be.getBrewTime());
        assertEquals(2, be.m_8020_(6).m_41613_());
        be.m_6836_(4, NONE);
        // Clearing slot 4 lets the brew go on. One more powder burns (1 left, fuel back to 20),
        // and the brew time counts the 3 ticks.
        l.tick(3);
        assertEquals(1, be.m_8020_(6).m_41613_());
        assertEquals(20, be.getFuel());
        assertEquals(3, be.getBrewTime());
    }

    @Test
    void contentsProgressAndFuelSurviveSaveAndLoad() {
        Launcher l = Launcher.start();
        AlchemyCauldronBlockEntity be = place(l);
        be.m_6836_(0, potion(Potions.f_43623_));
        be.m_6836_(6, new ItemStack(Items.f_42593_, 4));
        be.m_6836_(7, new ItemStack(Items.f_42747_));
        // After 50 ticks, 4 powders less the one burned leave 3, with fuel 20 and brew time 50.
        // All of it is read back from the tag in a second Launcher; its menu reports 50, and 150
        // more ticks complete the 200.
        l.tick(50);
        CompoundTag tag = be.saveWithoutMetadata();
        Launcher other = Launcher.start();
        AlchemyCauldronBlockEntity loaded = place(other);
        loaded.m_142466_(tag);
        assertEquals(50, loaded.getBrewTime());
        assertEquals(20, loaded.getFuel());
        assertEquals(3, loaded.m_8020_(6).m_41613_());
        assertEquals(Potions.f_43623_, PotionUtils.m_43579_(loaded.m_8020_(0)));
        assertEquals(50, ((AlchemyCauldronMenu) open(other)).getBrewingProgress());
        other.tick(150);
        assertEquals(mod("holy_potion"), loaded.m_8020_(3).m_41720_());
    }

    @Test
    void randomKingAndResistanceRecipes() {
        // Two of the same potion with this catalyst give two plain potion items, and none of them
        // holds any of the four listed potions. Slot 7 is left holding Items.f_42399_ instead of
        // being emptied.
        List<ItemStack> random = brew(new ItemStack(Items.f_42718_), potion(Potions.f_43602_), potion(Potions.f_43602_));
        assertEquals(List.of(Items.f_42589_, Items.f_42589_), outputs(random));
        for (ItemStack s : random.subList(3, 5))
            assertFalse(List.of(Potions.f_43599_, Potions.f_43600_, Potions.f_43601_, Potions.f_43602_).contains(PotionUtils.m_43579_(s)));
        assertEquals(Items.f_42399_, random.get(7).m_41720_());

        List<ItemStack> king = brew(new ItemStack(ModItems.ENHANCED_ENCHANTED_GOLDEN_APPLE.get()),
                potion(Potions.f_43587_), potion(Potions.f_43587_), potion(Potions.f_43587_));
        assertEquals(List.of(ModItems.KING_POTION.get()), outputs(king));
        assertTrue(king.get(0).m_41619_() && king.get(2).m_41619_() && king.get(7).m_41619_());

        ItemStack apple = new ItemStack(Items.f_42437_);
        // Three different potions with the apple give one resistance potion. The same apple stack
        // is reused below, since brew copies it.
        List<ItemStack> resistance = brew(apple, potion(Potions.f_43618_), potion(Potions.f_43619_), potion(Potions.f_43620_));
        assertEquals(List.of(mod("resistance_potion")), outputs(resistance));
        // Two turtle masters are no resistance recipe: they mix.
        assertEquals(ModItems.MIXED_POTION.get(), brew(apple, potion(Potions.f_43618_), potion(Potions.f_43618_)).get(3).m_41720_());
    }

    @Test
    void longInstantAndSpecialRecipesLeaveTheCatalystTheRecipeSays() {
        Launcher.start();
        List<ItemStack> longer = brew(new ItemStack(Items.f_42451_), new ItemStack(mod("holy_potion")), new ItemStack(mod("holy_potion")));
        assertEquals(List.of(mod("holy_long_potion"), mod("holy_long_potion")), outputs(longer));

        assertEquals(mod("explosion_potion"), brew(new ItemStack(Items.f_41996_), potion(Potions.f_43582_)).get(3).m_41720_());

        List<ItemStack> purity = brew(new ItemStack(Items.f_42455_), potion(Potions.f_43605_));
        assertEquals(mod("purity_potion"), purity.get(3).m_41720_());
        // Purity leaves Items.f_42446_ in the catalyst slot rather than emptying it.
        assertEquals(Items.f_42446_, purity.get(7).m_41720_());

        ItemStack mixed = effects(ModItems.MIXED_POTION.get(), new MobEffectInstance(MobEffects.f_19596_, 1200));
        // Three splash catalysts convert both mixed potions, yet only one is spent, leaving 2, so
        // the cost is per brew. Each output keeps its input's effect, speed for 1200 ticks.
        List<ItemStack> splash = brew(new ItemStack(Items.f_42403_, 3), mixed, mixed);
        assertEquals(List.of(ModItems.MIXED_SPLASH_POTION.get(), ModItems.MIXED_SPLASH_POTION.get()), outputs(splash));
        assertEffects(splash.get(4), MobEffects.f_19596_, 1200, 0);
        assertEquals(2, splash.get(7).m_41613_());
        ItemStack slow = effects(ModItems.MIXED_POTION.get(), new MobEffectInstance(MobEffects.f_19597_, 600));
        // Slot 4 holds only the slow input's effect, so the splash recipe converts each input on
        // its own rather than mixing them.
        assertEffects(brew(new ItemStack(Items.f_42403_), mixed, slow).get(4), MobEffects.f_19597_, 600, 0);
    }

    @Test
    void aStackOfCatalystsLosesOnePerBrew() {
        Launcher.start();
        // Each of the three catalyst kinds starts at 3 and is left at 2 after one brew.
        assertEquals(2, brew(new ItemStack(Items.f_42451_, 3), new ItemStack(mod("holy_potion"))).get(7).m_41613_());
        assertEquals(2, brew(new ItemStack(ModItems.ENHANCED_ENCHANTED_GOLDEN_APPLE.get(), 3), potion(Potions.f_43587_)).get(7).m_41613_());
        assertEquals(2, brew(new ItemStack(Items.f_42437_, 3), potion(Potions.f_43618_), potion(Potions.f_43619_), potion(Potions.f_43620_)).get(7).m_41613_());
    }

    @Test
    void theAchievementRecipeTakesMundanePotionsButNoOtherEffectlessItem() {
        Launcher.start();
        ItemStack ingot = new ItemStack(Items.f_42418_);
        // Potions.f_43600_ brews, while Potions.f_43599_ and the holy potion give nothing.
        assertEquals(mod("achievement_potion"), brew(ingot, potion(Potions.f_43600_)).get(3).m_41720_());
        assertTrue(outputs(brew(ingot, potion(Potions.f_43599_))).isEmpty());
        assertTrue(outputs(brew(ingot, new ItemStack(mod("holy_potion")))).isEmpty());
    }

    @Test
    void mixingEffectPotions() {
        MobEffect speed = MobEffects.f_19596_, strength = MobEffects.DAMAGE_BOOST;
        ItemStack swift = potion(Potions.f_43612_);
        List<ItemStack> two = brew(NONE, swift, swift);
        assertEquals(List.of(ModItems.MIXED_POTION.get()), outputs(two));
        // Each swift stack carries 3600 ticks of speed, as the pair below shows. Two of them give
        // one potion of 3600 + 3600 = 7200 ticks at amplifier 0.
        assertEffects(two.get(3), speed, 7200, 0);

        ItemStack longSwift = effects(Items.f_42589_, new MobEffectInstance(speed, 9600));
        // A third input of 9600 ticks raises the amplifier to 1, and the expected duration is
        // (3600 + 3600 + 9600) / 3 = 5600.
        assertEffects(brew(NONE, swift, swift, longSwift).get(3), speed, 5600, 1);

        List<ItemStack> pair = brew(NONE, swift, potion(Potions.f_43590_));
        assertEquals(2, outputs(pair).size());
        // Two different effects give two potions, each carrying both effects at 3600 ticks.
        assertEffects(pair.get(4), speed, 3600, 0, strength, 3600, 0);

        ItemStack mixed = effects(ModItems.MIXED_POTION.get(), new MobEffectInstance(speed, 1800), new MobEffectInstance(strength, 1800));
        List<ItemStack> added = brew(NONE, swift, mixed);
        assertEquals(2, outputs(added).size());
        // The mixed potion's 1800 ticks of speed add to swift's 3600 for 5400, and its strength
        // stays at 1800.
        assertEffects(added.get(3), speed, 5400, 0, strength, 1800, 0);

        ItemStack strongSwift = effects(Items.f_42589_, new MobEffectInstance(speed, 1800, 1));
        // There is no mix for the same effect at different amplifiers, for Potions.f_43599_, or
        // for a single input.
        assertTrue(outputs(brew(NONE, swift, strongSwift)).isEmpty());
        assertTrue(outputs(brew(NONE, swift, potion(Potions.f_43599_))).isEmpty());
        assertTrue(outputs(brew(NONE, swift)).isEmpty());
    }

    @Test
    void theRecipeBookOpensFromTheCauldronTurnsItsSixPagesAndReturns() {
        Launcher l = Launcher.start();
        place(l);
        open(l);
        AlchemyCauldronMenu menu = (AlchemyCauldronMenu) l.clientPlayer.f_36096_;
        l.client.screen.mouseClicked(125 + 150, 72 + 5, 0);
        assertInstanceOf(RecipeBookScreen.class, l.client.screen);
        int left = 103, bottom = 35 + 150;
        for (int page = 1; page <= 7; page++) {
            GuiGraphics g = render(l);
            // Seven renders follow each other, with a next click after each. The label reads 1/6
            // to 6/6 and stays at 6/6 on the seventh, so next does nothing on the last page.
            assertTrue(g.drawnText.contains(Math.min(page, 6) + "/6"), g.drawnText::toString);
            // Text shaped like a dotted lowercase key means a translation lookup failed.
            for (String text : g.drawnText) assertFalse(text.matches("[a-z_]+(\\.[a-z_]+)+"), "untranslated " + text);
            l.client.screen.mouseClicked(left + 40, bottom, 0);
        }
        // left + 15 steps back one page to 5/6, and left + 170 leaves the book for the cauldron
        // screen with the same menu object.
        l.client.screen.mouseClicked(left + 15, bottom, 0);
        assertTrue(render(l).drawnText.contains("5/6"));
        l.client.screen.mouseClicked(left + 170, bottom, 0);
        assertSame(menu, assertInstanceOf(AlchemyCauldronScreen.class, l.client.screen).getMenu());
        l.client.screen.mouseClicked(125 + 150, 72 + 5, 0);
        // Key 256 is GLFW's Escape. It is consumed and returns to the cauldron screen while
        // keeping the player's open menu, instead of closing it.
        assertTrue(l.client.screen.keyPressed(256, 0, 0));
        assertSame(menu, assertInstanceOf(AlchemyCauldronScreen.class, l.client.screen).getMenu());
        assertSame(menu, l.clientPlayer.f_36096_);
    }

    /**
     * Checks that input and ingredient are each accepted alone, then that the pair yields the
     * named mod item; the name doubles as the failure message.
     */
    private static void standBrews(ItemStack input, Item ingredient, String output) {
        ItemStack in = new ItemStack(ingredient);
        assertTrue(BrewingRecipeRegistry.isValidInput(input) && BrewingRecipeRegistry.isValidIngredient(in));
        assertEquals(mod(output), BrewingRecipeRegistry.getOutput(input, in).m_41720_(), output);
    }

    @Test
    void brewingStandRecipesAnswerInputAndIngredientToTheirOutput() {
        Launcher.start();
        standBrews(potion(Potions.f_43623_), Items.f_42747_, "holy_potion");
        // Shriek and dragon breath start from the same base: only the ingredient tells them apart.
        standBrews(potion(Potions.f_43590_), ModItems.ECHO_CORE.get(), "shriek_potion");
        standBrews(potion(Potions.f_43590_), Items.f_42735_, "dragon_breath_potion");
        standBrews(new ItemStack(mod("holy_potion")), Items.f_42525_, "holy_long_potion");
        standBrews(new ItemStack(mod("holy_potion")), Items.f_42403_, "holy_splash_potion");
        standBrews(new ItemStack(mod("holy_long_potion")), Items.f_42403_, "holy_long_splash_potion");
        // Both calls give an empty stack. The first is an unregistered pair; the second is the
        // holy recipe's ingredient with its base potion in Items.f_42736_ instead of the item
        // potion() uses by default.
        assertTrue(BrewingRecipeRegistry.getOutput(potion(Potions.f_43599_), new ItemStack(Items.f_41905_)).m_41619_());
        assertTrue(BrewingRecipeRegistry.getOutput(potion(Items.f_42736_, Potions.f_43623_), new ItemStack(Items.f_42747_)).m_41619_());
    }

    @Test
    void jeiShowsTheCauldronRecipesLaidOutAndDrawn() {
        Launcher.start();
        IRecipeCategory<?> category = Launcher.JEI.category(SecretAlchemyJeiPlugin.CAULDRON_RECIPE_TYPE);
        List<Object> recipes = Launcher.JEI.recipes(SecretAlchemyJeiPlugin.CAULDRON_RECIPE_TYPE);
        // Pins the category's recipe count at 48 and the cauldron item as its only catalyst.
        assertEquals(48, recipes.size());
        assertEquals(List.of(ModItems.ALCHEMY_CAULDRON.get()),
                Launcher.JEI.catalysts.get(SecretAlchemyJeiPlugin.CAULDRON_RECIPE_TYPE).stream().map(ItemStack::m_41720_).toList());
        JeiHost.Layout layout = JeiHost.layout(category, recipes.get(0));
        // The first recipe puts the catalyst at (16, 62), the input at (64, 22) and the output at
        // (64, 88).
        assertEquals(List.of("16,62", "64,22", "64,88"), layout.slots.stream().map(s -> s.x + "," + s.y).toList());
        assertEquals(List.of(Items.f_42747_, Items.f_42589_, mod("holy_potion")), layout.slots.stream().map(x -> x.stacks.get(0).m_41720_()).toList());
        GuiGraphics g = new GuiGraphics(new BufferedImage(176, 120, BufferedImage.TYPE_INT_ARGB));
        JeiHost.draw(category, recipes.get(0), g);
        assertEquals(0xFF2A1D17, g.image().getRGB(0, 0));
    }
}

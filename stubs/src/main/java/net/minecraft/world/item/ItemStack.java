// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import com.google.common.collect.Multimap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((Item) null, 0);
    public static final DecimalFormat ATTRIBUTE_MODIFIER_FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag compound) {
        ResourceLocation id = ResourceLocation.m_135820_(compound.m_128461_("id"));
        Item item = id == null ? null : BuiltInRegistries.f_257033_.get(id);
        if (item == null || item == Items.f_41852_) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, compound.getByte("Count"));
        if (compound.m_128425_("tag", Tag.TAG_COMPOUND)) {
            stack.tag = compound.m_128469_("tag").m_6426_();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag compound) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
        compound.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        compound.putByte("Count", (byte) count);
        if (tag != null) {
            compound.m_128365_("tag", tag.m_6426_());
        }
        return compound;
    }

    public boolean m_41619_() {
        return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0;
    }

    public boolean isEmpty() {
        return m_41619_();
    }

    public Item m_41720_() {
        return m_41619_() ? Items.f_41852_ : item;
    }

    public Item getItem() {
        return m_41720_();
    }

    public boolean m_150930_(Item other) {
        return m_41720_() == other;
    }

    public int m_41613_() {
        return m_41619_() ? 0 : count;
    }

    public void m_41764_(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        m_41764_(count + amount);
    }

    public void m_41774_(int amount) {
        grow(-amount);
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) {
            copy.tag = tag.m_6426_();
        }
        return copy;
    }

    public ItemStack m_41620_(int amount) {
        int taken = Math.min(amount, m_41613_());
        ItemStack part = m_41777_();
        part.m_41764_(taken);
        m_41774_(taken);
        return taken <= 0 ? f_41583_ : part;
    }

    public int getMaxStackSize() {
        return m_41720_().getMaxStackSize();
    }

    public boolean isStackable() {
        return getMaxStackSize() > 1 && (!isDamageableItem() || !isDamaged());
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null && !tag.isEmpty();
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public void m_41751_(CompoundTag tag) {
        this.tag = tag;
    }

    public CompoundTag m_41737_(String key) {
        return tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
    }

    public boolean isDamageableItem() {
        return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }

    public boolean isDamaged() {
        return isDamageableItem() && getDamageValue() > 0;
    }

    public int getDamageValue() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void setDamageValue(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public int getMaxDamage() {
        return m_41720_().getMaxDamage();
    }

    /**
     * Damage is added in full here and nothing else is done on a break. Minecraft first lets each
     * point be skipped by chance when the item has the Unbreaking enchantment, and it awards a
     * break statistic to a player; this stub does neither.
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !isDamageableItem()) {
            return;
        }
        if (entity instanceof Player player && player.m_150110_().f_35937_) {
            return;
        }
        if (amount <= 0) {
            return;
        }
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) {
            onBroken.accept(entity);
            m_41774_(1);
            setDamageValue(0);
        }
    }

    public Rarity getRarity() {
        return m_41720_().getRarity(this);
    }

    /**
     * This goes straight to the item's name. Minecraft first shows a custom name stored in the
     * display compound of the stack's tag, when there is one.
     */
    public Component m_41786_() {
        return m_41720_().m_7626_(this);
    }

    public boolean overrideStackedOnOther(Slot slot, ClickAction action, Player player) {
        return m_41720_().m_142207_(this, slot, action, player);
    }

    public boolean overrideOtherStackedOnMe(ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        return m_41720_().m_142305_(this, other, slot, action, player, access);
    }

    /**
     * Modifiers stored under AttributeModifiers in the stack's tag are ignored here. Minecraft
     * uses them instead of the item's defaults when that list is present.
     */
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot) {
        return m_41720_().m_7167_(slot);
    }

    /**
     * Only main-hand modifiers are listed here. The enchantment lines, lore lines and
     * advanced-mode count of tag entries that Minecraft adds are left out.
     */
    public List<Component> getTooltipLines(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237113_("").m_7220_(m_41786_()).m_130940_(getRarity().color));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        Multimap<Attribute, AttributeModifier> modifiers = getAttributeModifiers(EquipmentSlot.MAINHAND);
        if (!modifiers.isEmpty()) {
            lines.add(Component.m_237113_(""));
            lines.add(Component.m_237115_("item.modifiers.mainhand").m_130940_(ChatFormatting.GRAY));
            for (Map.Entry<Attribute, AttributeModifier> entry : modifiers.entries()) {
                AttributeModifier modifier = entry.getValue();
                double amount = modifier.getAmount();
                int operation = modifier.getOperation().ordinal();
                double shown = operation == 0 ? amount : amount * 100.0D;
                Component name = Component.m_237115_(entry.getKey().getDescriptionId());
                if (amount > 0.0D) {
                    lines.add(Component.m_237110_("attribute.modifier.plus." + operation,
                        ATTRIBUTE_MODIFIER_FORMAT.format(shown), name).m_130940_(ChatFormatting.BLUE));
                } else if (amount < 0.0D) {
                    lines.add(Component.m_237110_("attribute.modifier.take." + operation,
                        ATTRIBUTE_MODIFIER_FORMAT.format(-shown), name).m_130940_(ChatFormatting.RED));
                }
            }
        }
        if (flag.isAdvanced()) {
            if (isDamaged()) {
                lines.add(Component.m_237110_("item.durability", getMaxDamage() - getDamageValue(), getMaxDamage()));
            }
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(m_41720_());
            lines.add(Component.m_237113_(String.valueOf(id)).m_130940_(ChatFormatting.DARK_GRAY));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_());
    }

    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        return a.m_150930_(b.m_41720_()) && (a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag));
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        if (a.m_41619_() && b.m_41619_()) {
            return true;
        }
        return a.m_41613_() == b.m_41613_() && isSameItemSameTags(a, b);
    }

    @Override
    public String toString() {
        return m_41613_() + " " + m_41720_();
    }
}

// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

public class PotionUtils {
    public static final String TAG_CUSTOM_POTION_EFFECTS = "CustomPotionEffects";
    public static final String TAG_CUSTOM_POTION_COLOR = "CustomPotionColor";
    public static final String TAG_POTION = "Potion";
    private static final int EMPTY_COLOR = 16253176;

    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        return getAllEffects(stack.m_41783_());
    }

    public static List<MobEffectInstance> getAllEffects(CompoundTag tag) {
        List<MobEffectInstance> effects = new ArrayList<>(getPotion(tag).m_43488_());
        getCustomEffects(tag, effects);
        return effects;
    }

    public static void getCustomEffects(CompoundTag tag, List<MobEffectInstance> effects) {
        if (tag != null && tag.m_128425_(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_LIST)) {
            ListTag list = tag.getList(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                MobEffectInstance effect = MobEffectInstance.load(list.getCompound(i));
                if (effect != null) {
                    effects.add(effect);
                }
            }
        }
    }

    public static int m_43575_(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag != null && tag.m_128425_(TAG_CUSTOM_POTION_COLOR, Tag.TAG_ANY_NUMERIC)) {
            return tag.m_128451_(TAG_CUSTOM_POTION_COLOR);
        }
        return m_43579_(stack) == Potions.f_43598_ ? EMPTY_COLOR : getColor(m_43547_(stack));
    }

    public static int getColor(ItemStack stack) {
        return m_43575_(stack);
    }

    public static int getColor(Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) {
            return 3694022;
        }
        float red = 0.0F;
        float green = 0.0F;
        float blue = 0.0F;
        int weight = 0;
        for (MobEffectInstance effect : effects) {
            if (effect.m_19572_()) {
                int color = effect.m_19544_().getColor();
                int level = effect.m_19564_() + 1;
                red += (float) (level * (color >> 16 & 255)) / 255.0F;
                green += (float) (level * (color >> 8 & 255)) / 255.0F;
                blue += (float) (level * (color & 255)) / 255.0F;
                weight += level;
            }
        }
        if (weight == 0) {
            return 0;
        }
        red = red / (float) weight * 255.0F;
        green = green / (float) weight * 255.0F;
        blue = blue / (float) weight * 255.0F;
        return (int) red << 16 | (int) green << 8 | (int) blue;
    }

    public static Potion m_43579_(ItemStack stack) {
        return getPotion(stack.m_41783_());
    }

    public static Potion getPotion(CompoundTag tag) {
        return tag == null ? Potions.f_43598_ : Potion.byName(tag.m_128461_(TAG_POTION));
    }

    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.f_256980_.m_7981_(potion);
        if (potion == Potions.f_43598_) {
            if (stack.m_41783_() != null) {
                // Only the key is removed, so an emptied tag stays as an empty compound.
                // Minecraft's removal drops the whole tag once it becomes empty, which matters for
                // tag-equality checks such as ItemStack.isSameItemSameTags.
                stack.m_41783_().m_128473_(TAG_POTION);
            }
        } else {
            stack.m_41784_().m_128359_(TAG_POTION, String.valueOf(id));
        }
        return stack;
    }

    public static ItemStack m_43552_(ItemStack stack, Collection<MobEffectInstance> effects) {
        if (effects.isEmpty()) {
            return stack;
        }
        CompoundTag tag = stack.m_41784_();
        ListTag list = tag.getList(TAG_CUSTOM_POTION_EFFECTS, Tag.TAG_COMPOUND);
        for (MobEffectInstance effect : effects) {
            list.add(effect.save(new CompoundTag()));
        }
        tag.m_128365_(TAG_CUSTOM_POTION_EFFECTS, list);
        return stack;
    }

    /**
     * This stub lists only the effect lines. Minecraft also appends the attribute modifiers of the
     * effects under a when-drunk heading.
     */
    public static void addPotionTooltip(ItemStack stack, List<Component> tooltip, float durationFactor) {
        List<MobEffectInstance> effects = m_43547_(stack);
        if (effects.isEmpty()) {
            tooltip.add(Component.m_237115_("effect.none").m_130940_(ChatFormatting.GRAY));
            return;
        }
        for (MobEffectInstance effect : effects) {
            MutableComponent line = Component.m_237115_(effect.m_19544_().getDescriptionId());
            if (effect.m_19564_() > 0) {
                line = Component.m_237110_("potion.withAmplifier", line, Component.m_237115_("potion.potency." + effect.m_19564_()));
            }
            if (!effect.m_19544_().isInstantenous() && effect.m_19557_() > 20) {
                line = Component.m_237110_("potion.withDuration", line, formatDuration(effect, durationFactor));
            }
            tooltip.add(line.m_130940_(effect.m_19544_().getCategory() == MobEffectCategory.HARMFUL ? ChatFormatting.RED : ChatFormatting.BLUE));
        }
    }

    private static String formatDuration(MobEffectInstance effect, float durationFactor) {
        int seconds = (int) Math.floor(effect.m_19557_() * durationFactor) / 20;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        // Minutes are not zero-padded here. For example, 3600 ticks at factor 1.0 give 180
        // seconds, which is 0 hours, 3 minutes and 0 seconds, shown as 3:00; Minecraft shows
        // 03:00.
        return hours > 0 ? String.format("%d:%02d:%02d", hours, minutes, secs) : String.format("%d:%02d", minutes, secs);
    }
}

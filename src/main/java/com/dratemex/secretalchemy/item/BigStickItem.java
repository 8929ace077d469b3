package com.dratemex.secretalchemy.item;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeMod;

public class BigStickItem extends Item {
    /**
     * Each of the three modifiers needs its own fixed UUID. Two entries sharing one would share an
     * identity.
     */
    private static final UUID ATTACK_DAMAGE_UUID = UUID.fromString("6dbb4d4d-9d6a-4c85-92b8-53d0fb0f6d2e");
    private static final UUID ATTACK_SPEED_UUID = UUID.fromString("f0c4b5cb-0e62-4f5a-8a5d-1c7b3f7c1c60");
    private static final UUID ENTITY_REACH_UUID = UUID.fromString("b7c9f4e0-3c0e-4f78-8f5f-1f0a7c3b8d91");

    private final Supplier<Multimap<Attribute, AttributeModifier>> mainHandModifiers;

    public BigStickItem(Properties properties) {
        super(properties);
        // The map is built once, on first use, and is immutable, so every call returns the same
        // instance. All three values are added to the base: +3.0, +2.0 and +1.0.
        this.mainHandModifiers = Suppliers.memoize(() -> {
            ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
            builder.put(Attributes.f_22281_, new AttributeModifier(
                    ATTACK_DAMAGE_UUID, "Big Stick damage", 3.0D, AttributeModifier.Operation.ADDITION));
            builder.put(Attributes.f_22283_, new AttributeModifier(
                    ATTACK_SPEED_UUID, "Big Stick speed", 2.0D, AttributeModifier.Operation.ADDITION));
            // ForgeMod.ENTITY_REACH holds no entry yet while items register, so get() may only
            // run on first use, once registration is over.
            builder.put(ForgeMod.ENTITY_REACH.get(), new AttributeModifier(
                    ENTITY_REACH_UUID, "Big Stick reach", 1.0D, AttributeModifier.Operation.ADDITION));
            return builder.build();
        });
    }

    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        // Only the main hand carries the bonuses. Every other slot falls back to the parent's
        // modifiers.
        return slot == EquipmentSlot.MAINHAND ? mainHandModifiers.get() : super.m_7167_(slot);
    }
}

// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory getCategory() { return category; }
    public int getColor() { return color; }
    public boolean m_8093_() { return false; }
    public boolean isInstantenous() { return m_8093_(); }
    public Map<Attribute, AttributeModifier> getAttributeModifiers() { return attributeModifiers; }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation));
        return this;
    }

    public boolean m_6584_(int duration, int amplifier) {
        int interval;
        if (this == MobEffects.f_19605_) interval = 50 >> amplifier;
        else if (this == MobEffects.f_19614_) interval = 25 >> amplifier;
        else if (this == MobEffects.f_19615_) interval = 40 >> amplifier;
        else return this == MobEffects.f_19612_;
        return interval <= 0 || duration % interval == 0;
    }

    public void m_6742_(LivingEntity entity, int amplifier) {
        if (this == MobEffects.f_19605_) {
            if (entity.m_21223_() < entity.m_21233_()) entity.m_5634_(1.0F);
        } else if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        } else if (this == MobEffects.f_19612_ && entity instanceof Player player) {
            player.m_36324_().addExhaustion(0.005F * (amplifier + 1));
        } else if (this == MobEffects.f_19601_) {
            entity.m_5634_(Math.max(4 << amplifier, 0));
        } else if (this == MobEffects.f_19602_) {
            entity.m_6469_(entity.m_269291_().m_269425_(), 6 << amplifier);
        }
    }

    public void applyInstantenousEffect(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) { m_19461_(source, indirectSource, target, amplifier, health); }

    public void m_19461_(Entity source, Entity indirectSource, LivingEntity target, int amplifier, double health) {
        // Ignores inverted heal and harm here too, unlike Minecraft.
        if (this == MobEffects.f_19601_) {
            target.m_5634_((float) (int) (health * (4 << amplifier) + 0.5));
        } else if (this == MobEffects.f_19602_) {
            int amount = (int) (health * (6 << amplifier) + 0.5);
            target.m_6469_(source == null ? target.m_269291_().m_269425_() : target.m_269291_().indirectMagic(source, indirectSource), amount);
        } else {
            m_6742_(target, amplifier);
        }
    }

    public void addAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(e.getKey());
            if (instance == null) continue;
            AttributeModifier m = e.getValue();
            instance.m_22130_(m);
            instance.addPermanentModifier(new AttributeModifier(m.getId(), getDescriptionId() + " " + amplifier, m.getAmount() * (amplifier + 1), m.getOperation()));
        }
        if (this == MobEffects.f_19617_) entity.m_7911_(entity.getAbsorptionAmount() + 4 * (amplifier + 1));
    }

    public void removeAttributeModifiers(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> e : attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(e.getKey());
            if (instance != null) instance.m_22130_(e.getValue());
        }
        if (this == MobEffects.f_19617_) entity.m_7911_(Math.max(0, entity.getAbsorptionAmount() - 4 * (amplifier + 1)));
        if (this == MobEffects.f_19616_ && entity.m_21223_() > entity.m_21233_()) entity.m_21153_(entity.m_21233_());
    }

    public String getDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(this);
            // An unregistered effect gives "effect.unregistered" here and is not cached; Minecraft
            // gives "effect.unregistered_sadface".
            if (id == null) return "effect.unregistered";
            descriptionId = "effect." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    @Override public String toString() { return getDescriptionId(); }
}

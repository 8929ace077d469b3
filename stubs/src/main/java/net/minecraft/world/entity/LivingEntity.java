// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import com.google.common.collect.Multimap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.LivingKnockBackEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public abstract class LivingEntity extends Entity {
    private static final Set<String> IS_FIRE = Set.of("onFire", "inFire", "lava");

    private final AttributeMap attributes = new AttributeMap();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, Item> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private float absorptionAmount;
    protected float lastHurt;
    private boolean dead;
    protected ItemStack useItem = ItemStack.f_41583_;
    protected int useItemRemaining;
    private InteractionHand usedItemHand = InteractionHand.MAIN_HAND;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);

    public AttributeInstance m_21051_(Attribute attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Attribute attribute) { return attributes.getValue(attribute); }

    protected void setBaseAttributes(double maxHealth, double movementSpeed) {
        m_21051_(Attributes.f_22276_).setBaseValue(maxHealth);
        m_21051_(Attributes.f_22279_).setBaseValue(movementSpeed);
        health = m_21233_();
    }

    public float m_21223_() { return health; }
    public float getHealth() { return m_21223_(); }
    public void m_21153_(float value) { health = Math.max(0.0F, Math.min(value, m_21233_())); }
    public void setHealth(float value) { m_21153_(value); }
    public float m_21233_() { return (float) getAttributeValue(Attributes.f_22276_); }
    public float getMaxHealth() { return m_21233_(); }
    public int getArmorValue() { return (int) Math.floor(getAttributeValue(Attributes.f_22284_)); }
    public float getAbsorptionAmount() { return absorptionAmount; }
    public void m_7911_(float amount) { absorptionAmount = Math.max(0.0F, Float.isNaN(amount) ? 0.0F : amount); }
    public void setAbsorptionAmount(float amount) { m_7911_(amount); }
    /**
     * No LivingHealEvent is posted, so listeners cannot change or cancel healing, unlike Forge.
     */
    public void m_5634_(float amount) { if (m_21223_() > 0.0F) m_21153_(m_21223_() + amount); }
    public boolean isDeadOrDying() { return health <= 0.0F; }
    @Override public boolean m_6084_() { return !isRemoved() && health > 0.0F; }
    public boolean m_6162_() { return false; }
    /**
     * Always false in this stub; the game reads the fall-flying flag from synced entity data.
     */
    public boolean m_21255_() { return false; }
    public ResourceLocation m_5743_() { return m_6095_().getDefaultLootTable(); }

    public boolean m_7292_(MobEffectInstance effect) { return addEffect(effect, null); }
    public boolean addEffect(MobEffectInstance effect) { return m_7292_(effect); }

    public boolean addEffect(MobEffectInstance effect, Entity source) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), effect);
            onEffectAdded(effect, source);
            return true;
        }
        if (old.update(effect)) {
            onEffectUpdated(old, true, source);
            return true;
        }
        return false;
    }

    /**
     * DEFAULT counts as allowed here; in Forge DEFAULT falls back to the game's own check, under
     * which undead refuse regeneration and poison.
     */
    public boolean canBeAffected(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getResult() == Event.Result.DEFAULT || event.getResult() == Event.Result.ALLOW;
    }

    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    public boolean hasEffect(MobEffect effect) { return m_21023_(effect); }
    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public MobEffectInstance getEffect(MobEffect effect) { return m_21124_(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Collection<MobEffectInstance> getActiveEffects() { return m_21220_(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }

    public MobEffectInstance removeEffectNoUpdate(MobEffect effect) { return activeEffects.remove(effect); }

    /**
     * Removal cannot be cancelled here; Forge posts a cancellable MobEffectEvent.Remove first.
     */
    public boolean m_21195_(MobEffect effect) {
        MobEffectInstance removed = removeEffectNoUpdate(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }

    public boolean removeEffect(MobEffect effect) { return m_21195_(effect); }

    protected void onEffectAdded(MobEffectInstance effect, Entity source) {
        if (!m_9236_().f_46443_) effect.m_19544_().addAttributeModifiers(this, attributes, effect.m_19564_());
    }

    protected void onEffectUpdated(MobEffectInstance effect, boolean reapply, Entity source) {
        if (reapply && !m_9236_().f_46443_) {
            effect.m_19544_().removeAttributeModifiers(this, attributes, effect.m_19564_());
            effect.m_19544_().addAttributeModifiers(this, attributes, effect.m_19564_());
        }
    }

    protected void onEffectRemoved(MobEffectInstance effect) {
        if (!m_9236_().f_46443_) effect.m_19544_().removeAttributeModifiers(this, attributes, effect.m_19564_());
    }

    protected void tickEffects() {
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance == null) continue;
            if (!instance.tick(this, () -> onEffectUpdated(instance, true, null))) {
                if (!m_9236_().f_46443_ && activeEffects.get(effect) == instance) {
                    activeEffects.remove(effect);
                    onEffectRemoved(instance);
                }
            }
        }
    }

    public boolean m_6469_(DamageSource source, float amount) {
        // Unlike Forge's hurt, this stub posts no LivingAttackEvent and never checks shield
        // blocking or damage-type invulnerability.
        if (m_9236_().f_46443_ || isDeadOrDying() || isRemoved()) return false;
        // Only these three message ids count as fire here; the game checks the is_fire damage type
        // tag, which covers more sources.
        if (IS_FIRE.contains(source.getMsgId()) && m_21023_(MobEffects.f_19607_)) return false;
        // One cooldown under both its names: a reset through either one ends it.
        if (Math.min(f_19802_, invulnerableTime) > 10) {
            if (amount <= lastHurt) return false;
            actuallyHurt(source, amount - lastHurt);
            lastHurt = amount;
        } else {
            lastHurt = amount;
            f_19802_ = invulnerableTime = 20;
            actuallyHurt(source, amount);
        }
        Entity attacker = source.getDirectEntity();
        if (attacker != null) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) { dx = (Math.random() - Math.random()) * 0.01; dz = (Math.random() - Math.random()) * 0.01; }
            knockback(0.4, dx, dz);
        }
        if (isDeadOrDying()) die(source);
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        LivingHurtEvent event = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        amount = event.getAmount();
        if (amount <= 0) return;
        // Worn armor takes no durability damage here, unlike the game.
        if (!source.is(DamageTypeTags.BYPASSES_ARMOR)) amount = CombatRules.getDamageAfterAbsorb(amount, getArmorValue(), (float) getAttributeValue(Attributes.f_22285_));
        // Resistance applies even to damage that bypasses resistance, and enchantment protection
        // and LivingDamageEvent are skipped, unlike the game.
        MobEffectInstance resistance = getEffect(MobEffects.f_19606_);
        if (resistance != null) amount = Math.max(amount * (25 - (resistance.m_19564_() + 1) * 5) / 25.0F, 0.0F);
        float afterAbsorption = Math.max(amount - absorptionAmount, 0.0F);
        m_7911_(absorptionAmount - (amount - afterAbsorption));
        if (afterAbsorption != 0.0F) m_21153_(m_21223_() - afterAbsorption);
    }

    public void jumpFromGround() {
        MobEffectInstance jump = getEffect(MobEffects.f_19603_);
        Vec3 d = getDeltaMovement();
        m_20334_(d.x, 0.42 + (jump == null ? 0 : 0.1 * (jump.m_19564_() + 1)), d.z);
        hasImpulse = true;
    }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (MinecraftForge.EVENT_BUS.post(event)) return;
        strength = event.getStrength() * (1.0 - getAttributeValue(Attributes.KNOCKBACK_RESISTANCE));
        if (strength <= 0) return;
        hasImpulse = true;
        Vec3 v = getDeltaMovement();
        Vec3 push = new Vec3(event.getRatioX(), 0, event.getRatioZ()).normalize().m_82490_(strength);
        m_20334_(v.x / 2.0 - push.x, m_20096_() ? Math.min(0.4, v.y / 2.0 + strength) : v.y, v.z / 2.0 - push.z);
    }

    /**
     * Removes non-players at once with no LivingDeathEvent, drops or death animation; the game
     * posts the event and removes the body after about 20 ticks.
     */
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        if (!(this instanceof Player)) m_146870_();
    }

    public ItemStack m_21120_(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public ItemStack m_21205_() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    /**
     * Does nothing here; the game broadcasts the item-break event so clients play the break sound
     * and particles.
     */
    public void m_21166_(EquipmentSlot slot) { }

    public void detectEquipmentUpdates() {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = getItemBySlot(slot);
            Item now = stack.m_41619_() ? null : stack.m_41720_();
            Item before = lastEquipment.get(slot);
            // Reacts only when the Item changes, using the Item's own modifiers; the game compares
            // whole stacks, so a changed enchanted or tagged stack of the same item also updates.
            if (now == before) continue;
            if (before != null) modifiers(before, slot, false);
            if (now != null) modifiers(now, slot, true);
            lastEquipment.put(slot, now);
        }
    }

    private void modifiers(Item item, EquipmentSlot slot, boolean add) {
        Multimap<Attribute, AttributeModifier> map = item.m_7167_(slot);
        if (map == null) return;
        for (Map.Entry<Attribute, AttributeModifier> e : map.entries()) {
            AttributeInstance instance = m_21051_(e.getKey());
            instance.m_22130_(e.getValue());
            if (add) instance.m_22118_(e.getValue());
        }
    }

    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || isUsingItem()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
        usedItemHand = hand;
    }

    public boolean isUsingItem() { return !useItem.m_41619_(); }
    public void stopUsingItem() { useItem = ItemStack.f_41583_; useItemRemaining = 0; }

    protected void updatingUsingItem() {
        if (!isUsingItem()) return;
        ItemStack held = m_21120_(usedItemHand);
        if (held.m_41619_() || held.m_41720_() != useItem.m_41720_()) { stopUsingItem(); return; }
        useItem = held;
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) completeUsingItem();
    }

    protected void completeUsingItem() {
        ItemStack stack = useItem;
        InteractionHand hand = usedItemHand;
        ItemStack result = stack.m_41720_().m_5922_(stack, m_9236_(), this);
        stopUsingItem();
        setItemInHand(hand, result);
    }

    @Override
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        f_19802_ = invulnerableTime = Math.max(0, Math.min(f_19802_, invulnerableTime) - 1);
        if (isRemoved()) return;
        tickEffects();
        detectEquipmentUpdates();
        updatingUsingItem();
        if (isDeadOrDying()) { die(m_269291_().generic()); return; }
        aiStep();
    }

    protected void aiStep() {
        Vec3 d = getDeltaMovement();
        double nx = m_20185_() + d.x, ny = m_20186_() + d.y, nz = m_20189_() + d.z;
        boolean landed = ny <= floorY && d.y <= 0;
        if (landed) ny = floorY;
        setPosRaw(nx, ny, nz);
        if (landed) {
            if (!m_20096_() || fallDistance > 0) causeFallDamage();
            setOnGround(true);
            fallDistance = 0;
            d = new Vec3(d.x, 0, d.z);
        } else {
            setOnGround(false);
            if (d.y < 0) fallDistance -= (float) d.y;
        }
        double friction = m_20096_() ? 0.546 : 0.91;
        double gravity = isNoGravity() ? 0.0 : (d.y <= 0 && m_21023_(MobEffects.SLOW_FALLING) ? 0.01 : 0.08);
        m_20334_(d.x * friction, (d.y - gravity) * 0.98, d.z * friction);
    }

    private void causeFallDamage() {
        MobEffectInstance jump = getEffect(MobEffects.f_19603_);
        int damage = (int) Math.ceil(fallDistance - 3.0F - (jump == null ? 0 : jump.m_19564_() + 1));
        if (damage > 0 && !m_21023_(MobEffects.SLOW_FALLING)) m_6469_(m_269291_().fall(), damage);
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", health);
        tag.putFloat("AbsorptionAmount", absorptionAmount);
        // Effects are saved as a compound keyed by index plus a Count entry, not the game's
        // ActiveEffects list tag, so the two formats are not interchangeable.
        CompoundTag effects = new CompoundTag();
        int i = 0;
        for (MobEffectInstance effect : activeEffects.values()) effects.m_128365_(String.valueOf(i++), effect.save(new CompoundTag()));
        effects.m_128405_("Count", i);
        tag.m_128365_("ActiveEffects", effects);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        CompoundTag effects = tag.m_128469_("ActiveEffects");
        for (int i = 0; i < effects.m_128451_("Count"); i++) {
            MobEffectInstance effect = MobEffectInstance.load(effects.m_128469_(String.valueOf(i)));
            if (effect == null) continue;
            activeEffects.put(effect.m_19544_(), effect);
            for (Map.Entry<Attribute, AttributeModifier> e : effect.m_19544_().getAttributeModifiers().entrySet()) {
                AttributeModifier m = e.getValue();
                AttributeInstance instance = m_21051_(e.getKey());
                instance.m_22130_(m);
                instance.m_22118_(new AttributeModifier(m.getId(), m.getName(), m.getAmount() * (effect.m_19564_() + 1), m.getOperation()));
            }
        }
        if (tag.m_128441_("Health")) m_21153_(tag.getFloat("Health"));
        m_7911_(tag.getFloat("AbsorptionAmount"));
    }
}

// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final String name;
    public AbstractContainerMenu f_36096_;
    public final InventoryMenu inventoryMenu = new InventoryMenu(inventory);

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        m_21051_(Attributes.f_22279_).setBaseValue(0.1);
        m_21051_(Attributes.f_22281_).setBaseValue(1.0);
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }
    public FoodData m_36324_() { return foodData; }
    public boolean canEat(boolean ignoreHunger) { return ignoreHunger || foodData.needsFood(); }
    public float m_36336_() { return (float) getAttributeValue(Attributes.LUCK); }
    @Override public float getEyeHeight() { return m_6047_() ? 1.27F : 1.62F; }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.getSelected();
        if (slot == EquipmentSlot.OFFHAND) return inventory.offhand.get(0);
        return inventory.armor.get(slot.getIndex());
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.items.set(inventory.selected, stack);
        else if (slot == EquipmentSlot.OFFHAND) inventory.offhand.set(0, stack);
        else inventory.armor.set(slot.getIndex(), stack);
    }

    public void m_6915_() {
        if (f_36096_ != null) f_36096_.m_6877_(this);
        // Leaves no open menu in this stub, unlike Minecraft, which falls back to the player's own
        // inventory menu.
        f_36096_ = null;
    }

    /**
     * The thrower-name flag is ignored in this stub, unlike Minecraft, which records the player as
     * thrower when the flag is set.
     */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity entity = new ItemEntity(m_9236_(), m_20185_(), getEyeY() - 0.3, m_20189_(), stack);
        entity.setPickUpDelay(40);
        entity.setDeltaMovement(m_20154_().m_82490_(0.3).m_82520_(0, 0.1, 0));
        if (!m_9236_().f_46443_) m_9236_().m_7967_(entity);
        return entity;
    }

    public InteractionResult interactOn(Entity target, InteractionHand hand) {
        PlayerInteractEvent.EntityInteractSpecific specific = new PlayerInteractEvent.EntityInteractSpecific(this, target);
        if (MinecraftForge.EVENT_BUS.post(specific)) return specific.getCancellationResult();
        PlayerInteractEvent.EntityInteract interact = new PlayerInteractEvent.EntityInteract(this, target);
        if (MinecraftForge.EVENT_BUS.post(interact)) return interact.getCancellationResult();
        // Stops at the target's own handler in this stub, while Minecraft then tries the held item
        // on a living target when that handler passes.
        return target.interact(this, hand);
    }

    public InteractionResult useItem(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_()) return InteractionResult.PASS;
        PlayerInteractEvent.RightClickItem event = new PlayerInteractEvent.RightClickItem(this);
        if (MinecraftForge.EVENT_BUS.post(event)) return event.getCancellationResult();
        InteractionResultHolder<ItemStack> result = stack.m_41720_().m_7203_(m_9236_(), this, hand);
        ItemStack after = result.getObject();
        if (after != stack) setItemInHand(hand, after);
        if (after.m_41619_()) setItemInHand(hand, ItemStack.f_41583_);
        return result.getResult();
    }

    /**
     * Deals only the plain attack damage in this stub, unlike Minecraft, which also scales it by
     * attack cooldown and adds critical hits, knockback and sweeps.
     */
    public void attack(Entity target) {
        if (!target.m_6084_() || target == this) return;
        detectEquipmentUpdates();
        float damage = (float) getAttributeValue(Attributes.f_22281_);
        if (damage <= 0) return;
        ItemStack held = m_21205_();
        boolean hurt = target.m_6469_(m_269291_().m_269075_(this), damage);
        if (hurt && !held.m_41619_() && target instanceof LivingEntity living) {
            held.m_41720_().m_7579_(held, living, this);
            if (held.m_41619_()) setItemInHand(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        }
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // Only the selected slot is written in this stub, while Minecraft also saves the inventory
        // contents, abilities and food data.
        tag.m_128405_("SelectedItemSlot", inventory.selected);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        inventory.selected = tag.m_128451_("SelectedItemSlot");
    }
}

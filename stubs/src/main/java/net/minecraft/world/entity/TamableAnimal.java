// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Animal {
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Always false in this stub, since nothing sets the tame flag, unlike Minecraft, where taming
     * sets it.
     */
    public boolean m_21824_() { return tame; }

    @Override
    public boolean canMate(Animal other) {
        return other instanceof TamableAnimal t && t.m_21824_() && m_21824_() && super.canMate(other);
    }
}

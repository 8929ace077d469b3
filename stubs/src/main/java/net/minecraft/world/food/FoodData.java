// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.food;

public class FoodData {
    private int foodLevel = 20;
    private float saturationLevel = 5.0F;
    private float exhaustionLevel;

    public void m_38707_(int nutrition, float saturationModifier) {
        foodLevel = Math.min(nutrition + foodLevel, 20);
        saturationLevel = Math.min(saturationLevel + nutrition * saturationModifier * 2.0F, foodLevel);
    }

    public void addExhaustion(float amount) {
        exhaustionLevel = Math.min(exhaustionLevel + amount, 40.0F);
        // Minecraft spends exhaustion in tick(), one point per tick; this stub spends all of it
        // here at once.
        while (exhaustionLevel > 4.0F) {
            exhaustionLevel -= 4.0F;
            if (saturationLevel > 0) saturationLevel = Math.max(saturationLevel - 1.0F, 0);
            else foodLevel = Math.max(foodLevel - 1, 0);
        }
    }

    public float getSaturationLevel() { return saturationLevel; }
    public boolean needsFood() { return foodLevel < 20; }
}

// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false);

    boolean isAdvanced();

    record Default(boolean advanced) implements TooltipFlag {
        @Override
        public boolean isAdvanced() {
            return advanced;
        }
    }
}

// Stand-in for Minecraft: plain replacement, not the real code.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.network.IContainerFactory;

public class MenuType<T extends AbstractContainerMenu> {
    private final MenuSupplier<T> constructor;

    /**
     * Takes no FeatureFlagSet, unlike Minecraft's constructor.
     */
    public MenuType(MenuSupplier<T> constructor) {
        this.constructor = constructor;
    }

    public T create(int id, Inventory inventory, FriendlyByteBuf buf) {
        if (constructor instanceof IContainerFactory<T> factory) {
            return factory.create(id, inventory, buf);
        }
        return constructor.create(id, inventory);
    }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);
    }
}
